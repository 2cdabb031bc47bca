package com.cytevik.customer.models.enums;

/**
 * Status codes of an appointment as the server sends them.
 */
public enum AppointmentStatus {
    NEW(0),
    CHECKIN(1),
    STARTED(2),
    CLOSED(3),
    SELF_PAY(4);

    private final int value;

    AppointmentStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
