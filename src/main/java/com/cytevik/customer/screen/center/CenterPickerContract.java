/*
 * Pairs the center picker view and presenter: the view receives the loaded centers and loading
 * changes, and the presenter loads and detaches.
 */
package com.cytevik.customer.screen.center;

import com.cytevik.customer.common.BaseView;
import com.cytevik.customer.models.center.CenterResponseModel;

public class CenterPickerContract {

    interface CenterPickerView extends BaseView<CenterPickerPresenter> {

        void onCentersLoaded(CenterResponseModel centerResponseModel);

        void showLoading(boolean show);
    }

    /**
     * The arguments of loadCenters are passed unchanged to the centers API.
     */
    interface CenterPickerPresenter {

        void loadCenters(boolean isUserInLocalTimeZone, String include, String expand, String locationId);

        /**
         * Call this when the view goes away, so late responses no longer reach it.
         */
        void detachView();
    }
}
