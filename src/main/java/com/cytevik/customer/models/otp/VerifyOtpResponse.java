package com.cytevik.customer.models.otp;

import com.cytevik.customer.models.login.LoginResponseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the one-time password check: the session of the account the code was sent for, as the
 * token endpoint gives it; none when no account has that user name.
 */
public class VerifyOtpResponse {
    @Expose
    @SerializedName(value = "login")
    private LoginResponseModel login;

    public LoginResponseModel getLogin() {
        return login;
    }
}
