package com.cytevik.customer.models.appointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A payment already made on an invoice.
 */
public class Payment {
    @Expose
    @SerializedName(value = "amount")
    private double amount;

    public double getAmount() {
        return amount;
    }
}
