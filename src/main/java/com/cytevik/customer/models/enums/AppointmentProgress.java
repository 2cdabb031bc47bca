package com.cytevik.customer.models.enums;

/**
 * Progress code of an appointment service; COMPLETED is the code of a finished service.
 */
public enum AppointmentProgress {
    COMPLETED(1);

    private final int value;

    AppointmentProgress(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
