/*
 * Filled through setters and sent by Gson under the listed keys; saveCard is the only field that
 * can be read back. The same seven fields also travel in a Parcel. writeToParcel and the parcel
 * constructor walk them in one fixed order: source, paymentaccountID, invoiceId, transactionType,
 * userId, applicationSource, saveCard. Any added field must go into both at the same position,
 * since reading an int where a string was written shifts every later value.
 */
package com.cytevik.customer.models.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Who pays which invoice, with which card. source and transactionType hold TransactionSource and
 * TransactionType codes.
 */
public class TransactionDetails implements Parcelable {
    /**
     * Stays 0 unless set, which matches no TransactionSource code because MOBILE is 1;
     * transactionType below behaves the same, with SALE also 1.
     */
    @Expose
    @SerializedName(value = "source")
    private int source;
    /**
     * The JSON key is spelled exactly paymentaccountID. Renaming the Java field changes nothing on
     * the wire, but editing the annotation changes what the server receives.
     */
    @Expose
    @SerializedName(value = "paymentaccountID")
    private String paymentaccountID;
    @Expose
    @SerializedName(value = "invoiceId")
    private String invoiceId;
    @Expose
    @SerializedName(value = "transactionType")
    private int transactionType;
    @Expose
    @SerializedName(value = "userId")
    private String userId;
    @Expose
    @SerializedName(value = "applicationSource")
    private String applicationSource;
    @Expose
    @SerializedName(value = "saveCard")
    private boolean saveCard;

    public TransactionDetails() {
    }

    protected TransactionDetails(Parcel in) {
        source = in.readInt();
        // Strings may be null, and writeString and readString carry a null through unchanged.
        paymentaccountID = in.readString();
        invoiceId = in.readString();
        transactionType = in.readInt();
        userId = in.readString();
        applicationSource = in.readString();
        // saveCard comes back from its single byte, 1 or 0, and any nonzero byte reads as true.
        saveCard = in.readByte() != 0;
    }

    public static final Creator<TransactionDetails> CREATOR = new Creator<TransactionDetails>() {
        @Override
        public TransactionDetails createFromParcel(Parcel in) {
            return new TransactionDetails(in);
        }

        @Override
        public TransactionDetails[] newArray(int size) {
            return new TransactionDetails[size];
        }
    };

    public void setSource(int source) {
        this.source = source;
    }

    public void setPaymentaccountID(String paymentaccountID) {
        this.paymentaccountID = paymentaccountID;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setApplicationSource(String applicationSource) {
        this.applicationSource = applicationSource;
    }

    public boolean getSaveCard() {
        return saveCard;
    }

    public void setSaveCard(boolean saveCard) {
        this.saveCard = saveCard;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(source);
        dest.writeString(paymentaccountID);
        dest.writeString(invoiceId);
        dest.writeInt(transactionType);
        dest.writeString(userId);
        dest.writeString(applicationSource);
        dest.writeByte((byte) (saveCard ? 1 : 0));
    }
}
