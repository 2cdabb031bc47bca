package com.cytevik.customer.models.setting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Guest profile rules of a center. The two Boolean flags stay null when their keys are missing.
 * requiredFields holds field names such as "mobilenumber".
 */
public class GuestSetting {
    @Expose
    @SerializedName(value = "allowMinorToCreateProfile")
    private Boolean allowMinorToCreateProfile;
    @Expose
    @SerializedName(value = "minorAge")
    private int minorAge;
    @Expose
    @SerializedName(value = "requiredFields")
    private List<String> requiredFields;
    @Expose
    @SerializedName(value = "enableOtherGender")
    private Boolean enableOtherGender;

    public Boolean getAllowMinorToCreateProfile() {
        return allowMinorToCreateProfile;
    }

    public int getMinorAge() {
        return minorAge;
    }

    public List<String> getRequiredFields() {
        return requiredFields;
    }

    public Boolean getEnableOtherGender() {
        return enableOtherGender;
    }
}
