/*
 * Deep-copies a Parcel-writable value by writing it into a pooled Parcel and reading it back.
 */
package com.galvero.pen;

import android.os.Parcel;

class SettingsCopier {

    /**
     * Deep copy through a Parcel.
     */
    static Object copy(Object source) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeValue(source);
            // Rewinds, or readValue would start at the end of the written data.
            parcel.setDataPosition(0);
            return parcel.readValue(source.getClass().getClassLoader());
        } finally {
            parcel.recycle();
        }
    }
}
