package com.cytevik.customer.models.otp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the request that sends a one-time password to the account with this user name.
 */
public class SendOtpReq {
    @Expose
    @SerializedName(value = "userName")
    private String userName;

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
