/*
 * Pairs the sign-in screen with its presenter: the screen calls login, forgotPassword and
 * fetchAutoPayDetails, and results come back through the View callbacks. Each request type has its
 * own success method, and showError carries a message. The View receives its presenter through
 * setPresenter from BaseView, and detach is the presenter's end-of-life call.
 */
package com.cytevik.customer.screen.login;

import com.cytevik.customer.common.BaseView;
import com.cytevik.customer.models.ForgetPasswordReqModel;
import com.cytevik.customer.models.ForgetPasswordResponseModel;
import com.cytevik.customer.models.login.LoginReqModel;
import com.cytevik.customer.models.login.LoginResponseModel;
import com.cytevik.customer.models.payment.AutoPayGetResponse;

public interface LoginContract {

    interface Presenter {
        void login(LoginReqModel request);

        void forgotPassword(ForgetPasswordReqModel forgotPasswordRequest);

        void fetchAutoPayDetails(String userName);

        void detach();
    }

    interface View extends BaseView<Presenter> {
        void showProgress(boolean show);

        void onLoginSuccess(LoginResponseModel response);

        void onForgotPasswordSuccess(ForgetPasswordResponseModel response);

        /**
         * Gets null when the lookup failed.
         */
        void onAutoPayDetails(AutoPayGetResponse response);

        void showError(String message);
    }
}
