/*
 * Single-method callback interface handed one raw byte array per call.
 */
package com.galvero.pen.penmsg;

public interface IAFPenBLEDataListener {
    void onReceiveBLEData(byte[] data);
}
