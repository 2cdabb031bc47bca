package com.cytevik.customer.models.login;

/**
 * Body of the guest registration request.
 */
public class RegisterGuestRequest {
}
