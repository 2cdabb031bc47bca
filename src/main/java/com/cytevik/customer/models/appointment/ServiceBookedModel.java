package com.cytevik.customer.models.appointment;

import java.util.Objects;

/**
 * One line of the cart: a service, or the details of a service and the variant picked for it.
 * Lines are equal when they hold the same service details, so a line rebuilt by the variant list
 * finds the one in the cart.
 */
public class ServiceBookedModel {
    private Service service;
    private Variant variant;
    private ServiceCatDetails serviceCatDetails;
    private ServiceCatDetails serviceVariantCatDetails;

    public Service getService() {
        return service;
    }

    public void setService(Service service) {
        this.service = service;
    }

    public Variant getVariant() {
        return variant;
    }

    public void setVariant(Variant variant) {
        this.variant = variant;
    }

    public ServiceCatDetails getServiceCatDetails() {
        return serviceCatDetails;
    }

    public void setServiceCatDetails(ServiceCatDetails serviceCatDetails) {
        this.serviceCatDetails = serviceCatDetails;
    }

    public ServiceCatDetails getServiceVariantCatDetails() {
        return serviceVariantCatDetails;
    }

    public void setServiceVariantCatDetails(ServiceCatDetails serviceVariantCatDetails) {
        this.serviceVariantCatDetails = serviceVariantCatDetails;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ServiceBookedModel)) {
            return false;
        }
        return Objects.equals(serviceCatDetails, ((ServiceBookedModel) o).serviceCatDetails);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(serviceCatDetails);
    }
}
