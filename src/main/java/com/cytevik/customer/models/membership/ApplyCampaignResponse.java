package com.cytevik.customer.models.membership;

/**
 * Answer of the campaign request, handed to the view as it is.
 */
public class ApplyCampaignResponse {
}
