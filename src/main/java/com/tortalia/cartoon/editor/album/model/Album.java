package com.tortalia.cartoon.editor.album.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Album implements Parcelable {
    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
    public List<AlbumItem> items;
    public String title;
    public long bucketId;

    public Album() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one order without the
     * other corrupts every field after that point.
     */
    public Album(Parcel in) {
        // Comes back null if a null list was written.
        this.items = in.createTypedArrayList(AlbumItem.CREATOR);
        this.title = in.readString();
        this.bucketId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);
        dest.writeString(this.title);
        dest.writeLong(this.bucketId);
    }
}
