/*
 * Java side of a native library. Loading this class loads AFBLE, and its static native methods
 * pass raw pen data and commands down to native code. Two callback interfaces carry notification
 * bytes and events back up. AFE_EVENT_TYPE codes tag what IAFECallback.evt receives, and
 * AFA_ACTION_TYPE codes are the command values for AFDoAction.
 */
package com.galvero.pen;

import com.galvero.structure.AFDot;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

class AFRawDevice
{
    static {
        // Runs once at class initialisation, before any native method can be called; if the
        // library cannot be found, initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("AFBLE");
    }

    /**
     * @brief A defines pen events that will be notified by IAFECallback.evt().
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AFE_EVENT_TYPE
    {
        /**
         * Event codes run from 101 to 110 and from 120 to 133, so they never overlap the action
         * codes 1 to 15 below.
         */
        int AFE_Dot = 101;
        int AFE_GetVersion = 102;
        int AFE_GetBattery = 103;
        int AFE_GetStorageSize = 104;
        int AFE_ClearStorage = 105;
        int AFE_GetDotsCount = 106;
        int AFE_GetDots = 107;
        int AFE_GetDeviceName = 108;
        int AFE_NotifyTimeout = 109;
        int AFE_GetID = 110;
        int AFE_Connected = 120;
        int AFE_DisConnected = 121;
        int AFE_AU1 = 122;
        int AFE_AU2 = 123;
        int AFE_GetBLEVersion = 124;
        int AFE_CalibResult = 125;
        int AFE_GetWorkingMode=126;
        int AFE_DEvtBefDot = 127;
        int AFE_SetWorkingModeResult = 128;
        int AFE_ReadOTASize = 129;
        int AFE_UpdatingOTA = 130;
        int AFE_UpdateFW = 131;
        int AFE_UpdateFWProgress = 132;
        int AFE_GetCalibPara = 133;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AFA_ACTION_TYPE
    {
        /**
         * These are the values for AFDoAction's command parameter, which carries this annotation.
         */
        int AFA_GetID = 1;
        int AFA_SetID = 2;
        int AFA_GetVersion = 3;
        int AFA_GetBattery = 4;
        int AFA_GetStorageSize = 5;
        int AFA_ClearStorage = 6;
        int AFA_GetDotsCount = 7;
        int AFA_GetDots = 8;
        int AFA_SetPaperSize = 9;
        int AFA_GetBLEVersion = 10;
        int AFA_GetOTASize = 11;
        int AFA_StartUpdateFW = 12;
        int AFA_Do = 13;                    // For AFRawDevice.AFDoAction
        int AFA_GetCalibPara = 14;
        int AFA_ReadADCValue = 15;
    }

    /**
     * @interface IAFNotifyDataCallback
     * @brief A callback interface that responds to notification data from BLE Gatt characteristic.
     */
    public interface IAFNotifyDataCallback {
        /**
         * The byte count arrives separately from the array, together with the pen handle it
         * belongs to.
         */
        void NotifyPenData(long penHandle, byte[] data, int dataSize);
    }

    /**
     * @interface IAFECallback
     * @brief A Java callback interface which responds for native events from native layer.
     */
    public interface IAFECallback
    {
        /**
         * evtType is one of the AFE_EVENT_TYPE codes, and data is the payload for that event.
         */
        void evt(int evtType, byte[] data);   // See AFE_EVENT_TYPE

        void AFEGetDots(int type, int penTipType, int offset, int count, byte[] dotdata);

        void offlineDataDidReceivePenData(AFDot[] dots);
    }

    /**
     * Hands the delegate to native code so that NotifyPenData can be called; the boolean is the
     * native result.
     */
    public static native boolean AFSetNotifyDataDelegate(IAFNotifyDataCallback delegate);

    /**
     * Registers the receiver for native events in the same way; the boolean is the native result.
     */
    public static native boolean AFSetAFECallback(IAFECallback afeCallback);

    /**
     * @param command A pen updater command.
     * @brief Arrives command to pen updater.
     */
    public static native int AFDoAction(byte[] data, @AFA_ACTION_TYPE int command, Object obj);

    public static native int AFDo1(long penHandle, byte[] data, int command);

    public static native int AFDoState(long penHandle, int state, Object obj);

    /**
     * Passes received bytes with an explicit length and an output array to native code, which
     * returns an int.
     */
    public static native int AFReceivedData(byte[] data, int len, byte[] obj);

    public static native void settmp1(int value);
}
