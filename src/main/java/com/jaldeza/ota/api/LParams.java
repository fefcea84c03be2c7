/*
 * Carries three ints and two strings across a Binder call as one Parcelable. The Parcel
 * constructor reads the fields in the same order that writeToParcel writes them: what, arg1, arg2,
 * str1, str2. A field added to one side must be added at the same place on the other, or every
 * later field is read shifted.
 */
package com.jaldeza.ota.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Extra values that travel with an OTAListener message or a testFunc call.
 */
public class LParams implements Parcelable {
    public int what;
    public int arg1;
    public int arg2;
    public String str1;
    public String str2;

    public LParams() {
    }

    protected LParams(Parcel in) {
        what = in.readInt();
        arg1 = in.readInt();
        arg2 = in.readInt();
        str1 = in.readString();
        str2 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(what);
        dest.writeInt(arg1);
        dest.writeInt(arg2);
        dest.writeString(str1);
        dest.writeString(str2);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<LParams> CREATOR = new Creator<LParams>() {
        @Override
        public LParams createFromParcel(Parcel in) {
            return new LParams(in);
        }

        @Override
        public LParams[] newArray(int size) {
            return new LParams[size];
        }
    };
}
