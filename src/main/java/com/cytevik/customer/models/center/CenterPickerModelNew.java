/*
 * Wraps one CenterNew so a list of picker rows can pass through a Bundle as Parcelables. The
 * parcel constructor and writeToParcel each handle only the single center field, so any field
 * added must go into both in the same order.
 */
package com.cytevik.customer.models.center;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the center picker; handed to the map page in the "center_list" argument.
 */
public class CenterPickerModelNew implements Parcelable {
    private CenterNew center;

    public CenterPickerModelNew() {
    }

    protected CenterPickerModelNew(Parcel in) {
        // Reads the center back with CenterNew's class loader, matching the writeParcelable in
        // writeToParcel. A center that was null when written comes back as null.
        center = in.readParcelable(CenterNew.class.getClassLoader());
    }

    public static final Creator<CenterPickerModelNew> CREATOR = new Creator<CenterPickerModelNew>() {
        @Override
        public CenterPickerModelNew createFromParcel(Parcel in) {
            return new CenterPickerModelNew(in);
        }

        @Override
        public CenterPickerModelNew[] newArray(int size) {
            return new CenterPickerModelNew[size];
        }
    };

    public CenterNew getCenter() {
        return center;
    }

    public void setCenter(CenterNew center) {
        this.center = center;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(center, flags);
    }
}
