/*
 * Settings screen whose three switches mirror the location permission, Bluetooth state and NFC
 * state, and send the user to the system to change them. refreshSwitches reads the current state
 * into the switches when the view is created and again on each resume, so changes made in system
 * screens show on return. Each listener returns at once while refreshing is set, so only user taps
 * open settings, request permission or switch Bluetooth.
 */
package com.cytevik.customer.screen.settings;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.customer.common.BaseFragment;
import com.cytevik.customer.screen.home.HomeFragment;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.FeatureFlags;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;

public class SettingFragment extends BaseFragment {
    @BindView(R.id.settingLocation)
    Switch settingLocation;
    @BindView(R.id.rllocation)
    RelativeLayout rllocation;
    @BindView(R.id.settingBluetooth)
    Switch settingBluetooth;
    @BindView(R.id.rlbluetooth)
    RelativeLayout rlbluetooth;
    @BindView(R.id.settingnfc)
    Switch settingnfc;
    @BindView(R.id.rlNfc)
    RelativeLayout rlNfc;
    Intent bluetoothIntent;
    @BindView(R.id.setting_lyt_full)
    RelativeLayout settingLytFull;
    private HomeFragment.HomeCallbacks.OrganizationView titleCallback;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * True only while refreshSwitches runs; the listeners read it to tell its changes apart from
     * taps.
     */
    private boolean refreshing;

    public SettingFragment() {
        // Required empty public constructor
    }

    public static SettingFragment newInstance() {
        Bundle bundle = new Bundle();
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The title callback is optional. It is set only when the host implements
        // OrganizationView, and onCreateView skips the title while it is null.
        if (context instanceof HomeFragment.HomeCallbacks.OrganizationView) {
            titleCallback = (HomeFragment.HomeCallbacks.OrganizationView) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        ButterKnife.bind(this, view);
        if (titleCallback != null) {
            titleCallback.setOrganizationName(getString(R.string.settings));
        }
        // A refresh only shows the phone's state: the listeners ignore the changes it makes.
        refreshSwitches();
        // Fetched before the listeners are attached, so disableBluetooth has it by the time a tap
        // can reach it.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        settingLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (refreshing) return;
                // Turning location off opens this app's system details page. Turning it on clears
                // any manual location and asks for permission, unless the permission is already
                // granted.
                if (!isChecked) {
                    Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                    i.setData(uri);
                    startActivity(i);
                } else {
                    if (!AppUtils.hasLocationPermission(getActivity())) {
                        SessionManager.getInstance().setManualLocation(null);
                        AppUtils.requestLocationPermission(getActivity());
                    } else
                        AppUtils.showMessage(settingLytFull, "Permission already there");
                }
            }
        });

        settingBluetooth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (refreshing) return;
                if (isChecked) {
                    requestBluetoothEnable();
                } else {
                    disableBluetooth();
                }

            }
        });

        settingnfc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (refreshing) return;
                // Any tap, on or off, only opens the system NFC screen; the switch's real state
                // comes from the next refresh.
                openNfcSettings();
            }
        });

        return view;
    }

    /**
     * The NFC row is made visible only when the device supports NFC and the feature flag is on,
     * and this method never hides it. The location state also sets the session's manual location:
     * cleared when permission is granted, otherwise set to the saved location. An exception is
     * printed, the switches after it keep their old state, and refreshing is still cleared.
     */
    private void refreshSwitches() {
        refreshing = true;
        try {
            if (AppUtils.isNfcSupported(getActivity())) {
                if (FeatureFlags.nfcEnabled) {
                    rlNfc.setVisibility(View.VISIBLE);
                }
            }
            if (AppUtils.hasLocationPermission(getActivity())) {
                settingLocation.setChecked(true);
                SessionManager.getInstance().setManualLocation(null);
            } else {
                settingLocation.setChecked(false);
                SessionManager.getInstance().setManualLocation(SessionManager.getInstance().getSavedLocation());
            }
            if (AppUtils.isBluetoothEnabled()) {
                settingBluetooth.setChecked(true);
            } else {
                settingBluetooth.setChecked(false);
            }
            if (AppUtils.isNfcEnabled(getActivity())) {
                settingnfc.setChecked(true);
            } else {
                settingnfc.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshing = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshSwitches();
    }

    private void requestBluetoothEnable() {
        bluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The enable request runs as a separate activity, and the Bluetooth switch reflects its
        // outcome after the refresh on resume.
        startActivityForResult(bluetoothIntent, 2233);

    }

    private void disableBluetooth() {
        bluetoothAdapter.disable();


    }

    private void openNfcSettings() {
        if (AppUtils.isNfcSupported(getActivity())) {

            // JELLY_BEAN and later open the NFC settings screen; older releases fall back to the
            // wireless settings screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
            } else {
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            }
        } else {
            // Without NFC, the switch is forced back off and a message explains why.
            settingnfc.setChecked(false);
            AppUtils.showMessage(settingLytFull, getString(R.string.nfc_not_available));
        }

    }
}
