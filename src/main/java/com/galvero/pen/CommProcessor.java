package com.galvero.pen;

class CommProcessor {

    /**
     * A command code, the reply code it expects and whether the pen acknowledges it.
     */
    static class PKTCMD {
        final int cmd;
        final int reply;
        final boolean needAck;

        PKTCMD(int cmd, int reply, boolean needAck) {
            this.cmd = cmd;
            this.reply = reply;
            this.needAck = needAck;
        }
    }
}
