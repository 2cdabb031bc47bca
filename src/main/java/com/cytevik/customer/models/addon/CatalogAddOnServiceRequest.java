package com.cytevik.customer.models.addon;

public class CatalogAddOnServiceRequest {
}
