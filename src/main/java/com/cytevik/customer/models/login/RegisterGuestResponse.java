package com.cytevik.customer.models.login;

/**
 * Answer of the guest registration request, handed to the view as it is.
 */
public class RegisterGuestResponse {
}
