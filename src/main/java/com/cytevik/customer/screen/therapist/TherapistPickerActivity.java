package com.cytevik.customer.screen.therapist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.customer.api.ApiManager;
import com.cytevik.customer.api.ApiSubscriber;
import com.cytevik.customer.common.BaseActivity;
import com.cytevik.customer.models.appointment.ServiceBookedModel;
import com.cytevik.customer.models.appointment.ServiceVariantListingResponse;
import com.cytevik.customer.models.appointment.Therapist;
import com.cytevik.customer.screen.service.ServiceSelectionActivity;
import com.cytevik.customer.screen.timeslot.TimeSlotActivity;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.LabelUtils;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Lists "any" and the therapists of the selected center who do every service in the cart. The
 * pick is stored on each cart line, where the time-slot request reads it; then the time slots
 * open. Up goes back to the services in their second-visit mode (request 102).
 */
public class TherapistPickerActivity extends BaseActivity implements TherapistAdapter.TherapistListener {

    private static final int REQUEST_SERVICES = 102;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.picker_list)
    RecyclerView pickerList;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker_list);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setText(String.format(getString(R.string.select_therapist), LabelUtils.getTherapistLabel()));
        pickerList.setLayoutManager(new LinearLayoutManager(this));
        loadTherapists();
    }

    private void loadTherapists() {
        List<String> serviceIds = new ArrayList<>();
        for (ServiceBookedModel booked : SessionManager.getInstance().getBookedServices()) {
            serviceIds.add(booked.getService().getId());
        }
        final String centerId = SessionManager.getInstance().getSelectedCenter().getId();
        showProgress(true);
        subscriptions.add(Observable.from(serviceIds)
                .concatMap(id -> ApiManager.getInstance().getServiceVariants(id, centerId, ""))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<ServiceVariantListingResponse>>() {
                    @Override
                    protected void onSuccess(List<ServiceVariantListingResponse> responses) {
                        showProgress(false);
                        showTherapists(responses);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        showProgress(false);
                        AppUtils.showMessage(TherapistPickerActivity.this, e.getMessage());
                    }
                }));
    }

    /**
     * "Any" (null) first, then the therapists found for the first service who do the others too.
     */
    private void showTherapists(List<ServiceVariantListingResponse> responses) {
        List<Therapist> therapists = new ArrayList<>();
        therapists.add(null);
        if (!responses.isEmpty() && responses.get(0).getService() != null) {
            for (Therapist therapist : responses.get(0).getService().getTherapists()) {
                if (doesAll(therapist, responses)) {
                    therapists.add(therapist);
                }
            }
        }
        pickerList.setAdapter(new TherapistAdapter(therapists, this));
    }

    private static boolean doesAll(Therapist therapist, List<ServiceVariantListingResponse> responses) {
        for (ServiceVariantListingResponse response : responses) {
            boolean found = false;
            for (Therapist other : response.getService() != null ? response.getService().getTherapists() : new ArrayList<Therapist>()) {
                found |= other.getId().equalsIgnoreCase(therapist.getId());
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onTherapistSelected(Therapist therapist) {
        for (ServiceBookedModel booked : SessionManager.getInstance().getBookedServices()) {
            booked.setTherapist(therapist);
        }
        Intent intent = new Intent(this, TimeSlotActivity.class);
        intent.putExtra("timeslot_req_data", AppUtils.buildAvailableTimeRequest());
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            startActivityForResult(new Intent(this, ServiceSelectionActivity.class)
                    .putExtra("is_second_time_ser_call", true), REQUEST_SERVICES);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The services answer RESULT_OK with a picker they have opened for the changed cart, so this
     * one gives way to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SERVICES && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.unsubscribe();
    }
}
