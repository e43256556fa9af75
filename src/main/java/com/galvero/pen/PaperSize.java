package com.galvero.pen;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * PaperSize is a data class for a paper's size and page range.
 */
public class PaperSize implements Parcelable {

    /**
     * Without a constructor, every field defaults to 0 until it is assigned.
     */
    public int width;           /**< the width of the paper. */
    public int height;          /**< the height of the paper. */
    public int pageFrom;		/**< from the page number. */
    public int pageTo;		    /**< to the page number. */
    public int bookNum;			/**< the notebook number. */
    /**
     * Set only by direct assignment or when read from a Parcel.
     */
    public int flipmode = 0;

    /**
     * Creator for Android Parcelable interface.
     * <p>
     * Allows {@link PaperSize} objects to be passed between Android components
     * (such as through {@link android.content.Intent} or {@link android.os.Bundle}).
     * </p>
     */
    public static final Parcelable.Creator<PaperSize> CREATOR = new Parcelable.Creator<PaperSize>() {
        @Override
        public PaperSize createFromParcel(Parcel in) {
            PaperSize paperSize = new PaperSize();
            // The read order must match writeToParcel exactly: pageFrom, pageTo, width, height,
            // bookNum, flipmode.
            paperSize.pageFrom = in.readInt();
            paperSize.pageTo = in.readInt();
            paperSize.width = in.readInt();
            paperSize.height = in.readInt();
            paperSize.bookNum = in.readInt();
            paperSize.flipmode = in.readInt();
            return paperSize;
        }

        @Override
        public PaperSize[] newArray(int size) {
            return new PaperSize[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format; change it together with createFromParcel.
        dest.writeInt(pageFrom);
        dest.writeInt(pageTo);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(bookNum);
        dest.writeInt(flipmode);
    }

}
