package com.cytevik.customer.models.login;

/**
 * Body of the change-password request.
 */
public class ChangePasswordRequest {
}
