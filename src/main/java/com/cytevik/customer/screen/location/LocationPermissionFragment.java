/*
 * Asks for fine location access from a fragment with no view, and acts once access is held.
 * requestPermission goes straight to the granted path when the permission is already there;
 * otherwise it asks the system and waits for onRequestPermissionsResult. The granted path reads
 * the last known fix, stores its place name and coordinates in the session and preferences, then
 * tells the host activity.
 */
package com.cytevik.customer.screen.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.cytevik.customer.common.BaseFragment;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.Preferences;
import com.cytevik.customer.utils.SessionManager;

/**
 * Asks for the location permission, without a view of its own. Once it is granted, the device's
 * last known location (when there is one) is saved as the user's location and the host activity,
 * if it is a LocationPermissionListener, is told. A refusal changes nothing.
 */
public class LocationPermissionFragment extends BaseFragment {

    /**
     * Request code matched in onRequestPermissionsResult to pick out this fragment's own request.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 7;

    public static LocationPermissionFragment newInstance() {
        Bundle args = new Bundle();
        LocationPermissionFragment fragment = new LocationPermissionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void requestPermission() {
        if (AppUtils.hasLocationPermission(getActivity())) {
            onPermissionGranted();
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array means the request was interrupted; only the first result is
        // checked because one permission is asked for.
        if (requestCode == LOCATION_PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted();
        }
    }

    private void onPermissionGranted() {
        Location location = getLastKnownLocation();
        if (location != null) {
            String placeName = AppUtils.getPlaceName(location, getActivity());
            SessionManager.getInstance().setPlaceName(placeName);
            Preferences.putString("place_name", placeName);
            Preferences.putBoolean("is_location_added", true);
            Preferences.putString("address_text", placeName);
            Preferences.putDouble("latitude", location.getLatitude());
            Preferences.putDouble("longitude", location.getLongitude());
        }
        // The host is told even when neither provider had a fix and nothing was stored.
        if (getActivity() instanceof LocationPermissionListener) {
            ((LocationPermissionListener) getActivity()).onLocationPermissionGranted();
        }
    }

    /**
     * Only reached from onPermissionGranted, which runs after the permission check passes or a
     * grant arrives.
     */
    @SuppressLint("MissingPermission")
    private Location getLastKnownLocation() {
        LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // The GPS fix is preferred and the network fix is the fallback; null comes back when
        // neither provider has one.
        return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    public interface LocationPermissionListener {

        void onLocationPermissionGranted();
    }
}
