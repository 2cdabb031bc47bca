package com.cytevik.customer.models.login;

/**
 * Answer of the change-password request, handed to the view as it is.
 */
public class ChangePasswordResponse {
}
