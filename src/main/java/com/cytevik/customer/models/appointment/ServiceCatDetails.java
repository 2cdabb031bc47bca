package com.cytevik.customer.models.appointment;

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
