/*
 * Runs the checkout screen's server calls. Each public method starts one ApiManager request on the
 * io scheduler, delivers the result on the Android main thread, and reports success or failure to
 * the view. Most methods turn the view's progress indicator on before subscribing and off in both
 * callbacks; loadInvoiceSettings never touches it. Every subscription goes into one
 * CompositeSubscription, so detach cancels all pending requests together. The constructor hands
 * this presenter to the view, so the view can call these methods as soon as the presenter is
 * built.
 */
package com.cytevik.customer.screen.checkout;

import android.text.TextUtils;
import android.util.Log;

import com.cytevik.customer.api.ApiManager;
import com.cytevik.customer.api.ApiSubscriber;
import com.cytevik.customer.models.appointment.CheckoutRequestModel;
import com.cytevik.customer.models.appointment.CheckoutResponseModel;
import com.cytevik.customer.models.appointment.GuestDetailsResponse;
import com.cytevik.customer.models.membership.AddMembershipRequest;
import com.cytevik.customer.models.membership.AddPaymentResponse;
import com.cytevik.customer.models.membership.ApplyCampaignRequest;
import com.cytevik.customer.models.membership.ApplyCampaignResponse;
import com.cytevik.customer.models.membership.ProcessBasicPricingResponse;
import com.cytevik.customer.models.membership.RemovePaymentRequest;
import com.cytevik.customer.models.membership.RemovePaymentResponse;
import com.cytevik.customer.models.setting.InvoiceSettingResponse;
import com.cytevik.customer.utils.Preferences;
import com.cytevik.customer.utils.SessionManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CheckoutPresenter implements CheckoutContract.Presenter {

    /**
     * Tag used by every Log.e in the failure callbacks below.
     */
    public static final String logTag = "CheckoutPresenter";
    private final CheckoutContract.View view;
    /**
     * Holds each request's Subscription until detach unsubscribes them all together.
     */
    private CompositeSubscription subscriptions;

    public CheckoutPresenter(CheckoutContract.View view) {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
        // Runs last, after subscriptions exists, so a view that calls back at once finds the field
        // ready.
        this.view.setPresenter(this);
    }

    @Override
    public void detach() {
        // Once unsubscribed, a CompositeSubscription also unsubscribes anything added to it later.
        // Any request started after detach is therefore cancelled straight away, and a detached
        // presenter can't be reused.
        this.subscriptions.unsubscribe();
    }

    @Override
    public void checkout(CheckoutRequestModel request) {
        // The indicator is shown before the request starts and is hidden in both callbacks, so it
        // never stays on after a result.
        view.showProgress(true);
        Subscription subscription = ApiManager.getInstance().checkout(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CheckoutResponseModel>() {
                    @Override
                    protected void onSuccess(CheckoutResponseModel response) {
                        view.onCheckoutSuccess(response);
                        view.showProgress(false);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // Failure path: log the message, show the view's generic error, then hide
                        // progress.
                        Log.e(logTag, "failure: " + e.getLocalizedMessage());
                        view.showError();
                        view.showProgress(false);
                    }
                });
        // Added so that detach can cancel a request that is still in flight.
        subscriptions.add(subscription);
    }

    @Override
    public void applyCampaign(ApplyCampaignRequest request) {
        view.showProgress(true);
        Subscription subscription = ApiManager.getInstance().applyCampaign(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ApplyCampaignResponse>() {
                    @Override
                    protected void onSuccess(ApplyCampaignResponse response) {
                        // The view receives the campaign response as is; this presenter does not
                        // inspect it.
                        view.onCampaignApplied(response);
                        view.showProgress(false);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Log.e(logTag, "failure: " + e.getLocalizedMessage());
                        view.showError();
                        view.showProgress(false);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void loadInvoiceSettings(String businessUnitId) {
        // This request runs in the background without a progress indicator, but a failure still
        // shows the generic error.
        Subscription subscription = ApiManager.getInstance().getInvoiceSettings(businessUnitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<InvoiceSettingResponse>() {
                    @Override
                    protected void onSuccess(InvoiceSettingResponse response) {
                        view.onInvoiceSettingsLoaded(response);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Log.e(logTag, "failure: invoice setting" + e.getLocalizedMessage());
                        view.showError();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void loadBasicPricing(String unitId) {
        view.showProgress(true);
        Subscription subscription = ApiManager.getInstance().processBasicPricing(unitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ProcessBasicPricingResponse>() {
                    @Override
                    protected void onSuccess(ProcessBasicPricingResponse response) {
                        view.onBasicPricingLoaded(response);
                        view.showProgress(false);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Log.e(logTag, "failure: " + e.getLocalizedMessage());
                        view.showError();
                        view.showProgress(false);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void addPayment(String unitId, AddMembershipRequest membershipRequest) {
        view.showProgress(true);
        Subscription subscription = ApiManager.getInstance().addPayment(unitId, membershipRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<AddPaymentResponse>() {
                    @Override
                    protected void onSuccess(AddPaymentResponse response) {
                        // Unlike checkout, progress is hidden before onPaymentAdded, so the view
                        // already sees the indicator off when it handles the result.
                        view.showProgress(false);
                        view.onPaymentAdded(response);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Log.e(logTag, "failure: " + e.getLocalizedMessage());
                        view.showError();
                        view.showProgress(false);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void removePayment(RemovePaymentRequest removePaymentRequest) {
        view.showProgress(true);
        Subscription subscription = ApiManager.getInstance().removePayment(removePaymentRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<RemovePaymentResponse>() {
                    @Override
                    protected void onSuccess(RemovePaymentResponse response) {
                        view.showProgress(false);
                        // A successful call can still carry an error. When both the error and its
                        // message are non-null, the message is shown instead of onPaymentRemoved.
                        // An error object with a null message counts as success.
                        if (response.getError() != null && response.getError().getMessage() != null)
                            view.showErrorMessage(response.getError().getMessage());
                        else
                            view.onPaymentRemoved(response);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Log.e(logTag, "failure: " + e.getLocalizedMessage());
                        view.showError();
                        view.showProgress(false);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void loadGuestDetails() {
        // Reads the guest id stored under "user_id". The empty default covers the case where no id
        // was ever saved.
        String guestId = Preferences.getString("user_id", "");
        // With an empty id no request is made and no progress is shown.
        if (!TextUtils.isEmpty(guestId)) {
            view.showProgress(true);
            Subscription subscription = ApiManager.getInstance().getGuestDetails(guestId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<GuestDetailsResponse>() {
                        @Override
                        protected void onSuccess(GuestDetailsResponse response) {
                            // The guest is stored in SessionManager rather than passed to the
                            // view; the view only sees progress change.
                            SessionManager.getInstance().setGuestEmployee(response.getGuest());
                            view.showProgress(false);
                        }

                        @Override
                        protected void onFailure(Throwable e) {
                            // Failure is only logged here. Unlike the other requests, no error is
                            // shown to the view.
                            Log.e(logTag, "guestdetails failure: " + e.getLocalizedMessage());
                            view.showProgress(false);
                        }
                    });
            subscriptions.add(subscription);
        }
    }
}
