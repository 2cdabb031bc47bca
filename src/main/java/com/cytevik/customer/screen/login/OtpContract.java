/*
 * Pairs the one-time-code screen with its presenter. OtpActivity calls sendOtp, then verifyOtp,
 * and after a verified login calls fetchCatalog, whose result arrives in onCatalogLoaded. detach
 * is called from onDestroy before the views are released.
 */
package com.cytevik.customer.screen.login;

import com.cytevik.customer.common.BaseView;
import com.cytevik.customer.models.orgcatalog.OrganisationCatalogResModel;
import com.cytevik.customer.models.otp.SendOtpReq;
import com.cytevik.customer.models.otp.SendOtpResponse;
import com.cytevik.customer.models.otp.VerifyOtpRequest;
import com.cytevik.customer.models.otp.VerifyOtpResponse;

public interface OtpContract {

    interface Presenter {
        void sendOtp(SendOtpReq req);

        void verifyOtp(VerifyOtpRequest verifyOtpRequest);

        void fetchCatalog();

        void detach();
    }

    /**
     * onOtpFailed stands for a failed send and a failed check alike.
     */
    interface View extends BaseView<Presenter> {
        void showProgress(boolean show);

        void onOtpSent(SendOtpResponse response);

        void onOtpVerified(VerifyOtpResponse response);

        void onOtpFailed();

        void onCatalogLoaded(OrganisationCatalogResModel response);
    }
}
