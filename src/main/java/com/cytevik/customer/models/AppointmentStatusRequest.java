/*
 * Request body with one integer under "status", which stays 0 until setStatus is called.
 */
package com.cytevik.customer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppointmentStatusRequest {
    @Expose
    @SerializedName(value = "status")
    private int status;

    public void setStatus(int status) {
        this.status = status;
    }
}
