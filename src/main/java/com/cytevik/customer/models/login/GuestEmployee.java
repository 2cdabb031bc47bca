/*
 * Holds the guest profile as Gson reads it from keys such as guestFName and dOB. Every field has a
 * getter, and only id and memberships lack a setter. clone() copies field references, so a copy
 * and its source share one MobilePhoneModel and one memberships list until a setter swaps a
 * reference out.
 */
package com.cytevik.customer.models.login;

import com.cytevik.customer.models.appointment.MobilePhoneModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The signed-in guest's profile. The marketing flags are "1" or "0" as text. clone() is shallow:
 * the profile screen edits a copy and replaces the phone model and strings on it, never mutating
 * the shared ones.
 */
public class GuestEmployee implements Cloneable {
    @Expose
    @SerializedName(value = "id")
    private String id;
    @Expose
    @SerializedName(value = "guestFName")
    private String guestFName;
    @Expose
    @SerializedName(value = "guestLName")
    private String guestLName;
    @Expose
    @SerializedName(value = "email")
    private String email;
    @Expose
    @SerializedName(value = "mobilePhoneModel")
    private MobilePhoneModel mobilePhoneModel;
    /**
     * Date of birth kept as text; no date parsing happens here, and its accessors are spelled
     * getdOB and setdOB.
     */
    @Expose
    @SerializedName(value = "dOB")
    private String dOB;
    @Expose
    @SerializedName(value = "gender")
    private String gender;
    @Expose
    @SerializedName(value = "receiveMarketingSMS")
    private String receiveMarketingSMS;
    @Expose
    @SerializedName(value = "receiveMarketingEMail")
    private String receiveMarketingEMail;
    /**
     * Typed as a list of plain Objects, so Gson fills it with its own generic values: each JSON
     * object arrives as a map and each number as a Double.
     */
    @Expose
    @SerializedName(value = "memberships")
    private List<Object> memberships;

    public String getId() {
        return id;
    }

    public String getGuestFName() {
        return guestFName;
    }

    public void setGuestFName(String guestFName) {
        this.guestFName = guestFName;
    }

    public String getGuestLName() {
        return guestLName;
    }

    public void setGuestLName(String guestLName) {
        this.guestLName = guestLName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public MobilePhoneModel getMobilePhoneModel() {
        return mobilePhoneModel;
    }

    public void setMobilePhoneModel(MobilePhoneModel mobilePhoneModel) {
        this.mobilePhoneModel = mobilePhoneModel;
    }

    public String getdOB() {
        return dOB;
    }

    public void setdOB(String dOB) {
        this.dOB = dOB;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getReceiveMarketingSMS() {
        return receiveMarketingSMS;
    }

    public void setReceiveMarketingSMS(String receiveMarketingSMS) {
        this.receiveMarketingSMS = receiveMarketingSMS;
    }

    public String getReceiveMarketingEMail() {
        return receiveMarketingEMail;
    }

    public void setReceiveMarketingEMail(String receiveMarketingEMail) {
        this.receiveMarketingEMail = receiveMarketingEMail;
    }

    /**
     * Returns the live list, not a copy, and a clone shares that same list with its source.
     */
    public List<Object> getMemberships() {
        return memberships;
    }

    /**
     * super.clone() succeeds because the class implements Cloneable, so the catch runs only if
     * that interface is dropped. It rethrows as an unchecked AssertionError so callers need no try
     * block, and they cast the returned Object back to GuestEmployee.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
