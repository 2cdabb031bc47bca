package com.cytevik.customer.models.enums;

/**
 * Requested-therapist gender code of an appointment service: any, male, female, or one named therapist.
 */
public enum GenderAnotherDeprecated {
    ANY(0),
    MALE(1),
    FEMALE(2),
    SPECIFIC(3);

    private final int value;

    GenderAnotherDeprecated(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
