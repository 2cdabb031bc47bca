package com.cytevik.customer.models.setting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * App texts of a center. aboutUs may be plain text, HTML or a URL.
 */
public class AppSettings {
    @Expose
    @SerializedName(value = "aboutUs")
    private String aboutUs;

    public String getAboutUs() {
        return aboutUs;
    }
}
