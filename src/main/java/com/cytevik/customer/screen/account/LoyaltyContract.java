package com.cytevik.customer.screen.account;

import com.cytevik.customer.common.BaseView;
import com.cytevik.customer.models.LoyaltyProgSummaryResponse;

/**
 * This specifies the contract between the loyalty view and its presenter.
 */
public interface LoyaltyContract {

    interface LoyaltyPresenterContract {
        void loadLoyaltySummary();

        void unsubscribe();
    }

    interface LoyaltyView extends BaseView<LoyaltyPresenterContract> {
        void showLoyaltySummary(LoyaltyProgSummaryResponse response);

        void showProgress(boolean show);
    }
}
