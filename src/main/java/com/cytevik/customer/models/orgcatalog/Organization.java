package com.cytevik.customer.models.orgcatalog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The organisation. guestUniqueness is a GuestUniqness code: the guest field that must be unique
 * and so cannot be edited in the profile.
 */
public class Organization {
    @Expose
    @SerializedName(value = "name")
    private String name;
    @Expose
    @SerializedName(value = "defaultCenterId")
    private String defaultCenterId;
    @Expose
    @SerializedName(value = "guestUniqueness")
    private int guestUniqueness;
    @Expose
    @SerializedName(value = "centerLabel")
    private String centerLabel;
    @Expose
    @SerializedName(value = "therapistLabel")
    private String therapistLabel;

    public String getName() {
        return name;
    }

    public String getDefaultCenterId() {
        return defaultCenterId;
    }

    public int getGuestUniqueness() {
        return guestUniqueness;
    }

    public String getCenterLabel() {
        return centerLabel;
    }

    public String getTherapistLabel() {
        return therapistLabel;
    }
}
