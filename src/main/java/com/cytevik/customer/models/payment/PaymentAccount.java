package com.cytevik.customer.models.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A card on file. A new, empty account (null id) stands for no card chosen.
 */
public class PaymentAccount {
    @Expose
    @SerializedName(value = "id")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
