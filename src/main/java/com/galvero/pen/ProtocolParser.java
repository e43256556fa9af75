package com.galvero.pen;

/**
 * Forwards raw data received from the pen to {@link AFRawDevice}.
 */
class ProtocolParser
{
    private IParsedPacketListener listener;

    /**
     * Never updated by the code in this class.
     */
    long sequence = 0;

    /**
     * Type codes 1 to 9 run in sequence; none of them is referenced in this class.
     */
    protected static short typeCodeC = 0x01;
    protected static short typeCodeD = 0x02;
    protected static short typeCodeE = 0x03;
    protected static short typeCodeF = 0x04;
    protected static short typeCodeG = 0x05;
    protected static short typeCodeH = 0x06;
    protected static short typeCodeI = 0x07;
    protected static short typeCodeJ = 0x08;
    protected static short typeCodeK = 0x09;

    /**
     * Callback interface for receiving created packets.
     */
    public interface  IParsedPacketListener  {
        /**
         * Called when a new packet is created.
         *
         * @param packet The packet data
         */
        void onCreatePacket(String packet);
    }

    /**
     * Creates a {@code ProtocolParser} with the specified packet listener.
     *
     * @param listener Listener for receiving parsed packets
     */
    public ProtocolParser(IParsedPacketListener listener) {
        // Stores the listener, but forwardData never calls it.
        super();
        this.listener = listener;
    }

    /**
     * Returns an empty packet.
     *
     * @return always {@code null} in the current implementation
     */
    public static byte[] getEmptyPacket(){
        return null;
    }


    /**
     * Forwards raw pen data to {@code AFRawDevice.AFReceivedData()}.
     * This does not perform any parsing or buffering.
     *
     * @param data Raw pen data
     */
    public void forwardData(byte[] data) {
        // Uses the shared PenUtils.deviceHandle, so every parser instance feeds the same native
        // device; a null array throws before the call.
        AFRawDevice.AFReceivedData(PenUtils.deviceHandle, data.length, data);
    }
}
