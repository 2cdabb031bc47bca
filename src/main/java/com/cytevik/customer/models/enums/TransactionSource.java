package com.cytevik.customer.models.enums;

/**
 * Source code of a payment transaction.
 */
public enum TransactionSource {
    MOBILE(1);

    private final int value;

    TransactionSource(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
