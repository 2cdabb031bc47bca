package com.cytevik.customer.models.otp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the one-time password check: the user name the code was sent for and the code.
 */
public class VerifyOtpRequest {
    @Expose
    @SerializedName(value = "userName")
    private String userName;
    @Expose
    @SerializedName(value = "otp")
    private String otp;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
