/*
 * Static helpers that start single API requests on the IO scheduler and deliver their outcome on
 * the main thread, each with its own failure handling. Upcoming appointments report only
 * responses. Catalog settings are saved in SessionManager before the callback sees them. Card
 * readers turn any failure into a server Error through toError. The appointment status update is
 * sent without a callback and only logs failures.
 */
package com.cytevik.customer.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cytevik.customer.api.ApiManager;
import com.cytevik.customer.api.ApiSubscriber;
import com.cytevik.customer.models.AppointmentStatusRequest;
import com.cytevik.customer.models.OrganizationCatalogSettingsResponse;
import com.cytevik.customer.models.appointment.Error;
import com.cytevik.customer.models.appointment.UpcomingAppointmentResponse;
import com.cytevik.customer.models.enums.AppointmentStatus;
import com.cytevik.customer.models.payment.CardReaderResponse;

import retrofit2.HttpException;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * API calls made outside a screen's presenter (startup, the beacon service, payment). Results are
 * handed to the callbacks on the main thread.
 */
public class AppUpdateChecker {

    /**
     * Receives the response of fetchUpcomingAppointments and is not called when the request fails.
     */
    public interface UpcomingAppointmentCallback {
        void onResponse(UpcomingAppointmentResponse upcomingAppointmentResponse);
    }

    public interface CatalogSettingsCallback {
        void onResponse(OrganizationCatalogSettingsResponse settingsResponse);
    }

    /**
     * onSuccess takes each emitted response, and onError takes the failure already converted by
     * toError.
     */
    public interface CardReaderCallback {
        void onSuccess(CardReaderResponse cardReaderResponse);

        void onError(Error error);
    }

    /**
     * The callback is called only with a response; a failure is logged.
     */
    public static void fetchUpcomingAppointments(final UpcomingAppointmentCallback callback) {
        ApiManager.getInstance().getUpcomingAppointments()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<UpcomingAppointmentResponse>() {
                    @Override
                    protected void onSuccess(UpcomingAppointmentResponse response) {
                        callback.onResponse(response);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Timber.e(e, "upcoming appointments failed");
                    }
                });
    }

    /**
     * Loads the organisation's catalog settings into the session. The callback is called on
     * failure too, with null, so startup goes on.
     */
    public static void loadCatalogSettings(int type, final CatalogSettingsCallback callback) {
        ApiManager.getInstance().getOrganizationCatalogSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<OrganizationCatalogSettingsResponse>() {
                    @Override
                    protected void onSuccess(OrganizationCatalogSettingsResponse response) {
                        // The settings are stored before the callback runs, so the callback can
                        // read them from SessionManager.
                        SessionManager.getInstance().setSettings(response);
                        callback.onResponse(response);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Timber.e(e, "catalog settings failed");
                        callback.onResponse(null);
                    }
                });
    }

    /**
     * A failure reaches onError with the server's error (statusCode and message of the body's
     * "error" object); without such a body only the message is set.
     */
    public static void getCardReaders(String action, String centerId, final CardReaderCallback callback) {
        ApiManager.getInstance().getCardReaders(action, centerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CardReaderResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(CardReaderResponse response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(toError(e));
                    }
                });
    }

    /**
     * Marks the appointment with the given id as CLOSED on the server. Nothing is reported back,
     * and a failure is only logged.
     */
    public static void updateAppointmentStatus(String id) {
        AppointmentStatusRequest request = new AppointmentStatusRequest();
        request.setStatus(AppointmentStatus.CLOSED.getValue());
        ApiManager.getInstance().updateAppointmentStatus(id, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void onSuccess(Object response) {
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Timber.e(e, "appointment status update failed");
                    }
                });
    }

    private static Error toError(Throwable e) {
        // The fallback object holds only the throwable's message.
        JsonObject error = new JsonObject();
        error.addProperty("message", e.getMessage());
        // Only an HttpException carries a response body. Other failures, such as network errors,
        // keep the message fallback.
        if (e instanceof HttpException) {
            // Any failure reading or parsing the body, including a null body or text that is not
            // JSON, falls into the catch and leaves the fallback in place.
            try {
                // The body's error object replaces the fallback whole, so a body of
                // {"error":{"statusCode":404,"message":"Not found"}} yields an Error with 404 and
                // that message.
                JsonObject body = new JsonParser().parse(((HttpException) e).response().errorBody().string())
                        .getAsJsonObject().getAsJsonObject("error");
                if (body != null) {
                    error = body;
                }
            } catch (Exception ignored) {
                // not a JSON error body: the message above stays
            }
        }
        // Gson maps the chosen object onto Error, and fields the object lacks are left unset.
        return new Gson().fromJson(error, Error.class);
    }
}
