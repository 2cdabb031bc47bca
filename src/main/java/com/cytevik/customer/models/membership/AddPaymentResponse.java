package com.cytevik.customer.models.membership;

/**
 * Answer of the add-payment request, handed to the view as it is.
 */
public class AddPaymentResponse {
}
