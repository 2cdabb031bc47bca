/*
 * Runs the review screen's server calls: each public method turns on the view's loading state,
 * starts one ApiManager request on the RxJava io scheduler, receives the result on the Android
 * main thread, and passes it to a matching show method on the view. Every request's Subscription
 * goes into one shared CompositeSubscription, so unsubscribe() cancels all of them together. On
 * success the untyped response is cast to the expected model before it is shown. Failures log the
 * message and call showError, except the center-settings call, which uses showSettingsError. Both
 * paths end with setLoading(false).
 */
package com.cytevik.customer.screen.review;

import android.util.Log;

import com.cytevik.customer.api.ApiManager;
import com.cytevik.customer.api.ApiSubscriber;
import com.cytevik.customer.models.addon.CatalogAddOnServiceRequest;
import com.cytevik.customer.models.addon.CatalogAddOnServiceResponse;
import com.cytevik.customer.models.appointment.CancelReservationResponse;
import com.cytevik.customer.models.appointment.ConfirmBookingRequest;
import com.cytevik.customer.models.appointment.ConfirmBookingResponse;
import com.cytevik.customer.models.appointment.ConfirmSlotResponseModel;
import com.cytevik.customer.models.appointment.CreditCardFileResponse;
import com.cytevik.customer.models.appointment.InvoiceResponse;
import com.cytevik.customer.models.appointment.ServiceVariantListingResponse;
import com.cytevik.customer.models.membership.ApplyCampaignRequest;
import com.cytevik.customer.models.membership.ApplyCampaignResponse;
import com.cytevik.customer.models.setting.GetCenterSettingResponse;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter half of the review contract; its only state is the view and the set of running
 * requests.
 */
public class ReviewPresenter implements ReviewContract.Presenter {

    public static final String TAG = "ReviewPresenter";

    /**
     * Set once in the constructor; because of observeOn, every callback that writes to it runs on
     * the main thread.
     */
    private final ReviewContract.View view;
    /**
     * Holds every request started here so that unsubscribe() can cancel them as a group.
     */
    private CompositeSubscription subscriptions;

    /**
     * Constructor to initialize the objects
     *
     * @param view View object
     */
    public ReviewPresenter(ReviewContract.View view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
        // Registers this presenter with the view during construction, so the view has it before
        // any request starts.
        view.setPresenter(this);

    }

    /**
     * Unsubscribe.
     */
    @Override
    public void unsubscribe() {
        // Cancels every tracked request. A CompositeSubscription that has been unsubscribed also
        // unsubscribes anything added to it later, so requests started after this call are
        // cancelled as soon as they are added.
        subscriptions.unsubscribe();
    }

    /**
     * method to load appointment invoice
     *
     * @param invoiceId the invoice id
     */
    @Override
    public void loadInvoice(String invoiceId) {
        // Loading is turned on before subscribing and turned off in both callbacks, so the
        // indicator is cleared whether the request succeeds or fails.
        view.setLoading(true);
        // subscribeOn moves the network call off the main thread; observeOn brings the callbacks
        // back to it, because they update views.
        Subscription subscription = ApiManager.getInstance().getInvoice(invoiceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onSuccess(Object response) {
                        // The cast assumes getInvoice emits an InvoiceResponse; any other type
                        // would throw ClassCastException here.
                        handleResponse((InvoiceResponse) response);
                    }

                    protected void handleResponse(InvoiceResponse response) {
                        // The invoice is handed to the view before loading is cleared, so the
                        // indicator stays up until there is content to show.
                        view.showInvoice(response);
                        view.setLoading(false);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // Only the localized message is logged, not the stack trace.
                        Log.e(TAG, "failure: " + e.getLocalizedMessage());
                        view.showError();
                        view.setLoading(false);
                    }
                });

        // Tracked so that unsubscribe() can cancel the call if the screen goes away first.
        subscriptions.add(subscription);
    }

    /**
     * method to save the credit card on file
     *
     * @param token    the token
     * @param clientId the client id
     * @param amount   the amount
     * @param saveCard true to show the response as a saved card
     */
    @Override
    public void saveCreditCard(String token, String clientId, int amount, boolean saveCard) {
        view.setLoading(true);
        Subscription subscription = ApiManager.getInstance().saveCreditCard(token, token, clientId, amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onSuccess(Object response) {
                        handleResponse((CreditCardFileResponse) response);
                    }

                    protected void handleResponse(CreditCardFileResponse response) {
                        // saveCard only chooses the view callback: false goes to showCreditCard,
                        // true to showSavedCreditCard, and both receive the same response object.
                        if (!saveCard) {
                            view.showCreditCard(response);
                        } else {
                            view.showSavedCreditCard(response);
                        }
                        view.setLoading(false);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Log.e(TAG, "failure: " + e.getLocalizedMessage());
                        view.showError();
                        view.setLoading(false);
                    }
                });

        // Added to the shared set like every other request in this presenter.
        subscriptions.add(subscription);

    }


    /**
     * method to confirm booking
     *
     * @param request the request object
     * @see ConfirmBookingRequest
     */
    @Override
    public void confirmBooking(ConfirmBookingRequest request) {
        view.setLoading(true);
        // The request object is sent as given; the view sees the server's answer through
        // showBooking.
        Subscription subscription = ApiManager.getInstance().confirmBooking(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onSuccess(Object response) {
                        handleResponse((ConfirmBookingResponse) response);
                    }

                    protected void handleResponse(ConfirmBookingResponse response) {
                        view.showBooking(response);
                        view.setLoading(false);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Log.e(TAG, "failure: " + e.getLocalizedMessage());
                        view.showError();
                        view.setLoading(false);
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * method to confirm slot of the appointment
     *
     * @param request the request object
     * @param id      the id
     * @see ConfirmBookingRequest
     */
    @Override
    public void confirmSlot(ConfirmBookingRequest request, String id) {
        view.setLoading(true);
        // ApiManager.confirmSlot takes the id first and the request second, the reverse of this
        // method's parameter order.
        Subscription subscription = ApiManager.getInstance().confirmSlot(id, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onSuccess(Object response) {
                        handleResponse((ConfirmSlotResponseModel) response);

                    }

                    protected void handleResponse(ConfirmSlotResponseModel response) {
                        // The slot result is shown before loading is cleared.
                        view.showSlotConfirmation(response);
                        view.setLoading(false);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Log.e(TAG, "failure: " + e.getLocalizedMessage());
                        view.showError();
                        view.setLoading(false);
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * method to cancel  the reservation
     *
     * @param reservationId the reservation id
     */
    @Override
    public void cancelReservation(String reservationId) {
        view.setLoading(true);
        // Only the reservation id is sent; the server's CancelReservationResponse is passed to
        // showCancellation as it arrives.
        Subscription subscription = ApiManager.getInstance().cancelReservation(reservationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onSuccess(Object response) {
                        handleResponse((CancelReservationResponse) response);

                    }

                    protected void handleResponse(CancelReservationResponse response) {
                        view.showCancellation(response);
                        view.setLoading(false);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Log.e(TAG, "failure: " + e.getLocalizedMessage());
                        view.showError();
                        view.setLoading(false);
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * method to apply the campgain
     *
     * @params applyCampaignRequest the apply campgain  request
     */
    @Override
    public void applyCampaign(ApplyCampaignRequest applyCampaignRequest) {
        view.setLoading(true);
        // The campaign request goes out unchanged, and the result is shown through showCampaign.
        Subscription subscription = ApiManager.getInstance().applyCampaign(applyCampaignRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onSuccess(Object response) {
                        handleResponse((ApplyCampaignResponse) response);

                    }

                    protected void handleResponse(ApplyCampaignResponse response) {
                        view.showCampaign(response);
                        view.setLoading(false);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Log.e(TAG, "failure: " + e.getLocalizedMessage());
                        view.showError();
                        view.setLoading(false);
                    }
                });

        subscriptions.add(subscription);

    }

    /**
     * method to query the center setting
     *
     * @params centerId the center id
     */
    @Override
    public void loadCenterSettings(String centerId) {
        view.setLoading(true);
        // The center id is the only input; its settings reach the view through showCenterSettings.
        Subscription subscription = ApiManager.getInstance().getCenterSettings(centerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onSuccess(Object response) {
                        handleResponse((GetCenterSettingResponse) response);

                    }

                    protected void handleResponse(GetCenterSettingResponse response) {
                        view.showCenterSettings(response);
                        view.setLoading(false);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Log.e(TAG, "failure: " + e.getLocalizedMessage());
                        // Settings failures use their own view callback instead of the generic
                        // showError, so the view can handle a settings error separately.
                        view.showSettingsError();
                        view.setLoading(false);
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * method to query the service variant list
     *
     * @params centerId the center id ,guestId the guest id,serviceId the service id
     */
    @Override
    public void loadServiceVariants(String centerId, String guestId, String serviceId) {
        view.setLoading(true);
        // The ids go in ApiManager's order: service, center, guest.
        Subscription subscription = ApiManager.getInstance().getServiceVariants(serviceId, centerId, guestId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onSuccess(Object response) {
                        handleResponse((ServiceVariantListingResponse) response);

                    }

                    protected void handleResponse(ServiceVariantListingResponse response) {
                        view.showServiceVariants(response);
                        view.setLoading(false);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Log.e(TAG, "failure: " + e.getLocalizedMessage());
                        view.showError();
                        view.setLoading(false);
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * method to query the service add on  list
     *
     * @params serviceId the service id ,catalogAddOnServiceRequest the catalog AddOn service request object
     * @see CatalogAddOnServiceRequest
     */
    @Override
    public void loadAddOnServices(String serviceId, CatalogAddOnServiceRequest catalogAddOnServiceRequest) {
        view.setLoading(true);
        // The service id and the request body are passed straight through to getAddOnServices.
        Subscription subscription = ApiManager.getInstance().getAddOnServices(serviceId, catalogAddOnServiceRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onSuccess(Object response) {
                        handleResponse((CatalogAddOnServiceResponse) response);

                    }

                    protected void handleResponse(CatalogAddOnServiceResponse response) {
                        // Add-on results go to showAddOnServices, and loading is then cleared as
                        // in the other calls.
                        view.showAddOnServices(response);
                        view.setLoading(false);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Log.e(TAG, "failure: " + e.getLocalizedMessage());
                        view.showError();
                        view.setLoading(false);
                    }
                });

        subscriptions.add(subscription);
    }
}
