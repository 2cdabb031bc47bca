package com.cytevik.customer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payment settings of a center. paymentGateway is null until a gateway is configured.
 */
public class CenterPaymentSettingResponse {
    @Expose
    @SerializedName(value = "paymentGateway")
    private PaymentGateway paymentGateway;

    public PaymentGateway getPaymentGateway() {
        return paymentGateway;
    }
}
