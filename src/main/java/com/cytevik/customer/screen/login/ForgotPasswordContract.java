/*
 * Defines both sides of the password reset screen: the calls its view makes on the presenter and
 * the callbacks the presenter makes on the view.
 */
package com.cytevik.customer.screen.login;

import com.cytevik.customer.common.BaseView;
import com.cytevik.customer.models.ForgetPasswordReqModel;
import com.cytevik.customer.models.ForgetPasswordResponseModel;
import com.cytevik.customer.models.login.CheckUserNameResponse;

public interface ForgotPasswordContract {

    interface Presenter {
        void checkUserName(String userName);

        void forgotPassword(ForgetPasswordReqModel request);

        /**
         * Called from ForgotPasswordActivity.onDestroy.
         */
        void detach();
    }

    interface View extends BaseView<Presenter> {
        void showProgress(boolean show);

        void onUserNameChecked(CheckUserNameResponse response);

        void onForgotPasswordSuccess(ForgetPasswordResponseModel response);

        void showError(String message);
    }
}
