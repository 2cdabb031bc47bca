/*
 * Pairs an account presenter that saves or loads the guest's details with a view that receives
 * progress, results and error text; the view is typed to its presenter through BaseView.
 */
package com.cytevik.customer.screen.account;

import com.cytevik.customer.common.BaseView;
import com.cytevik.customer.models.appointment.GuestDetailsResponse;
import com.cytevik.customer.models.appointment.GuestUpdateReq;
import com.cytevik.customer.models.appointment.GuestUpdateResponse;

/**
 * This specifies the contract between the account views and the presenter.
 */
public interface AccountContract {

    interface AccountPresenter {
        void updateGuest(GuestUpdateReq req);

        void loadGuestDetails();

        /**
         * The presenter drops its pending requests here.
         */
        void unsubscribe();
    }

    interface AccountView extends BaseView<AccountPresenter> {
        void showProgress(boolean show);

        /**
         * Gets the server's answer to the update sent through updateGuest.
         */
        void onGuestUpdated(GuestUpdateResponse resp);

        void onGuestDetailsLoaded(GuestDetailsResponse resp);

        void showErrorMessage(String message);
    }
}
