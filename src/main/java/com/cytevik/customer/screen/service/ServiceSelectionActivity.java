/*
 * Hosts ServicePagerFragment and acts as the listener for the cart dialog, service and variant
 * events. onCreate reads the catalog, tab position and repeat-visit flag from the intent and
 * passes them to the fragment. Each event handler changes the booked services in the
 * SessionManager singleton, then looks the fragment up by its tag and tells it to refresh. A back
 * press with only the pager on the back stack goes to the fragment's continueFlow(true), which
 * decides whether the screen closes.
 */
package com.cytevik.customer.screen.service;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.customer.common.BaseActivity;
import com.cytevik.customer.common.DialogListener;
import com.cytevik.customer.common.LoadingListener;
import com.cytevik.customer.models.appointment.CatalogServiceCategoryResponse;
import com.cytevik.customer.models.appointment.Service;
import com.cytevik.customer.models.appointment.ServiceBookedModel;
import com.cytevik.customer.models.appointment.ServiceCatDetails;
import com.cytevik.customer.models.appointment.Variant;
import com.cytevik.customer.screen.common.ServiceDialogAdapter;
import com.cytevik.customer.screen.common.ServiceDialogFragment;
import com.cytevik.customer.utils.AnalyticsTracker;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;

import java.util.HashMap;
import java.util.List;
import timber.log.Timber;

/**
 * This activity shows the services in given category and allows multiple
 * selection of services
 */
public class ServiceSelectionActivity extends BaseActivity implements
        LoadingListener, DialogListener,
        ServiceDialogAdapter.ServiceDialogListener,
        ServicePagerFragment.OpenCartListener, VariantBookingListener {

    private CatalogServiceCategoryResponse catalogResponse;
    /**
     * Replaced in onCreate by the intent extra, which defaults to 0.
     */
    int pagerPosition = -1;
    FragmentManager fragmentManager;
    /**
     * Begun in onCreate and committed in showServiceFragment; one transaction can be committed
     * only once.
     */
    FragmentTransaction fragmentTransaction;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    boolean isSecondTimeCall;
    private ServiceDialogFragment serviceDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_selection);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbarTitle.setText(getString(R.string.select_a_service_camelcase));

        catalogResponse = getIntent().getParcelableExtra(
                "service_cat_data");

        pagerPosition = getIntent()
                .getIntExtra(
                        "service_cat_pager_position",
                        0);

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        // The flag is copied only when the extra is true, so a missing or false extra keeps the
        // field's default of false.
        if (getIntent().getBooleanExtra("is_second_time_ser_call", false)) {
            isSecondTimeCall = getIntent().getBooleanExtra("is_second_time_ser_call", false);
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("itemtype", "Services");
        map.put("From", "Home Screen");
        AnalyticsTracker.trackEvent("newcma-open-catalog", map);

        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            showServiceFragment();
        }

    }

    private void showServiceFragment() {
        ServicePagerFragment fragment = ServicePagerFragment.newInstance(catalogResponse,
                pagerPosition, isSecondTimeCall);
        fragmentTransaction.setCustomAnimations(
                R.anim.slide_from_right, R.anim.slide_to_left,
                R.anim.slide_from_right, R.anim.slide_to_left
        );
        // Every handler finds the fragment by this tag, so the tag must stay the same in both
        // places.
        fragmentTransaction.replace(R.id.container, fragment, "service_selection_fragment");
        // Adding to the back stack gives a count of 1 once the pager is shown, which onBackPressed
        // treats as the last screen.
        fragmentTransaction.addToBackStack("home_page");
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Example: with just the pager the count is 1, so back calls finishSelection instead of
        // popping the pager.
        if (this.getSupportFragmentManager().getBackStackEntryCount() > 1) {
            this.getSupportFragmentManager().popBackStack();
        } else {
            finishSelection();
        }
    }

    private void finishSelection() {
        ServicePagerFragment fragment = (ServicePagerFragment) getSupportFragmentManager()
                .findFragmentByTag("service_selection_fragment");
        fragment.continueFlow(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow follows the same path as the back key.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setLoading(boolean isLoading) {
        showProgress(isLoading);
        showLoadingOverlay(isLoading);
    }

    @Override
    public void dismissServiceDialog() {
        if (serviceDialog != null) {
            serviceDialog.dismiss();
        }
    }

    @Override
    public void onCartItemDeleted(ServiceBookedModel booked) {
        HashMap<String, String> map = new HashMap<>();
        map.put("itemtype", "Services");
        map.put("From", "Service Selection Page");
        AnalyticsTracker.trackEvent("newcma-delete-cartitem", map);
        ServicePagerFragment fragment = (ServicePagerFragment) getSupportFragmentManager()
                .findFragmentByTag("service_selection_fragment");
        fragment.removeCartItem(booked);
        // Fresh empty models are passed so that the catalog refresh and cart refresh in
        // onServiceDeleted also run after a delete from the cart.
        onServiceDeleted(new Service(), new ServiceCatDetails());
    }

    @Override
    public void onVariantSelected(Variant variant, ServiceBookedModel clickedService) {

        // The booked entry is updated with the chosen variant before the cart count and labels
        // refresh.
        AppUtils.updateVariant(clickedService, variant);

        ServicePagerFragment fragment = (ServicePagerFragment) getSupportFragmentManager()
                .findFragmentByTag("service_selection_fragment");
        fragment.refreshCart();
        Timber.d("onVarientSelect Clickedvarient"
                + variant.toString());
        Timber.d("onVarientSelectClicked"
                + " Service bookedmodel"
                + clickedService.toString());
    }

    @Override
    public void onVariantDeselected(Variant variant, ServiceBookedModel clickedService) {
        // Matched with equals; the delete event is logged only when an entry is found, but the
        // cart refreshes either way.
        int index = SessionManager.getInstance().getBookedServices().indexOf(clickedService);
        if (index != -1) {
            HashMap<String, String> map = new HashMap<>();
            map.put("itemtype", "Services");
            map.put("From", "Home Screen");
            AnalyticsTracker
                    .trackEvent("newcma-delete-cartitem",
                            map);
            SessionManager.getInstance().getBookedServices().remove(index);
        }
        ServicePagerFragment fragment = (ServicePagerFragment) getSupportFragmentManager()
                .findFragmentByTag("service_selection_fragment");
        fragment.refreshCart();
        Timber.d("onVarientDelete Clicked"
                + variant.toString());
    }

    private void showCartDialog() {
        // Only the analytics call is guarded, so a failure there does not stop the cart dialog
        // from opening.
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("Count", SessionManager.getInstance().getBookedServices().size() + "");
            map.put("From", "Service Selection Page");
            AnalyticsTracker.trackEvent("newcma-open-cart", map);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Kept in a field so dismissServiceDialog can close it.
        serviceDialog = ServiceDialogFragment
                .newInstance(SessionManager.getInstance().getBookedServices());
        serviceDialog.show(
                getSupportFragmentManager(), "service_dialog");
    }

    @Override
    public void openCart() {
        showCartDialog();
    }

    /**
     * Adds the selected service to the cart and refreshes the cart when the
     * service has no variants
     */
    @Override
    public void onServiceSelected(Service serviceCat, ServiceCatDetails cat) {
        AppUtils.addToCart(cat, serviceCat);
        ServicePagerFragment fragment = (ServicePagerFragment) getSupportFragmentManager()
                .findFragmentByTag("service_selection_fragment");
        fragment.setSelectedCatDetails(cat, serviceCat);
        // The cart refreshes here only when hasVariant is explicitly false; a null or true value
        // waits for onVariantSelected, which refreshes after the variant is chosen.
        if (cat.getHasVariant() != null && !cat.getHasVariant())
            fragment.refreshCart();
    }

    /**
     * Removes the matching service from the cart and refreshes the category
     * lists and the cart
     */
    @Override
    public void onServiceDeleted(Service serviceCat, ServiceCatDetails cat) {
        List<ServiceBookedModel> serviceBookeds = SessionManager.getInstance().getBookedServices();
        // Removes every booked entry whose service id matches, ignoring case, and deselects each
        // one.
        for (int i = 0; i < serviceBookeds.size(); i++) {
            ServiceBookedModel service = serviceBookeds.get(i);
            if (service.getService() != null && service
                    .getService().getId()
                    .equalsIgnoreCase(serviceCat.getId())) {
                // The post-decrement keeps i on the same slot after removal, so the next entry is
                // not skipped. Example: for [X, X, Y] deleting X, i becomes -1, then 0, and the
                // second X is checked.
                SessionManager.getInstance().getBookedServices().remove(i--);
                AppUtils.deselectService(service.getServiceCatDetails());
            }
        }

        ServicePagerFragment fragment = (ServicePagerFragment) getSupportFragmentManager()
                .findFragmentByTag("service_selection_fragment");
        // The lists refresh their selection before the cart count and done layout update.
        fragment.refreshCatalog();

        Timber.e("sizeofcart >>>>>>"
                + SessionManager.getInstance().getBookedServices().size());

        fragment.refreshCart();
    }

    @Override
    public void onRefreshRequested(boolean requested) {
    }

    @Override
    protected void onResume() {
        super.onResume();

        ServicePagerFragment fragment = (ServicePagerFragment) getSupportFragmentManager()
                .findFragmentByTag("service_selection_fragment");
        // Each resume refreshes the category selections so changes made on other screens show up
        // in the lists.
        fragment.refreshCategories();
    }

}
