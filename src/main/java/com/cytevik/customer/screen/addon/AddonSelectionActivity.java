/*
 * onCreate binds views, reads the mandatory flag and calls loadAddons. loadAddons gathers the ids
 * of the non-add-on services in the session cart and fetches their add-ons one service at a time,
 * collecting every answer into a single list. showAddons filters that list against the session's
 * mandatory add-ons when the flag is set, then hands it to an AddonAdapter. A pick appends a new
 * entry to the shared cart in SessionManager.
 */
package com.cytevik.customer.screen.addon;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.customer.api.ApiManager;
import com.cytevik.customer.api.ApiSubscriber;
import com.cytevik.customer.common.BaseActivity;
import com.cytevik.customer.models.addon.CatalogAddOnServiceRequest;
import com.cytevik.customer.models.addon.CatalogAddOnServiceResponse;
import com.cytevik.customer.models.addon.MandatoryAddon;
import com.cytevik.customer.models.appointment.Service;
import com.cytevik.customer.models.appointment.ServiceBookedModel;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Lists the add-ons of the services in the cart (with "is_mandatory", only the add-ons the cart
 * requires). A picked add-on joins the cart and the screen closes with RESULT_OK.
 */
public class AddonSelectionActivity extends BaseActivity implements AddonAdapter.AddonListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.picker_message)
    TextView pickerMessage;
    @BindView(R.id.picker_list)
    RecyclerView pickerList;
    /**
     * Read once from the intent in onCreate and used later by showAddons.
     */
    private boolean isMandatory;
    /**
     * Holds the add-on request so onDestroy can cancel it.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker_list);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setText(R.string.select_addon);
        // A missing extra gives false, which lists every add-on and hides the message.
        isMandatory = getIntent().getBooleanExtra("is_mandatory", false);
        if (isMandatory) {
            pickerMessage.setVisibility(View.VISIBLE);
            pickerMessage.setText(R.string.addon_required);
        }
        pickerList.setLayoutManager(new LinearLayoutManager(this));
        loadAddons();
    }

    private void loadAddons() {
        List<String> serviceIds = new ArrayList<>();
        // The cart is SessionManager's shared list; here it is only read.
        for (ServiceBookedModel booked : SessionManager.getInstance().getBookedServices()) {
            // Add-ons already in the cart are skipped, so only base services are queried; e.g. a
            // cart with services A, B and add-on C yields two requests.
            if (!booked.getService().getAddOn()) {
                serviceIds.add(booked.getService().getId());
            }
        }
        // One request object, carrying only the selected center id, is reused for every service.
        CatalogAddOnServiceRequest request = new CatalogAddOnServiceRequest();
        request.setCenterId(SessionManager.getInstance().getSelectedCenter().getId());
        showProgress(true);
        // concatMap runs the calls one after another in cart order, and toList emits one list
        // after all finish. An error in any call skips onSuccess entirely. An empty id list emits
        // an empty list, which leaves the picker empty.
        subscriptions.add(Observable.from(serviceIds)
                .concatMap(id -> ApiManager.getInstance().getAddOnServices(id, request))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<CatalogAddOnServiceResponse>>() {
                    @Override
                    protected void onSuccess(List<CatalogAddOnServiceResponse> responses) {
                        showProgress(false);
                        showAddons(responses);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        showProgress(false);
                        AppUtils.showMessage(AddonSelectionActivity.this, e.getMessage());
                    }
                }));
    }

    private void showAddons(List<CatalogAddOnServiceResponse> responses) {
        // Ids of the add-ons the session marks as mandatory, used only when isMandatory is true.
        List<String> requiredIds = new ArrayList<>();
        for (MandatoryAddon addon : SessionManager.getInstance().getMandatoryAddons()) {
            requiredIds.add(addon.getId());
        }
        List<Service> addons = new ArrayList<>();
        for (CatalogAddOnServiceResponse response : responses) {
            for (Service addon : response.getAddOnServices()) {
                // Without the flag every add-on passes; with it only ids in requiredIds pass. An
                // add-on returned for two services is kept once per response.
                if (!isMandatory || requiredIds.contains(addon.getId())) {
                    addons.add(addon);
                }
            }
        }
        pickerList.setAdapter(new AddonAdapter(addons, this));
    }

    @Override
    public void onAddonSelected(Service addon) {
        // The new cart entry carries only the service; no therapist or variant is set here.
        ServiceBookedModel booked = new ServiceBookedModel();
        booked.setService(addon);
        // Appends straight to the shared cart list, so every screen reading SessionManager sees
        // the add-on at once.
        SessionManager.getInstance().getBookedServices().add(booked);
        // RESULT_OK is set only on a pick; leaving by back gives the caller RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels unfinished add-on calls so their callbacks do not reach a finished activity.
        subscriptions.unsubscribe();
    }
}
