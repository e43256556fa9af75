package com.galvero.pen;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * ByteConverter class provides utility functions for converting between various data types
 * and byte arrays. Primitive values are written to byte arrays in little-endian order,
 * and byte arrays can be rendered as hexadecimal strings.
 */
class ByteConverter {

    /**
     * Converts a byte array to an integer.
     *
     * @param byteResource the byte array to convert.
     * @return the integer representation of the byte array.
     */
    public static int bytesToInt(byte[] byteResource) {
        // Arrays of any length other than 1 to 4 give 0. Input is read little-endian, as intToBytes
        // writes it.
        int result = 0;
        switch (byteResource.length) {
            case 1:
                result |= (byteResource[0] & 0xFF);
                break;
            case 2:
                // Example: {0x34, 0x12} gives 0x1234.
                result |= (byteResource[1] << 8) & 0xff00;
                result |= (byteResource[0] & 0xFF);
                break;
            case 3:
                result |= (byteResource[2] << 16) & 0xff0000;
                result |= (byteResource[1] << 8) & 0xff00;
                result |= (byteResource[0] & 0xFF);
                break;
            case 4:
                // Example: {0x78, 0x56, 0x34, 0x12} gives 0x12345678.
                result |= (byteResource[3] << 24) & 0xff000000;
                result |= (byteResource[2] << 16) & 0xff0000;
                result |= (byteResource[1] << 8) & 0xff00;
                result |= (byteResource[0] & 0xFF);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Converts a byte array to a hexadecimal string.
     *
     * @param bytes the byte array to convert.
     * @param count the number of bytes to convert.
     * @return the hexadecimal string representation of the byte array.
     */
    public static String bytesToHex(byte[] bytes, int count) {
        // Outputs two lowercase hex digits per byte; count must not exceed bytes.length.
        StringBuffer sb = new StringBuffer();
        int i;
        for (i = 0; i < count; i++) {
            // The mask turns a negative byte into 0 to 255 before it is formatted.
            int bt = bytes[i] & 0xFF;        // Convert to unsigned
            if (bt < 0x10) {                    // Prepend zero
                sb.append("0");
            }
            sb.append(Integer.toHexString(bt));
        }
        return sb.toString();
    }

    /**
     * Converts an integer to a byte array in little-endian order.
     *
     * @param value the integer to convert.
     * @return the byte array representation of the integer.
     */
    public static byte[] intToBytes(int value) {
        byte[] tmp = null;
        // ByteBuffer writes big-endian, and the reversal below turns that into little-endian.
        // Example: 0x01020304 becomes {04, 03, 02, 01}.
        tmp = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE)
                .putInt(value)
                .array();
        byte ret[] = new byte[(Integer.SIZE / Byte.SIZE)];
        for (int i = 0; i < (Integer.SIZE / Byte.SIZE); ++i)
            ret[i] = tmp[(Integer.SIZE / Byte.SIZE) - 1 - i];

        return ret;
    }

    /**
     * Converts a long integer to a byte array in little-endian order.
     *
     * @param value the long integer to convert.
     * @return the byte array representation of the long integer.
     */
    public static byte[] longToBytes(long value) {
        byte[] tmp = null;
        tmp = ByteBuffer.allocate(Long.SIZE / Byte.SIZE)
                .putLong(value)
                .array();
        byte ret[] = new byte[(Long.SIZE / Byte.SIZE)];
        for (int i = 0; i < (Long.SIZE / Byte.SIZE); ++i)
            ret[i] = tmp[(Long.SIZE / Byte.SIZE) - 1 - i];

        return ret;
    }

    /**
     * Converts a string to a byte array using the platform default charset.
     *
     * @param string the string to convert.
     * @return the byte array representation of the string.
     */
    public static byte[] stringToBytes(String string) {
        // The result depends on the platform charset. Setting the buffer order has no effect on
        // array().
        ByteBuffer buffer = ByteBuffer.wrap(string.getBytes());
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        return buffer.array();
    }

    /**
     * Converts a short integer to a byte array in little-endian order.
     *
     * @param value the short integer to convert.
     * @return the byte array representation of the short integer.
     */
    public static byte[] shortToBytes(short value) {
        byte[] tmp = null;
        tmp = ByteBuffer.allocate(Short.SIZE / Byte.SIZE)
                .putShort(value)
                .array();
        byte ret[] = new byte[(Short.SIZE / Byte.SIZE)];
        for (int i = 0; i < (Short.SIZE / Byte.SIZE); ++i)
            ret[i] = tmp[(Short.SIZE / Byte.SIZE) - 1 - i];

        return ret;
    }

    /**
     * Converts a character array to a byte array, reversing the whole byte sequence.
     *
     * @param chars the character array to convert.
     * @return the byte array representation of the character array.
     */
    public static byte[] charsToBytes(char[] chars) {
        // The whole sequence is reversed, not each char on its own, so the order of the characters
        // is reversed too. Example: "AB" becomes {0x42,0x00,0x41,0x00}.
        final int charSize = 2; //bytes per Character
        byte[] tmp = null;
        ByteBuffer buf = ByteBuffer.allocate(charSize * chars.length);
        for (char c : chars) {
            buf.putChar(c);
        }
        tmp = buf.array();
        byte[] ret = new byte[charSize * chars.length];
        for (int i = 0; i < ret.length; i++)
            ret[i] = tmp[ret.length - 1 - i];

        return ret;
    }

    /**
     * Converts the little-endian byte array to a long value.
     *
     * @param bytes the byte array to convert.
     * @return the long value of the byte array.
     */
    public static long bytesToLong(byte[] bytes) {
        // Throws BufferUnderflowException if there are fewer than 8 bytes; extra bytes are
        // ignored.
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        return buffer.getLong();
    }

    /**
     * Converts the little-endian byte array to a short value.
     *
     * @param bytes the byte array to convert.
     * @return the short value of the byte array.
     */
    public static short bytesToShort(byte[] bytes) {
        // Needs at least 2 bytes. Example: {0x34, 0x12} gives 0x1234.
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        return buffer.getShort();
    }
}
