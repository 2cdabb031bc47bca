package com.cytevik.customer.models.membership;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the request that applies a campaign (promo code) to an invoice.
 */
public class ApplyCampaignRequest {
    @Expose
    @SerializedName(value = "invoiceId")
    private String invoiceId;
    @Expose
    @SerializedName(value = "campaignCode")
    private String campaignCode;

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setCampaignCode(String campaignCode) {
        this.campaignCode = campaignCode;
    }
}
