/*
 * Phone number with its country id, read from and written to JSON through getters and setters.
 */
package com.cytevik.customer.models.appointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MobilePhoneModel {
    /**
     * Integer rather than int, so an absent country stays null and can be told apart from an id of
     * 0.
     */
    @Expose
    @SerializedName(value = "countryId")
    private Integer countryId;
    @Expose
    @SerializedName(value = "number")
    private String number;

    public Integer getCountryId() {
        return countryId;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
