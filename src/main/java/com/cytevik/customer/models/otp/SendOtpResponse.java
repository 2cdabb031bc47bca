package com.cytevik.customer.models.otp;

/**
 * Answer of the one-time password send, handed to the view as it is.
 */
public class SendOtpResponse {
}
