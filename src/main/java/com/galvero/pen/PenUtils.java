/*
 * Holds static state shared across the package: a decoder handle, the paper list, the app Context,
 * and small helpers for model prefixes, Bluetooth permission checks and byte/string conversion.
 * Because these are static fields, every caller sees the last value set. Byte and string
 * conversion use ISO-8859-1, which maps each byte 0–255 to exactly one char and back.
 */
package com.galvero.pen;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class PenUtils {

    /**
     * Handle of the device in the native decoder.
     */
    static byte[] deviceHandle = new byte[0];

    /**
     * Page ranges and sizes (1/600 inch) of the papers in use; a dot's book number is the bookNum of the range
     * holding its page.
     */
    static List<PaperSize> paperSizes = new ArrayList<>();

    /**
     * Set through setContext; null until that is called.
     */
    static Context context;

    /**
     * Builds a new map on each call, one key per listed prefix, each mapped to a fresh empty
     * PenModelInfo; two equal prefix constants would leave one entry.
     */
    static HashMap<String, PenModelInfo> getDevicePrefixes() {
        HashMap<String, PenModelInfo> prefixes = new HashMap<>();
        for (String prefix : new String[]{PenConstants.prefixHW60, PenConstants.prefixWS60, PenConstants.prefixWPS60,
                PenConstants.prefixRY, PenConstants.prefixTY}) {
            prefixes.put(prefix, new PenModelInfo());
        }
        return prefixes;
    }

    static void setPaperSizes(List<PaperSize> paperSizeList) {
        // Copies the list, so later changes to the caller's list do not change paperSizes.
        paperSizes = new ArrayList<>(paperSizeList);
    }

    static boolean hasBluetoothPermissions(Context context) {
        // Both the scan and connect permissions must be granted; if either is missing, the result
        // is false.
        return ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_SCAN") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED;
    }

    static void setContext(Context context) {
        PenUtils.context = context;
    }

    static String bytesToString(byte[] bytes) {
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }

    /**
     * Inverse of bytesToString: for any byte array b, stringToBytes(bytesToString(b)) equals b.
     */
    static byte[] stringToBytes(String string) {
        return string.getBytes(StandardCharsets.ISO_8859_1);
    }
}
