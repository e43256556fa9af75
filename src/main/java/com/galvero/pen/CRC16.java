/*
 * Computes the 16-bit XMODEM CRC bit by bit, shifting each byte in from the top; empty input gives
 * 0.
 */
package com.galvero.pen;

class CRC16 {

    /**
     * CRC-16/XMODEM: polynomial 0x1021, initial value 0.
     */
    static int CRC16_XMODEM(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }
}
