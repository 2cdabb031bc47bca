/*
 * Read-only invoice parsed by Gson. It holds its identifiers, the guest, a Price with sales,
 * discount, tip and final amounts, the billed services and the payments already made. No code here
 * sums the payments against the price, so callers read both.
 */
package com.cytevik.customer.models.appointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Invoice {
    @Expose
    @SerializedName(value = "id")
    private String id;
    @Expose
    @SerializedName(value = "invoiceNumber")
    private String invoiceNumber;
    @Expose
    @SerializedName(value = "centerId")
    private String centerId;
    @Expose
    @SerializedName(value = "appointmentGroupId")
    private String appointmentGroupId;
    @Expose
    @SerializedName(value = "guest")
    private Guest guest;
    @Expose
    @SerializedName(value = "price")
    private Price price;
    /**
     * Each entry wraps the AppointmentService it bills; the list is null rather than empty when
     * the key is missing.
     */
    @Expose
    @SerializedName(value = "invoiceServices")
    private List<InvoiceService> invoiceServices;
    /**
     * Null when the key is absent, so a loop over it needs a null check first.
     */
    @Expose
    @SerializedName(value = "payments")
    private List<Payment> payments;
    /**
     * Primitive, so an invoice without this key reads as false.
     */
    @Expose
    @SerializedName(value = "collectFeedback")
    private boolean collectFeedback;

    public String getId() {
        return id;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getCenterId() {
        return centerId;
    }

    public String getAppointmentGroupId() {
        return appointmentGroupId;
    }

    public Guest getGuest() {
        return guest;
    }

    public Price getPrice() {
        return price;
    }

    public List<InvoiceService> getInvoiceServices() {
        return invoiceServices;
    }

    public List<Payment> getPayments() {
        return payments;
    }

    public boolean getCollectFeedback() {
        return collectFeedback;
    }
}
