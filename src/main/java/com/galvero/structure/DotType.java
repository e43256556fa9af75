/*
 * Pen actions down, move and up, each with its integer code 0–2.
 */
package com.galvero.structure;

public enum DotType {
    PEN_ACTION_DOWN(0),
    PEN_ACTION_MOVE(1),
    PEN_ACTION_UP(2);

    public final int value;

    DotType(int value) {
        this.value = value;
    }
}
