/*
 * Holds one swap video entry, built from a JSON item or rebuilt from a Parcel, and writes itself
 * back to a Parcel. The JSON constructor replaces the icon and banner keys with the string form of
 * OssHelper.urlOf, and keeps the raw key when that call throws IOException. CREATOR is what
 * Android calls to rebuild instances and arrays.
 */
package com.tortalia.cartoon.editor.swap.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import java.io.IOException;

import app.oss.OssHelper;

public class SwapVideoInfo implements Parcelable {

    public int idHash;
    public String serviceId;
    public String path;
    public String videoCode;

    public String iconUrl;

    public String bannerUrl;

    public boolean isVip;

    public String visitCam;


    public SwapVideoInfo(int id) {
        idHash = id;
    }

    /**
     * Fields must be read in the same order that writeToParcel writes them. Moving or dropping one
     * read shifts every later field onto the wrong value.
     */
    public SwapVideoInfo(Parcel in) {
        idHash = in.readInt();
        // The flag is stored as one byte, 1 or 0, and any nonzero byte reads back as true.
        isVip = in.readByte() != 0;
        serviceId = in.readString();
        path = in.readString();
        videoCode = in.readString();
        iconUrl = in.readString();
        bannerUrl = in.readString();
        visitCam = in.readString();
    }

    public SwapVideoInfo(JSONObject item) {
        // Only the hash of the id string is kept, so two different ids can produce the same
        // idHash.
        idHash = item.optString("id").hashCode();
        serviceId = item.optString("service_id");
        path = item.optString("path");
        videoCode = item.optString("video_code");
        isVip = item.optBoolean("is_vip");
        iconUrl = storeUrl(item.optString("icon"));
        bannerUrl = storeUrl(item.optString("banner"));
        visitCam = item.optString("visit_cam");
        // These flags are read but not stored.
        item.optBoolean("high_quality",true);
        item.optBoolean("use_mask",true);
    }

    /**
     * The data names its pictures by their keys in the object store.
     */
    private static String storeUrl(String key) {
        try {
            return OssHelper.urlOf(key).toString();
        } catch (IOException e) {
            return key;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(idHash);
        dest.writeByte((byte) (isVip ? 1 : 0));
        dest.writeString(serviceId);
        dest.writeString(path);
        dest.writeString(videoCode);
        dest.writeString(iconUrl);
        dest.writeString(bannerUrl);
        dest.writeString(visitCam);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SwapVideoInfo> CREATOR = new Creator<SwapVideoInfo>() {
        @Override
        public SwapVideoInfo createFromParcel(Parcel in) {
            return new SwapVideoInfo(in);
        }

        @Override
        public SwapVideoInfo[] newArray(int size) {
            return new SwapVideoInfo[size];
        }
    };


}
