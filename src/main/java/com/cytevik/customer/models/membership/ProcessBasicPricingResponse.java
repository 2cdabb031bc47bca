package com.cytevik.customer.models.membership;

/**
 * Answer of the basic-pricing request, handed to the view as it is.
 */
public class ProcessBasicPricingResponse {
}
