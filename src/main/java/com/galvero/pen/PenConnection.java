package com.galvero.pen;

import android.content.Context;

import com.galvero.pen.penmsg.IAFPenBLEDataListener;
import com.galvero.pen.penmsg.IAFPenDotListener;
import com.galvero.pen.penmsg.IAFPenMsgListener;
import com.galvero.pen.penmsg.IAFPenOfflineDataListener;

import org.json.JSONObject;

/**
 * Interface for the connection between the app and a pen device,
 * covering connection management, offline data, listeners and firmware requests.
 */
interface PenConnection {

    /**
     * These mode numbers are separate from the values passed to BTLEAdt.setWorkingMode, which uses
     * 5 for OTA.
     */
    int MODE_NORMAL = 1;

    int MODE_OTA = 2;

    int MODE_DATA = 3;

    int MODE_SYNC = 4;

    int MODE_DEBUG = 5;

    int MODE_IDLE = 6;

    // ========================================
    // Connection Management Methods
    // ========================================

    /**
     * Connects to the specified device with the given mode.
     *
     * @param device The target device
     * @param mode The communication mode
     * @return Connection status
     */
    int connectPen(DiscoveredPen device, int mode);

    /**
     * Starts connection to the specified device.
     *
     * @param device The DiscoveredPen instance containing device information
     */
    void startConnection(DiscoveredPen device);

    /**
     * Returns the current connection state.
     *
     * @return {@code true} if connected to a pen, {@code false} otherwise
     */
    boolean isConnected();

    /**
     * Sets the controller for handling communication events.
     *
     * @param controller The PenControl implementation to handle events
     */
    void setControlListener(PenControl controller);

    /**
     * Connects to a specific device.
     *
     * @param device The target device
     * @return {@code true} if connection was successful, {@code false} otherwise
     */
    boolean connectTo(DiscoveredPen device);

    /**
     * Returns the name of the pen.
     *
     * @return The pen name as a String
     */
    String getPenName();

    /**
     * Disconnects from the currently connected pen device.
     *
     * @return Disconnection status code
     */
    int disconnect();

    /**
     * Returns the address of the pen.
     *
     * @return The pen address as a String
     */
    String getAddress();

    /**
     * Checks the given pen.
     *
     * @return The check result
     */
    int checkDevice(DiscoveredPen device);

    // ========================================
    // Lifecycle Methods
    // ========================================

    void initialize();

    void stopConnection();

    void resetConnection();

    void releaseResources();

    // ========================================
    // Pen Information Methods
    // ========================================

    /**
     * Returns the firmware name of the connected pen.
     *
     * @return The pen firmware name
     */
    String getFirmwareName();

    /**
     * Returns the firmware version of the pen.
     *
     * @return The firmware version
     */
    String getFWVer();

    /**
     * Returns the battery level.
     *
     * @return The battery level
     */
    int getBatteryLevel();

    // ========================================
    // Offline Data Management Methods
    // ========================================

    /**
     * Requests all available offline data from the pen.
     * <p>
     * {@link #requestOfflineDataInfo()} must be called first.
     */
    int requestAllOfflineData();

    /**
     * Requests information about available offline data.
     *
     * @see #requestAllOfflineData()
     * @see #requestDeleteOfflineData()
     * @see IAFPenOfflineDataListener#onAvailableInfo(int, String)
     */
    void requestOfflineDataInfo();


    /**
     * Requests offline data for a specific range.
     *
     * @param spanBegin The start of the data range.
     * @param spanEnd The end of the data range.
     * @return <code>true</code> if the request was initiated successfully, <code>false</code> otherwise.
     */
    boolean requestOfflineDataWithRange(int spanBegin, long spanEnd);

    /**
     * Sends the given offline section JSON to the pen
     * @param sectionOwnerID  The section owner identifier
     * @param noteData The JSON object carrying notebook data to be uploaded
     */
    void setOfflineSectionInfoAsync(String sectionOwnerID, JSONObject noteData);

    /**
     * Requests offline section notebook information
     * @param owner_id  The section owner identifier
     */
    void requestOfflineSectionInfoAsync(String owner_id);

    /**
     * Requests deletion of all stored offline data.
     *
     * @see #setOffLineDataListener(IAFPenOfflineDataListener)
     * @see #requestOfflineDataInfo()
     * @see #requestAllOfflineData()
     */
    void requestDeleteOfflineData();

    // ========================================
    // Pen Requests
    // ========================================

    /**
     * Requests firmware version information from the pen device.
     */
    void requestFWVer();

    /**
     * Requests battery information from the pen device.
     */
    void requestBatInfo();

    /**
     * Prepares the pen for over-the-air (OTA) firmware update.
     */
    void prepareOta();

    // ========================================
    // Listener Management Methods
    // ========================================

    /**
     * Gets the current BLE communication data listener.
     *
     * @return IAFPenBLEDataListener instance
     */
    IAFPenBLEDataListener getBleDataListener();

    /**
     * Sets the Android context.
     *
     * @param context The Android application context
     */
    void setContext(Context context);

    /**
     * Sets the listener for raw BLE data.
     *
     * @param listener The IAFPenBLEDataListener implementation
     */
    void setBLEDataListener(IAFPenBLEDataListener listener);

    /**
     * Gets the current dot listener.
     *
     * @return IAFPenDotListener instance
     */
    IAFPenDotListener getDotListener();

    /**
     * Gets the current message listener.
     *
     * @return IAFPenMsgListener instance
     */
    IAFPenMsgListener getListener();

    /**
     * Gets the current offline data listener.
     *
     * @return IAFPenOfflineDataListener instance
     */
    IAFPenOfflineDataListener getOffLineDataListener();

    /**
     * Returns the number of available offline data sessions.
     *
     * @return The count of available sessions
     */
    int getOfflineAvailableCnt();

    /**
     * Gets the pen connection state recorded by the connection.
     *
     * @return Connection state
     */
    int getPenStatus();

    /**
     * Gets the currently connected device.
     *
     * @return The connected device as a String
     */
    String getConnectedDevice();

    /**
     * Sets the dot listener.
     *
     * @param l IAFPenDotListener instance to receive dot events
     */
    void setDotListener(IAFPenDotListener l);

    /**
     * Sets the message listener for general pen events.
     *
     * @param l The IAFPenMsgListener implementation
     */
    void setListener(IAFPenMsgListener l);

    /**
     * Sets the offline data reception listener.
     *
     * @param l The IAFPenOfflineDataListener implementation
     */
    void setOffLineDataListener(IAFPenOfflineDataListener l);

    // ========================================
    // Device Information Methods
    // ========================================

    /**
     * Gets the current context
     *
     * @return Context instance
     */
    Context getContext();

    /**
     * Returns the current pen's details as a string.
     *
     * @return String containing pen information
     * @throws PenException on failure
     */
    String fetchPenInfo() throws PenException;

    /**
     * DPenCtrl passes these flash queries straight through to the connection.
     */
    long GetFlashCapacity();
    void GetFlashUsedAmount();
}
