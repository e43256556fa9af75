/*
 * Integer codes for the stages and failures of an over-the-air update, grouped as constants of a
 * source-retained annotation type; BLEDataSession hands several of them to its status callback.
 * The values run from 1 to 30, with 6 unused.
 */
package com.galvero.pen;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @interface AFOTAUpdaterStatus
 * @brief An interface which defines OTA update process status.
 * 
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AFOTAUpdaterStatus
{
    int FileSizeIllegal = 1;
    int WriteOTAReady = 2;
    int WriteOTAReport = 3;
    int StatusErr = 4;
    int WriteOTADone = 5;
    int FWWriteReport = 7;
    int StatusUnknown = 8;
    int StatusPktFormatErr = 9;
    int StatusNoSpace = 10;
    int StatusBatLowErr = 11;
    int StatusErrorModeErr = 12;
    int StatusOTARangeErr = 13;
    int StatusOTASeqErr = 14;
    int StatusOTAFileIllegalErr = 15;
    int StatusFlashWriteErr = 16;
    int WokringModeChanged = 17;
    /**
     * BLEDataSession reports this code when a packet's one-second timeout fires with no retries
     * left, and passes the index of the stuck packet with it.
     */
    int StatusErrorWritePageTimeout = 18;
    /**
     * Codes 19 to 23 are what BLEDataSession.handleReply turns pen result codes 70, 65, 66, 67 and
     * any unrecognised code into.
     */
    int StatusWriteOTAPktFormatErr = 19;
    int StatusWriteOTANoSpace = 20;
    int StatusWriteOTABatLowErr = 21;
    int StatusWriteOTAModeErr = 22;
    int StatusWriteOTAUnknown = 23;
    int StatusUpdateFWPktFormatErr = 24;
    int StatusUpdateFWNoSpace = 25;
    int StatusUpdateFWBatLowErr = 26;
    int StatusUpdateFWModeErr = 27;
    int StatusUpdateFWOTARangeErr = 28;
    int StatusUpdateFWOTAFileIllegalErr = 29;
    int StatusUpdateFWUnknown = 30;
}
