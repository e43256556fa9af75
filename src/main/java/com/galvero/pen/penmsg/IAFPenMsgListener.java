/*
 * Single-method callback handed each PenMsg: a type code plus JSON content.
 */
package com.galvero.pen.penmsg;

public interface IAFPenMsgListener {
    void onReceivePenMessage(PenMsg penMsg);
}
