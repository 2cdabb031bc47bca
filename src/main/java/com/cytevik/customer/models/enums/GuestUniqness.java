package com.cytevik.customer.models.enums;

/**
 * Which guest field the organisation treats as the unique key.
 */
public enum GuestUniqness {
    EMAIL(1),
    MOBILE(2);

    private final int value;

    GuestUniqness(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
