package com.cytevik.customer.models.membership;

/**
 * Body of the request that adds a membership payment to an invoice.
 */
public class AddMembershipRequest {
}
