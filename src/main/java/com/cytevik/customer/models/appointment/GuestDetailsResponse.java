/*
 * Wraps the guest returned by a guest-details call; getGuest returns null when the body has no
 * guest key.
 */
package com.cytevik.customer.models.appointment;

import com.cytevik.customer.models.login.GuestEmployee;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GuestDetailsResponse {
    @Expose
    @SerializedName(value = "guest")
    private GuestEmployee guest;

    public GuestEmployee getGuest() {
        return guest;
    }
}
