package com.cytevik.customer.models.center;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the center list request. centers stays null when the key is missing.
 */
public class CenterResponseModel {
    @Expose
    @SerializedName(value = "centers")
    private List<CenterNew> centers;

    public List<CenterNew> getCenters() {
        return centers;
    }
}
