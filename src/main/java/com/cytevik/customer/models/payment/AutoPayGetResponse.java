package com.cytevik.customer.models.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The guest's auto-pay state: whether it is on and the id of the payment account it charges.
 */
public class AutoPayGetResponse {
    @Expose
    @SerializedName(value = "preferedPaymentAccount")
    private String preferedPaymentAccount;
    @Expose
    @SerializedName(value = "isAutopayEnabled")
    private boolean isAutopayEnabled;

    public String getPreferedPaymentAccount() {
        return preferedPaymentAccount;
    }

    public boolean getIsAutopayEnabled() {
        return isAutopayEnabled;
    }
}
