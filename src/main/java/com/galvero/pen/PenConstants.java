package com.galvero.pen;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

/**
 * Constants for the pen communication: SDK version, device name prefixes,
 * formatters and GATT UUIDs.
 */
class PenConstants {

    /**
     * Static mutable flags shared by the whole SDK.
     */
    protected static long featureFlags = 0x6800000;

    protected static boolean offlineEnabled = false;

    protected static boolean debugEnabled = false;

    protected static boolean logEnabled = false;

    protected static boolean connectedFlag = false;

    /// Formatter for "time".
    protected static SimpleDateFormat timeFormat =
            new SimpleDateFormat("kk:mm:ss:SSS", Locale.getDefault());

    /// Formatter for compact time.
    protected static SimpleDateFormat fileNameFormat =
            new SimpleDateFormat("kkmmss", Locale.getDefault());

    /// SDK version.
    protected static String sdkVersion = "2.9.8";

    /// Prefix of pen model.
    protected static String prefixHW60 = "60HW-";

    /// Prefix of pen model.
    protected static String prefixWS60 = "60WS-";

    /// Prefix of pen model.
    protected static String prefixWPS60 = "60WPS-";

    /**
     * RY and TY prefixes are given without a trailing dash, unlike the 60-series prefixes.
     */
    protected static String prefixRY = "RY-";
	protected static String prefixTY = "TY-";
	
    protected static int stateOne = 1;

    protected static int stateTwo = 2;

    protected static int stateThree = 3;

    /**
     * Has the same value as stateTwo.
     */
    protected static int stateTwoAlt = 2;

    /*
     * GATT UUIDs used for BLE communication with the pen.
     */

    protected static final UUID serviceUuid = UUID.fromString("0783B03E-8535-B5A0-7140-A304D2495CB7");
    protected static final UUID writeCharUuid = UUID.fromString("0783B03E-8535-B5A0-7140-A304D2495CBA");
    protected static final UUID notifyCharUuid = UUID.fromString("0783B03E-8535-B5A0-7140-A304D2495CB8");
    protected static final UUID dataCharUuid1 = UUID.fromString("69400001-B5A3-F393-E0A9-E50E24DCCA99");
    /**
     * The OTA UUIDs below are the same three values as dataCharUuid1 to dataCharUuid3.
     */
    protected static final UUID dataCharUuid3 = UUID.fromString("69400003-B5A3-F393-E0A9-E50E24DCCA99");
    protected static final UUID dataCharUuid2 = UUID.fromString("69400002-B5A3-F393-E0A9-E50E24DCCA99");

    protected static final UUID otaCharUuid1 = UUID.fromString("69400001-B5A3-F393-E0A9-E50E24DCCA99");
    protected static final UUID otaCharUuid2 = UUID.fromString("69400002-B5A3-F393-E0A9-E50E24DCCA99");
    protected static final UUID otaCharUuid3 = UUID.fromString("69400003-B5A3-F393-E0A9-E50E24DCCA99");

    /*
     * Defaults of AFPenConnSetting: the pen's service, its notify (read) and write characteristics.
     */
    protected static final UUID SERVICE_UUID = serviceUuid;
    protected static final UUID READ_CHARACTERISTIC_UUID = notifyCharUuid;
    protected static final UUID WRITE_CHARACTERISTIC_UUID = writeCharUuid;
    protected static final String DEVICE_PREFIX = prefixHW60;

    /// Key type of the firmware image mask (BLEDataSession.maskData); 0 leaves the image unmasked.
    protected static int keyType = 0;
    protected static final int KEY_TYPE_AF = 1;
    protected static final int KEY_TYPE_7A = 2;
    protected static final int KEY_TYPE_9F = 3;

}
