/*
 * A catalog service parsed by Gson, also nested inside booked appointment services. It carries a
 * Price, a duration, variant flags and an add-on flag. Besides the payload fields it has a
 * selected flag that screens toggle, and compareTo lets a list of services be sorted
 * alphabetically.
 */
package com.cytevik.customer.models.appointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A service of the catalog, also the service of a booked AppointmentService. description is
 * HTML; selected is kept by the app only. The natural order is by name, ignoring case.
 */
public class Service implements Comparable<Service> {
    @Expose
    @SerializedName(value = "id")
    private String id;
    @Expose
    @SerializedName(value = "name")
    private String name;
    @Expose
    @SerializedName(value = "displayName")
    private String displayName;
    @Expose
    @SerializedName(value = "description")
    private String description;
    /**
     * Primitive, so a missing duration reads as 0.
     */
    @Expose
    @SerializedName(value = "duration")
    private int duration;
    @Expose
    @SerializedName(value = "price")
    private Price price;
    @Expose
    @SerializedName(value = "showPrice")
    private boolean showPrice;
    @Expose
    @SerializedName(value = "hasVariant")
    private boolean hasVariant;
    @Expose
    @SerializedName(value = "isVariant")
    private boolean isVariant;
    @Expose
    @SerializedName(value = "variantId")
    private String variantId;
    @Expose
    @SerializedName(value = "addOn")
    private boolean addOn;
    /**
     * Kept as the int the payload sends, not converted to a boolean.
     */
    @Expose
    @SerializedName(value = "showInCatalog")
    private int showInCatalog;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDescription() {
        return description;
    }

    public int getDuration() {
        return duration;
    }

    public Price getPrice() {
        return price;
    }

    public boolean getShowPrice() {
        return showPrice;
    }

    public boolean getHasVariant() {
        return hasVariant;
    }

    public boolean isVariant() {
        return isVariant;
    }

    public String getVariantId() {
        return variantId;
    }

    public boolean getAddOn() {
        return addOn;
    }

    public int getShowInCatalog() {
        return showInCatalog;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Both names must be non-null, since compareToIgnoreCase is called on this name and reads the
     * other's. For example, "Spa" against "massage" compares 's' with 'm' after case folding and
     * gives a positive result, so Spa sorts after massage.
     */
    @Override
    public int compareTo(Service other) {
        return name.compareToIgnoreCase(other.name);
    }
}
