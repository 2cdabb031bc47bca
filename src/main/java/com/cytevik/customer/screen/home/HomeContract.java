package com.cytevik.customer.screen.home;

import com.cytevik.customer.models.appointment.CatalogServiceCategoryResponse;
import com.cytevik.customer.models.appointment.GuestDetailsResponse;
import com.cytevik.customer.models.appointment.PastAppointmentResponse;
import com.cytevik.customer.models.appointment.UpcomingAppointmentResponse;
import com.cytevik.customer.models.orgcatalog.OrganisationCatalogResModel;
import com.cytevik.customer.models.payment.AuthorizationResponseModel;
import com.cytevik.customer.models.payment.AutoPayGetResponse;
import com.cytevik.customer.models.setting.GetCenterSettingResponse;

/**
 * Pairs the home screen with its presenter: the presenter loads the catalog, appointments, guest,
 * auto-pay and settings data and hands each result to the view.
 */
public interface HomeContract {

    interface HomeView {

        void onPresenterAttached(HomePresenter presenter);

        void onLoadingChanged(boolean isLoading);

        /**
         * count is the number of appointments requested: 3 for the ongoing card, else the
         * quick-book list.
         */
        void onPastAppointmentsLoaded(PastAppointmentResponse pastAppointmentResponse, int count);

        void onUpcomingAppointmentsLoaded(UpcomingAppointmentResponse upcomingAppointmentResponse);

        void onQuickBookEmpty();

        void hideUpcomingSection();

        void onCatalogLoaded(CatalogServiceCategoryResponse catalogServiceCategoryResponse);

        void onOrganisationCatalogLoaded(OrganisationCatalogResModel organisationCatalog);

        void onGuestDetailsLoaded(GuestDetailsResponse response);

        void onAutoPayLoaded(AutoPayGetResponse autoPayGetResponse);

        void onAuthorizationsLoaded(AuthorizationResponseModel authorizationResponseModel);

        void onCenterSettingsLoaded(GetCenterSettingResponse getCenterSettingResponse);

        void showErrorMessage(String error);
    }

    interface HomePresenter {

        /**
         * Home without a signed-in customer: organisation, catalog categories and the settings of
         * the organisation's default center.
         */
        void loadGuestHome();

        void fetchCatalog();

        void fetchAppointments(int count);

        /**
         * Loads the upcoming appointments for the upcoming card.
         */
        void fetchUpcomingAppointments();

        void fetchGuestDetails(String guestId);

        void fetchAutoPayInfo(AutoPayGetResponse autoPayInfo);

        void fetchAuthorizations(String paymentAccountId);

        void fetchBookingDetails(String lastBookingDate);

        void detachView();
    }
}
