package com.cytevik.customer.models.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the user-name check: whether an account has that user name.
 */
public class CheckUserNameResponse {
    @Expose
    @SerializedName(value = "exists")
    private boolean exists;

    public boolean isExists() {
        return exists;
    }
}
