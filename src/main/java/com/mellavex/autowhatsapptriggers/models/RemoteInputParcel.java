/*
 * Parcelable copy of remote-input settings: result key, label, choice strings, a free-form flag
 * and a Bundle of extras, written in that order.
 */
package com.mellavex.autowhatsapptriggers.models;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import parcels.ParcelCreator;

public class RemoteInputParcel implements Parcelable {
    public String resultKey;
    public String label;
    public String[] choices;
    public boolean allowFreeForm;
    public Bundle extras;

    public static final Creator CREATOR = new ParcelCreator(27);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resultKey);
        dest.writeString(label);
        // Writes the whole choices array in one call, so the reader must use the matching
        // string-array read at this same position.
        dest.writeStringArray(choices);
        // The flag goes in as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (allowFreeForm ? 1 : 0));
        // extras is written last, so a reader reaches it only after all the fields before it.
        dest.writeParcelable(extras, flags);
    }
}
