/*
 * Lists the services of one category for the selected center and lets the user pick one.
 * onCreateView reads the category from the arguments and asks a ServiceSelectionPresenterImpl for
 * its services. showServices sorts them, marks those already booked in SessionManager, and fills
 * the RecyclerView. Tapping a service marks it selected and requests its variants. showVariants
 * then either hands a variant booking to the host's VariantBookingListener, or reports the service
 * to the DialogListener and rebuilds the list with its variants. The host activity must implement
 * LoadingListener, DialogListener and VariantBookingListener, otherwise the casts in onAttach
 * throw ClassCastException.
 */
package com.cytevik.customer.screen.service;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.customer.common.BaseFragment;
import com.cytevik.customer.common.DialogListener;
import com.cytevik.customer.common.LoadingListener;
import com.cytevik.customer.models.appointment.CatalogServiceResponse;
import com.cytevik.customer.models.appointment.Category;
import com.cytevik.customer.models.appointment.Service;
import com.cytevik.customer.models.appointment.ServiceBookedModel;
import com.cytevik.customer.models.appointment.ServiceCatDetails;
import com.cytevik.customer.models.appointment.ServiceVariantListingResponse;
import com.cytevik.customer.models.appointment.Variant;
import com.cytevik.customer.screen.service.adapter.ServiceCategoryListAdapter;
import com.cytevik.customer.screen.service.adapter.ServiceListVarientAdapter;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import timber.log.Timber;

public class ServiceCatogoryListFragment extends BaseFragment implements ServiceSelectionContract.ServiceSelectionView, ServiceCategoryListAdapter.OnServiceClickListener, ServiceListVarientAdapter.VariantListener {

    @BindView(R.id.recyclerViewServiceCategory)
    RecyclerView recyclerViewServiceCategory;
    private LinearLayoutManager layoutManager;
    private ServiceCategoryListAdapter categoryAdapter;
    private ServiceSelectionContract.ServiceSelectionPresenter presenter;
    private LoadingListener loadingListener;
    @BindView(R.id.nodataText)
    TextView noDataText;

    /**
     * Set by displayServices from the response and changed in place by the selection methods; it
     * is null until the first response arrives.
     */
    private List<Service> services;

    private Service selectedService;

    private DialogListener serviceSelectionListener;
    /**
     * Row index of the last tapped service; it is -1 until a tap and is passed to the adapter
     * together with that service's variants.
     */
    private int selectedIndex = -1;
    private Variant selectedVariant;
    private VariantBookingListener variantListener;
    private ServiceBookedModel serviceBookedModel;
    @BindView(R.id.memvership_lable_message)
    TextView membershipLabelMessage;

    /**
     * Packs the category as a Parcelable under the key that onCreateView reads back.
     */
    public static ServiceCatogoryListFragment newInstance(Category categoryData,
                                                          boolean isSecCall) {

        Bundle args = new Bundle();
        ServiceCatogoryListFragment fragment = new ServiceCatogoryListFragment();
        args.putParcelable("service_cat_individual_data", categoryData);
        args.putBoolean("service_cat_is_sec_call", isSecCall);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        loadingListener = (LoadingListener) context;
        serviceSelectionListener = (DialogListener) context;
        variantListener = (VariantBookingListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_category, container, false);
        ButterKnife.bind(this, view);

        Category categoryData = getArguments().getParcelable("service_cat_individual_data");
        // A new presenter is built for each view, with this fragment passed in as its view.
        presenter = new ServiceSelectionPresenterImpl(this);
        // Services are requested only when both the category id and the selected center id are
        // present; otherwise no request is made and the list stays empty.
        if (categoryData != null && categoryData.getId() != null &&
                SessionManager.getInstance().getSelectedCenter() != null && SessionManager.getInstance().getSelectedCenter().getId() != null) {
            presenter.loadServices(SessionManager.getInstance().getSelectedCenter().getId(), categoryData.getId());
        }

        // A guest employee with at least one membership gets the membership hint. Otherwise the
        // therapist-price hint appears only when that setting equals "true", ignoring case. If
        // neither holds, the label keeps the visibility set in its layout.
        if (SessionManager.getInstance().getGuestEmployee() != null &&
                SessionManager.getInstance().getGuestEmployee().getMemberships() != null &&
                SessionManager.getInstance().getGuestEmployee().getMemberships().size() > 0) {
            membershipLabelMessage.setVisibility(View.VISIBLE);
            membershipLabelMessage.setText(getString(R.string.service_helptext));

        } else if (SessionManager.getInstance().getTherapistPriceSetting().equalsIgnoreCase("true")) {
            membershipLabelMessage.setVisibility(View.VISIBLE);
            membershipLabelMessage.setText(getString(R.string.therapist_price_helptext));

        }
        return view;
    }

    @Override
    public void showServices(CatalogServiceResponse serviceResp) {
        displayServices(serviceResp);
    }

    @Override
    public void showError() {

    }

    @Override
    public void showVariants(ServiceVariantListingResponse response) {
        // A variant service skips the list and goes straight to the host as a booking. Otherwise
        // the host is told which service was picked, and the list is rebuilt with that service's
        // variants at selectedIndex.
        if (response.getService().isVariant()) {
            serviceBookedModel.setServiceVariantCatDetails(response.getService());

            variantListener.onVariantSelected(selectedVariant, serviceBookedModel);
        } else {
            serviceSelectionListener.onServiceSelected(selectedService, response.getService());
            // Rebuilding from the same services list keeps the selected flags set in
            // onServiceClick.
            categoryAdapter = new ServiceCategoryListAdapter(getActivity(), this, services, response.getService(), response.getService().getVariants(), selectedIndex, this);
            layoutManager = new LinearLayoutManager(getActivity());
            recyclerViewServiceCategory.setLayoutManager(layoutManager);
            recyclerViewServiceCategory.setAdapter(categoryAdapter);
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Loading state is passed to the host activity, which was cast to LoadingListener in
        // onAttach.
        loadingListener.setLoading(isLoading);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("called");
    }

    @Override
    public void setPresenter(ServiceSelectionContract.ServiceSelectionPresenter presenter) {

    }

    private void displayServices(CatalogServiceResponse serviceResp) {
        services = serviceResp.getServices();
        // Sorts using Service's natural ordering before the rows are built, so the rows appear in
        // that order.
        Collections.sort(services);
        markSelectedServices();
        // The first display passes an empty details object, no variants and index -1, so no row
        // shows variants yet.
        categoryAdapter = new ServiceCategoryListAdapter(getActivity(), this, services, new ServiceCatDetails(), new ArrayList<>(), -1, this);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerViewServiceCategory.setLayoutManager(layoutManager);
        recyclerViewServiceCategory.setAdapter(categoryAdapter);
        updateNoDataVisibility(serviceResp);
    }

    private void updateNoDataVisibility(CatalogServiceResponse serviceResp) {
        // The no-data text appears only for a non-null, empty list; a null list hides it, the same
        // as a non-empty one.
        if (serviceResp.getServices() != null && serviceResp.getServices().size() < 1) {
            noDataText.setVisibility(View.VISIBLE);
        } else {
            noDataText.setVisibility(View.GONE);
        }
    }

    /**
     * Marks each listed service whose id matches a booked service, ignoring case, and skips booked
     * entries that have no service. It compares every pair, so 10 services and 3 bookings make 30
     * comparisons.
     */
    private void markSelectedServices() {
        for (int i = 0; i < services.size(); i++) {
            for (ServiceBookedModel serviceBookedModel : SessionManager.getInstance().getBookedServices()) {
                Service listedService = services.get(i);
                Service bookedService = serviceBookedModel.getService();
                if (bookedService != null && bookedService.getId().equalsIgnoreCase(listedService.getId())) {
                    services.get(i).setSelected(true);
                }
            }
        }
    }

    @Override
    public void onServiceClick(Service service, int index) {

        // Every row with a matching id is marked, not only the tapped one; earlier selections stay
        // marked because nothing here clears them.
        for (int i = 0; i < services.size(); i++) {
            Service listedService = services.get(i);
            if (service.getId().equalsIgnoreCase(listedService.getId())) {
                services.get(i).setSelected(true);
            }
        }
        categoryAdapter.setServices(services);
        selectedService = service;
        selectedIndex = index;
        // selectedService and selectedIndex are saved before the request so that showVariants can
        // use them when the reply arrives.
        presenter.loadVariants(service.getId(), SessionManager.getInstance().getSelectedCenter().getId());
    }

    /**
     * Asks the adapter to refresh its variants; does nothing if the list has not been built yet.
     */
    public void clearCategories() {
        Timber.d("Ser cat delete");
        if (categoryAdapter != null) {
            categoryAdapter.refreshVariants();
        }
    }

    /**
     * Clears every flag, then re-marks each service whose id matches any entry in
     * AppUtils.getSelectedServices(), ignoring case. For example, if A, B and C were marked and
     * only B is still selected, only B stays marked.
     */
    public void refreshSelection() {
        if (services != null) {
            for (int i = 0; i < services.size(); i++) {
                services.get(i).setSelected(false);
            }
            for (int i = 0; i < services.size(); i++) {
                Service listedService = services.get(i);
                for (Service selected : AppUtils.getSelectedServices()) {

                    if (listedService.getId().equalsIgnoreCase(selected.getId())) {
                        services.get(i).setSelected(true);
                        Timber.e("selected service " + selected.getName() + " <<>>" + listedService.getName());
                    }
                }
            }
            // Pushes the recomputed flags to the adapter so the rows redraw with them.
            categoryAdapter.setServices(services);
        }
    }
}
