package com.cytevik.customer.models.membership;

/**
 * Balance of one membership, kept in the account screen's balance map.
 */
public class MembershipBalanceResponse {
}
