/*
 * Parcelable pair of two mutable strings, name and value, written to a Parcel in that order.
 */
package com.mellavex.autowhatsapptriggers.models;

import android.os.Parcel;
import android.os.Parcelable;

import parcels.ParcelCreator;

public class PlatformsList implements Parcelable {
    public String name;
    public String value;

    public static final Creator<PlatformsList> CREATOR = new ParcelCreator(26);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // A reader must take name first and value second to match this order.
        dest.writeString(name);
        dest.writeString(value);
    }
}
