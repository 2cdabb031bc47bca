package com.cytevik.customer.screen.home;

import android.text.TextUtils;
import android.util.Log;

import com.cytevik.customer.api.ApiManager;
import com.cytevik.customer.api.ApiSubscriber;
import com.cytevik.customer.models.appointment.CatalogServiceCategoryResponse;
import com.cytevik.customer.models.appointment.GuestDetailsResponse;
import com.cytevik.customer.models.appointment.PastAppointmentResponse;
import com.cytevik.customer.models.appointment.UpcomingAppointmentResponse;
import com.cytevik.customer.models.center.CenterResponseModel;
import com.cytevik.customer.models.orgcatalog.OrganisationCatalogResModel;
import com.cytevik.customer.models.payment.AuthorizationResponseModel;
import com.cytevik.customer.models.payment.AutoPayGetResponse;
import com.cytevik.customer.models.setting.GetCenterSettingResponse;
import com.cytevik.customer.utils.Preferences;
import com.cytevik.customer.utils.SessionManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the home screen's data; every request is kept in subscriptions so detachView cancels all.
 */
public class HomePresenterImpl implements HomeContract.HomePresenter {

    public static final String TAG = "HomePresenterImpl";
    private final HomeContract.HomeView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public HomePresenterImpl(HomeContract.HomeView view) {
        this.view = view;
        view.onPresenterAttached(this);
    }

    @Override
    public void loadGuestHome() {
        Subscription subscription = ApiManager.getInstance().getOrganisationCatalog()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<OrganisationCatalogResModel>() {
                    @Override
                    protected void onSuccess(OrganisationCatalogResModel organisationCatalog) {
                        SessionManager.getInstance().saveOrganisationCatalog(organisationCatalog);
                        view.onOrganisationCatalogLoaded(organisationCatalog);
                        fetchCatalog();
                        fetchCenterSettings(organisationCatalog.getOrganization().getDefaultCenterId());
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Log.e(TAG, "organisation failure: " + e.getLocalizedMessage());
                        view.showErrorMessage(e.getMessage());
                    }
                });
        subscriptions.add(subscription);
    }

    private void fetchCenterSettings(String centerId) {
        Subscription subscription = ApiManager.getInstance().getCenterSettings(centerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GetCenterSettingResponse>() {
                    @Override
                    protected void onSuccess(GetCenterSettingResponse response) {
                        view.onCenterSettingsLoaded(response);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Log.e(TAG, "center settings failure: " + e.getLocalizedMessage());
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * The centers go into the session, where a category tap looks up the default center.
     */
    private void fetchCenters() {
        Subscription subscription = ApiManager.getInstance().getCenters(false, "zone", "", null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CenterResponseModel>() {
                    @Override
                    protected void onSuccess(CenterResponseModel response) {
                        SessionManager.getInstance().setCenterResponse(response);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Log.e(TAG, "centers failure: " + e.getLocalizedMessage());
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void fetchCatalog() {
        fetchCenters();
        view.onLoadingChanged(true);
        Subscription subscription = ApiManager.getInstance().getCatalogCategories(Preferences.getString("default_center_id", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CatalogServiceCategoryResponse>() {
                    @Override
                    protected void onSuccess(CatalogServiceCategoryResponse response) {
                        view.onCatalogLoaded(response);
                        view.onLoadingChanged(false);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Log.e(TAG, "catalog failure: " + e.getLocalizedMessage());
                        view.onLoadingChanged(false);
                        view.showErrorMessage(e.getMessage());
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void fetchAppointments(final int count) {
        Subscription subscription = ApiManager.getInstance().getPastAppointments(count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<PastAppointmentResponse>() {
                    @Override
                    protected void onSuccess(PastAppointmentResponse response) {
                        view.onPastAppointmentsLoaded(response, count);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Log.e(TAG, "appointments failure: " + e.getLocalizedMessage());
                        if (count == 3) {
                            view.hideUpcomingSection();
                        } else {
                            view.onQuickBookEmpty();
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void fetchUpcomingAppointments() {
        Subscription subscription = ApiManager.getInstance().getUpcomingAppointments()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<UpcomingAppointmentResponse>() {
                    @Override
                    protected void onSuccess(UpcomingAppointmentResponse response) {
                        view.onUpcomingAppointmentsLoaded(response);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Log.e(TAG, "upcoming failure: " + e.getLocalizedMessage());
                        view.hideUpcomingSection();
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * A request is made only for a non-empty id; the guest goes into the session before the view
     * hears of it.
     */
    @Override
    public void fetchGuestDetails(String guestId) {
        if (TextUtils.isEmpty(guestId)) {
            return;
        }
        Subscription subscription = ApiManager.getInstance().getGuestDetails(guestId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GuestDetailsResponse>() {
                    @Override
                    protected void onSuccess(GuestDetailsResponse response) {
                        SessionManager.getInstance().setGuestEmployee(response.getGuest());
                        view.onGuestDetailsLoaded(response);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Log.e(TAG, "guest details failure: " + e.getLocalizedMessage());
                        view.showErrorMessage(e.getMessage());
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Reloads the signed-in customer's auto-pay state (the request names no user, so the server
     * answers for the token's owner), then the default center's settings, which decide whether the
     * auto-pay tutorial opens.
     */
    @Override
    public void fetchAutoPayInfo(AutoPayGetResponse autoPayInfo) {
        Subscription subscription = ApiManager.getInstance().fetchAutoPayDetails(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<AutoPayGetResponse>() {
                    @Override
                    protected void onSuccess(AutoPayGetResponse response) {
                        view.onAutoPayLoaded(response);
                        fetchCenterSettings(Preferences.getString("default_center_id", ""));
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Log.e(TAG, "autopay failure: " + e.getLocalizedMessage());
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void fetchAuthorizations(String paymentAccountId) {
        Subscription subscription = ApiManager.getInstance().getAuthorizations(paymentAccountId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<AuthorizationResponseModel>() {
                    @Override
                    protected void onSuccess(AuthorizationResponseModel response) {
                        view.onAuthorizationsLoaded(response);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Log.e(TAG, "authorizations failure: " + e.getLocalizedMessage());
                        view.showErrorMessage(e.getMessage());
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Bookings made since the last booking date; when there are any, the upcoming card is
     * reloaded, the ongoing visit first as at start.
     */
    @Override
    public void fetchBookingDetails(String lastBookingDate) {
        Subscription subscription = ApiManager.getInstance().getBookingDetails(lastBookingDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<UpcomingAppointmentResponse>() {
                    @Override
                    protected void onSuccess(UpcomingAppointmentResponse response) {
                        if (response.getAppointments() != null && !response.getAppointments().isEmpty()) {
                            fetchAppointments(3);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Log.e(TAG, "booking details failure: " + e.getLocalizedMessage());
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void detachView() {
        subscriptions.unsubscribe();
    }
}
