/*
 * Gson fills the list from the "memberships" key. The getter returns that list itself, which is
 * null rather than empty when the key is missing.
 */
package com.cytevik.customer.models.membership;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The guest's memberships with their balances.
 */
public class MembershipBalanceResponse {
    @Expose
    @SerializedName(value = "memberships")
    private List<Membership> memberships;

    public List<Membership> getMemberships() {
        return memberships;
    }
}
