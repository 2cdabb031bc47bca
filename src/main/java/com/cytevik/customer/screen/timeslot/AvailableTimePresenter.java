/*
 * Loads open appointment times and reserves slots through ApiManager, running each request on the
 * IO scheduler and delivering its result to the TimeslotView on the Android main thread. Every
 * request's Subscription goes into one CompositeSubscription, and onDestroy unsubscribes them all
 * so that no callback reaches the view after the screen is gone. fetchAvailableTimes either passes
 * the response to the view as its first available date or turns its open slots into a list with
 * morning, afternoon and evening header rows. fetchWeekSlots only passes on the future days. The
 * constructor registers the presenter with the view, so the view has it as soon as the presenter
 * is built.
 */
package com.cytevik.customer.screen.timeslot;

import android.content.Context;
import android.util.Log;

import com.cytevik.customer.api.ApiManager;
import com.cytevik.customer.api.ApiSubscriber;
import com.cytevik.customer.models.appointment.AvailableTimeRequestModel;
import com.cytevik.customer.models.appointment.AvailableTimeResponseModel;
import com.cytevik.customer.models.appointment.OpenSlot;
import com.cytevik.customer.models.appointment.ReserveSlotRequest;
import com.cytevik.customer.models.appointment.ReserveSlotResponse;
import com.cytevik.customer.utils.DateUtils;
import com.cytevik.renewal.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.List;

public class AvailableTimePresenter implements TimeslotContract.TimeslotPresenter {
    public static final String TAG = "AvailableTimePresenter";
    private final TimeslotContract.TimeslotView view;
    /**
     * Holds the list last sent to the view. applyOpenSlots rebinds it to the response's own list,
     * so the header rows are inserted into that list object.
     */
    private List<OpenSlot> slots = new ArrayList<OpenSlot>();
    private Context context;
    /**
     * In RxJava 1, a CompositeSubscription that has been unsubscribed also unsubscribes anything
     * added to it later, so a request made after onDestroy is cancelled at once and never reaches
     * the view.
     */
    private CompositeSubscription subscriptions;

    public AvailableTimePresenter(TimeslotContract.TimeslotView view, Context context) {
        this.view = view;
        subscriptions = new CompositeSubscription();
        this.context = context;
        view.setPresenter(this);
    }

    @Override
    public void onDestroy() {
        subscriptions.unsubscribe();
    }

    @Override
    public void fetchAvailableTimes(AvailableTimeRequestModel request, final boolean updateCalendar) {
        // Both the success path and the failure path below turn the progress indicator off again,
        // including when the response is null.
        view.showProgress(true);
        Subscription subscription = ApiManager.getInstance().getAvailableTimes(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onSuccess(Object response) {
                        handleSuccess((AvailableTimeResponseModel) response);
                    }

                    protected void handleSuccess(AvailableTimeResponseModel response) {
                        // A null response only hides the progress indicator and leaves the shown
                        // slots unchanged. updateCalendar moves the screen to the first open date.
                        if (!updateCalendar && response != null)
                            applyOpenSlots(response);
                        else if (response != null)
                            view.onFirstAvailableDate(response);
                        view.showProgress(false);
                    }


                    @Override
                    protected void onFailure(Throwable e) {
                        Log.e(TAG, "AvailableTime failure: " + e.getLocalizedMessage());
                        // On failure the slot list is hidden rather than left showing results from
                        // an earlier request.
                        view.hideSlots();
                        view.showProgress(false);
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void fetchWeekSlots(AvailableTimeRequestModel request, boolean updateCalendar) {
        // This request does not turn the progress indicator on, but both of its outcomes turn it
        // off.
        Subscription subscription = ApiManager.getInstance().getAvailableTimes(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {

                    @Override
                    protected void onSuccess(Object response) {
                        handleFutureDays((AvailableTimeResponseModel) response);
                    }

                    protected void handleFutureDays(AvailableTimeResponseModel response) {
                        if (response != null)
                            view.showAvailableDays(response.getFutureDays());
                        view.showProgress(false);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Log.e(TAG, "AvailableTime failure: " + e.getLocalizedMessage());
                        view.hideSlots();
                        view.showProgress(false);
                    }
                });

        subscriptions.add(subscription);
    }


    @Override
    public void reserveSlot(ReserveSlotRequest request) {
        view.showProgress(true);
        Subscription subscription = ApiManager.getInstance().reserveSlot(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onSuccess(Object response) {
                        handleReserved((ReserveSlotResponse) response);
                    }

                    protected void handleReserved(ReserveSlotResponse response) {
                        view.onSlotReserved(response);
                        view.showProgress(false);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Log.e(TAG, "AvailableTime failure: " + e.getLocalizedMessage());
                        view.hideSlots();
                        view.showProgress(false);
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * Callers pass only a non-null model, because the last line reads its future days outside the
     * null check. Clearing first means that a missing or empty slot list still reaches the view as
     * an empty list, together with the days. The headers are added in time order: morning at the
     * front, then afternoon and evening before the first slot of each range.
     */
    private void applyOpenSlots(AvailableTimeResponseModel model) {
        slots.clear();
        if (model != null && model.getOpenSlots() != null && model.getOpenSlots().size() > 0) {
            slots = model.getOpenSlots();
            addMorningSlot();
            addAfternoonSlot();
            addEveningSlot();
        }
        view.showSlotsAndDays(slots, model.getFutureDays());
    }

    /**
     * Only the first entry is checked. Example: if its hour is 9, a header row with view type 1
     * and the localized morning text goes in at index 0; if its hour is 13, nothing is added.
     */
    private void addMorningSlot() {
        //If first available slot is before 12 PM show a morning slot header before first slot
        int morningHours = DateUtils.getHour(slots.get(0).getTime());
        if (morningHours < 12) {
            OpenSlot morningHeader = new OpenSlot();
            morningHeader.setViewType(1);
            morningHeader.setTime(context.getString(R.string.morning));
            slots.add(0, morningHeader);
        }
    }

    private void addEveningSlot() {
        // Stops at the first slot whose hour is 16 or later and inserts the header just before it.
        // The break right after the insert ends the for-each before the changed list is iterated
        // again. Example: with slots at 10:00, 16:30 and 21:00, the header goes before 16:30 and
        // uses the evening_only text, because the last hour, 21, is above 20.
        for (OpenSlot slot : slots) {

            int lastItemIndex = slots.size() - 1;
            int startHour = DateUtils.getHour(slot.getTime());
            if (startHour >= 16) {
                int eveningIndex = slots.indexOf(slot);
                OpenSlot eveningHeader = new OpenSlot();
                eveningHeader.setViewType(1);
                eveningHeader.setTime(context.getString(R.string.evening));
                // If reading the last slot's hour throws, the exception is printed and the header
                // keeps the plain evening text.
                try {
                    if (DateUtils.getHour(slots.get(lastItemIndex).getTime()) > 20)
                        eveningHeader.setTime(context.getString(R.string.evening_only));
                } catch (Exception e) {
                    e.printStackTrace();

                }
                slots.add(eveningIndex, eveningHeader);
                break;
            }
        }
    }

    private void addAfternoonSlot() {
        // Works like addEveningSlot: the first slot with an hour from 12 to 15 gets a header
        // inserted before it, and the break stops the loop as soon as the list changes. Example:
        // slots at 09:00, 12:30 and 14:00 gain one afternoon header, placed before 12:30.
        for (OpenSlot slot : slots) {
            int startHour = DateUtils.getHour(slot.getTime());
            if (startHour >= 12 && startHour < 16) {
                int afternoonIndex = slots.indexOf(slot);
                OpenSlot afternoonHeader = new OpenSlot();
                afternoonHeader.setViewType(1);
                afternoonHeader.setTime(context.getString(R.string.afternoon));
                slots.add(afternoonIndex, afternoonHeader);
                break;
            }
        }
    }
}
