package com.cytevik.customer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the app update check. appForceUpdate is null when the server leaves it out.
 */
public class AppUpdateRespose {
    @Expose
    @SerializedName(value = "appForceUpdate")
    private Boolean appForceUpdate;
    @Expose
    @SerializedName(value = "appUpdateMessage")
    private String appUpdateMessage;

    public Boolean getAppForceUpdate() {
        return appForceUpdate;
    }

    public String getAppUpdateMessage() {
        return appUpdateMessage;
    }
}
