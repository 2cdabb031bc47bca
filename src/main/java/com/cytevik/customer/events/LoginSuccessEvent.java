package com.cytevik.customer.events;

/**
 * Posted on the default EventBus once the customer has signed in.
 */
public class LoginSuccessEvent {
}
