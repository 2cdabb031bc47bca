/*
 * A service variant parsed by Gson, listed in ServiceCatDetails and picked into a cart line.
 * Screens toggle its selected flag, and compareTo sorts variants alphabetically.
 */
package com.cytevik.customer.models.appointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A bookable variant of a service (e.g. a length). selected is kept by the app only. The natural
 * order is by name, ignoring case.
 */
public class Variant implements Comparable<Variant> {
    @Expose
    @SerializedName(value = "id")
    private String id;
    @Expose
    @SerializedName(value = "name")
    private String name;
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
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Both names must be non-null. For example, "Long" against "express" compares 'l' with 'e'
     * ignoring case and returns a positive number, so Long is placed after express.
     */
    @Override
    public int compareTo(Variant other) {
        return name.compareToIgnoreCase(other.name);
    }
}
