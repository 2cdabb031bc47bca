/*
 * Built by calling one setter per field and serialized by Gson under the firstName, lastName,
 * email, mobileNumber and password keys. The class has setters only, so none of the values can be
 * read back through it.
 */
package com.cytevik.customer.models.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the guest registration request. The email is the new account's user name.
 */
public class RegisterGuestRequest {
    @Expose
    @SerializedName(value = "firstName")
    private String firstName;
    @Expose
    @SerializedName(value = "lastName")
    private String lastName;
    @Expose
    @SerializedName(value = "email")
    private String email;
    /**
     * A single string, unlike the profile's MobilePhoneModel, so the number goes out in exactly
     * the form the caller sets.
     */
    @Expose
    @SerializedName(value = "mobileNumber")
    private String mobileNumber;
    @Expose
    @SerializedName(value = "password")
    private String password;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
