/*
 * Request body for updating a guest, filled only through setters and then serialized by Gson.
 */
package com.cytevik.customer.models.appointment;

import com.cytevik.customer.models.login.GuestEmployee;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GuestUpdateReq {
    @Expose
    @SerializedName(value = "centerId")
    private String centerId;
    @Expose
    @SerializedName(value = "guest")
    private GuestEmployee guest;
    @Expose
    @SerializedName(value = "ignoreGuestSetting")
    private boolean ignoreGuestSetting;

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }

    public void setGuest(GuestEmployee guest) {
        this.guest = guest;
    }

    /**
     * The field is primitive, so it is sent as false when never set, while null object fields are
     * left out of the JSON under Gson's default settings.
     */
    public void setIgnoreGuestSetting(boolean ignoreGuestSetting) {
        this.ignoreGuestSetting = ignoreGuestSetting;
    }
}
