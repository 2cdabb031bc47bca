/*
 * Value key built from three ids. equals and hashCode both cover all three, so it works as a
 * HashMap key.
 */
package com.cytevik.customer.models.appointment;

import java.util.Objects;

/**
 * Key of the cached service details: the same service, therapist and center give the same key.
 */
public class ServiceDetailsMapping {
    private String serviceId;
    private String therapistId;
    private String centerId;

    public ServiceDetailsMapping(String serviceId, String therapistId, String centerId) {
        this.serviceId = serviceId;
        this.therapistId = therapistId;
        this.centerId = centerId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ServiceDetailsMapping)) {
            return false;
        }
        ServiceDetailsMapping other = (ServiceDetailsMapping) o;
        // Objects.equals treats two nulls as equal, so ("s1", null, "c1") matches another ("s1",
        // null, "c1"). A lookup without a therapist therefore still finds the cached entry.
        return Objects.equals(serviceId, other.serviceId) && Objects.equals(therapistId, other.therapistId)
                && Objects.equals(centerId, other.centerId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(serviceId, therapistId, centerId);
    }
}
