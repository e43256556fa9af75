package com.galvero.pen;

/**
 * Model entry for a known device name prefix.
 */
class PenModelInfo {
}
