/*
 * Declares what the app calls on the pen SDK: scanning, connecting, requests to the pen, paper
 * setup and listener registration. Most request methods return void, so any answer they bring can
 * only come back through a listener registered with one of the set…Listener methods. The message
 * and offline-data listeners also have getters that hand back what was set.
 */
package com.galvero.pen;

import android.content.Context;

import com.galvero.pen.penmsg.IAFPenBLEDataListener;
import com.galvero.pen.penmsg.IAFPenDotListener;
import com.galvero.pen.penmsg.IAFPenMsgListener;
import com.galvero.pen.penmsg.IAFPenOfflineDataListener;

import org.json.JSONObject;

import java.util.List;

/**
 * What the app asks of the pen SDK: scanning, connecting, requests to the pen and the listeners for its answers.
 */
public interface PenControl {

    boolean CustomWrite(byte[] customData);

    boolean DataFromPen(byte[] bluData);

    long GetFlashCapacity();

    /**
     * Unlike GetFlashCapacity, this returns nothing, so the used amount cannot come from the call
     * itself.
     */
    void GetFlashUsedAmount();

    void SetPaperSize(List<PaperSize> paperSizeList);

    void SetPaperSizeMillimeter(List<PaperSize> paperSizeList);

    int btStartForPeripheralsList(Context context);

    void btStopSearchPeripheralsList();

    boolean connect(String address);

    /**
     * Same as the one-argument connect, plus a model name the caller chooses.
     */
    boolean connect(String address, String modelName);

    int disconnect();

    void enableJitter(boolean enable);

    String getConnectedDevice();

    String getFWVer();

    IAFPenMsgListener getListener();

    IAFPenOfflineDataListener getOffLineDataListener();

    int getOfflineAvailableCnt();

    String getVersion();

    int requestAllOfflineData();

    void requestBatInfo();

    void requestDeleteOfflineData();

    void requestFWVer();

    void requestOfflineDataInfo();

    /**
     * The start section is an int but the end section is a long.
     */
    boolean requestOfflineDataWithRange(int startSection, long endSection);

    void requestOfflineSectionInfoAsync(String sectionOwnerID);

    void requestSetWorkingModeNormal();

    void requestSetWorkingModeOTA();

    void setBLEDataListener(IAFPenBLEDataListener listener);

    void setContext(Context context);

    void setDotListener(IAFPenDotListener listener);

    void setListener(IAFPenMsgListener listener);

    void setOffLineDataListener(IAFPenOfflineDataListener listener);

    void setOfflineSectionInfoAsync(String sectionOwnerID, JSONObject noteData);

    void setUpdaterListener(IAFPenReport listener);
}
