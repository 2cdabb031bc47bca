/*
 * Shows the signed-in guest's account screen: the guest's name plus rows for membership, loyalty,
 * password change, auto pay and settings, each shown or hidden from feature flags and session
 * state. onCreateView binds the views with ButterKnife, sets the host's title, fills the rows from
 * SessionManager and logs a view event. A tap on a row reaches onClick, which starts
 * AccountHolderActivity with an "account" extra naming a page, or starts AutoPayActivity. Settings
 * and auto pay are started for a result so onActivityResult can re-read their on/off status when
 * the user comes back. The membershipVisible flag is shared between setup and onClick, so a hidden
 * membership row also ignores taps.
 */
package com.cytevik.customer.screen.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cytevik.customer.common.BaseFragment;
import com.cytevik.customer.models.appointment.GuestDetailsResponse;
import com.cytevik.customer.models.appointment.GuestUpdateResponse;
import com.cytevik.customer.models.login.GuestEmployee;
import com.cytevik.customer.screen.autopay.AutoPayActivity;
import com.cytevik.customer.screen.home.HomeFragment;
import com.cytevik.customer.utils.AnalyticsTracker;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.FeatureFlags;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;

import java.util.HashMap;

public class GuestProfileFragment extends BaseFragment implements AccountContract.AccountView, View.OnClickListener {

    /**
     * Assigned by GuestProfileFragment_ViewBinding from the fragment_guestprofile layout; these
     * fields are null before onCreateView binds and again after onDestroyView unbinds.
     */
    @BindView(R.id.membership_recyclerview)
    RecyclerView membershipRecyclerview;
    @BindView(R.id.progressbar_membershio)
    ProgressBar progressbarMembershio;
    @BindView(R.id.membership_rl)
    RelativeLayout membershipRl;
    @BindView(R.id.loyalty_rl)
    RelativeLayout loyaltyRl;
    @BindView(R.id.changepwd_rl)
    RelativeLayout changePwd_rl;
    @BindView(R.id.autopay_rt_arrow_iv)
    ImageView autopayRtArrowIv;
    @BindView(R.id.autopay_rl)
    RelativeLayout autopayRl;
    @BindView(R.id.autopay_status_tv)
    TextView autopayStatusTv;
    @BindView(R.id.setting_rl)
    RelativeLayout settingRl;
    @BindView(R.id.setting_status_tv)
    TextView settingStatusTv;
    @BindView(R.id.loyalty_rt_arrow_iv)
    ImageView loyaltyRtArrowIv;
    @BindView(R.id.avatar_lyt)
    RelativeLayout profileLayout;
    @BindView(R.id.guestname)
    TextView guestname;
    /**
     * Host activity taken in onAttach; onCreateView uses it to set the organization name to the
     * "your account" string.
     */
    private HomeFragment.HomeCallbacks.OrganizationView organizationView;
    /**
     * Starts true and is only ever set to false, when FeatureFlags.membershipEnabled is off; it
     * drives both the row's visibility and whether onClick opens the membership page.
     */
    private boolean membershipVisible = true;
    /**
     * Kept from ButterKnife.bind so onDestroyView can clear the bound views; a second unbind
     * throws IllegalStateException.
     */
    private Unbinder unbinder;

    /**
     * The arguments Bundle is empty; the screen reads all its data from SessionManager.
     */
    public static GuestProfileFragment newInstance() {
        Bundle args = new Bundle();
        GuestProfileFragment fragment = new GuestProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OrganizationView or this cast throws ClassCastException;
        // onAttach runs before onCreateView, so the field is set by the time it is used.
        organizationView = (HomeFragment.HomeCallbacks.OrganizationView) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guestprofile, container, false);
        unbinder = ButterKnife.bind(this, view);
        organizationView.setOrganizationName(getString(R.string.your_account));
        setHasOptionsMenu(true);
        // Visibility is changed only when the session holds a guest with a non-null memberships
        // list; otherwise the row keeps whatever visibility the layout gives it.
        if (SessionManager.getInstance().getGuestEmployee() != null && SessionManager.getInstance().getGuestEmployee().getMemberships() != null) {
            if (!FeatureFlags.membershipEnabled)
                membershipVisible = false;
            membershipRl.setVisibility(membershipVisible ? View.VISIBLE : View.GONE);
        }
        // Must run after ButterKnife.bind, because it writes to the bound views.
        updateGuestInfo();
        // The event is sent with an empty property map.
        HashMap<String, String> events = new HashMap<>();
        AnalyticsTracker.trackEvent("guest-view-profile", events);
        return view;
    }

    /**
     * Reads the guest from SessionManager on each call, so it reflects whatever guest is stored at
     * that moment.
     */
    private void updateGuestInfo() {
        GuestEmployee guestEmployee = SessionManager.getInstance().getGuestEmployee();
        if (guestEmployee != null && guestEmployee.getMemberships() != null) {
            // Joined with one space; by Java string concatenation, a null first or last name
            // appears as the text "null".
            String name = guestEmployee.getGuestFName() + " " + guestEmployee.getGuestLName();
            guestname.setText(name);
            if (!FeatureFlags.membershipEnabled)
                membershipVisible = false;
            membershipRl.setVisibility(membershipVisible ? View.VISIBLE : View.GONE);
        }
        // The membership list is hidden on every call, whatever the guest data holds.
        membershipRecyclerview.setVisibility(View.GONE);
        // Loyalty is hidden only when its flag is off; the row is never made visible again from
        // here.
        if (!FeatureFlags.loyaltyEnabled)
            loyaltyRl.setVisibility(View.GONE);
        // The membership progress bar is hidden only for an empty list; for a null list or a
        // missing guest it keeps its current state.
        if (guestEmployee != null && guestEmployee.getMemberships() != null && guestEmployee.getMemberships().size() <= 0) {
            progressbarMembershio.setVisibility(View.GONE);
        }
        // The same two refreshes run again from onActivityResult when auto pay or settings return.
        refreshAutopayStatus();
        refreshSettingStatus();
    }

    /**
     * The six row views get their listeners from GuestProfileFragment_ViewBinding, and each one
     * forwards here; the case is picked by the id of the clicked view.
     */
    @Override
    @OnClick()
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.avatar_lyt:
                openProfileEdit();
                break;
            case R.id.setting_rl:
                openSettings();
                break;
            case R.id.autopay_rl:
                openAutoPay();
                break;
            case R.id.membership_rl:
                // When membership is turned off by its flag, a tap on this row does nothing.
                if (membershipVisible)
                    openMembership();
                break;
            case R.id.loyalty_rl:
                openLoyalty();
                break;
            case R.id.changepwd_rl:
                openChangePassword();
                break;
        }
    }

    /**
     * Each opener passes a page key under the "account" extra; the key picks which screen
     * AccountHolderActivity is asked to show.
     */
    private void openProfileEdit() {
        Intent intent = new Intent(getActivity(), AccountHolderActivity.class);
        intent.putExtra("account", "fragment_guest_profile_edit");
        startActivity(intent);
    }

    private void openSettings() {
        Intent intent = new Intent(getActivity(), AccountHolderActivity.class);
        intent.putExtra("account", "homefragment_setting_page");
        // Started for a result with code 128 so onActivityResult refreshes the settings status on
        // return.
        startActivityForResult(intent, 128);
    }

    private void openAutoPay() {
        Intent intent = new Intent(getActivity(), AutoPayActivity.class);
        intent.putExtra("account", "fragment_membership");
        // Started for a result with code 127 so onActivityResult refreshes the auto pay status on
        // return.
        startActivityForResult(intent, 127);
    }

    private void openMembership() {
        Intent intent = new Intent(getActivity(), AccountHolderActivity.class);
        intent.putExtra("account", "fragment_membership");
        startActivity(intent);
    }

    private void openLoyalty() {
        Intent intent = new Intent(getActivity(), AccountHolderActivity.class);
        intent.putExtra("account", "fragment_loyalty");
        startActivity(intent);
    }

    private void openChangePassword() {
        Intent intent = new Intent(getActivity(), AccountHolderActivity.class);
        intent.putExtra("account", "fragment_change_password");
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 127: back from auto pay, 128: back from settings
        if (requestCode == 127 && SessionManager.getInstance().getAutoPayResponse() != null) {
            refreshAutopayStatus();
        } else if (requestCode == 128 && AppUtils.isSettingsEnabled()) {
            refreshSettingStatus();
        }
    }

    private void refreshAutopayStatus() {
        // The row is hidden when auto pay is disabled, and the label reads "on" only when auto pay
        // is both enabled and switched on.
        autopayRl.setVisibility(AppUtils.isAutoPayEnabled() ? View.VISIBLE : View.GONE);
        if (AppUtils.isAutoPayEnabled() && AppUtils.isAutoPayOn()) {
            autopayStatusTv.setText(getString(R.string.on_lable));
        } else {
            autopayStatusTv.setText(getString(R.string.off_lable));
        }
    }

    private void refreshSettingStatus() {
        // Unlike auto pay, the label depends only on isSettingOn, whether or not settings are
        // enabled.
        settingRl.setVisibility(AppUtils.isSettingsEnabled() ? View.VISIBLE : View.GONE);
        if (AppUtils.isSettingOn(getActivity())) {
            settingStatusTv.setText(getString(R.string.on_lable));
        } else {
            settingStatusTv.setText(getString(R.string.off_lable));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void setPresenter(AccountContract.AccountPresenter presenter) {

    }

    @Override
    public void showProgress(boolean show) {
        // The membership progress bar is the only progress indicator this view drives.
        progressbarMembershio.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGuestDetailsLoaded(GuestDetailsResponse resp) {

    }

    @Override
    public void onGuestUpdated(GuestUpdateResponse resp) {

    }

    @Override
    public void showErrorMessage(String message) {

    }
}
