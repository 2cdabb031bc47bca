/*
 * Latitude and longitude of a center, parsed by Gson and parcelled as two doubles in that order.
 */
package com.cytevik.customer.models.center;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Geo position of a center. A missing coordinate reads as 0, which the callers treat as unknown.
 */
public class CenterLocation implements Parcelable {
    /**
     * The field and its serialized key are spelled as the payload spells them. Changing the key
     * would leave every parsed latitude at 0.
     */
    @Expose
    @SerializedName(value = "lattitude")
    private double lattitude;
    @Expose
    @SerializedName(value = "longitude")
    private double longitude;

    public CenterLocation() {
    }

    protected CenterLocation(Parcel in) {
        // The reads must follow writeToParcel, latitude first and then longitude, since both are
        // bare doubles with no tag.
        lattitude = in.readDouble();
        longitude = in.readDouble();
    }

    public static final Creator<CenterLocation> CREATOR = new Creator<CenterLocation>() {
        @Override
        public CenterLocation createFromParcel(Parcel in) {
            return new CenterLocation(in);
        }

        @Override
        public CenterLocation[] newArray(int size) {
            return new CenterLocation[size];
        }
    };

    public double getLattitude() {
        return lattitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lattitude);
        dest.writeDouble(longitude);
    }
}
