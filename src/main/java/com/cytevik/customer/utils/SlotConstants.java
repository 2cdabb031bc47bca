package com.cytevik.customer.utils;

public class SlotConstants {
    // Minutes before an appointment's start from which the check-in reminder counts as on time.
    public static final int REMINDER_MINUTES = 15;
    // Slots asked for when looking up the first available date.
    public static final Integer DEFAULT_SLOTS_COUNT = 3;
}
