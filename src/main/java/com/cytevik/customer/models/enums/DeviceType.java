package com.cytevik.customer.models.enums;

/**
 * Device type code sent with the app-update check.
 */
public enum DeviceType {
    PHONE(1);

    private final int value;

    DeviceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
