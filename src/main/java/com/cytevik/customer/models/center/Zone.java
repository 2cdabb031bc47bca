package com.cytevik.customer.models.center;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The "zone" object a center carries when the center list is requested with include=zone. The
 * app only copies it from center to center and reads none of its keys.
 */
public class Zone implements Parcelable {

    public Zone() {
    }

    protected Zone(Parcel in) {
    }

    public static final Creator<Zone> CREATOR = new Creator<Zone>() {
        @Override
        public Zone createFromParcel(Parcel in) {
            return new Zone(in);
        }

        @Override
        public Zone[] newArray(int size) {
            return new Zone[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
