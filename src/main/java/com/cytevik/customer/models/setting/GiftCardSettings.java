/*
 * Gift-card section of the settings JSON, which Gson reads and writes through the two annotated
 * fields: a sale flag and a nested PriceAndValue block.
 */
package com.cytevik.customer.models.setting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiftCardSettings {
    /**
     * The field is a Boolean wrapper, so a missing "EnableSale" key leaves it null rather than
     * false.
     */
    @Expose
    @SerializedName(value = "EnableSale")
    private Boolean enableSale;
    @Expose
    @SerializedName(value = "PriceAndValue")
    private PriceAndValue priceAndValue;


    public PriceAndValue getPriceAndValue() {
        return priceAndValue;
    }

    public void setPriceAndValue(PriceAndValue priceAndValue) {
        this.priceAndValue = priceAndValue;
    }

    public Boolean getEnableSale() {
        return enableSale;
    }

    public void setEnableSale(Boolean enableSale) {
        this.enableSale = enableSale;
    }

}
