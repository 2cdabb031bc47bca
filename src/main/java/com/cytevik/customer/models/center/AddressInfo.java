/*
 * Street address of a center, parsed by Gson and parcelled as three strings. writeToParcel and the
 * Parcel constructor must keep the same order (city, address1, zipCode), or the values land in the
 * wrong fields.
 */
package com.cytevik.customer.models.center;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Address of a center. city stays null when the payload omits it; such centers are left out of
 * the city grouping.
 */
public class AddressInfo implements Parcelable {
    @Expose
    @SerializedName(value = "city")
    private String city;
    @Expose
    @SerializedName(value = "address1")
    private String address1;
    @Expose
    @SerializedName(value = "zipCode")
    private String zipCode;

    public AddressInfo() {
    }

    protected AddressInfo(Parcel in) {
        // readString returns null where a null was written, so a missing city survives the round
        // trip as null.
        city = in.readString();
        address1 = in.readString();
        zipCode = in.readString();
    }

    public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
        @Override
        public AddressInfo createFromParcel(Parcel in) {
            return new AddressInfo(in);
        }

        @Override
        public AddressInfo[] newArray(int size) {
            return new AddressInfo[size];
        }
    };

    public String getCity() {
        return city;
    }

    public String getAddress1() {
        return address1;
    }

    public String getZipCode() {
        return zipCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All three values are plain strings, so swapping two writes without changing the reads
        // would put the zip code into address1 with no error raised.
        dest.writeString(city);
        dest.writeString(address1);
        dest.writeString(zipCode);
    }
}
