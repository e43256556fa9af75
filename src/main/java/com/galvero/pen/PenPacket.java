package com.galvero.pen;

/**
 * Result of a pen task.
 */
class PenPacket {
}
