/*
 * Parcelable notification-action record. Its Parcel constructor and writeToParcel handle the same
 * five fields in the same order, so an Action written to a Parcel can be read back. remoteInputs
 * nests RemoteInputParcel objects, which are read with that class's CREATOR.
 */
package com.mellavex.autowhatsapptriggers.models;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import parcels.ParcelCreator;

public class Action implements Parcelable {
    public final String title;
    public final String summary;
    public final PendingIntent pendingIntent;
    public final boolean allowGeneratedReplies;
    public final ArrayList<RemoteInputParcel> remoteInputs;

    /**
     * Reads fields in the exact order writeToParcel writes them: title, summary, pendingIntent,
     * the flag byte, then the typed list. Changing the order on only one side shifts every later
     * read.
     */
    public Action(Parcel in) {
        // readTypedList fills an existing list, so the list must be created before it is read.
        this.remoteInputs = new ArrayList<>();
        this.title = in.readString();
        this.summary = in.readString();
        this.pendingIntent = in.readParcelable(PendingIntent.class.getClassLoader());
        // Any nonzero byte reads as true, and writeToParcel only ever writes 1 or 0.
        this.allowGeneratedReplies = in.readByte() != 0;
        in.readTypedList(this.remoteInputs, RemoteInputParcel.CREATOR);
    }

    public static final Creator CREATOR = new ParcelCreator(25);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeParcelable(pendingIntent, flags);
        dest.writeByte((byte) (allowGeneratedReplies ? 1 : 0));
        dest.writeTypedList(remoteInputs);
    }
}
