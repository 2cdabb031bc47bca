package com.cytevik.customer.models.setting;

/**
 * Invoice settings of a business unit, handed to the checkout view as it is.
 */
public class InvoiceSettingResponse {
}
