package com.cytevik.customer.models.membership;

/**
 * Body of the request that removes a payment from an invoice.
 */
public class RemovePaymentRequest {
}
