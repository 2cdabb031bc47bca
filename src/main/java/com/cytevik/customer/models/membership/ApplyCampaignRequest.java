package com.cytevik.customer.models.membership;

/**
 * Body of the request that applies a campaign (promo code) to an invoice.
 */
public class ApplyCampaignRequest {
}
