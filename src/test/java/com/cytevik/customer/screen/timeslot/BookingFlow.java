/*
 * Shared steps for the time-slot tests: put a guest in the signed-in state, fill the session cart
 * and open TimeSlotActivity, then read and tap the slot grid. openTimeSlots writes the cart and
 * center into SessionManager before AppUtils builds the request extra. slots lays the grid out
 * before reading it, and pick relies on that layout, so callers read slots before they pick.
 */
package com.cytevik.customer.screen.timeslot;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cytevik.customer.ScreenDriver;
import com.cytevik.customer.models.appointment.Service;
import com.cytevik.customer.models.appointment.ServiceBookedModel;
import com.cytevik.customer.models.login.LoginResponseModel;
import com.cytevik.customer.utils.AppSession;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The steps before and inside the time-slot screen: the signed-in guest, a cart of one service at
 * a center (the first unless named), the screen as the therapist picker opens it for any
 * therapist, the slot grid.
 */
public final class BookingFlow {

    /**
     * Ids that match the seeded store: the guest that tokens are issued for, and the default
     * center.
     */
    public static final String GUEST_ID = "6f1c2a8e-3b4d-4e5f-9a01-000000000091";
    public static final String CENTER_ID = "6f1c2a8e-3b4d-4e5f-9a01-0000000000c1";
    /** Manicure: at the first center only one therapist does it, so a booked time is gone. */
    public static final String MANICURE = "6f1c2a8e-3b4d-4e5f-9a01-0000000000a5";

    private BookingFlow() {
    }

    /**
     * Puts the session in the signed-in state without the login screen: the store issues a token
     * for the guest, which is saved as a login response along with the user id and a Bearer header
     * built from the access token.
     */
    public static void signIn(StandInServer server) {
        JsonObject token = server.store().issueToken(GUEST_ID);
        SessionManager.getInstance().saveLoginResponse(new Gson().fromJson(token, LoginResponseModel.class));
        SessionManager.getInstance().setUserId(GUEST_ID);
        AppSession.setAuthorization("Bearer " + token.get("access_token").getAsString());
    }

    public static TimeSlotActivity openTimeSlots(String serviceId) {
        return openTimeSlots(CENTER_ID, serviceId);
    }

    /**
     * Each call adds one more booked service to the session's cart; nothing is cleared first.
     */
    public static TimeSlotActivity openTimeSlots(String centerId, String serviceId) {
        ServiceBookedModel booked = new ServiceBookedModel();
        // Only the id is set; Gson leaves the other Service fields at their defaults.
        booked.setService(new Gson().fromJson("{\"id\":\"" + serviceId + "\"}", Service.class));
        SessionManager.getInstance().getBookedServices().add(booked);
        SessionManager.getInstance().setCenterId(centerId);
        // buildAvailableTimeRequest takes no arguments, so it is called only after the cart and
        // center are in place.
        Intent intent = new Intent().putExtra("timeslot_req_data", AppUtils.buildAvailableTimeRequest());
        return ScreenDriver.start(TimeSlotActivity.class, intent);
    }

    public static RecyclerView grid(Activity activity) {
        return activity.findViewById(R.id.timeslotRecyclerView);
    }

    /** The slot times shown (headers left out). */
    public static List<String> slots(Activity activity) {
        List<String> times = new ArrayList<>();
        RecyclerView grid = grid(activity);
        // A hidden grid, or one with no adapter, counts as no slots, as when the center cannot be
        // booked.
        if (grid.getVisibility() != View.VISIBLE || grid.getAdapter() == null) {
            return times;
        }
        // Measuring and laying out at 1080 by 100000 pixels gives room for every row, so each
        // position has a bound view holder to read.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 100000);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // View type 0 is a slot; the other types are the headers that are left out.
            if (grid.getAdapter().getItemViewType(i) == 0) {
                times.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView).getText().toString());
            }
        }
        return times;
    }

    public static void pick(Activity activity, String time) {
        RecyclerView grid = grid(activity);
        // No layout happens here; the rows are the ones bound by an earlier slots call, and every
        // row, header or slot, is read as a TextView.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            TextView row = (TextView) grid.findViewHolderForAdapterPosition(i).itemView;
            if (row.getText().toString().equals(time)) {
                row.performClick();
                ScreenDriver.settle();
                return;
            }
        }
        // Reached when no row shows the time, so the test fails on it.
        throw new AssertionError("no slot " + time);
    }
}
