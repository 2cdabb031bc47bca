/*
 * Parcelable Gson wrapper for the list of catalog categories. It is passed between components as
 * one JSON string, and the list is carried inside that string.
 */
package com.cytevik.customer.models.appointment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CatalogServiceCategoryResponse implements Parcelable {
    @Expose
    @SerializedName(value = "categories")
    private List<Category> categories;

    /**
     * Returns the stored list, which is null when "categories" is absent. The list is not sorted
     * here, even though Category has a natural order.
     */
    public List<Category> getCategories() {
        return categories;
    }

    public static final Creator<CatalogServiceCategoryResponse> CREATOR = new Creator<CatalogServiceCategoryResponse>() {
        @Override
        public CatalogServiceCategoryResponse createFromParcel(Parcel in) {
            // Must read the single string that writeToParcel writes; both sides use a default
            // Gson.
            return new Gson().fromJson(in.readString(), CatalogServiceCategoryResponse.class);
        }

        @Override
        public CatalogServiceCategoryResponse[] newArray(int size) {
            return new CatalogServiceCategoryResponse[size];
        }
    };

    @Override
    public int describeContents() {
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
