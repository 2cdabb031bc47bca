package com.cytevik.customer.models.appointment;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * A country for phone numbers: ISO code ("US"), dialling code ("1") and its flag drawable.
 */
public class Country {
    @Expose
    @SerializedName(value = "code")
    private String code;
    @Expose
    @SerializedName(value = "phoneCode")
    private String phoneCode;
    private int flag;

    public Country(String code, String phoneCode) {
        this.code = code;
        this.phoneCode = phoneCode;
    }

    public String getCode() {
        return code;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Looks up the drawable flag_<code in lower case>; getFlag gives 0 while none is found.
     */
    public void loadFlagByCode(Context context) {
        flag = context.getResources().getIdentifier("flag_" + code.toLowerCase(Locale.ENGLISH), "drawable",
                context.getPackageName());
    }
}
