package com.cytevik.customer.models.enums;

/**
 * Operating-system code sent with the app-update check.
 */
public enum OsTypes {
    ANDROID(1);

    private final int value;

    OsTypes(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
