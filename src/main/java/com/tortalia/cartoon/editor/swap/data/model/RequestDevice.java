/*
 * Holds a phone model, network type and device id as three strings and carries them across Android
 * parcels. writeToParcel and the Parcel constructor must keep the same field order, and CREATOR is
 * what the platform uses to rebuild instances.
 */
package com.tortalia.cartoon.editor.swap.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestDevice implements Parcelable {
    public String phoneModel;
    public String netType;
    public String deviceId;

    public RequestDevice(String phoneModel, String netType, String deviceId) {
        this.phoneModel = phoneModel;
        this.netType = netType;
        this.deviceId = deviceId;
    }


    /**
     * Labels use snake_case names rather than the field names, e.g. phone_model='x', and null
     * fields print as null.
     */
    @Override
    public String toString() {
        return "RequestDevice{" +
                "phone_model='" + phoneModel + '\'' +
                ", net_type='" + netType + '\'' +
                ", device_id='" + deviceId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phoneModel);
        dest.writeString(this.netType);
        dest.writeString(this.deviceId);
    }

    /**
     * Reads the strings back in the order writeToParcel wrote them; swapping any two reads would
     * put values into the wrong fields without any error.
     */
    public RequestDevice(Parcel in) {
        this.phoneModel = in.readString();
        this.netType = in.readString();
        this.deviceId = in.readString();
    }

    public static final Parcelable.Creator<RequestDevice> CREATOR = new Parcelable.Creator<RequestDevice>() {
        @Override
        public RequestDevice createFromParcel(Parcel source) {
            return new RequestDevice(source);
        }

        @Override
        public RequestDevice[] newArray(int size) {
            return new RequestDevice[size];
        }
    };
}
