/*
 * Declares the view–presenter pair for the center search screen: the presenter loads centers with
 * the given query values, and the view toggles a loading indicator and renders the loaded
 * response.
 */
package com.cytevik.customer.screen.center.zonesearch;

import com.cytevik.customer.common.BasePresenter;
import com.cytevik.customer.common.BaseView;
import com.cytevik.customer.models.center.CenterResponseModel;

public class CenterSearchContract {

    interface CenterSearchPresenter extends BasePresenter {

        void fetchCenters(boolean isUserInLocalTimeZone, String include, String expand, String locationId);

    }

    interface CenterSearchView extends BaseView<CenterSearchPresenter> {


        void showProgress(boolean show);

        void showCenters(CenterResponseModel centerResponseModel);
    }


}
