/*
 * Amount breakdown shared by invoices, services and variants. Each amount is a double that reads
 * as 0 when its key is absent.
 */
package com.cytevik.customer.models.appointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Price {
    @Expose
    @SerializedName(value = "sales")
    private double sales;
    @Expose
    @SerializedName(value = "discount")
    private double discount;
    @Expose
    @SerializedName(value = "tip")
    private double tip;
    /**
     * final is a Java keyword, so the annotation maps the JSON key onto this field, and callers
     * read it through getFinal.
     */
    @Expose
    @SerializedName(value = "final")
    private double finalAmount;

    public double getSales() {
        return sales;
    }

    public double getDiscount() {
        return discount;
    }

    public double getTip() {
        return tip;
    }

    public double getFinal() {
        return finalAmount;
    }
}
