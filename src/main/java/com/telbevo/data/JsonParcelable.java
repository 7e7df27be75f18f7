/*
 * Parcels a record as one JSON string. writeToParcel serializes the object with Gson, and the
 * Creator returned by creator reads that string back into the given class.
 */
package com.telbevo.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.lang.reflect.Array;

/**
 * A Parcelable whose parcel carries the record as its JSON; each subclass names its CREATOR with
 * creator(itsClass).
 */
public abstract class JsonParcelable implements Parcelable {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson serializes the fields of the runtime class, so subclass state travels without
        // per-field parcel code.
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected static <T> Creator<T> creator(Class<T> type) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), type);
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) {
                // Reflection is needed because a generic T[] cannot be created directly.
                return (T[]) Array.newInstance(type, size);
            }
        };
    }
}
