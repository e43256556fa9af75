/*
 * Splits update data into framed packets, sends them one at a time over a pen's BLE connection,
 * and tracks acknowledgements, retries and failures for an over-the-air update. buildPackets runs
 * while state is AfterSetURL: it masks the data, cuts it into slices of up to 256 bytes with
 * CRC16-XMODEM checks, appends a fixed control frame and stores every frame as a string. While
 * state is Transfering, sendCommand writes the current frame, scheduleTimeout arms a one-second
 * watchdog, and handleReply either moves index on or reports an error. reset ends the session.
 * Progress and errors go back through IBLEDataSession.reportStatus.
 */
package com.galvero.pen;

import android.content.Context;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

class BLEDataSession {
    static final String TAG = "BLEDataSession";

    @Retention(RetentionPolicy.SOURCE)
    public @interface BLEDataSessionStatus {
        /**
         * Only 1, 2, 3 and 5 are defined. reportStatus also receives AFOTAUpdaterStatus codes,
         * which use the same numbers for their first stages.
         */
        int FileSizeIllegal = 1;
        int AfterSetURL = 2;
        int Transfering = 3;
        int BlocksWriteDone = 5;
    }

    Future<?> timeoutTask;
    /**
     * A single worker thread runs every timeout task, so timeout callbacks arrive on that thread
     * rather than on the caller's thread.
     */
    ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    public byte[] data;
    /**
     * Position of the frame being sent; buildPackets sets it to 0 and handleReply moves it
     * forward.
     */
    public int index = 0;
    /**
     * Frames are held as strings made by PenUtils.bytesToString and turned back into bytes each
     * time they are read; the list is null after reset.
     */
    public List<String> packets;
    public int mode;
    public int state;
    /**
     * Number of timeouts allowed in a row: with 2, the third timeout without a matching
     * acknowledgement fails the session. A matching acknowledgement sets it back to 2.
     */
    public int retryCount = 2;

    public Context context;

    public IBLEDataSession callback;

    /**
     * @interface IBLEDataSession
     * @brief A callback interface that delegates status reports of the transfer.
     */
    public interface IBLEDataSession {
        void reportStatus(int status, int index);

        void timeoutAfterWrited();

        Context getContext();
    }

    /**
     * Does nothing unless state is AfterSetURL. Data of maxSize bytes or more reports
     * FileSizeIllegal and leaves packets as an empty list, not null.
     */
    public void buildPackets(int maxSize) {
        if (state == BLEDataSessionStatus.AfterSetURL) {
            index = 0;
            packets = new ArrayList<>();

            //file size check
            boolean fileSizeNotEnough = false;

            //for data Header
            if (data.length < maxSize) {
                // The frames carry the masked form of data; for an unsupported key type maskData
                // returns data unchanged.
                byte[] newData = maskData(data);

                //Data packet size for send 256 byte(pen =>device)
                int idx = 0;
                while (true) {
                    //index marker
                    int len = newData.length - idx;
                    // Example: 600 masked bytes give slices of 256, 256 and 88 bytes, starting at
                    // idx 0, 256 and 512.
                    if (len > 256) {
                        len = 256;
                    }
                    int p1End = idx + len;
                    byte[] slice = Arrays.copyOfRange(newData, idx, p1End);

                    //packet part -----------------------------------------------------
                    byte[] header = new byte[]{(byte) 0xFF, (byte) 0xFE};
                    byte[] ender = new byte[]{(byte) 0xFF, (byte) 0xFD};
                    new ArrayList<>();

                    //body part --------------------------------------------------------
                    int p2Len = slice.length;
                    // The body length is rounded up to an even number: an 87-byte slice gives
                    // p2Len 88 and gets one 0xFF pad byte written below.
                    if (p2Len % 2 != 0) {
                        p2Len = p2Len + 1;
                    }
                    ByteBuffer tmp = ByteBuffer.allocate((p2Len + 8)); //8 header bytes before the slice
                    tmp.order(ByteOrder.BIG_ENDIAN);

                    //data indexing
                    tmp.position(8);
                    tmp.put(slice);  // tmp = 8 header bytes + slice bytes

                    if (len % 2 != 0) {
                        //odd 0xff
                        tmp.put((byte) 0xFF);
                    }

                    // packet number and size; not written into the header
                    int packetIndex = idx / 256;
                    byte[] footerPadding = new byte[0];
                    int packetSize = p2Len + 4;

                    // Writing the empty footerPadding leaves tmp unchanged, so the CRC covers the
                    // whole backing array: eight zero bytes, the slice and any pad byte.
                    tmp.position(0);
                    tmp.put(footerPadding);
                    int resultCrc16 = CRC16.CRC16_XMODEM(tmp.array());
                    // The CRC is stored high byte first.
                    byte[] crc16Buffer = new byte[]{
                            (byte) ((resultCrc16 >> 8) & 0xFF),
                            (byte) (resultCrc16 & 0xFF)
                    };

                    // Rewinding makes the put below copy all of tmp. The frame is FF FE, then tmp,
                    // then two CRC bytes, then FF FD; for a 256-byte slice that is 2 + 264 + 2 + 2
                    // = 270 bytes, which fills the buffer exactly.
                    tmp.position(0);
                    ByteBuffer byteBuffer = ByteBuffer.allocate(tmp.capacity() + 6);
                    byteBuffer.put(header);
                    byteBuffer.put(tmp);
                    byteBuffer.put(crc16Buffer);
                    byteBuffer.put(ender);
                    //-----------------------------------------------------------------
                    byte[] packet = byteBuffer.array();
                    //packet check
                    packets.add(PenUtils.bytesToString(packet));

                    //exit when finish last packet
                    if (p1End >= newData.length) {
                        //for Control Packet
                        byte[] data2 =
                                new byte[]{
                                        (byte) 0x00,
                                        (byte) 0x17,    // 23
                                        (byte) 0x00,
                                        (byte) 0x04,    // 4
                                        (byte) 0x84,
                                        (byte) 0x21,
                                        (byte) 0x00,
                                        (byte) 0x00
                                };

                        //for crc
                        ByteBuffer p4 = ByteBuffer.allocate(data2.length);
                        p4.order(ByteOrder.BIG_ENDIAN);

                        //for packet
                        p4.position(0);
                        p4.put(data2);
                        // This CRC covers only the eight control bytes. Bytes 4 and 5 hold 0x8421,
                        // the same packet index that handleReply accepts as completion.
                        int result16 = CRC16.CRC16_XMODEM(p4.array());
                        byte[] crc16Buffer2 =
                                new byte[]{
                                        (byte) ((result16 >> 8) & 0xFF),
                                        (byte) (result16 & 0xFF)
                                };

                        //compile
                        p4.position(0);
                        // The buffer is 14 bytes, but header2 and ender2 are empty, so only 10
                        // bytes are put and the stored control frame ends in four zero bytes.
                        byteBuffer = ByteBuffer.allocate(p4.capacity() + 6);

                        byte[] header2 = new byte[0];
                        byte[] ender2 = new byte[0];
                        byteBuffer.put(header2);
                        byteBuffer.put(p4);
                        byteBuffer.put(crc16Buffer2);
                        byteBuffer.put(ender2);

                        byte[] packet2 = byteBuffer.array();
                        packets.add(PenUtils.bytesToString(packet2));

                        // The loop stops only after the control frame is added, so packets.size()
                        // is the number of data frames plus one; 600 masked bytes give 4.
                        break;

                    } else {
                        idx = p1End;
                    }
                }
                // True here means data was under maxSize and packets were built; it selects the
                // AfterSetURL report below.
                fileSizeNotEnough = true;
            }

            if (fileSizeNotEnough) {
                this.state = BLEDataSessionStatus.AfterSetURL;
                if (callback != null)
                    callback.reportStatus(BLEDataSessionStatus.AfterSetURL, 0);
            } else {
                this.state = BLEDataSessionStatus.FileSizeIllegal;
                if (callback != null)
                    callback.reportStatus(BLEDataSessionStatus.FileSizeIllegal, 0);
            }
        }
    }

    /**
     * Writes only while state is Transfering, and always sends the frame at index, so repeated
     * calls resend the same frame until handleReply moves index on. prevCmd is set on the
     * connection thread before the write is issued.
     */
    public void sendCommand(BTLEAdt.ConnectedThread obj) {
        if (this.state == BLEDataSessionStatus.Transfering) {
            PenCommand command = new PenCommand(this.getCurrentPacket(), 0);
            obj.prevCmd = new CommProcessor.PKTCMD(0x82, 0x82, true);
            obj.write(command);
        }
    }

    /**
     * Cancels the pending timeout first. A reply counts as an acknowledgement only when test is
     * true or the last frame is current; otherwise resultCode is read as an error code.
     */
    public void handleReply(short packetIndex, boolean test, int resultCode) {
        boolean flag = true;
        if (timeoutTask != null) {
            timeoutTask.cancel(true);
        }
        //result.code error
        int status = 0;
        if (test || index == packets.size() - 1) {
            // packetIndex is a short, so 0x8421 arrives as a negative value; masking with 0xFFFF
            // compares its unsigned value, while an ordinary index is compared as it is. A
            // non-matching index is ignored and index stays where it is.
            if (packetIndex == index || (packetIndex & 0xFFFF) == 0x8421) {
                retryCount = 2;

                // Completion is either the control-frame marker or the last index: with 4 packets,
                // packetIndex 3 ends the transfer.
                if ((packetIndex & 0xFFFF) == 0x8421 || packetIndex == packets.size() - 1) {
                    this.state = BLEDataSessionStatus.BlocksWriteDone;
                    if (callback != null)
                        callback.reportStatus(BLEDataSessionStatus.BlocksWriteDone, 0);
                } else if (packetIndex < packets.size() - 1) {
                    // Progress uses index before the increment and a size that includes the
                    // control frame: at index 3 of 10 packets it is 30. The same value is not
                    // reported twice in a row.
                    int progress = (int) (((float) index / (float) packets.size()) * 100);
                    index += 1;

                    if (callback != null) {
                        if (lastProgress != progress)
                            callback.reportStatus(BLEDataSessionStatus.Transfering, progress);
                    }
                    lastProgress = progress;
                }
            }
        } else {
            // Pen result codes 65 to 72 map to updater statuses and have resultCode cleared to 0;
            // any other code reports StatusWriteOTAUnknown with the raw code as the second
            // argument.
            if (resultCode == 68) {
                status = AFOTAUpdaterStatus.StatusOTARangeErr;
                resultCode = 0;

            } else if (resultCode == 69) {
                //writed but packet timeout err is occured while writing
                callback.timeoutAfterWrited();
                // Code 69 only calls timeoutAfterWrited: flag becomes false, so the session is
                // neither reset nor reported as failed.
                flag = false;
                resultCode = 0;

            } else if (resultCode == 70) {
                status = AFOTAUpdaterStatus.StatusWriteOTAPktFormatErr;
                resultCode = 0;
            } else if (resultCode == 71) {
                status = AFOTAUpdaterStatus.StatusOTAFileIllegalErr;
                resultCode = 0;
            } else if (resultCode == 72) {
                status = AFOTAUpdaterStatus.StatusFlashWriteErr;
                resultCode = 0;
            } else if (resultCode == 65) {
                status = AFOTAUpdaterStatus.StatusWriteOTANoSpace;
                resultCode = 0;

            } else if (resultCode == 67) {
                status = AFOTAUpdaterStatus.StatusWriteOTAModeErr;
                resultCode = 0;
            } else if (resultCode == 65 + 1) {
                status = AFOTAUpdaterStatus.StatusWriteOTABatLowErr;
                resultCode = 0;
            } else {
                //error
                status = AFOTAUpdaterStatus.StatusWriteOTAUnknown;
            }

            if (flag) {
                // reset runs before the report, so when the callback runs, state is already 0 and
                // packets is null.
                reset();
                callback.reportStatus(status, resultCode);
            }
        }
    }

    /**
     * Returns null after reset or once index has passed the last frame; otherwise it turns the
     * stored string back into bytes.
     */
    public byte[] getCurrentPacket() {
        if (this.packets == null) return null;
        if (this.index >= this.packets.size()) return null;
        return PenUtils.stringToBytes(this.packets.get(this.index));
    }

    /**
     * Builds the payload from two regions of origData, whose offsets are read from the data
     * itself, XORs it with a 4-byte key and appends the length. Example: origData[57] = 0x10 and
     * origData[247] = 0x20 give i1 = 528 and i2 = 816; with 2000 input bytes, len is 1440 and the
     * result is 1444 bytes.
     */
    byte[] maskData(byte[] origData) {
        int i1 = 512 + (((int) origData[57]) & 0xFF);
        int i2 = i1 + 256 + (((int) origData[247]) & 0xFF);

        byte[] key = new byte[4];
        byte[] INDEX = new byte[4];
        int keyType = PenConstants.keyType;
        if (keyType == PenConstants.KEY_TYPE_AF) {
            INDEX[0] = (byte) 0xAF;
            INDEX[1] = (byte) 0xB0;
            INDEX[2] = (byte) 0xB1;
            INDEX[3] = (byte) 0xB2;
        } else if (keyType == PenConstants.KEY_TYPE_7A) {
            INDEX[0] = (byte) 0x7A;
            INDEX[1] = (byte) 0x7B;
            INDEX[2] = (byte) 0x7C;
            INDEX[3] = (byte) 0x7D;
        } else if (keyType == PenConstants.KEY_TYPE_9F) {
            INDEX[0] = (byte) 0x9F;
            INDEX[1] = (byte) 0xA0;
            INDEX[2] = (byte) 0xA1;
            INDEX[3] = (byte) 0xA2;
        } else {
            // An unsupported key type returns the input unchanged, so buildPackets frames the raw
            // data.
            return origData; // not support for this data
        }

        byte[] MASK = new byte[]{};
        for (int i = 0; i < 4; i++) {
            key[i] = (byte) (((int) MASK[i]) ^ (((int) origData[INDEX[i] & 0xFF]) & 0xFF));
        }

        int len = origData.length - i2 + 256;
        byte[] finalData = new byte[len + 4]; // length(4) + i1(256) + rest(origData.length - i2)
        ByteBuffer tmp = ByteBuffer.allocate(4);
        tmp.order(ByteOrder.BIG_ENDIAN);
        tmp.putInt(len);
        byte[] lenByte = tmp.array();

        // The big-endian length is placed after the payload, in finalData[len] to finalData[len +
        // 3]; for len 1440 these bytes are 00 00 05 A0.
        finalData[len] = lenByte[0];
        finalData[len + 1] = lenByte[1];
        finalData[len + 2] = lenByte[2];
        finalData[len + 3] = lenByte[3];

        for (int i = 0; i < len; i++) {
            // first 256 bytes from i1, the rest from i2 on
            if (i < 256) {
                // The origData[247] bytes from i1 + 256 up to i2 - 1 are left out, and each output
                // byte is XORed with key[i % 4], so the key repeats every four bytes.
                finalData[i] = (byte) ((origData[i1 + i] ^ key[i % 4]) & 0xFF);
            } else {
                finalData[i] = (byte) ((origData[i2 + i - 256] ^ key[i % 4]) & 0xFF);
            }
        }

        return finalData;
    }

    /**
     * Does the same lookup as getCurrentPacket without its null and range checks, so it throws
     * when packets is null or index is past the end.
     */
    public byte[] peekPacket() {
        return PenUtils.stringToBytes(this.packets.get(this.index));
    }

    /**
     * Starts at 0, so a first progress value of 0 is never reported; with 10 packets the first
     * report is 10.
     */
    int lastProgress;

    /**
     * Acts only while Transfering. It replaces any pending timeout with one that fires after one
     * second on the scheduler thread. Each firing uses up one retry and calls timeoutAfterWrited;
     * once no retries are left, it resets the session and reports StatusErrorWritePageTimeout with
     * the index of the stuck frame.
     */
    public void scheduleTimeout() {
        if (state == BLEDataSessionStatus.Transfering) {
            if (timeoutTask != null) {
                timeoutTask.cancel(true);
            }
            timeoutTask = scheduler.schedule(new Runnable() {

                @Override
                public void run() {
                    if (retryCount > 0) {
                        retryCount -= 1;

                        callback.timeoutAfterWrited();
                    } else {
                        int transferingIndex = index;
                        reset();
                        callback.reportStatus(AFOTAUpdaterStatus.StatusErrorWritePageTimeout,
                            transferingIndex);
                    }
                }
            }, 1, TimeUnit.SECONDS);
            if (timeoutTask.isDone()) {
            }

        }
    }

    /**
     * Sets state to 0, which no BLEDataSessionStatus value uses, so buildPackets, sendCommand and
     * scheduleTimeout do nothing until state is set again. index is left as it is; buildPackets
     * clears it.
     */
    public void reset() {
        retryCount = 2;
        state = 0;
        packets = null;
        if (timeoutTask != null) timeoutTask.cancel(true);
    }
}
