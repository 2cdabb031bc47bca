package com.cytevik.customer.models.setting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the center settings request. Each part stays null when its key is missing.
 */
public class GetCenterSettingResponse {
    @Expose
    @SerializedName(value = "settings")
    private Settings settings;
    @Expose
    @SerializedName(value = "appSettings")
    private AppSettings appSettings;
    @Expose
    @SerializedName(value = "guest")
    private GuestSetting guest;

    public Settings getSettings() {
        return settings;
    }

    public AppSettings getAppSettings() {
        return appSettings;
    }

    public GuestSetting getGuest() {
        return guest;
    }
}
