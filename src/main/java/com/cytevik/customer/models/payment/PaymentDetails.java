/*
 * Carries the tip and transaction amounts as doubles plus the useInvoiceValues flag. Gson
 * serializes the fields under those keys, and the Parcelable code writes them one by one.
 * writeToParcel writes the tip, then the transaction amount, then the flag as one byte. The parcel
 * constructor must read in exactly that order, because a Parcel stores no field names.
 */
package com.cytevik.customer.models.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Amounts of a card payment. With useInvoiceValues the server takes the invoice's own values.
 */
public class PaymentDetails implements Parcelable {
    /**
     * Amounts are doubles, so a value such as 10.10 is stored as the nearest binary fraction, and
     * Gson writes that double unchanged.
     */
    @Expose
    @SerializedName(value = "tipAmount")
    private double tipAmount;
    @Expose
    @SerializedName(value = "transactionAmount")
    private double transactionAmount;
    @Expose
    @SerializedName(value = "useInvoiceValues")
    private boolean useInvoiceValues;

    public PaymentDetails() {
    }

    protected PaymentDetails(Parcel in) {
        tipAmount = in.readDouble();
        transactionAmount = in.readDouble();
        // The boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        useInvoiceValues = in.readByte() != 0;
    }

    public static final Creator<PaymentDetails> CREATOR = new Creator<PaymentDetails>() {
        @Override
        public PaymentDetails createFromParcel(Parcel in) {
            return new PaymentDetails(in);
        }

        @Override
        public PaymentDetails[] newArray(int size) {
            return new PaymentDetails[size];
        }
    };

    public double getTipAmount() {
        return tipAmount;
    }

    public double getTransactionAmount() {
        return transactionAmount;
    }

    public void setTipAmount(double tipAmount) {
        this.tipAmount = tipAmount;
    }

    public void setTransactionAmount(double transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public void setUseInvoiceValues(boolean useInvoiceValues) {
        this.useInvoiceValues = useInvoiceValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(tipAmount);
        dest.writeDouble(transactionAmount);
        dest.writeByte((byte) (useInvoiceValues ? 1 : 0));
    }
}
