package com.galvero.pen;

/**
 * Listener for OTA update reports.
 */
public interface IAFPenReport {
}
