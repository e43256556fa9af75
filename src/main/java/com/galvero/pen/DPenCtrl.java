package com.galvero.pen;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.galvero.pen.penmsg.IAFPenBLEDataListener;
import com.galvero.pen.penmsg.IAFPenDotListener;
import com.galvero.pen.penmsg.IAFPenMsgListener;
import com.galvero.pen.penmsg.IAFPenOfflineDataListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Bluetooth LE controller for pen devices.
 * <p>
 * Implements {@link PenControl} and provides BLE scanning, connection management,
 * payload forwarding and other pen accessors.
 * </p>
 */
public class DPenCtrl implements PenControl {

    private static DPenCtrl instance;
    private BluetoothAdapter bluetoothAdapter;
    private ScanSettings scanSettings;
    private List<ScanFilter> scanFilters;
    private PenConnection connection = null;
    AFPenConnSetting connSetting;
    Handler mainHandler = new Handler(Looper.getMainLooper());
    HashMap<String, DiscoveredPen> discoveredPens;   // <address, pen>
    // <String prefix/model Name, PenModelInfo >
    protected HashMap<String, PenModelInfo> devicePrefixes;       
    ArrayList<String> lostPenAddrs;
    private BluetoothLeScanner mLEScanner;
    private ScanCallback mScanCallback;

    /**
     * Private constructor that initializes the connection settings, default paper sizes,
     * and the BTLE adapter implementation.
     */
    private DPenCtrl() {
        // The constructor's own copy is passed through setAFPenConnSetting, so connSetting ends up
        // holding a copy rather than the freshly built object.
        setAFPenConnSetting(connSetting = new AFPenConnSetting());

        // Default paper table: five page ranges, one per book number, with widths and heights in
        // the units PenUtils.setPaperSizes expects (the millimetre variant converts to 600 per
        // inch).
        ArrayList<PaperSize> paperList = new ArrayList<PaperSize>();
        PaperSize paper1 = new PaperSize();
        paper1.width = 3496;
        paper1.height = 4961;
        paper1.pageFrom = 1;
        paper1.pageTo = 300;
        paper1.bookNum = 1;

        PaperSize paper2 = new PaperSize();
        paper2.width = 4960;
        paper2.height = 7040;
        paper2.pageFrom = 301;
        paper2.pageTo = 600;
        paper2.bookNum = 2;

        PaperSize paper3 = new PaperSize();
        paper3.width = 2480;
        paper3.height = 3496;
        paper3.pageFrom = 601;
        paper3.pageTo = 900;
        paper3.bookNum = 3;

        PaperSize paper4 = new PaperSize();
        paper4.width = 7016;
        paper4.height = 9921;
        paper4.pageFrom = 901;
        paper4.pageTo = 1200;
        paper4.bookNum = 4;

        PaperSize paper5 = new PaperSize();
        paper5.width = 3496;
        paper5.height = 4961;
        paper5.pageFrom = 1201;
        // The last range runs to page 1000000, so any page from 1201 upward falls into book 5.
        paper5.pageTo = 1000000;
        paper5.bookNum = 5;

        // Added in descending page order, book 5 first; any code that scans the list in order sees
        // the widest range first.
        paperList.add(paper5);
        paperList.add(paper4);
        paperList.add(paper3);
        paperList.add(paper2);
        paperList.add(paper1);

        // The connection is always the BTLEAdt singleton; several methods below cast it to BTLEAdt
        // and depend on this.
        connection = BTLEAdt.getInstance();
        // Registered before any scan starts, so callbacks from the connection can already reach
        // this controller.
        connection.setControlListener(this);
        SetPaperSize(paperList);
        discoveredPens = new HashMap<>();
        devicePrefixes = PenUtils.getDevicePrefixes();
        lostPenAddrs = new ArrayList<>();

        // The ScanCallback, scanner settings and filters exist only on API 21 and above; older
        // releases use leScanCallback instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            mScanCallback = new ScanCallback()
            {
                @Override
                public void onBatchScanResults(List<ScanResult> results) {
                    super.onBatchScanResults(results);

                    // Batch results are iterated but ignored; only per-device results from
                    // onScanResult reach onDeviceFound.
                    for (ScanResult result : results)
                    {
                    }
                }

                @Override
                public void onScanFailed(int errorCode) {
                    super.onScanFailed(errorCode);

                }

                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    super.onScanResult(callbackType, result);


                    BluetoothDevice mTargetDevice = result.getDevice();
                    if(mTargetDevice != null){
                        onDeviceFound(result.getDevice());
                    }
                }
            };

            // On API 21 and above the adapter is fetched here; below that it stays null until
            // btStartForPeripheralsList looks it up through BluetoothManager.
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            // Low-latency mode finds devices fastest at the cost of battery; the filter list is
            // empty, so every advertiser is reported and name matching happens in onDeviceFound.
            scanSettings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            scanFilters = new ArrayList<ScanFilter>();
        }
    }

    /**
     * Returns the singleton instance of {@code DPenCtrl}, creating it if necessary.
     *
     * @return the shared {@code DPenCtrl} instance
     */
    public synchronized static DPenCtrl getInstance() {
        // Guarded by the synchronized method, so concurrent first calls still create only one
        // instance.
        if (instance == null) {
            instance = new DPenCtrl();
        }
        return instance;
    }

    @Override
    public boolean CustomWrite(byte[] customData) {
        // Writes go straight to the BTLEAdt device; false means no pen device is attached yet.
        BTLEAdt adt = (BTLEAdt) this.connection;
        if (adt.penDevice != null) {
            adt.penDevice.manuallyWrite(customData);
            return true;
        }
        return false;
    }

    @Override
    public boolean DataFromPen(byte[] bluData) {
        // Feeds bytes into the pen device as if they had arrived over BLE; false when no device is
        // attached.
        BTLEAdt adt = (BTLEAdt) this.connection;
        if (adt.penDevice != null) {
            adt.penDevice.manuallyInput(bluData);
            return true;
        }
        return false;
    }

    @Override
    public long GetFlashCapacity() {
        return connection.GetFlashCapacity();
    }

    @Override
    public void GetFlashUsedAmount() {
        connection.GetFlashUsedAmount();
    }

    @Override
    public void SetPaperSize(List<PaperSize> paperSizeList) {
        PenUtils.setPaperSizes(paperSizeList);
    }

    /**
     * Converts millimetres to units of 1/600 inch. Example: a width of 210 mm becomes (210 / 25.4)
     * * 600 = 4960.6, truncated to 4960.
     */
    @Override
    public void SetPaperSizeMillimeter(List<PaperSize> paperSizeList) {

        // A new list is built so the caller's PaperSize objects are left unchanged.
        List<PaperSize> convertingPaperSizeList = new ArrayList<PaperSize>();
        for (PaperSize oldPaper : paperSizeList) {
            PaperSize newPaper = new PaperSize();
            newPaper.pageFrom = oldPaper.pageFrom;
            newPaper.pageTo = oldPaper.pageTo;

            // The cast truncates toward zero, so fractional units are dropped, never rounded up.
            newPaper.width = (int) ((oldPaper.width / 25.4f) * 600);
            newPaper.height = (int) ((oldPaper.height / 25.4f) * 600);

            // flipmode is not carried over, so every converted entry gets the default of 0.
            newPaper.bookNum = oldPaper.bookNum;

            convertingPaperSizeList.add(newPaper);
        }

        PenUtils.setPaperSizes(convertingPaperSizeList);
    }

    int checkLocationPermission(Context context) {
        // BLE scanning below Android 12 needs the fine location permission.
        return ContextCompat.checkSelfPermission(context,
                "android.permission.ACCESS_FINE_LOCATION");
    }

    /**
     * Gets the current {@link AFPenConnSetting} used when connecting to the pen.
     *
     * @return The current {@code AFPenConnSetting} instance
     */
    protected AFPenConnSetting getConnSetting() {
        return connSetting;
    }

    /**
     * Scan callback for the pre-API-21 path; it forwards only non-null devices.
     */
    BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice bluetoothDevice, int i, byte[] bytes) {
            if (bluetoothDevice != null) {
                onDeviceFound(bluetoothDevice);
            }
        }
    };

    /**
     * Keeps only devices whose advertised name starts with a known model prefix, records them, and
     * starts a connection once per address until the next scan clears lostPenAddrs.
     */
    void onDeviceFound(BluetoothDevice device) {
        if (device.getName() != null) {
            String matchedPrefix = null;
            // If several prefixes match, the last one seen during HashMap iteration wins, and that
            // order is not fixed.
            for (String prefix : devicePrefixes.keySet()) {
                if (device.getName().startsWith(prefix)) {
                    matchedPrefix = prefix;
                }
            }

            if (matchedPrefix != null) {
                DiscoveredPen pen = new DiscoveredPen(device.getAddress(), device.getName(), matchedPrefix);
                String address = pen.address;
                // The entry is stored or replaced on every advertisement, so discoveredPens always
                // holds the latest name for each address.
                discoveredPens.put(address, pen);

                // Both the empty-address check and the membership check keep startConnection from
                // running more than once per address during one scan.
                if (!"".equals(address) && !lostPenAddrs.contains(address)) {
                    lostPenAddrs.add(address);
                    connection.startConnection(pen);
                }
            }
        }
    }

    /**
     * Returns the name of the current pen device.
     *
     * @return The current pen device name
     */
    String getCurrentDeviceName() {
        return connection.getPenName();
    }

    /**
     * Starts BLE scanning to discover available pen devices.
     * <p>
     * Requires the ACCESS_FINE_LOCATION permission on API &lt; 31
     * and the Bluetooth permissions on API &gt;= 31.
     * </p>
     *
     * @param context Context used for the permission checks and the Bluetooth service
     * @return 0 if scanning started;
     *         2 if Bluetooth is off or the scanner is unavailable;
     *         3 if {@code context} is null;
     *         4 if the location permission is missing (API &lt; 31);
     *         5 if the Bluetooth permissions are missing (API &gt;= 31)
     */
    @Override
    public int btStartForPeripheralsList(final Context context) {

        // The order of checks fixes which code is returned: null context (3) first, then
        // permissions (5 or 4), then Bluetooth state (2).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (context == null) return 3;

            // Android 12
            if (Build.VERSION.SDK_INT >= 31) {
                if (!PenUtils.hasBluetoothPermissions(context)) {
                    return 5;
                }
            } else {    // Android 11 or under
                if (this.checkLocationPermission(context) == PackageManager.PERMISSION_DENIED) {
                    return 4;
                }
            }

            // The adapter is resolved lazily here, so a context is needed before the first scan.
            if (bluetoothAdapter == null) {
                bluetoothAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
            }

            // The scanner is null while Bluetooth is off or the device has no adapter.
            mLEScanner = bluetoothAdapter == null ? null : bluetoothAdapter.getBluetoothLeScanner();
            if (mLEScanner == null || !bluetoothAdapter.isEnabled()) {
                return 2;
            } else {

                // Clearing the list lets pens already seen in an earlier scan trigger
                // startConnection again.
                lostPenAddrs.clear();
                mLEScanner.startScan(scanFilters, scanSettings, mScanCallback);
            }
        } else {
            if (context == null) return 3;

            if (bluetoothAdapter == null) {
                bluetoothAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
            }

            if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
                return 2;
            } else {
                lostPenAddrs.clear();
                bluetoothAdapter.startLeScan(leScanCallback);
            }
        }

        return 0;
    }

    /**
     * Stops any ongoing BLE scanning for pen devices.
     * <p>
     * Call this method to stop listening for discovered peripherals by
     * {@link #btStartForPeripheralsList(Context)}
     */
    @Override
    public void btStopSearchPeripheralsList() {
        // Returns early if no scan has ever resolved an adapter.
        if(bluetoothAdapter == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The scanner is only set once a modern scan has been attempted; otherwise the legacy
            // callback is stopped.
            if (mLEScanner != null)
                mLEScanner.stopScan(mScanCallback);
            else
                bluetoothAdapter.stopLeScan(leScanCallback);
        } else {
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
    }

    /**
     * Connects to the pen device with the given address.
     * <p>
     * The target pen must have been previously added to {@code discoveredPens}.
     * </p>
     *
     * @param address Target pen address
     * @return true if the connection request was made, false if the pen is not in the discoveredPens list
     */
    @Override
    public boolean connect(final String address) {
        // Only addresses already recorded by scanning or by connect(address, modelName) are
        // accepted; the key must match exactly, and scanned addresses keep the case reported by
        // the device.
        if(!discoveredPens.containsKey(address)){
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Scanning is stopped before connecting.
            if (mLEScanner != null)
                mLEScanner.stopScan(mScanCallback);
            connection.connectTo(discoveredPens.get(address));
        } else {
            if (bluetoothAdapter != null) {
                bluetoothAdapter.stopLeScan(leScanCallback);
            }

            // On the legacy path the connect runs on the main thread 1.5 s after stopLeScan, and
            // the pen is looked up again when it runs.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    connection.connectTo(discoveredPens.get(address));
                }
            };
            // true is returned before the delayed connect runs, so it only confirms that the
            // request was scheduled.
            mainHandler.postDelayed(runnable, 1500);
        }

        return true;
    }

    /**
     * Connect to a pen by address and model name.
     *
     * @param address Pen address; it is stored upper-cased
     * @param modelName Matched against the devicePrefixes hashmap.
     */
    @Override
    public boolean connect(final String address, final String modelName) {
        // Lets an app connect without scanning, as long as the model name starts with a known
        // prefix.
        if(address == null || modelName == null){
            return false;
        }

        // find modelName in devicePrefixes
        String matchedPrefix = null;
        for (String prefix : devicePrefixes.keySet())
        {
            if (modelName.startsWith(prefix)) {
                matchedPrefix = prefix;
            }
        }
        
        if(matchedPrefix == null)
            return false;

        // The address is upper-cased so it matches the key form used for stored pens.
        DiscoveredPen pen = new DiscoveredPen(address.toUpperCase(), modelName, matchedPrefix);
        String addr = pen.address;
        discoveredPens.put(addr, pen);

        // Marks the address as handled so a later advertisement from it in this scan does not
        // start a second connection.
        if (!"".equals(addr) && !lostPenAddrs.contains(addr)) {
            lostPenAddrs.add(addr);
        }

        // Connects directly, even if a scan is still running.
        connection.connectTo(pen);

        return true;
    }

    /**
     * Disconnects from the currently connected pen device.
     *
     * @return The status code returned by the connection
     */
    @Override
    public int disconnect() {
        return connection.disconnect();
    }

    /**
     * Enables or disables jitter correction for pen input coordinates.
     *
     * @param enable {@code true} to enable jitter correction, {@code false} to disable
     */
    @Override
    public void enableJitter(boolean enable) {
        // Passed to AFRawDevice as 1 or 2, never 0.
        AFRawDevice.settmp1(enable ? 1 : 2);		// 1: jitter correction on, 2: jitter correction off
    }

    /**
     * Returns the currently connected pen device.
     *
     * @return The connected device as reported by the connection
     */
    @Override
    public String getConnectedDevice() {
        return connection.getConnectedDevice();
    }


    /**
     * Gets the dot data listener callback.
     *
     * @return The current {@link IAFPenDotListener} instance
     */
    public IAFPenDotListener getDotListener() {
        return connection.getDotListener();
    }


    /**
     * Returns the firmware version of the pen.
     *
     * @return The firmware version string
     */
    @Override
    public String getFWVer() {
        return connection.getFWVer();
    }

    /**
     * Gets the pen message listener callback.
     *
     * @return The current {@link IAFPenMsgListener} instance
     */
    @Override
    public IAFPenMsgListener getListener() {
        return connection.getListener();
    }

    /**
     * Gets the offline data receive listener callback.
     *
     * @return The current {@link IAFPenOfflineDataListener} instance
     */
    @Override
    public IAFPenOfflineDataListener getOffLineDataListener() {
        return connection.getOffLineDataListener();
    }

    /**
     * Returns the number of offline data sessions available on the pen.
     *
     * @return The number of available offline data sessions
     */
    @Override
    public int getOfflineAvailableCnt() {
        return connection.getOfflineAvailableCnt();
    }

    /**
     * Gets the pen connection state recorded in the SDK.
     *
     * @return The pen connection state
     */
    public int getPenStatus() {
        return connection.getPenStatus();
    }

    @Override
    public String getVersion() {
        return PenConstants.sdkVersion;
    }

    /**
     * Requests all offline data from the pen to be transmitted.
     * <p>
     * Call {@link #requestOfflineDataInfo()} first.
     *
     * @return The value returned by the connection
     */
    @Override
    public int requestAllOfflineData() {
        return connection.requestAllOfflineData();
    }

    /**
     * Requests the battery level of the pen.
     */
    @Override
    public void requestBatInfo() {
        connection.requestBatInfo();
    }

    /**
     * Requests deletion of all offline data from the pen memory.
     */
    @Override
    public void requestDeleteOfflineData() {
        connection.requestDeleteOfflineData();
    }

    /**
     * Requests the current pen firmware version.
     */
    @Override
    public void requestFWVer() {
        connection.requestFWVer();
    }


    /**
     * Several OTA methods cast the connection to BTLEAdt; this relies on the constructor always
     * assigning the BTLEAdt singleton.
     */
    public void requestOTAUpgradeStart() {
        connection.prepareOta();
    }


    /**
     * Sets the updater state to 3 before starting it on the current pen device; penDevice is not
     * checked for null here.
     */
    public void requestOTAWriteStart() {
        BTLEAdt adt = (BTLEAdt) connection;
        adt.otaUpdater.state = BLEDataSession.BLEDataSessionStatus.Transfering;
        adt.otaUpdater.start(adt.penDevice);
    }

    /**
     * Requests the available offline data information from the pen.
     */
    @Override
    public void requestOfflineDataInfo() {
        connection.requestOfflineDataInfo();
    }

    /**
     * Requests offline data transmission for a specific range
     *
     * @param startSection Start of the range
     * @param endSection End of the range
     * @return true if request was successful, false otherwise
     */
    @Override
    public boolean requestOfflineDataWithRange(int startSection, long endSection) {
        return connection.requestOfflineDataWithRange(startSection, endSection);
    }

    /**
     * Requests notebook information for offline data from the pen.
     *
     * @param sectionOwnerID Notebook identifier
     */
    @Override
    public void requestOfflineSectionInfoAsync(String sectionOwnerID) {
        // Goes to the BTLEAdt singleton, which is the same object as connection.
        BTLEAdt.getInstance().requestOfflineSectionInfoAsync(sectionOwnerID);
    }

    /**
     * Sets the pen to normal mode
     */
    @Override
    public void requestSetWorkingModeNormal() {
        ((BTLEAdt) connection).setWorkingMode(1);
    }

    /**
     * Sets the pen to OTA (Over-The-Air) working mode.
     *
     */
    @Override
    public void requestSetWorkingModeOTA() {
        ((BTLEAdt) connection).setWorkingMode(5);
    }

    /**
     * Clears the updater, then sets state 2 and stores a private copy of the image, so later
     * changes to the caller's array do not affect it; a null array throws.
     */
    public void sendOTAFile(byte[] imageBinFile) {
        ((BTLEAdt) connection).otaUpdater.reset();
        ((BTLEAdt) connection).otaUpdater.state = BLEDataSession.BLEDataSessionStatus.AfterSetURL;
        ((BTLEAdt) connection).otaUpdater.imageData = Arrays.copyOf(imageBinFile, imageBinFile.length);
        ((BTLEAdt) connection).initialize();
    }

    /**
     * Configures the pen connection settings.
     * <p>
     * A copy of the given settings is stored.
     * </p>
     *
     * @param conn The connection settings to apply
     */
    public void setAFPenConnSetting(AFPenConnSetting conn) {
        // Stores a copy, so changes to the caller's object after this call have no effect.
        this.connSetting = (AFPenConnSetting) SettingsCopier.copy(conn);
    }

    /**
     * Registers a listener for raw BLE data responses.
     *
     * @param listener Callback invoked with the raw response message over BLE
     */
    @Override
    public void setBLEDataListener(IAFPenBLEDataListener listener) {
        // The setters below act on the BTLEAdt singleton directly; it is the same object held in
        // connection.
        BTLEAdt.getInstance().setBLEDataListener(listener);
    }

    /**
     * Sets the Android application context.
     * @param context The application context
     */
    @Override
    public void setContext(Context context) {
        PenUtils.setContext(context);
        BTLEAdt.getInstance().setContext(context);
    }

    /**
     * Registers a listener for dot data received from the pen.
     * @param listener Callback to receive dot events
     */
    @Override
    public void setDotListener(IAFPenDotListener listener) {
        BTLEAdt.getInstance().setDotListener(listener);
    }

    /**
     * Registers a listener for pen messages such as connection status and responses.
     * @param listener Callback to receive pen messages
     */
    @Override
    public void setListener(IAFPenMsgListener listener) {
        BTLEAdt.getInstance().setListener(listener);
    }

    /**
     * Registers a listener for offline (stored) data events.
     * @param listener Callback to receive offline data events
     */
    @Override
    public void setOffLineDataListener(IAFPenOfflineDataListener listener) {
        BTLEAdt.getInstance().setOffLineDataListener(listener);
    }

    /**
     * Sends notebook information for the given section owner ID.
     *
     */
    @Override
    public void setOfflineSectionInfoAsync(String sectionOwnerID, JSONObject noteData) {
        BTLEAdt.getInstance().setOfflineSectionInfoAsync(sectionOwnerID, noteData);
    }

    /**
     * Registers a listener for update response events.
     * @param listener Callback to receive update responses
     */
    @Override
    public void setUpdaterListener(IAFPenReport listener) {
        // The report listener is set on the adapter's updater, not on otaUpdater.
        BTLEAdt.getInstance().updater.setReportListener(listener);
    }
}
