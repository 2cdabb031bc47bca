package com.cytevik.customer.models.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the token endpoint (login and token refresh). The two token keys use the OAuth
 * snake_case names. The app also stores this object as Gson JSON under "login_response" and reads
 * it back. timeZoneId is the numeric time zone type id as text.
 */
public class LoginResponseModel {
    @Expose
    @SerializedName(value = "access_token")
    private String accessToken;
    @Expose
    @SerializedName(value = "token_type")
    private String tokenType;
    @Expose
    @SerializedName(value = "userId")
    private String userId;
    @Expose
    @SerializedName(value = "timeZoneId")
    private String timeZoneId;
    @Expose
    @SerializedName(value = "centerId")
    private String centerId;
    @Expose
    @SerializedName(value = "centerName")
    private String centerName;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getUserId() {
        return userId;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public String getCenterId() {
        return centerId;
    }

    public String getCenterName() {
        return centerName;
    }
}
