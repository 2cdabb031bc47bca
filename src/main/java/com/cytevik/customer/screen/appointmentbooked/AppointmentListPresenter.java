/*
 * Loads past appointments and service variants for the appointment list screen. Each API call runs
 * on the RxJava io scheduler and delivers its result on the Android main thread, so the callbacks
 * can update the view directly. Every load turns the view's progress indicator on first, then off
 * again on both success and failure. Each subscription is kept in one CompositeSubscription so
 * onDestroy can cancel any call still running when the screen goes away.
 */
package com.cytevik.customer.screen.appointmentbooked;

import android.util.Log;

import com.cytevik.customer.api.ApiManager;
import com.cytevik.customer.api.ApiSubscriber;
import com.cytevik.customer.models.appointment.Appointment;
import com.cytevik.customer.models.appointment.PastAppointmentResponse;
import com.cytevik.customer.models.appointment.ServiceVariantListingResponse;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AppointmentListPresenter implements AppointmentListContract.Presenter {

    public final static String logTag = "AppointmentListPresenter";

    private final AppointmentListContract.View view;
    /**
     * Collects every running request. Once onDestroy unsubscribes it, RxJava 1 cancels straight
     * away any subscription added to it afterwards.
     */
    private CompositeSubscription subscriptions;


    public AppointmentListPresenter(AppointmentListContract.View view) {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
        // Registers itself with the view here, so the view holds its presenter as soon as
        // construction ends.
        this.view.setPresenter(this);
    }

    @Override
    public void onDestroy() {
        subscriptions.unsubscribe();
    }

    public void loadPastAppointments() {
        view.showProgress(true);
        // The response arrives as Object and is cast to the expected model type before being
        // handed to the view.
        Subscription subscription = ApiManager.getInstance()
                .getPastAppointments(20)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(){
                    @Override
                    protected void onSuccess(Object response) {
                        onPastAppointmentsLoaded((PastAppointmentResponse)response);
                    }
                    protected void onPastAppointmentsLoaded(PastAppointmentResponse response) {
                        view.showPastAppointments(response);
                        view.showProgress(false);
                    }
                    @Override
                    protected void onFailure(Throwable throwable) {
                        Log.e(logTag, "failure: " + throwable.getLocalizedMessage());
                        view.showError();
                        view.showProgress(false);
                    }
                });
        // Tracked so that onDestroy can cancel the request.
        subscriptions.add(subscription);
    }

    /**
     * The appointment and position take no part in the request itself. They are captured and
     * passed back with the response so the view knows which row asked for the variants.
     */
    public void loadServiceVariants(String  centerId, String serviceId, String therapistId, final Appointment appointment, final int position) {
        view.showProgress(true);
        // The service id goes first and the center id second here, the reverse of this method's
        // parameter order.
        Subscription subscription = ApiManager.getInstance().getServiceVariants(serviceId, centerId, "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(){
                    @Override
                    protected void onSuccess(Object response) {
                        onServiceVariantsLoaded((ServiceVariantListingResponse)response);
                    }
                    protected void onServiceVariantsLoaded(ServiceVariantListingResponse response) {
                        view.showServiceVariants(response,appointment,position);
                        view.showProgress(false);
                    }
                    @Override
                    protected void onFailure(Throwable throwable) {
                        // Unlike the past-appointment load, a failure here shows the error without
                        // logging it.
                        view.showError();
                        view.showProgress(false);
                    }
                });
        subscriptions.add(subscription);
    }
}
