package com.cytevik.customer.models.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Card readers (payment processors) of a center for one action.
 */
public class CardReaderResponse {
    @Expose
    @SerializedName(value = "cardReaders")
    private List<CardReader> cardReaders;

    public List<CardReader> getCardReaders() {
        return cardReaders;
    }
}
