/*
 * Turns a JSON config object into a top-level record with nested service and storage settings, and
 * lets the whole tree cross Android parcels. The JSON constructors fill each level from its own
 * sub-object, using the org.json opt getters so absent scalar keys fall back to empty strings,
 * zero or false. Each class pairs a writeToParcel with a Parcel constructor that reads fields back
 * in the written order. The outer class nests the two inner objects through writeParcelable and
 * readParcelable.
 */
package com.tortalia.cartoon.editor.swap.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ServiceConfigInfo implements Parcelable {

    /**
     * Taken from the "id" key, and an empty string when that key is absent.
     */
    public String id;
    public ServiceInfo service;
    public OssInfo oss;
    public boolean isIos;

    /**
     * Expects "service" and "oss" to be JSON objects, because optJSONObject gives null for a
     * missing or non-object key and the nested constructors call opt getters on their argument.
     */
    public ServiceConfigInfo(JSONObject config) {
        this.id = config.optString("id");
        this.service = new ServiceInfo(config.optJSONObject("service"));
        this.oss = new OssInfo(config.optJSONObject("oss"));
        isIos = config.optBoolean("is_ios");
    }

    @Override
    public String toString() {
        return "ServiceConfigInfo{" +
                "id='" + id + '\'' +
                ", service=" + service +
                ", oss=" + oss +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // isIos goes first as a single byte, 1 for true and 0 for false, so the Parcel constructor
        // must also read it first.
        dest.writeByte(this.isIos ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
        dest.writeParcelable(this.service, flags);
        dest.writeParcelable(this.oss, flags);
    }

    public ServiceConfigInfo(Parcel in) {
        // Any nonzero byte counts as true.
        this.isIos = in.readByte() != 0;
        this.id = in.readString();
        // Each nested object is read with its own class's loader so the platform can find its
        // CREATOR while unparceling.
        this.service = in.readParcelable(ServiceInfo.class.getClassLoader());
        this.oss = in.readParcelable(OssInfo.class.getClassLoader());
    }

    /**
     * CREATOR is the public static field the platform looks up by name; createFromParcel only
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<ServiceConfigInfo> CREATOR = new Parcelable.Creator<ServiceConfigInfo>() {
        @Override
        public ServiceConfigInfo createFromParcel(Parcel source) {
            return new ServiceConfigInfo(source);
        }

        @Override
        public ServiceConfigInfo[] newArray(int size) {
            return new ServiceConfigInfo[size];
        }
    };

    /**
     * Service settings read from snake_case JSON keys; the strings default to empty and the two
     * ints default to 0 when their keys are absent.
     */
    public static class ServiceInfo implements Parcelable {
        public String url;
        public String apiKey;
        public String apiSecret;
        public String secretKey;
        public String pkgname;
        public int type;
        public int versionNumber;

        public ServiceInfo(JSONObject object) {
            url = object.optString("url");
            apiKey = object.optString("api_key");
            apiSecret = object.optString("api_secret");
            secretKey = object.optString("secret_key");
            pkgname = object.optString("pkgname");
            type = object.optInt("type");
            versionNumber = object.optInt("version_number");
        }

        @Override
        public String toString() {
            return "ServiceInfo{" +
                    "url='" + url + '\'' +
                    ", api_key='" + apiKey + '\'' +
                    ", api_secret='" + apiSecret + '\'' +
                    ", secret_key='" + secretKey + '\'' +
                    ", pkgname='" + pkgname + '\'' +
                    ", type=" + type +
                    ", version_number=" + versionNumber +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes five strings and then two ints; ServiceInfo(Parcel) must read them in this same
         * order and with the same types.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
            dest.writeString(this.apiKey);
            dest.writeString(this.apiSecret);
            dest.writeString(this.secretKey);
            dest.writeString(this.pkgname);
            dest.writeInt(this.type);
            dest.writeInt(this.versionNumber);
        }

        public ServiceInfo(Parcel in) {
            this.url = in.readString();
            this.apiKey = in.readString();
            this.apiSecret = in.readString();
            this.secretKey = in.readString();
            this.pkgname = in.readString();
            this.type = in.readInt();
            this.versionNumber = in.readInt();
        }

        public static final Parcelable.Creator<ServiceInfo> CREATOR = new Parcelable.Creator<ServiceInfo>() {
            @Override
            public ServiceInfo createFromParcel(Parcel source) {
                return new ServiceInfo(source);
            }

            @Override
            public ServiceInfo[] newArray(int size) {
                return new ServiceInfo[size];
            }
        };
    }

    /**
     * Object storage settings parsed from the "oss" object; imagePrefix is the one field with a
     * non-empty default, "image/face/", used when its key is missing.
     */
    public static class OssInfo implements Parcelable {

        public String endPoint;
        public String bucketName;
        public String accessKeyId;
        public String accessKeySecret;
        public String host;
        public String imagePrefix;

        public OssInfo(JSONObject object) {
            endPoint = object.optString("end_point");
            bucketName = object.optString("bucket_name");
            accessKeyId = object.optString("access_key_id");
            accessKeySecret = object.optString("access_key_secret");
            host = object.optString("host");
            imagePrefix = object.optString("image_prefix","image/face/");
        }

        @Override
        public String toString() {
            return "OssInfo{" +
                    "end_point='" + endPoint + '\'' +
                    ", bucket_name='" + bucketName + '\'' +
                    ", access_key_id='" + accessKeyId + '\'' +
                    ", access_key_secret='" + accessKeySecret + '\'' +
                    ", host='" + host + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * All six strings go into the parcel, with imagePrefix last, so a parsed or default prefix
         * survives the round trip; OssInfo(Parcel) reads them back in this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.endPoint);
            dest.writeString(this.bucketName);
            dest.writeString(this.accessKeyId);
            dest.writeString(this.accessKeySecret);
            dest.writeString(this.host);
            dest.writeString(this.imagePrefix);
        }

        public OssInfo(Parcel in) {
            this.endPoint = in.readString();
            this.bucketName = in.readString();
            this.accessKeyId = in.readString();
            this.accessKeySecret = in.readString();
            this.host = in.readString();
            this.imagePrefix = in.readString();
        }

        public static final Creator<OssInfo> CREATOR = new Creator<OssInfo>() {
            @Override
            public OssInfo createFromParcel(Parcel source) {
                return new OssInfo(source);
            }

            @Override
            public OssInfo[] newArray(int size) {
                return new OssInfo[size];
            }
        };
    }
}
