package com.galvero.pen.penmsg;

import org.json.JSONObject;

/**
 * A message from the pen: its type and its content.
 */
public class PenMsg {
    /**
     * The type numbers are listed in BTLEAdt's class comment.
     */
    public final int penMsgType;
    public final JSONObject contentByJSONObject;

    public PenMsg(int penMsgType, JSONObject contentByJSONObject) {
        this.penMsgType = penMsgType;
        this.contentByJSONObject = contentByJSONObject;
    }
}
