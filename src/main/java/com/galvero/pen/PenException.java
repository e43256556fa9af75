/*
 * Checked exception that carries only a message, with no cause.
 */
package com.galvero.pen;

public class PenException extends Exception {
    public PenException(String message) {
        super(message);
    }
}
