package com.cytevik.customer.models.appointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A bookable start time ("yyyy-MM-dd'T'HH:mm:ss"). A header row added by the app has viewType 1
 * and its label in time.
 */
public class OpenSlot {
    @Expose
    @SerializedName(value = "time")
    private String time;
    private int viewType;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
