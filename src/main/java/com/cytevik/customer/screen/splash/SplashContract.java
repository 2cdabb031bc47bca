/*
 * Declares the two sides of the splash screen: the requests the presenter starts and the callbacks
 * through which it reports each result to the view.
 */
package com.cytevik.customer.screen.splash;

import com.cytevik.customer.common.BasePresenter;
import com.cytevik.customer.common.BaseView;
import com.cytevik.customer.models.AppUpdateRespose;
import com.cytevik.customer.models.login.LoginResponseModel;
import com.cytevik.customer.models.orgcatalog.OrganisationCatalogResModel;
import com.cytevik.customer.models.setting.GetCenterSettingResponse;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface SplashContract {

    /**
     * Each method starts an asynchronous request; its outcome comes back only through SplashView
     * callbacks.
     */
    interface SplashPresenter extends BasePresenter {
        /**
         * Expects the center id carried by a refreshed login.
         */
        void fetchCenterSettings(String centerId);

        void refreshSession();

        void checkAppUpdate();

        void fetchOrganisationCatalog();

    }


    /**
     * Callbacks the presenter calls on the main thread once each request ends.
     */
    interface SplashView extends BaseView<SplashPresenter> {
        void onNoSession();

        void onAppUpdateChecked(AppUpdateRespose appUpdateRespose);

        /**
         * Carries the refreshed login that fetchCenterSettings then builds on.
         */
        void onLoginResponse(LoginResponseModel loginResponse);

        void onOrganisationCatalogLoaded(OrganisationCatalogResModel organisationCatalog);

        void onCenterSettingLoaded(GetCenterSettingResponse centerSettingResponse);

        void onErrorMessage(String message);

        /**
         * Sent when the organisation catalog request fails.
         */
        void onSessionExpired();

        void showProgress(boolean show);
    }
}
