/*
 * Pairs a TransactionDetails and a PaymentDetails into one payment body. Gson writes the two
 * objects under their listed keys, and the Parcelable code writes them as two nested parcelables.
 * writeToParcel and the parcel constructor both use the order transactionDetails, then
 * paymentDetails, and reading depends on that order.
 */
package com.cytevik.customer.models.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of a card payment. Parcelable because the web payment page gets it as the "payment_data"
 * extra.
 */
public class InitializePaymentRequest implements Parcelable {
    @Expose
    @SerializedName(value = "transactionDetails")
    private TransactionDetails transactionDetails;
    @Expose
    @SerializedName(value = "paymentDetails")
    private PaymentDetails paymentDetails;

    public InitializePaymentRequest() {
    }

    protected InitializePaymentRequest(Parcel in) {
        // Reads in the order writeToParcel wrote, each with its own class's loader so the nested
        // CREATOR can be found. Swapping these two lines would give each field the other type's
        // object.
        transactionDetails = in.readParcelable(TransactionDetails.class.getClassLoader());
        paymentDetails = in.readParcelable(PaymentDetails.class.getClassLoader());
    }

    public static final Creator<InitializePaymentRequest> CREATOR = new Creator<InitializePaymentRequest>() {
        @Override
        public InitializePaymentRequest createFromParcel(Parcel in) {
            return new InitializePaymentRequest(in);
        }

        @Override
        public InitializePaymentRequest[] newArray(int size) {
            return new InitializePaymentRequest[size];
        }
    };

    public PaymentDetails getPaymentDetails() {
        return paymentDetails;
    }

    public TransactionDetails getTransactionDetails() {
        return transactionDetails;
    }

    public void setTransactionDetails(TransactionDetails transactionDetails) {
        this.transactionDetails = transactionDetails;
    }

    public void setPaymentDetails(PaymentDetails paymentDetails) {
        this.paymentDetails = paymentDetails;
    }

    @Override
    public int describeContents() {
        // Returns 0 because neither nested object carries file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null detail is written as a null marker and comes back as a null field.
        dest.writeParcelable(transactionDetails, flags);
        dest.writeParcelable(paymentDetails, flags);
    }
}
