/*
 * Holds the paper size, the device name prefix and the GATT service and characteristic UUID
 * strings for a pen connection, and lets it pass between Android components as a Parcelable. The
 * package-private constructors take the UUIDs and prefix from PenConstants, while the public one
 * takes every value from the caller. Writing to and reading from a Parcel follow one fixed field
 * order.
 */
package com.galvero.pen;

import android.os.Parcel;
import android.os.Parcelable;

public class AFPenConnSetting implements Parcelable {

    public int paperW;
    public int paperH;
    public String device_prefix;
    public String ServiceUUID;
    public String readCharacteristicUUID;
    public String writeCharacteristicUUID;

    /**
     * Uses a default paper extent of 4960 by 7040 and turns the PenConstants UUIDs into strings.
     */
    AFPenConnSetting() {
        ServiceUUID=PenConstants.SERVICE_UUID.toString();
        paperW = 4960;
        paperH = 7040;
        device_prefix = PenConstants.DEVICE_PREFIX;
        readCharacteristicUUID= PenConstants.READ_CHARACTERISTIC_UUID.toString();
        writeCharacteristicUUID= PenConstants.WRITE_CHARACTERISTIC_UUID.toString();
    }

    AFPenConnSetting(int w, int h) {
        ServiceUUID=PenConstants.SERVICE_UUID.toString();
        paperW = w;
        paperH = h;
        device_prefix = PenConstants.DEVICE_PREFIX;
        readCharacteristicUUID= PenConstants.READ_CHARACTERISTIC_UUID.toString();
        writeCharacteristicUUID= PenConstants.WRITE_CHARACTERISTIC_UUID.toString();
    }

    /**
     * Stores the arguments exactly as given, with no null or range checks.
     */
    public AFPenConnSetting(int paperWidth, int paperHeight, String devicePrefix, String serviceUUID,
                     String readCharUUID,  String writeCharUUID) {
        this.ServiceUUID = serviceUUID;

        paperW = paperWidth;
        paperH = paperHeight;
        device_prefix = devicePrefix;
        readCharacteristicUUID = readCharUUID;
        writeCharacteristicUUID = writeCharUUID;
    }

    /**
     * Reads two ints and then four strings in the same order writeToParcel writes them; changing
     * the order on one side only would shift every later field.
     */
    protected AFPenConnSetting(Parcel in) {
        paperW = in.readInt();
        paperH = in.readInt();
        device_prefix = in.readString();
        ServiceUUID = in.readString();
        readCharacteristicUUID = in.readString();
        writeCharacteristicUUID = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel, as the Parcelable contract requires.
     */
    public static final Creator<AFPenConnSetting> CREATOR = new Creator<AFPenConnSetting>() {
        @Override
        public AFPenConnSetting createFromParcel(Parcel in) {
            return new AFPenConnSetting(in);
        }

        @Override
        public AFPenConnSetting[] newArray(int size) {
            return new AFPenConnSetting[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(paperW);
        dest.writeInt(paperH);
        dest.writeString(device_prefix);
        dest.writeString(ServiceUUID);
        dest.writeString(readCharacteristicUUID);
        dest.writeString(writeCharacteristicUUID);
    }
}
