/*
 * Read-only membership filled by Gson: name, status and renewalDate arrive as raw text, and
 * remainingServices arrives as an int.
 */
package com.cytevik.customer.models.membership;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One membership of the guest: its balance is the services left in the period.
 */
public class Membership {
    @Expose
    @SerializedName(value = "name")
    private String name;
    @Expose
    @SerializedName(value = "status")
    private String status;
    /**
     * Primitive, so a reply without remainingServices reads as 0, the same as a used-up balance.
     */
    @Expose
    @SerializedName(value = "remainingServices")
    private int remainingServices;
    @Expose
    @SerializedName(value = "renewalDate")
    private String renewalDate;

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public int getRemainingServices() {
        return remainingServices;
    }

    public String getRenewalDate() {
        return renewalDate;
    }
}
