/*
 * Declares the two sides of a center-map screen: the presenter reserves a slot, and the view gets
 * the reservation response and the loading state.
 */
package com.cytevik.customer.screen.center;

import com.cytevik.customer.common.BaseView;
import com.cytevik.customer.models.appointment.ReserveSlotRequest;
import com.cytevik.customer.models.appointment.ReserveSlotResponse;

public class CenterMapContract {

    interface CenterMapView extends BaseView<CenterMapPresenter> {

        void showLoading(boolean show);

        void onSlotReserved(ReserveSlotResponse reserveSlotResponse);
    }

    interface CenterMapPresenter {

        void reserveSlot(ReserveSlotRequest request);
    }
}
