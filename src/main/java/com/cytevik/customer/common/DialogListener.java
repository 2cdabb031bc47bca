package com.cytevik.customer.common;

import com.cytevik.customer.models.appointment.Service;
import com.cytevik.customer.models.appointment.ServiceCatDetails;

/**
 * Implemented by the service selection host: services picked and dropped in the category lists.
 */
public interface DialogListener {

    void onServiceSelected(Service service, ServiceCatDetails serviceCatDetails);

    void onServiceDeleted(Service service, ServiceCatDetails serviceCatDetails);

    void onRefreshRequested(boolean requested);
}
