package com.cytevik.customer.models.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Auto-pay authorizations of a payment account. The list stays null when the key is missing.
 */
public class AuthorizationResponseModel {
    @Expose
    @SerializedName(value = "authorizations")
    private List<Authorization> authorizations;

    public List<Authorization> getAuthorizations() {
        return authorizations;
    }
}
