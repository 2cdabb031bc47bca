/*
 * Requests the centers through ApiManager and keeps each request's subscription in one
 * CompositeSubscription, so detachView can cancel every load still in flight. Loading is switched
 * on before each request and off on either outcome; only success reaches onCentersLoaded.
 */
package com.cytevik.customer.screen.center;

import com.cytevik.customer.api.ApiManager;
import com.cytevik.customer.api.ApiSubscriber;
import com.cytevik.customer.models.center.CenterResponseModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import timber.log.Timber;

/**
 * Loads the centers off the main thread and hands the answer to the view on the main thread.
 */
public class CenterPickerPresenterImpl implements CenterPickerContract.CenterPickerPresenter {

    private final CenterPickerContract.CenterPickerView view;
    /**
     * Once unsubscribed, a CompositeSubscription unsubscribes anything added later at once, so
     * loadCenters after detachView delivers nothing.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public CenterPickerPresenterImpl(CenterPickerContract.CenterPickerView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void loadCenters(boolean isUserInLocalTimeZone, String include, String expand, String locationId) {
        view.showLoading(true);
        subscriptions.add(ApiManager.getInstance().getCenters(isUserInLocalTimeZone, include, expand, locationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CenterResponseModel>() {
                    @Override
                    protected void onSuccess(CenterResponseModel response) {
                        view.showLoading(false);
                        view.onCentersLoaded(response);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // A failure is only logged; apart from loading going off, the view hears
                        // nothing.
                        Timber.e("centers: " + e.getLocalizedMessage());
                        view.showLoading(false);
                    }
                }));
    }

    @Override
    public void detachView() {
        // Cancels pending loads, so no callback touches a view that is gone.
        subscriptions.unsubscribe();
    }
}
