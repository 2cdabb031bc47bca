/*
 * Carries the current and the new password under the oldPassword and newPassword keys. A password
 * left unset stays null, and Gson by default leaves null fields out of the JSON.
 */
package com.cytevik.customer.models.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the change-password request.
 */
public class ChangePasswordRequest {
    @Expose
    @SerializedName(value = "oldPassword")
    private String oldPassword;
    @Expose
    @SerializedName(value = "newPassword")
    private String newPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
