package com.cytevik.customer.models.appointment;

import java.util.Objects;

/**
 * One line of the cart: a service, or the details of a service and the variant picked for it.
 * Lines are equal when they hold the same service details, so a line rebuilt by the variant list
 * finds the one in the cart. Lines without details (add-ons) are equal only for the same service.
 */
public class ServiceBookedModel {
    private Service service;
    private Variant variant;
    private ServiceCatDetails serviceCatDetails;
    private ServiceCatDetails serviceVariantCatDetails;
    private Therapist therapist;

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

    /**
     * The therapist asked for this line; null means any.
     */
    public Therapist getTherapist() {
        return therapist;
    }

    public void setTherapist(Therapist therapist) {
        this.therapist = therapist;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ServiceBookedModel)) {
            return false;
        }
        ServiceBookedModel other = (ServiceBookedModel) o;
        return serviceCatDetails != null ? serviceCatDetails.equals(other.serviceCatDetails)
                : other.serviceCatDetails == null && Objects.equals(service, other.service);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(serviceCatDetails);
    }
}
