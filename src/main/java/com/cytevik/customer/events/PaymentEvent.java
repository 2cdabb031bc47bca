package com.cytevik.customer.events;

/**
 * Posted on the default EventBus after a payment, so home reloads its appointments.
 */
public class PaymentEvent {
}
