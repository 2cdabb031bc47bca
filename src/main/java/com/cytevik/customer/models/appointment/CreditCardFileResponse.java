/*
 * Gson holder for stored cards, a list of PaymentAccount under "creditCardsOnFile".
 */
package com.cytevik.customer.models.appointment;

import com.cytevik.customer.models.payment.PaymentAccount;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreditCardFileResponse {
    @Expose
    @SerializedName(value = "creditCardsOnFile")
    private List<PaymentAccount> creditCardsOnFile;

    /**
     * Null rather than empty when the key is missing, so check it before iterating.
     */
    public List<PaymentAccount> getCreditCardsOnFile() {
        return creditCardsOnFile;
    }
}
