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
    @Expose
    @SerializedName(value = "cardType")
    private String cardType;
    @Expose
    @SerializedName(value = "lastFour")
    private String lastFour;

    public String getId() {
        return id;
    }

    public String getCardType() {
        return cardType;
    }

    public String getLastFour() {
        return lastFour;
    }

    public void setId(String id) {
        this.id = id;
    }
}
