package com.galvero.pen.penmsg;

import com.galvero.structure.AFDot;

import org.json.JSONObject;

public interface IAFPenOfflineDataListener {
    /**
     * @param info {@code readCnt}: how many stored dots this batch read from the pen
     */
    void offlineDataDidReceivePenData(AFDot[] dots, JSONObject info);
}
