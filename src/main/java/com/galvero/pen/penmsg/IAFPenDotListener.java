/*
 * Single-method callback interface handed one AFDot per call.
 */
package com.galvero.pen.penmsg;

import com.galvero.structure.AFDot;

public interface IAFPenDotListener {
    void onReceiveDot(AFDot dot);
}
