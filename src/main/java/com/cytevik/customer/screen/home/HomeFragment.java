/*
 * Drives the customer home screen. On creation it restores the saved login into SessionManager,
 * then either asks the presenter for the guest home or requests the catalog, appointments,
 * quick-book history and guest details, and results return through the HomeView callbacks below.
 * Appointment lists share one callback and are told apart by the requested count: 3 fills the
 * upcoming or ongoing card, any other count fills the quick-book pager. Shared state sits in the
 * SessionManager singleton and in fields that later clicks read. Autopay info leads to
 * authorizations and then to an outstanding-payment sheet, which checkout results and EventBus
 * events refresh.
 */
package com.cytevik.customer.screen.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.cytevik.customer.events.LoginSuccessEvent;
import com.cytevik.customer.events.PaymentEvent;
import com.cytevik.customer.common.BaseFragment;
import com.cytevik.customer.common.CustomerHost;
import com.cytevik.customer.common.LoadingListener;
import com.cytevik.customer.models.addon.MandatoryAddon;
import com.cytevik.customer.models.appointment.Appointment;
import com.cytevik.customer.models.appointment.AppointmentService;
import com.cytevik.customer.models.appointment.CatalogServiceCategoryResponse;
import com.cytevik.customer.models.appointment.Category;
import com.cytevik.customer.models.appointment.GuestDetailsResponse;
import com.cytevik.customer.models.appointment.PastAppointmentResponse;
import com.cytevik.customer.models.appointment.ServiceCatDetails;
import com.cytevik.customer.models.appointment.UpcomingAppointmentResponse;
import com.cytevik.customer.models.appointment.Variant;
import com.cytevik.customer.models.center.CenterNew;
import com.cytevik.customer.models.enums.AppointmentStatus;
import com.cytevik.customer.models.login.LoginResponseModel;
import com.cytevik.customer.models.orgcatalog.OrganisationCatalogResModel;
import com.cytevik.customer.models.payment.Authorization;
import com.cytevik.customer.models.payment.AuthorizationResponseModel;
import com.cytevik.customer.models.payment.AutoPayGetResponse;
import com.cytevik.customer.models.setting.GetCenterSettingResponse;
import com.cytevik.customer.screen.appointmentbooked.UpcomingAppointmentFragment;
import com.cytevik.customer.screen.checkout.CheckoutActivity;
import com.cytevik.customer.screen.home.adapter.AppointmentPagerAdapter;
import com.cytevik.customer.screen.home.adapter.CatalogServiceAdapter;
import com.cytevik.customer.screen.service.ServiceSelectionActivity;
import com.cytevik.customer.utils.AnalyticsTracker;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.FeatureFlags;
import com.cytevik.customer.utils.LabelUtils;
import com.cytevik.customer.utils.Preferences;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener, View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, HomeContract.HomeView,CatalogServiceAdapter.CategoryClickListener {

    /**
     * Contracts the host activity must implement; onAttach casts the context to both nested
     * interfaces, so a host missing either fails with a ClassCastException at attach time.
     */
    public interface HomeCallbacks {
        interface OrganizationView {
            void setOrganizationName(String organizationName);
        }

        interface Navigator {
            void openNextScreen();

            void openAllAppointments();

            void openAutoPayTutorial(boolean isFromHome);

        }
    }

    public static final String TAG = "HomeFragment";
    private HomeContract.HomePresenter presenter;
    private AppointmentPagerAdapter pagerAdapter;
    private HomeCallbacks.OrganizationView organizationView;
    private HomeCallbacks.Navigator navigator;
    private UpcomingAppointmentResponse upcomingResponse;
    /**
     * Taken from the first appointment shown in the upcoming card and read by the test checkout
     * button; it stays null until a card has been shown.
     */
    private String appointmentGroupId;
    private BottomSheetDialog dismissSheet;
    private BottomSheetDialog outstandingSheet;
    /**
     * The authorization whose autopay due is positive, set by onAuthorizationsLoaded just before
     * the outstanding sheet is built; the sheet and its payment button read this field, not their
     * own argument.
     */
    private Authorization authorization;
    private String invoiceId;
    /**
     * Shared by all instances and overwritten with the size of the filtered quick-book list, at
     * most 5, each time the pager is filled; it also sets the pager's off-screen page limit.
     */
    public static int quickBookCount = 5;
    @BindView(R.id.homescreen_upcomingappt_show_all)
    TextView homeScreenUpcomingAptShowAll;
    @BindView(R.id.home_screen_quickbook_service_txt)
    TextView homeScreenQuickBookServiceTxt;
    @BindView(R.id.home_screen_quickbook_ll)
    LinearLayout homeScreenQuickBookLl;
    @BindView(R.id.home_screen_quickbook_view_pager_ll)
    RelativeLayout homeScreenViewPagerLyt;
    @BindView(R.id.homescreen_viewpager)
    ViewPager homeScreenViewPager;
    @BindView(R.id.home_screen_viewpager_progress_bar)
    ProgressBar homeScreenViewpagerProgress;
    @BindView(R.id.home_screen_tab_layout)
    TabLayout homeScreenTabLayout;
    @BindView(R.id.home_upcoming_screen_ll)
    LinearLayout homeScreenUpcomingLl;
    @BindView(R.id.homescreen_upcoming_container)
    FrameLayout homeScreenUpcomingContainer;
    @BindView(R.id.home_upcoming_progress_bar)
    ProgressBar homeScreenUpcomingProgress;
    @BindView(R.id.home_screen_upcoming_txt)
    TextView homeScreenUpcomingAptTxt;
    @BindView(R.id.swipelyt)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.service_recyclerview)
    RecyclerView recyclerViewServices;
    @BindView(R.id.google_pay_test)
    TextView googlePayTest;
    private CatalogServiceCategoryResponse catalogResponse;
    private CustomerHost customerHost;


    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private LoadingListener loadingListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Four casts of the same context, so the host must implement OrganizationView, Navigator,
        // LoadingListener and CustomerHost or attaching throws.
        organizationView = (HomeCallbacks.OrganizationView) context;
        navigator = (HomeCallbacks.Navigator) context;
        loadingListener = (LoadingListener) context;
        customerHost = (CustomerHost) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View homeView = inflater.inflate(R.layout.fragment_homescreen, container, false);
        ButterKnife.bind(this, homeView);
        // Registered on every view creation and unregistered in onDestroyView; EventBus throws if
        // the same subscriber registers twice, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        // The presenter must exist before restoreSession, because restoreSession ends in
        // loadAutoPayInfo, which calls the presenter.
        presenter = new HomePresenterImpl(this);
        // Session data is restored first because loadHomeData reads the guest flag and user id
        // from SessionManager.
        restoreSession();
        // An empty or missing stored access token means nobody has logged in, so only the guest
        // home is requested.
        if (!Preferences.getString("access_token", "").equalsIgnoreCase("")) {
            loadHomeData();
        } else {
            presenter.loadGuestHome();
        }
        updateOrganizationName();
        bindShowAllClick();
        setupListeners();
        AnalyticsTracker.trackEvent("newcma-load-homescreen", new HashMap<String, String>());
        return homeView;
    }

    private void setupListeners() {

        homeScreenUpcomingAptShowAll.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        // The test button reads invoiceId and appointmentGroupId when it is clicked, not when the
        // listener is set, so it sends whatever the latest upcoming card stored, or nulls before
        // any card is shown.
        if (FeatureFlags.googlePayTestEnabled)
        {
            googlePayTest.setVisibility(View.VISIBLE);
            googlePayTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent =new Intent(getActivity(), CheckoutActivity.class);
                    intent.putExtra("invoice_id",invoiceId);
                    intent.putExtra("appointment_group_id",appointmentGroupId);
                    startActivity(intent);
                }
            });
        }else {
            googlePayTest.setVisibility(View.GONE);
        }
        // A pull to refresh reruns the appointment, quick-book, guest, autopay and booking
        // requests through refreshHomeData, but not the catalog.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshHomeData();

            }
        });
    }


    public void showAutopayDismissSheet() {
        // Each call builds a new dialog and overwrites dismissSheet, so the done button always
        // closes the sheet created in the same call.
        View sheetView = getLayoutInflater().inflate(R.layout.bottomsheet_autopay_dismiss_lyt, null);
        dismissSheet = new BottomSheetDialog(getContext());
        dismissSheet.setContentView(sheetView);
        TextView btnDone = sheetView.findViewById(R.id.tv_autopay_done_btn);
        dismissSheet.show();
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissSheet.dismiss();
            }
        });
    }

    public void showOutstandingPaymentSheet(Authorization authorization) {
        View sheetView = getLayoutInflater().inflate(R.layout.bottomsheet_autopay_outstanding, null);
        outstandingSheet = new BottomSheetDialog(getContext());
        outstandingSheet.setContentView(sheetView);
        TextView btnMakePayment = sheetView.findViewById(R.id.makePayment);
        TextView tvautoPayDue = sheetView.findViewById(R.id.tv_autopay_bal);
        TextView tvautoPayDueSubHeader = sheetView.findViewById(R.id.tv_autopay_bal_subheader);
        // Reads the field, not the argument, so callers must assign this.authorization before
        // calling, as onAuthorizationsLoaded does.
        String amount = String.format(getString(R.string.outstanding_payment_message), AppUtils.formatPrice(this.authorization.getAutoPayDue()));
        String paymentSubHeader = String.format(getString(R.string.outstanding_payment_help_message), LabelUtils.getSupportContact());
        tvautoPayDue.setText(amount);
        tvautoPayDueSubHeader.setText(paymentSubHeader);
        outstandingSheet.show();
        // The sheet can't be closed by back or an outside touch; it only goes away when a later
        // authorization load dismisses it, for example after checkout returns with request code
        // 127.
        outstandingSheet.setCancelable(false);
        btnMakePayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent checkOutIntent = new Intent(getActivity(), CheckoutActivity.class);
                checkOutIntent.putExtra("invoice_id", HomeFragment.this.authorization.getInvoiceId());
                checkOutIntent.putExtra("is_failed_autodebit", true);
                // Code 127 routes the checkout result to the branch in onActivityResult that
                // reloads authorizations and so re-decides whether the sheet stays.
                startActivityForResult(checkOutIntent, 127);
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent loginSuccessEvent) {
        // showQuickBookViews only acts when quick book is enabled, so after login the pager
        // section shows with its spinner until the refreshed history arrives.
        showQuickBookViews();
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataChanged();
        }
        refreshHomeData();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PaymentEvent paymentEvent) {
        if (presenter != null) {
            // Only the upcoming list is reloaded after a payment; the presenter may be null if the
            // event comes before the view was created.
            presenter.fetchUpcomingAppointments();
        }
    }

    private void loadHomeData() {
        // A non-guest user gets the full home, catalog, upcoming card (count 3) and quick-book
        // history; a guest only gets guest details with both appointment sections hidden.
        if (!SessionManager.getInstance().isGuestUser()) {
            presenter.fetchCatalog();
            presenter.fetchAppointments(3);
            loadQuickBook();
            presenter.fetchGuestDetails(SessionManager.getInstance().getUserId());

        } else {
            hideQuickBookViews();
            hideUpcomingSection();
            presenter.fetchGuestDetails(SessionManager.getInstance().getUserId());
        }
    }

    /**
     * The quick-book request runs only when the feature flag is on. Its response arrives through
     * onPastAppointmentsLoaded with a count other than 3.
     */
    private void loadQuickBook() {
        if (FeatureFlags.quickBookEnabled) {
            presenter.fetchAppointments(20);
        }
    }

    private void updateOrganizationName() {
        // Both the catalog and its organization are checked because either can be absent before
        // the organisation catalog has loaded; in that case the name is left as it was.
        if (SessionManager.getInstance().getOrganisationCatalog() != null && SessionManager.getInstance().getOrganisationCatalog().getOrganization() != null) {
            organizationView.setOrganizationName(SessionManager.getInstance().getOrganisationCatalog().getOrganization().getName());
        }
    }

    private void bindShowAllClick() {
        homeScreenUpcomingAptShowAll.setOnClickListener(this);
    }

    private void restoreSession() {
        // The stored login JSON is parsed with Gson back into a LoginResponseModel and put into
        // SessionManager, so the session survives a process restart.
        String loginResponse = Preferences.getString("login_response", "");
        if (!TextUtils.isEmpty(loginResponse)) {
            Gson gson = new Gson();
            LoginResponseModel responseModel = gson.fromJson(loginResponse, LoginResponseModel.class);
            SessionManager.getInstance().saveLoginResponse(responseModel);
        }

        // The user id is only overwritten when a non-empty one was stored, so an id already in
        // SessionManager is kept otherwise.
        if (!TextUtils.isEmpty(Preferences.getString("user_id", ""))) {
            SessionManager.getInstance().setUserId(Preferences.getString("user_id", ""));
        }
        loadAutoPayInfo();
    }

    private void loadAutoPayInfo() {
        // Autopay info is only requested when the session holds some; its result arrives in
        // onAutoPayLoaded.
        if (SessionManager.getInstance().getAutoPayInfo() != null) {
            presenter.fetchAutoPayInfo(SessionManager.getInstance().getAutoPayInfo());
        }
    }

    /**
     * A count of 3 drives the upcoming card: an ongoing appointment found in the response is
     * shown directly, and otherwise the spinner shows while upcoming appointments are requested.
     * Any other count feeds the quick-book pager. Center ids are saved in both cases.
     */
    @Override
    public void onPastAppointmentsLoaded(PastAppointmentResponse pastAppointmentResponse, int count) {
        if (count == 3) {

            Appointment appointment = AppUtils.getOngoingAppointment(pastAppointmentResponse.getAppointments());
            if (appointment != null) {
                showOngoingAppointment(appointment);
            } else {
                showUpcomingLoading();
                presenter.fetchUpcomingAppointments();
            }
        } else {
            showQuickBookViews();
            showPastAppointmentsPager(pastAppointmentResponse);
        }
        // Runs for both counts, so whichever history response arrives last decides the stored
        // center id.
        saveCenterIds(pastAppointmentResponse);
    }

    private void showOngoingAppointment(Appointment appointment) {
        homeScreenUpcomingLl.setVisibility(View.VISIBLE);
        homeScreenUpcomingAptTxt.setVisibility(View.VISIBLE);
        homeScreenUpcomingAptTxt.setText(getString(R.string.ongoing_appointments));
        // An ongoing card always holds exactly one appointment, so there is nothing more to show.
        homeScreenUpcomingAptShowAll.setVisibility(View.GONE);
        UpcomingAppointmentResponse upcomingAppointmentResponse = new UpcomingAppointmentResponse();
        List<Appointment> appointmentList = new ArrayList<>();
        appointmentList.add(appointment);
        upcomingAppointmentResponse.setAppointments(appointmentList);
        if (appointmentList.size() > 0) {
            // Passing true makes the card 40 units shorter at its base and tells the child
            // fragment it is ongoing; this path does not set upcomingResponse, so call and
            // direction clicks keep using the last upcoming list.
            showUpcomingAppointment(upcomingAppointmentResponse, true);
        }

    }

    private void saveCenterIds(PastAppointmentResponse pastAppointmentResponse) {
        // Cleared first so an empty response leaves no stale center; each loop pass overwrites the
        // id, so it ends as the center of the last appointment in the list.
        SessionManager.getInstance().setCenterId("");
        if (pastAppointmentResponse != null && pastAppointmentResponse.getAppointments().size() > 0) {
            for (Appointment appointment : pastAppointmentResponse.getAppointments()) {
                CenterNew centerNew = AppUtils.getCenterNew(appointment.getCenter());
                SessionManager.getInstance().setCenterId(centerNew.getId());
            }
        }
    }

    @Override
    public void onCatalogLoaded(CatalogServiceCategoryResponse catalogServiceCategoryResponse) {
        showCatalogServices(catalogServiceCategoryResponse);
    }

    private void clearSelection() {
        // Resets the booking in progress, that is add-ons, chosen variants and booked services,
        // and points the selected center back at the organization's default center, so a new
        // category flow starts empty.
        SessionManager.getInstance().setMandatoryAddons(new ArrayList<MandatoryAddon>());
        SessionManager.getInstance().setSelectedVariants(new HashMap<ServiceCatDetails, Variant>());
        SessionManager.getInstance().getBookedServices().clear();
        if (SessionManager.getInstance().getOrganisationCatalog() != null && SessionManager.getInstance().getOrganisationCatalog().getOrganization() != null) {
            SessionManager.getInstance().setSelectedCenter(AppUtils.getCenterById(SessionManager.getInstance().getOrganisationCatalog().getOrganization().getDefaultCenterId()));
        }
    }

    private void showCatalogServices(CatalogServiceCategoryResponse catalogServiceCategoryResponse) {
        // A null response or category list leaves the previous adapter and stored catalog
        // untouched.
        if (catalogServiceCategoryResponse != null && catalogServiceCategoryResponse.getCategories() != null) {
            SessionManager.getInstance().setCatalogResponse(catalogServiceCategoryResponse);
            catalogResponse = catalogServiceCategoryResponse;
            // Sorted in place by Category's own ordering before it is stored, so SessionManager,
            // the adapter and the intent extra sent by openServiceSelection all see the same
            // order.
            Collections.sort(catalogServiceCategoryResponse.getCategories());
            SessionManager.getInstance().setCategories(catalogServiceCategoryResponse.getCategories());
            CatalogServiceAdapter catalogServiceAdapter = new CatalogServiceAdapter(getActivity(), catalogServiceCategoryResponse.getCategories(), this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerViewServices.setLayoutManager(linearLayoutManager);
            recyclerViewServices.setAdapter(catalogServiceAdapter);
            // Turns off the list's own nested scrolling, so it scrolls along with the rest of the
            // page.
            recyclerViewServices.setNestedScrollingEnabled(false);
        }
    }

    @Override
    public void onUpcomingAppointmentsLoaded(UpcomingAppointmentResponse upcomingAppointmentResponse) {
        homeScreenUpcomingProgress.setVisibility(View.GONE);
        homeScreenUpcomingLl.setVisibility(View.VISIBLE);
        homeScreenUpcomingAptTxt.setText(getString(R.string.upcoming_appointments));
        // Kept for onClick, where call and direction actions read the first appointment of this
        // list.
        upcomingResponse = upcomingAppointmentResponse;
        showUpcomingAppointment(upcomingAppointmentResponse, false);
        Timber.d("nfc_response reader api response");
    }

    @Override
    public void onGuestDetailsLoaded(GuestDetailsResponse response) {
        // Any loader the host showed is hidden here, whether or not the response carried a guest.
        customerHost.hideLoader();
        if (response != null && response.getGuest() != null) {
            // The server's guest id replaces the session user id used by later guest-detail
            // requests.
            SessionManager.getInstance().setUserId(response.getGuest().getId());
        }
    }

    private void showUpcomingAppointment(UpcomingAppointmentResponse upcomingAppointmentResponse, boolean isOngoing) {
        // Null, missing or empty lists hide the whole upcoming section, including its spinner.
        if (upcomingAppointmentResponse == null || upcomingAppointmentResponse.getAppointments() == null || upcomingAppointmentResponse.getAppointments().size() <= 0) {
            hideUpcomingSection();
        } else {
            Appointment appointment = upcomingAppointmentResponse.getAppointments().get(0);
            // Only the first appointment drives the card, and its group and invoice ids are kept
            // for the test checkout button.
            this.appointmentGroupId=appointment.getAppointmentGroupId();
            this.invoiceId=appointment.getInvoiceId();
            // The show-all link appears only when more than one appointment came back.
            homeScreenUpcomingAptShowAll.setVisibility(upcomingAppointmentResponse.getAppointments().size() == 1 ? View.GONE : View.VISIBLE);

            int height = calculateUpcomingHeight(upcomingAppointmentResponse, isOngoing);
            int dynamicHeight = AppUtils.getDynamicHeight(height);
            // The container gets an explicit height because the card is a child fragment whose
            // content height is estimated rather than measured.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dynamicHeight);
            homeScreenUpcomingContainer.setLayoutParams(layoutParams);
            UpcomingAppointmentFragment fragment = UpcomingAppointmentFragment.newInstance(true, isOngoing, upcomingAppointmentResponse.getAppointments().get(0));
            // replace swaps out any earlier card in the container, so repeated loads never stack
            // fragments.
            getChildFragmentManager().beginTransaction().replace(R.id.homescreen_upcoming_container, fragment, "fragment_upcomimg").commit();
        }
    }

    // Estimates the height of the upcoming appointment card from its services and available actions
    private int calculateUpcomingHeight(UpcomingAppointmentResponse upcomingAppointmentResponse, boolean isOngoing) {
        Appointment appointment = upcomingAppointmentResponse.getAppointments().get(0);
        // Example: an upcoming card with two main services and one add-on starts at 120, adds 70
        // twice to reach 260, adds 40 if editable for 300, then 5 when more than one appointment
        // exists for 305, before any extra 45s.
        int height = isOngoing ? 80 : 120;
        for (AppointmentService appointmentServiceModel : appointment.getAppointmentServices()) {
            // getAddOn returns a Boolean; only an explicit false counts as a main service, while
            // null and true add nothing.
            if (appointmentServiceModel.getAddOn() != null && !appointmentServiceModel.getAddOn()) {
                height += 70;
            }
        }

        height = height + calculateAppointmentHeight(appointment);

        // A few extra units make room for the show-all link, which is visible only when there are
        // two or more appointments.
        if (upcomingAppointmentResponse.getAppointments().size() > 1) {
            height = height + 5;
        }
        if (shouldAddExtraHeight()) {
            height += 45;
        }
        if (FeatureFlags.extraHeightEnabled) {
            height = height + 45;
        }
        return height;
    }

    /**
     * Adds 20 for every status that is NEW on a non-expired appointment when quick book is
     * allowed, and 40 once for the first status that allows editing or self-pay, after which the
     * loop stops.
     */
    private int calculateAppointmentHeight(Appointment appointment) {
        int height = 0;
        List<Integer> appointmentStatus = AppUtils.getAppointmentStatuses(appointment);
        for (int status : appointmentStatus) {
            if (AppointmentStatus.NEW.getValue() == status && !AppUtils.isAppointmentExpired(appointment)
                    && AppUtils.isQuickBookAllowed()) {
                height = height + 20;
            }
            // Since && binds tighter than ||, this reads as (editable and neither CLOSED nor
            // STARTED and quick book allowed) or (self-pay enabled and status is SELF_PAY).
            if (AppUtils.isBookingEditable(appointment.getAppointmentServices(),
                    appointment.getInvoiceStatus(), appointment)
                    && AppointmentStatus.CLOSED.getValue() != status && AppointmentStatus.STARTED.getValue() != status &&
                    AppUtils.isQuickBookAllowed()
                    || AppUtils.isSelfPayEnabled() && AppointmentStatus.SELF_PAY.getValue() == status) {
                height = height + 40;
                break;
            }
        }
        return height;
    }

    /**
     * True only when autopay is on, location permission or location service is missing, and quick
     * book is allowed; with full location access it is false.
     */
    private boolean shouldAddExtraHeight() {
        if (FeatureFlags.autoPayEnabled) {
            if (AppUtils.hasLocationPermission(getActivity()) && AppUtils.isLocationServiceOn(getActivity())) {
                return false;
            }
            return AppUtils.isQuickBookAllowed();
        }
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    private void showPastAppointmentsPager(PastAppointmentResponse pastAppointmentResponse) {
        List<Appointment> appointments = selectUniqueAppointments(pastAppointmentResponse.getAppointments());
        // The static count follows the filtered list, so an empty result falls through to hiding
        // the quick-book section.
        HomeFragment.quickBookCount = appointments.size();
        // getActivity is checked because the response can arrive after the fragment is detached,
        // when the child fragment manager can't be used.
        if (quickBookCount > 0 && getActivity() != null) {
            // One adapter is reused across reloads and only fed a new list, so pages already
            // created are kept instead of a second adapter being built.
            if (pagerAdapter == null) {
                pagerAdapter = new AppointmentPagerAdapter(getChildFragmentManager(), appointments);
            } else {
                pagerAdapter.setAppointments(appointments);
                pagerAdapter.notifyDataChanged();
            }
            // Keeping every page, at most five, alive avoids rebuilding quick-book fragments while
            // swiping.
            homeScreenViewPager.setOffscreenPageLimit(quickBookCount);
            homeScreenViewPager.setAdapter(pagerAdapter);
            pagerAdapter.notifyDataChanged();
            // The true argument keeps the tab dots in step when the adapter's data changes.
            homeScreenTabLayout.setupWithViewPager(homeScreenViewPager, true);
            homeScreenViewpagerProgress.setVisibility(View.GONE);
        } else {
            hideQuickBookViews();
        }
    }

    // Keeps one appointment per service, therapist and center combination, at most five
    private List<Appointment> selectUniqueAppointments(List<Appointment> appointments) {
        HashSet<String> seenKeys = new HashSet<>();
        LinkedHashSet<Appointment> unique = new LinkedHashSet<>();
        // Example: A and B both have service s1, therapist t1 and center c1, and C has service s2;
        // B's key repeats A's and is dropped, so the result is A then C in response order.
        for (Appointment appointment : appointments) {
            if (hasBookableService(appointment)) {
                // The key is built from the first appointment service, whichever service made
                // hasBookableService return true.
                String centerId = appointment.getCenter().getId();
                String serviceId = appointment.getAppointmentServices().get(0).getService().getId();
                String therpistId = appointment.getAppointmentServices().get(0).getRequestedTherapist().getId();
                // HashSet.add returns false for a key already seen, so only the first appointment
                // per key is kept.
                if (seenKeys.add(serviceId + therpistId + centerId)) {
                    unique.add(appointment);
                    Timber.i("quickbook set all :" + serviceId + " , " + therpistId + " , " + centerId);
                }
            }
            Timber.i("quickbook set all :" + appointment.getAppointmentGroupId());
        }
        int count = 0;
        List<Appointment> filtered = new ArrayList<>();
        // The response's order (most recent first) decides which five appointments survive the cut.
        for (Appointment app : unique) {
            Timber.i("quickbook set display :" + app.getAppointmentGroupId());
            count++;
            filtered.add(app);
            if (count == 5)
                break;
        }
        return filtered;
    }

    /**
     * Bookable means at least one service whose add-on flag is explicitly false, whose catalog
     * service is not an add-on and whose show-in-catalog value is 1.
     */
    private boolean hasBookableService(Appointment appointment) {
        for (AppointmentService appointmentService : appointment.getAppointmentServices()) {
            if (appointmentService.getAddOn() != null && !appointmentService.getAddOn()) {
                if (!appointmentService.getService().getAddOn() && appointmentService.getService().getShowInCatalog() == 1)
                    return true;
            }
        }
        return false;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // Loading state is forwarded to the host, which owns the loading indicator.
        loadingListener.setLoading(isLoading);
    }

    @Override
    public void onQuickBookEmpty() {
        hideQuickBookViews();
    }

    /**
     * Hides the spinner as well, so no progress bar is left spinning when there is no history.
     */
    public void hideQuickBookViews() {
        homeScreenQuickBookServiceTxt.setVisibility(View.GONE);
        homeScreenViewPagerLyt.setVisibility(View.GONE);
        homeScreenQuickBookLl.setVisibility(View.GONE);
        homeScreenViewpagerProgress.setVisibility(View.GONE);
    }

    @Override
    public void showErrorMessage(String error) {
        AppUtils.showMessage(refreshLayout, error);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void hideUpcomingSection() {
        homeScreenUpcomingProgress.setVisibility(View.GONE);
        homeScreenUpcomingAptTxt.setVisibility(View.GONE);
        homeScreenUpcomingLl.setVisibility(View.GONE);
    }

    @Override
    public void onOrganisationCatalogLoaded(OrganisationCatalogResModel organisationCatalog) {
        // A freshly loaded organisation catalog updates the title and then reruns the home
        // requests, which may depend on it.
        updateOrganizationName();
        loadHomeData();
    }

    @Override
    public void onAutoPayLoaded(AutoPayGetResponse autoPayGetResponse) {
        // Stored first, then cleared back to null when there is no preferred payment account or it
        // is empty, so later readers see autopay only when an account is set.
        SessionManager.getInstance().setAutoPayResponse(autoPayGetResponse);
        if (autoPayGetResponse == null || autoPayGetResponse.getPreferedPaymentAccount() == null
                || (autoPayGetResponse.getPreferedPaymentAccount() != null && TextUtils.isEmpty(autoPayGetResponse.getPreferedPaymentAccount()))) {
            SessionManager.getInstance().setAutoPayResponse(null);
        }
        // Reads the argument, not the session copy, so authorizations are fetched whenever the
        // server says autopay is enabled; the session payment account must be non-null by then.
        if (autoPayGetResponse != null && autoPayGetResponse.getIsAutopayEnabled()) {
            presenter.fetchAuthorizations(SessionManager.getInstance().getPaymentAccount().getId());
        }
    }

    @Override
    public void onPresenterAttached(HomeContract.HomePresenter presenter) {

    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }


    @Override
    public void onAuthorizationsLoaded(AuthorizationResponseModel authorizationResponseModel) {
        if (authorizationResponseModel != null && authorizationResponseModel.getAuthorizations() != null) {
            if (isAdded()) {
                // A sheet left over from an earlier load is dismissed first, so repeated
                // authorization loads never stack two outstanding-payment sheets, and an empty
                // list (nothing due any more) closes it.
                if (outstandingSheet != null) {
                    outstandingSheet.dismiss();
                }
            }
            // Only the first authorization with a positive autopay due is shown; the break keeps a
            // single sheet per load.
            for (Authorization authorization : authorizationResponseModel.getAuthorizations()) {
                if (authorization.getAutoPayDue() > 0) {
                    this.authorization = authorization;
                    showOutstandingPaymentSheet(this.authorization);
                    break;
                }
            }
        }
    }

    @Override
    public void onCenterSettingsLoaded(GetCenterSettingResponse getCenterSettingResponse) {
        SessionManager.getInstance().setCenterSettings(getCenterSettingResponse);
        // The autopay tutorial opens only while the preference is false; otherwise the navigator
        // moves to the next screen.
        if (AppUtils.isAutoPayEnabled() && !Preferences.getBoolean("is_autopay_tutorial_shown", false)) {
            navigator.openAutoPayTutorial(true);
        } else {
            navigator.openNextScreen();
        }
    }

    public void showUpcomingLoading() {
        homeScreenUpcomingProgress.setVisibility(View.VISIBLE);
        homeScreenUpcomingAptTxt.setVisibility(View.VISIBLE);
        homeScreenUpcomingLl.setVisibility(View.VISIBLE);
    }

    public void showQuickBookViews() {
        // Gated by the feature flag, so with quick book off these views stay in whatever state
        // they were in.
        if (FeatureFlags.quickBookEnabled) {
            homeScreenQuickBookServiceTxt.setVisibility(View.VISIBLE);
            homeScreenViewPagerLyt.setVisibility(View.VISIBLE);
            homeScreenQuickBookLl.setVisibility(View.VISIBLE);
            homeScreenViewpagerProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached before unregistering; a later refreshHomeData or PaymentEvent
        // uses this same presenter instance.
        presenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful result for 109 or 117 reloads only the count-3 history, which refreshes the
        // upcoming or ongoing card.
        if ((requestCode == 109 || requestCode == 117) && resultCode == Activity.RESULT_OK) {
            Timber.i("form callback coming");
            presenter.fetchAppointments(3);
        } else if (requestCode == 109 && resultCode == Activity.RESULT_CANCELED && data != null && data.getExtras() != null) {
            AppUtils.showMessage(refreshLayout, data.getExtras().getString("cancel_apt_error_message"));
        } else if (requestCode == 127) {
            Timber.i("form callback coming");
            if (SessionManager.getInstance().getPaymentAccount() != null && SessionManager.getInstance().getAutoPayResponse() != null
                    && SessionManager.getInstance().getAutoPayResponse().getIsAutopayEnabled()) {
                presenter.fetchAuthorizations(SessionManager.getInstance().getPaymentAccount().getId());
            }
        }
    }


    @Override
    public void openServiceSelection(Category category, int position) {
        // The booking selection is cleared before the intent is built, so the new flow never
        // inherits earlier choices.
        clearSelection();
        SessionManager.flowName = "CategorySelection";
        Intent intent = new Intent(getActivity(), ServiceSelectionActivity.class);
        // Passes the sorted catalog kept by showCatalogServices; before it loads this extra is
        // null.
        intent.putExtra("service_cat_data", catalogResponse);
        intent.putExtra("service_cat_pager_position", position);
        getActivity().startActivity(intent);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.homescreen_upcomingappt_show_all:
                navigator.openAllAppointments();
                break;
            case R.id.item_bottonsheet_call:
            case R.id.item_upcomingservice_call:
                // Call and direction actions act only on the first appointment of the last
                // upcoming list, and do nothing until one has loaded.
                if (upcomingResponse != null && upcomingResponse.getAppointments() != null && upcomingResponse.getAppointments().size() > 0) {
                    Appointment appointment = upcomingResponse.getAppointments().get(0);
                    AppUtils.callNumber(getActivity(), appointment.getCenter().getPhone1().getNumber(), appointment.getCenter().getPhone1().getCountryId());
                }
                break;
            case R.id.item_bottonsheet_direction:
            case R.id.item_upcomingservice_direction:
                if (upcomingResponse != null && upcomingResponse.getAppointments() != null && upcomingResponse.getAppointments().size() > 0) {
                    Appointment appointment = upcomingResponse.getAppointments().get(0);
                    // Coordinates are turned into strings by concatenation with an empty string.
                    AppUtils.openDirections(getActivity(), appointment.getCenter().getGeoLatitude() + "", appointment.getCenter().getGeoLongitude() + "");
                }
                break;
        }

    }

    public void refreshHomeData() {
        // Recreated if missing, because the login event or pull-to-refresh can arrive before
        // onCreateView has created it.
        if (presenter == null) {
            presenter = new HomePresenterImpl(this);
        }
        presenter.fetchAppointments(3);
        loadQuickBook();
        presenter.fetchGuestDetails(SessionManager.getInstance().getUserId());
        // The spinner is stopped as soon as the requests are sent, not when their responses
        // return.
        refreshLayout.setRefreshing(false);
        if (SessionManager.getInstance().getAutoPayInfo() != null) {
            presenter.fetchAutoPayInfo(SessionManager.getInstance().getAutoPayInfo());
        }
        // Also asks for booking details for the session's last booking date, which loadHomeData
        // does not request.
        presenter.fetchBookingDetails(SessionManager.getInstance().getLastBookingDate());
    }

    public void reloadAppointments() {
        // Only guest details are requested; the response hides the host loader and updates the
        // session user id.
        presenter.fetchGuestDetails(SessionManager.getInstance().getUserId());

    }

}
