package com.cytevik.customer.models.addon;

public class CatalogAddOnServiceResponse {
}
