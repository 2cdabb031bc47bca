/*
 * Request body with only a "userName" field, set through setUserName before the object is
 * serialized.
 */
package com.cytevik.customer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgetPasswordReqModel {
    @Expose
    @SerializedName(value = "userName")
    private String userName;

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
