/*
 * Parcelable wrapper around the Invoice returned by checkout, so it can be passed on as one JSON
 * string.
 */
package com.cytevik.customer.models.appointment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckoutResponseModel implements Parcelable {
    @Expose
    @SerializedName(value = "invoice")
    private Invoice invoice;

    /**
     * Null when the reply carries no "invoice" key.
     */
    public Invoice getInvoice() {
        return invoice;
    }

    public static final Creator<CheckoutResponseModel> CREATOR = new Creator<CheckoutResponseModel>() {
        @Override
        public CheckoutResponseModel createFromParcel(Parcel in) {
            // Rebuilds a new instance and a new Invoice from the one string that writeToParcel
            // wrote, so the receiver never shares the sender's objects.
            return new Gson().fromJson(in.readString(), CheckoutResponseModel.class);
        }

        @Override
        public CheckoutResponseModel[] newArray(int size) {
            return new CheckoutResponseModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are inside, so this returns 0.
        return 0;
    }

    /**
     * Written as its JSON form, so the whole nested tree travels without each part being
     * Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }
}
