package com.tortalia.cartoon.editor.album.model;

import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

public class AlbumItem implements Parcelable {
    public static final Creator<AlbumItem> CREATOR = new Creator<AlbumItem>() {
        @Override
        public AlbumItem createFromParcel(Parcel source) {
            return new AlbumItem(source);
        }

        @Override
        public AlbumItem[] newArray(int size) {
            return new AlbumItem[size];
        }
    };
    public long bucketId;
    public long imageId;
    public String bucketName;
    public int width;
    public int height;
    public String title;
    public String path;

    public AlbumItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: two longs, a string, two ints,
     * then two strings.
     */
    public AlbumItem(Parcel in) {
        this.bucketId = in.readLong();
        this.imageId = in.readLong();
        this.bucketName = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.title = in.readString();
        this.path = in.readString();
    }

    /**
     * Builds the item's content URI from imageId. For example, id 42 gives EXTERNAL_CONTENT_URI
     * followed by "/42".
     */
    public Uri getUri() {
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
    }

    /**
     * Fills fields only when contentUrl is the external images URI. For any other URL nothing
     * changes. width and height are never read here and keep their previous values.
     */
    public void loadFromCursor(Cursor cursor, String contentUrl) {
        if (contentUrl.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
            title = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.TITLE));
            path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            bucketId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
            bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
            imageId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.bucketId);
        dest.writeLong(this.imageId);
        dest.writeString(this.bucketName);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.title);
        dest.writeString(this.path);
    }
}
