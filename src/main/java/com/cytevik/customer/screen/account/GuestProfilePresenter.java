/*
 * Loads and updates the guest's details over the API on behalf of an AccountView. Each request
 * shows progress, runs on the IO scheduler and delivers on the main thread. Progress is hidden on
 * both success and failure, and a failure is also logged and its message passed to
 * showErrorMessage. A successful details load stores the returned guest in SessionManager before
 * the view is told. Every subscription goes into one CompositeSubscription, which unsubscribe
 * cancels.
 */
package com.cytevik.customer.screen.account;

import android.text.TextUtils;
import android.util.Log;

import com.cytevik.customer.api.ApiManager;
import com.cytevik.customer.api.ApiSubscriber;
import com.cytevik.customer.models.appointment.GuestDetailsResponse;
import com.cytevik.customer.models.appointment.GuestUpdateReq;
import com.cytevik.customer.models.appointment.GuestUpdateResponse;
import com.cytevik.customer.utils.Preferences;
import com.cytevik.customer.utils.SessionManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GuestProfilePresenter implements AccountContract.AccountPresenter {
    public static final String TAG = "GuestProfilePresenter";
    private final AccountContract.AccountView view;
    private CompositeSubscription subscriptions;

    /**
     * Registers itself with the view through setPresenter while being constructed.
     */
    public GuestProfilePresenter(AccountContract.AccountView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
        view.setPresenter(this);
    }

    /**
     * In RxJava 1, a CompositeSubscription that has been unsubscribed cancels at once any
     * subscription added later, so requests made after this never reach the view.
     */
    @Override
    public void unsubscribe() {
        // Both requests add their subscription to subscriptions.
        subscriptions.unsubscribe();
    }

    @Override
    public void updateGuest(GuestUpdateReq req) {
        view.showProgress(true);
        Subscription subscription = ApiManager.getInstance().updateGuest(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GuestUpdateResponse>() {
                    @Override
                    protected void onSuccess(GuestUpdateResponse resp) {
                        // The view gets the response before progress is hidden.
                        view.onGuestUpdated(resp);
                        view.showProgress(false);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Log.e(TAG, "failure: " + e.getLocalizedMessage());
                        view.showProgress(false);
                        // getMessage() may return null, and that value is passed on unchanged.
                        view.showErrorMessage(e.getMessage());
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void loadGuestDetails() {
        // The empty default stands for "no stored id", and the check below treats it that way.
        String guestId = Preferences.getString("user_id", "");
        // A request, and its progress, is made only when a non-empty id is stored.
        if (guestId != null && !TextUtils.isEmpty(guestId)) {
            view.showProgress(true);
            Subscription subscription = ApiManager.getInstance().getGuestDetails(guestId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<GuestDetailsResponse>() {
                        @Override
                        protected void onSuccess(GuestDetailsResponse resp) {
                            // The session is updated first, so a view that reads SessionManager
                            // inside onGuestDetailsLoaded sees the new guest.
                            SessionManager.getInstance().setGuestEmployee(resp.getGuest());
                            view.onGuestDetailsLoaded(resp);
                            view.showProgress(false);
                        }

                        @Override
                        protected void onFailure(Throwable e) {
                            Log.e(TAG, "guestdetails failure: " + e.getLocalizedMessage());
                            view.showProgress(false);
                            view.showErrorMessage(e.getMessage());
                        }
                    });
            subscriptions.add(subscription);
        }
    }
}
