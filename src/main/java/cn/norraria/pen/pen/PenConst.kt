/*
 * Holds the string keys under which pen dot count, flash usage, MAC address, device name and
 * battery are read or written.
 */
package cn.norraria.pen.pen

object PenConst {
    const val JSON_KEY_DOT_COUNT = "INT_DOTS_MEMORY_OFFSET"

    const val JSON_KEY_FLASH_USED = "LONG_FLASH_USED"

    const val JSON_KEY_MAC = "STRING_PEN_MAC_ADDRESS"

    const val JSON_KEY_PEN_NAME = "STRING_DEVICE_NAME"

    const val JSON_KEY_BATTERY = "INT_BATT_VAL"
}
