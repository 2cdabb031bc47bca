package com.cytevik.customer.models.login;

/**
 * Answer of the user-name check, handed to the view as it is.
 */
public class CheckUserNameResponse {
}
