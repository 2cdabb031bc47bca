/*
 * Prepaid-card section of the settings JSON, with the same two keys as the gift-card section: a
 * sale flag and a PriceAndValue block. They are declared in the other order, which does not matter
 * to Gson because it matches by key.
 */
package com.cytevik.customer.models.setting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrepaidCardSettings {
    /**
     * Null when the "PriceAndValue" key is missing, so check it before reading the nested flags.
     */
    @Expose
    @SerializedName(value = "PriceAndValue")
    private PriceAndValue priceAndValue;
    @Expose
    @SerializedName(value = "EnableSale")
    private Boolean enableSale;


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
