package parcels;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.mellavex.autowhatsapptriggers.models.Action;
import com.mellavex.autowhatsapptriggers.models.PlatformsList;
import com.mellavex.autowhatsapptriggers.models.RemoteInputParcel;

/**
 * One creator for the app's parcelable models: 25 is {@link Action}, 26 {@link PlatformsList} and
 * 27 {@link RemoteInputParcel}. Each model is read in the order its writeToParcel writes it.
 */
@SuppressWarnings("unchecked")
public class ParcelCreator<T> implements Parcelable.Creator<T> {
    private final int id;

    public ParcelCreator(int id) {
        this.id = id;
    }

    @Override
    public T createFromParcel(Parcel in) {
        switch (id) {
            case 25:
                return (T) new Action(in);
            case 26:
                PlatformsList platforms = new PlatformsList();
                platforms.name = in.readString();
                platforms.value = in.readString();
                return (T) platforms;
            default:
                RemoteInputParcel input = new RemoteInputParcel();
                input.resultKey = in.readString();
                input.label = in.readString();
                input.choices = in.createStringArray();
                input.allowFreeForm = in.readByte() != 0;
                input.extras = in.readParcelable(Bundle.class.getClassLoader());
                return (T) input;
        }
    }

    @Override
    public T[] newArray(int size) {
        switch (id) {
            case 25:
                return (T[]) new Action[size];
            case 26:
                return (T[]) new PlatformsList[size];
            default:
                return (T[]) new RemoteInputParcel[size];
        }
    }
}
