/*
 * Declares the presenter and view pair for the time-slot screen. The view asks the presenter to
 * fetch availability or reserve a slot, and the presenter answers through the view's callbacks
 * with progress, slots, per-day availability and reservation results.
 */
package com.cytevik.customer.screen.timeslot;

import com.cytevik.customer.common.BasePresenter;
import com.cytevik.customer.common.BaseView;
import com.cytevik.customer.models.appointment.AvailableTimeRequestModel;
import com.cytevik.customer.models.appointment.AvailableTimeResponseModel;
import com.cytevik.customer.models.appointment.FutureDay;
import com.cytevik.customer.models.appointment.OpenSlot;
import com.cytevik.customer.models.appointment.ReserveSlotRequest;
import com.cytevik.customer.models.appointment.ReserveSlotResponse;

import java.util.List;

public interface TimeslotContract {

    /**
     * The fragment treats showSlotsAndDays as slots plus per-day availability, showAvailableDays
     * as availability only, and onFirstAvailableDate as a response whose first open slot it jumps
     * to.
     */
    interface TimeslotView extends BaseView<TimeslotPresenter> {

        void showProgress(boolean show);

        void onSlotReserved(ReserveSlotResponse reserveSlotResponse);

        void hideSlots();

        void showAvailableDays(List<FutureDay> futureDays);

        void showSlotsAndDays(List<OpenSlot> openSlots, List<FutureDay> futureDays);

        void onFirstAvailableDate(AvailableTimeResponseModel responseModel);
    }

    interface TimeslotPresenter extends BasePresenter {

        /**
         * The fragment passes updateCalendar as true only when it asks for a full page of open
         * slots; its calendar and week fetches pass false.
         */
        void fetchAvailableTimes(AvailableTimeRequestModel requestModel, boolean updateCalendar);

        void reserveSlot(ReserveSlotRequest reserveSlotRequest);

        void fetchWeekSlots(AvailableTimeRequestModel requestModel,  boolean updateCalendar);
    }
}
