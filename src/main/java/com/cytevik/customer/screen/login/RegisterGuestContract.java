/*
 * Pairs the guest-registration screen with its presenter: registerGuest sends the form, and the
 * answer comes back as onRegisterSuccess or onRegisterFailed. detach is called from onDestroy.
 */
package com.cytevik.customer.screen.login;

import com.cytevik.customer.common.BaseView;
import com.cytevik.customer.models.login.RegisterGuestRequest;
import com.cytevik.customer.models.login.RegisterGuestResponse;

public interface RegisterGuestContract {

    interface Presenter {
        void registerGuest(RegisterGuestRequest request);

        void detach();
    }

    interface View extends BaseView<Presenter> {
        void showProgress(boolean show);

        void onRegisterSuccess(RegisterGuestResponse response);

        void onRegisterFailed();
    }
}
