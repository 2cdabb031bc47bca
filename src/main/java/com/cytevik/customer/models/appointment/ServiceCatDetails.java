package com.cytevik.customer.models.appointment;

import com.cytevik.customer.models.addon.MandatoryAddon;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * Details of one service with its variants. Two details are equal when their ids are, so a
 * reloaded copy finds the same map entry and cart line.
 */
public class ServiceCatDetails {
    @Expose
    @SerializedName(value = "id")
    private String id;
    @Expose
    @SerializedName(value = "isVariant")
    private boolean isVariant;
    @Expose
    @SerializedName(value = "hasVariant")
    private Boolean hasVariant;
    @Expose
    @SerializedName(value = "variants")
    private List<Variant> variants;
    @Expose
    @SerializedName(value = "therapists")
    private List<Therapist> therapists;
    @Expose
    @SerializedName(value = "mandatoryAddons")
    private List<MandatoryAddon> mandatoryAddons;
    private Service service;

    public String getId() {
        return id;
    }

    public boolean isVariant() {
        return isVariant;
    }

    public Boolean getHasVariant() {
        return hasVariant;
    }

    public List<Variant> getVariants() {
        return variants;
    }

    public List<Therapist> getTherapists() {
        return therapists;
    }

    public List<MandatoryAddon> getMandatoryAddons() {
        return mandatoryAddons;
    }

    /**
     * The catalog service these details were loaded for; kept by the app only.
     */
    public Service getService() {
        return service;
    }

    public void setService(Service service) {
        this.service = service;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ServiceCatDetails)) {
            return false;
        }
        return Objects.equals(id, ((ServiceCatDetails) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
