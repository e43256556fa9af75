package com.galvero.pen;

/**
 * A packet to write to the pen.
 */
class PenCommand {
    final byte[] packet;
    /**
     * Every command BTLEAdt sends uses 0 here.
     */
    final int retry;

    PenCommand(byte[] packet, int retry) {
        this.packet = packet;
        this.retry = retry;
    }
}
