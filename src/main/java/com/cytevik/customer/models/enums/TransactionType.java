package com.cytevik.customer.models.enums;

/**
 * Type code of a payment transaction.
 */
public enum TransactionType {
    SALE(1);

    private final int value;

    TransactionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
