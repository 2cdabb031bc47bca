package com.cytevik.customer.models.otp;

/**
 * Body of the request that sends a one-time password.
 */
public class SendOtpReq {
}
