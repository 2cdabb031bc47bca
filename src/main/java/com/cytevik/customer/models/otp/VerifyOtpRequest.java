package com.cytevik.customer.models.otp;

/**
 * Body of the one-time password check.
 */
public class VerifyOtpRequest {
}
