/*
 * Sends the payment screen's six requests through ApiManager, each on an IO thread with the answer
 * delivered on the main thread, and passes every result to the view given at construction. The
 * requests fall into three failure styles. The two settings lookups hand the view null, saved
 * cards and initiatePayment log the error and call onFailure, and processPayment and
 * initializePayment build a response carrying the exception's message through withError. Every
 * subscription is added to one CompositeSubscription. The four requests that show progress hide it
 * again on both outcomes before the result callback.
 */
package com.cytevik.customer.screen.payment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cytevik.customer.api.ApiManager;
import com.cytevik.customer.api.ApiSubscriber;
import com.cytevik.customer.models.CenterPaymentSettingResponse;
import com.cytevik.customer.models.InitiatePaymentRequest;
import com.cytevik.customer.models.InitiatePaymentResponse;
import com.cytevik.customer.models.PaymentSavedCardResponse;
import com.cytevik.customer.models.ProcessPaymentRequest;
import com.cytevik.customer.models.appointment.CreditCardFileResponse;
import com.cytevik.customer.models.payment.InitializePaymentRequest;
import com.cytevik.customer.models.payment.InitializePaymentResponse;
import com.cytevik.customer.models.setting.GetCenterSettingResponse;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import timber.log.Timber;

/**
 * Presenter of the payment screen. A payment the server refuses reaches the view as a response
 * carrying the server's error, as the view shows it.
 */
public class PaymentPresenterImpl implements PaymentContract.PaymentPresenter {

    private final PaymentContract.PaymentView view;
    /**
     * Collects the subscription of every request made by this presenter; nothing here stops a
     * second call while one is in flight, so several may run at once.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public PaymentPresenterImpl(PaymentContract.PaymentView view) {
        this.view = view;
        // Registering with the view here means constructing the presenter is all a caller needs;
        // the view's setPresenter runs before the constructor returns.
        view.setPresenter(this);
    }

    @Override
    public void getCenterPaymentSetting(String centerId) {
        // No progress is shown for the settings lookups, and a failure reaches the view as null
        // through the same callback as success.
        subscriptions.add(ApiManager.getInstance().getCenterPaymentSetting(centerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CenterPaymentSettingResponse>() {
                    @Override
                    protected void onSuccess(CenterPaymentSettingResponse response) {
                        view.onCenterPaymentSettingLoaded(response);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        view.onCenterPaymentSettingLoaded(null);
                    }
                }));
    }

    @Override
    public void getCenterSettings(String centerId) {
        subscriptions.add(ApiManager.getInstance().getCenterSettings(centerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GetCenterSettingResponse>() {
                    @Override
                    protected void onSuccess(GetCenterSettingResponse response) {
                        view.onCenterSettingLoaded(response);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        view.onCenterSettingLoaded(null);
                    }
                }));
    }

    @Override
    public void getSavedCards(String userId, String centerId, int type) {
        // Progress is turned on before subscribing and turned off in both branches, so the spinner
        // is already hidden when the result or onFailure reaches the view.
        view.showProgress(true);
        subscriptions.add(ApiManager.getInstance().getSavedCards(userId, centerId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CreditCardFileResponse>() {
                    @Override
                    protected void onSuccess(CreditCardFileResponse response) {
                        view.showProgress(false);
                        view.onSavedCardsLoaded(response);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // Only this and initiatePayment log the failure; the view just gets
                        // onFailure, with no detail of the cause.
                        Timber.e(e, "saved cards failed");
                        view.showProgress(false);
                        view.onFailure();
                    }
                }));
    }

    @Override
    public void initiatePayment(InitiatePaymentRequest request) {
        view.showProgress(true);
        subscriptions.add(ApiManager.getInstance().initiatePayment(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<InitiatePaymentResponse>() {
                    @Override
                    protected void onSuccess(InitiatePaymentResponse response) {
                        view.showProgress(false);
                        view.onPaymentInitiated(response);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Timber.e(e, "initiate payment failed");
                        view.showProgress(false);
                        view.onFailure();
                    }
                }));
    }

    @Override
    public void processPayment(String invoiceId, ProcessPaymentRequest request) {
        view.showProgress(true);
        subscriptions.add(ApiManager.getInstance().processPayment(invoiceId, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<PaymentSavedCardResponse>() {
                    @Override
                    protected void onSuccess(PaymentSavedCardResponse response) {
                        view.showProgress(false);
                        view.onSavedCardPaymentResponse(response);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        view.showProgress(false);
                        // A failure is turned into a PaymentSavedCardResponse whose error message
                        // is the exception's, so the view reads the outcome from this one callback
                        // either way.
                        view.onSavedCardPaymentResponse(withError(e, PaymentSavedCardResponse.class));
                    }
                }));
    }

    @Override
    public void initializePayment(InitializePaymentRequest request) {
        view.showProgress(true);
        subscriptions.add(ApiManager.getInstance().initializePayment(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<InitializePaymentResponse>() {
                    @Override
                    protected void onSuccess(InitializePaymentResponse response) {
                        view.showProgress(false);
                        view.onPaymentInitialized(response);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        view.showProgress(false);
                        // Same pattern as processPayment: the failure arrives as an
                        // InitializePaymentResponse built by withError.
                        view.onPaymentInitialized(withError(e, InitializePaymentResponse.class));
                    }
                }));
    }

    /**
     * Builds {"error":{"message": e.getMessage()}} and lets Gson map it onto type, so the result
     * carries the message only if type has an error field whose class has a message field; Gson
     * skips names it cannot match. For an exception whose message is "timeout", the result's
     * error.message is "timeout". A null message becomes JSON null, leaving that field null. Other
     * fields stay as Gson creates them.
     */
    private static <T> T withError(Throwable e, Class<T> type) {
        JsonObject error = new JsonObject();
        error.addProperty("message", e.getMessage());
        JsonObject body = new JsonObject();
        body.add("error", error);
        return new Gson().fromJson(body, type);
    }
}
