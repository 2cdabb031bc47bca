/*
 * Sends a slot reservation through the shared ApiManager and reports back to CenterMapView,
 * switching the view's loading indicator on before the call and off again in both outcomes.
 */
package com.cytevik.customer.screen.center;

import com.cytevik.customer.api.ApiManager;
import com.cytevik.customer.api.ApiSubscriber;
import com.cytevik.customer.models.appointment.ReserveSlotRequest;
import com.cytevik.customer.models.appointment.ReserveSlotResponse;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Reserves a slot off the main thread and hands the answer to the view on the main thread.
 */
public class CenterMapPresenterImpl implements CenterMapContract.CenterMapPresenter {

    private final CenterMapContract.CenterMapView view;

    public CenterMapPresenterImpl(CenterMapContract.CenterMapView view) {
        this.view = view;
        // The presenter registers itself during construction, so the view has it as soon as this
        // object exists.
        this.view.setPresenter(this);
    }

    @Override
    public void reserveSlot(ReserveSlotRequest request) {
        view.showLoading(true);
        // observeOn puts the ApiSubscriber callbacks on the main thread, so they may touch the
        // view.
        ApiManager.getInstance().reserveSlot(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ReserveSlotResponse>() {
                    @Override
                    protected void onSuccess(ReserveSlotResponse response) {
                        view.showLoading(false);
                        view.onSlotReserved(response);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // A failure is only logged; apart from loading going off, the view gets no
                        // callback.
                        Timber.e("reserve slot: " + e.getLocalizedMessage());
                        view.showLoading(false);
                    }
                });
    }
}
