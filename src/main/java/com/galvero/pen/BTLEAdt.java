/*
 * Connects to a pen over Bluetooth LE and relays data between the pen and the app. connectTo opens
 * a GATT link, and its callback discovers the pen's service and enables notifications by writing a
 * descriptor. Only after that write does it create the ConnectedThread that marks the pen as
 * connected. Every request goes through send, which needs that object, and every notification
 * passes through it to the raw data listener and the protocol parser. Messages pass through
 * onPenMsg, which caches battery, firmware, offline count and flash capacity before posting to the
 * app listener on the main thread. setContext must run before connectTo.
 */
package com.galvero.pen;

import static com.galvero.pen.AFRawDevice.AFA_ACTION_TYPE.*;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galvero.pen.penmsg.IAFPenBLEDataListener;
import com.galvero.pen.penmsg.IAFPenDotListener;
import com.galvero.pen.penmsg.IAFPenMsgListener;
import com.galvero.pen.penmsg.IAFPenOfflineDataListener;
import com.galvero.pen.penmsg.PenMsg;

import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;

/**
 * The BLE connection: announces scanned pens, connects over GATT, writes requests to the pen's write
 * characteristic, passes its notifications to the decoder and hands pen messages to the app's listener.
 * <p>
 * Messages: 5 pen found, 2 connected, 3 connect failed, 4 disconnected; the pen's answers 7 battery,
 * 8 firmware version, 9 offline dot count, 10 flash used.
 * </p>
 */
class BTLEAdt implements PenConnection {

    /**
     * The descriptor on the notify characteristic that onServicesDiscovered writes to turn
     * notifications on.
     */
    private static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final int OTA_MAX_SIZE = 0x100000;

    /**
     * Created lazily under the class lock by getInstance, so concurrent first callers get the same
     * object.
     */
    private static BTLEAdt instance;

    /**
     * Non-null only from the descriptor write until the next close. isConnected, send and the
     * choice between messages 3 and 4 all test it.
     */
    ConnectedThread penDevice;
    final OtaUpdater otaUpdater = new OtaUpdater();
    final Updater updater = new Updater();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Incoming notification bytes are fed to it by ConnectedThread.manuallyInput.
     */
    private final ProtocolParser parser = new ProtocolParser(null);
    private Context context;
    private PenControl controller;
    private BluetoothGatt gatt;
    private DiscoveredPen pen;
    /**
     * Set to STATE_CONNECTING in connectTo, STATE_CONNECTED after the descriptor write, and back
     * to STATE_DISCONNECTED in close.
     */
    private int penStatus = BluetoothProfile.STATE_DISCONNECTED;
    private String fwVer;
    /**
     * -1 until the pen answers a battery request. These cached values are not reset by close, so
     * they keep their last values after a disconnect.
     */
    private int battery = -1;
    private int offlineCnt;
    private long flashCapacity;

    private IAFPenMsgListener listener;
    private IAFPenDotListener dotListener;
    private IAFPenOfflineDataListener offLineDataListener;
    private IAFPenBLEDataListener bleDataListener;

    static synchronized BTLEAdt getInstance() {
        if (instance == null) {
            instance = new BTLEAdt();
        }
        return instance;
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // status is not read: any connect starts service discovery, and any disconnect ends in
            // close.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Lost before the notifications were on, the attempt failed.
                boolean wasConnected = penDevice != null;
                // wasConnected must be read before close, because close clears penDevice.
                close();
                onPenMsg(new PenMsg(wasConnected ? 4 : 3, new JSONObject()));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(PenConstants.serviceUuid);
            // A device without the pen's service is dropped. The disconnect callback then reports
            // message 3, since penDevice is still null.
            if (service == null) {
                g.disconnect();
                return;
            }
            BluetoothGattCharacteristic notifyChar = service.getCharacteristic(PenConstants.notifyCharUuid);
            // Notifications need both the local registration and the descriptor write to the pen.
            // The outcome of the write arrives in onDescriptorWrite.
            g.setCharacteristicNotification(notifyChar, true);
            BluetoothGattDescriptor cccd = notifyChar.getDescriptor(CCCD_UUID);
            cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            g.writeDescriptor(cccd);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // status is not read: after the descriptor write the link counts as connected. The
            // write characteristic is looked up again and message 2 is sent.
            penDevice = new ConnectedThread(g, g.getService(PenConstants.serviceUuid).getCharacteristic(PenConstants.writeCharUuid));
            penStatus = BluetoothProfile.STATE_CONNECTED;
            onPenMsg(new PenMsg(2, new JSONObject()));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // Notifications that arrive before the link is set up, or from other characteristics,
            // are dropped.
            if (penDevice != null && PenConstants.notifyCharUuid.equals(characteristic.getUuid())) {
                penDevice.manuallyInput(characteristic.getValue());
            }
        }
    };

    /**
     * Keeps what the pen reported, then hands the message to the app's listener on the main thread.
     */
    void onPenMsg(PenMsg msg) {
        // optInt, optString and optLong give 0 or an empty string for a missing key. A message
        // without its value therefore overwrites the cache with that default.
        JSONObject content = msg.contentByJSONObject;
        switch (msg.penMsgType) {
            case 7:
                battery = content.optInt("INT_BATT_VAL");
                break;
            case 8:
                fwVer = content.optString("STRING_FWVER");
                break;
            case 9:
                offlineCnt = content.optInt("INT_DOTS_MEMORY_OFFSET");
                break;
            case 10:
                flashCapacity = content.optLong("LONG_FLASH_CAPACITY");
                break;
        }
        // GATT callbacks do not run on the main thread, so the listener is called only from the
        // main looper. The listener is read when the post runs, not when the message arrived.
        mainHandler.post(() -> {
            if (listener != null) listener.onReceivePenMessage(msg);
        });
    }

    /**
     * Writes a request to the pen: the action code, then its arguments.
     */
    private boolean send(int action, byte... args) {
        // Returns false when there is no link. getOfflineAvailableCnt and requestAllOfflineData
        // use this to tell whether a request went out.
        if (penDevice == null) return false;
        // The packet is one action byte followed by the arguments: action 3 with arguments {1, 2}
        // becomes {3, 1, 2}. The action is cast, so only its low eight bits are sent.
        byte[] packet = new byte[args.length + 1];
        packet[0] = (byte) action;
        System.arraycopy(args, 0, packet, 1, args.length);
        penDevice.write(new PenCommand(packet, 0));
        return true;
    }

    /**
     * Shared by disconnect callbacks, dropped attempts and resets. The chosen pen and the cached
     * pen info are kept.
     */
    private void close() {
        if (gatt != null) gatt.close();
        gatt = null;
        penDevice = null;
        penStatus = BluetoothProfile.STATE_DISCONNECTED;
    }

    @Override
    public int connectPen(DiscoveredPen device, int mode) {
        // mode is not used. The result is 0 when the GATT connect began and -1 otherwise.
        return connectTo(device) ? 0 : -1;
    }

    /**
     * Announces a pen found by the scan (message 5).
     */
    @Override
    public void startConnection(DiscoveredPen device) {
        HashMap<String, Object> content = new HashMap<>();
        content.put("STRING_PEN_MAC_ADDRESS", device.address);
        content.put("STRING_DEVICE_NAME", device.name);
        onPenMsg(new PenMsg(5, new JSONObject(content)));
    }

    @Override
    public boolean isConnected() {
        return penDevice != null;
    }

    @Override
    public void setControlListener(PenControl controller) {
        this.controller = controller;
    }

    @Override
    public boolean connectTo(DiscoveredPen device) {
        // The adapter is looked up before device is checked, so context must already be set.
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        if (device == null || adapter == null) return false;
        pen = device;
        penStatus = BluetoothProfile.STATE_CONNECTING;
        // autoConnect false makes this a direct connect attempt, and its outcome arrives in
        // gattCallback.
        gatt = adapter.getRemoteDevice(device.address).connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        // true means only that the attempt began; the outcome comes later as message 2 or 3.
        return gatt != null;
    }

    @Override
    public String getPenName() {
        return pen != null ? pen.name : null;
    }

    /**
     * A connected pen is disconnected (message 4 follows); an attempt still under way is dropped (message 3).
     */
    @Override
    public int disconnect() {
        // -1 when no connect has begun or the last one has already been closed.
        if (gatt == null) return -1;
        if (penDevice != null) {
            // This only asks to disconnect. close and message 4 come from the callback.
            gatt.disconnect();
        } else {
            close();
            onPenMsg(new PenMsg(3, new JSONObject()));
        }
        return 0;
    }

    @Override
    public String getAddress() {
        return pen != null ? pen.address : null;
    }

    @Override
    public int checkDevice(DiscoveredPen device) {
        // 0 when the prefix the scan matched is a key in the prefix table, -1 otherwise.
        return PenUtils.getDevicePrefixes().containsKey(device.matchedPrefix) ? 0 : -1;
    }

    /**
     * Cuts the OTA image set by sendOTAFile into packets.
     */
    @Override
    public void initialize() {
        // buildPackets works on the inherited data field, so data is first pointed at the same
        // imageData array, which is not copied.
        otaUpdater.data = otaUpdater.imageData;
        otaUpdater.buildPackets(OTA_MAX_SIZE);
    }

    @Override
    public void stopConnection() {
        // Follows the same path as disconnect, including its message.
        disconnect();
    }

    @Override
    public void resetConnection() {
        // Closes without sending any message.
        close();
    }

    @Override
    public void releaseResources() {
        close();
        otaUpdater.reset();
    }

    @Override
    public String getFirmwareName() {
        return pen != null ? pen.matchedPrefix : null;
    }

    @Override
    public String getFWVer() {
        return fwVer;
    }

    @Override
    public int getBatteryLevel() {
        return battery;
    }

    @Override
    public int requestAllOfflineData() {
        // Reads from offset 0 as many dots as the last reported count, which is 0 before any
        // report. It returns that count when the request is sent and -1 without a link.
        return requestOfflineDataWithRange(0, offlineCnt) ? offlineCnt : -1;
    }

    @Override
    public void requestOfflineDataInfo() {
        send(AFA_GetDotsCount);
    }

    /**
     * Asks for the stored dots from offset spanBegin; spanEnd is how many to read (the app passes a count).
     * They come back through the offline data listener.
     */
    @Override
    public boolean requestOfflineDataWithRange(int spanBegin, long spanEnd) {
        // Eight little-endian bytes: the offset, then the count. For example, 0 and 500 become 00
        // 00 00 00 F4 01 00 00. The long count is narrowed to an int.
        return send(AFA_GetDots, ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(spanBegin).putInt((int) spanEnd).array());
    }

    @Override
    public void setOfflineSectionInfoAsync(String sectionOwnerID, JSONObject noteData) {
        HashMap<String, Object> section = new HashMap<>();
        // The owner id becomes the JSON key and the note data its value, and the result is sent as
        // UTF-8 text.
        section.put(sectionOwnerID, noteData);
        send(AFA_SetID, new JSONObject(section).toString().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void requestOfflineSectionInfoAsync(String owner_id) {
        send(AFA_GetID, owner_id.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void requestDeleteOfflineData() {
        send(AFA_ClearStorage);
    }

    @Override
    public void requestFWVer() {
        send(AFA_GetVersion);
    }

    @Override
    public void requestBatInfo() {
        send(AFA_GetBattery);
    }

    @Override
    public void prepareOta() {
        send(AFA_GetOTASize);
    }

    void setWorkingMode(int mode) {
        // The mode goes as one byte, so only its low eight bits reach the pen.
        send(AFA_Do, (byte) mode);
    }

    @Override
    public IAFPenBLEDataListener getBleDataListener() {
        return bleDataListener;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setBLEDataListener(IAFPenBLEDataListener listener) {
        bleDataListener = listener;
    }

    @Override
    public IAFPenDotListener getDotListener() {
        return dotListener;
    }

    @Override
    public IAFPenMsgListener getListener() {
        return listener;
    }

    @Override
    public IAFPenOfflineDataListener getOffLineDataListener() {
        return offLineDataListener;
    }

    /**
     * Asks the pen for its offline dot count (message 9) and returns the last one it reported; -1 when no
     * pen is connected.
     */
    @Override
    public int getOfflineAvailableCnt() {
        // The request is answered later as message 9, so the returned value is the count from an
        // earlier answer, or 0 before any answer.
        return send(AFA_GetDotsCount) ? offlineCnt : -1;
    }

    @Override
    public int getPenStatus() {
        return penStatus;
    }

    @Override
    public String getConnectedDevice() {
        // pen is set by connectTo before any link exists, so it is present whenever penDevice is.
        return penDevice != null ? pen.address : null;
    }

    @Override
    public void setDotListener(IAFPenDotListener l) {
        dotListener = l;
    }

    @Override
    public void setListener(IAFPenMsgListener l) {
        listener = l;
    }

    @Override
    public void setOffLineDataListener(IAFPenOfflineDataListener l) {
        offLineDataListener = l;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String fetchPenInfo() throws PenException {
        if (penDevice == null) throw new PenException("no pen connected");
        // fwVer is null until the pen has reported its version.
        return pen.name + " " + pen.address + " " + fwVer;
    }

    /**
     * The capacity the pen reported with its last flash used amount (message 10).
     */
    @Override
    public long GetFlashCapacity() {
        return flashCapacity;
    }

    @Override
    public void GetFlashUsedAmount() {
        send(AFA_GetStorageSize);
    }

    /**
     * The GATT link to the connected pen: writes go to its write characteristic, its notifications come in here.
     */
    class ConnectedThread {
        /**
         * The same GATT object that connectTo stored, handed in by onDescriptorWrite.
         */
        final BluetoothGatt gatt;
        final BluetoothGattCharacteristic writeChar;
        CommProcessor.PKTCMD prevCmd;

        ConnectedThread(BluetoothGatt gatt, BluetoothGattCharacteristic writeChar) {
            this.gatt = gatt;
            this.writeChar = writeChar;
        }

        void write(PenCommand command) {
            manuallyWrite(command.packet);
        }

        void manuallyWrite(byte[] data) {
            // The bytes are stored on the characteristic and then written to the pen.
            writeChar.setValue(data);
            gatt.writeCharacteristic(writeChar);
        }

        void manuallyInput(byte[] data) {
            // The raw bytes go first to the app's BLE data listener, when one is set, and then to
            // the parser.
            if (bleDataListener != null) bleDataListener.onReceiveBLEData(data);
            parser.forwardData(data);
        }
    }

    /**
     * Firmware transfer: initialize() cuts imageData into packets, start() sends the current packet.
     */
    static class OtaUpdater extends BLEDataSession {
        /**
         * Must be set before initialize, which cuts it into packets.
         */
        byte[] imageData;

        void start(ConnectedThread device) {
            sendCommand(device);
        }
    }

    static class Updater {
        IAFPenReport reportListener;

        void setReportListener(IAFPenReport listener) {
            reportListener = listener;
        }
    }
}
