/*
 * Callback fired when a variant is selected or deselected, carrying the variant together with a
 * ServiceBookedModel.
 */
package com.cytevik.customer.screen.service;

import com.cytevik.customer.models.appointment.ServiceBookedModel;
import com.cytevik.customer.models.appointment.Variant;

public interface VariantBookingListener {
    void onVariantSelected(Variant variant, ServiceBookedModel serviceBookedModel);

    void onVariantDeselected(Variant variant, ServiceBookedModel serviceBookedModel);
}
