/*
 * Gson holder for a list of DigitalFormModel; the list is null when "forms" is absent.
 */
package com.cytevik.customer.models.appointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DigitalFormResponse {
    @Expose
    @SerializedName(value = "forms")
    private List<DigitalFormModel> forms;

    public List<DigitalFormModel> getForms() {
        return forms;
    }
}
