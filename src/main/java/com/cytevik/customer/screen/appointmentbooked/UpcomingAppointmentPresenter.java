/*
 * Runs the three server calls of the upcoming-appointments screen and reports each outcome back to
 * the view. Each call shows progress, runs the request on the io scheduler and delivers the result
 * on the main thread. There the success or failure path first hides progress and then calls one
 * view method. All subscriptions go into one CompositeSubscription, so onDestroy stops every
 * pending one at once. After that, the composite unsubscribes any newly added subscription at
 * once, so later calls deliver nothing.
 */
package com.cytevik.customer.screen.appointmentbooked;

import com.cytevik.customer.api.ApiManager;
import com.cytevik.customer.api.ApiSubscriber;
import com.cytevik.customer.models.AppointmentStatusRequest;
import com.cytevik.customer.models.AppointmentStatusResponse;
import com.cytevik.customer.models.appointment.Appointment;
import com.cytevik.customer.models.appointment.CancelAppointmentResponse;
import com.cytevik.customer.models.appointment.UpcomingAppointmentResponse;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Upcoming appointments of the signed-in guest: list, status change (check in, undo) and cancel.
 */
public class UpcomingAppointmentPresenter implements AppointmentListContract.UpcomingPresenter {

    /**
     * The view is held for the presenter's whole life; onDestroy is what cuts off callbacks to it.
     */
    private final AppointmentListContract.UpcomingView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public UpcomingAppointmentPresenter(AppointmentListContract.UpcomingView view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        subscriptions.unsubscribe();
    }

    @Override
    public void loadUpcomingAppointments() {
        view.showProgress(true);
        subscriptions.add(ApiManager.getInstance().getUpcomingAppointments()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<UpcomingAppointmentResponse>() {
                    @Override
                    protected void onSuccess(UpcomingAppointmentResponse response) {
                        view.showProgress(false);
                        view.showUpcomingAppointments(response);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        view.showProgress(false);
                        // The text shown is the throwable's message, which can be null for
                        // exceptions created without one.
                        view.showErrorMessage(e.getMessage());
                    }
                }));
    }

    @Override
    public void updateStatus(Appointment appointment, final int status) {
        AppointmentStatusRequest request = new AppointmentStatusRequest();
        request.setStatus(status);
        view.showProgress(true);
        subscriptions.add(ApiManager.getInstance().updateAppointmentStatus(appointment.getAppointmentGroupId(), request)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<AppointmentStatusResponse>() {
                    @Override
                    protected void onSuccess(AppointmentStatusResponse response) {
                        view.showProgress(false);
                        view.onStatusUpdated(response, status);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        view.showProgress(false);
                        view.showErrorMessage(e.getMessage());
                    }
                }));
    }

    @Override
    public void cancelAppointment(Appointment appointment) {
        view.showProgress(true);
        // The cancellation is sent by appointment group id, the same key used for status updates.
        subscriptions.add(ApiManager.getInstance().cancelAppointment(appointment.getAppointmentGroupId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CancelAppointmentResponse>() {
                    @Override
                    protected void onSuccess(CancelAppointmentResponse response) {
                        view.showProgress(false);
                        view.onAppointmentCancelled(response);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        view.showProgress(false);
                        view.showErrorMessage(e.getMessage());
                    }
                }));
    }
}
