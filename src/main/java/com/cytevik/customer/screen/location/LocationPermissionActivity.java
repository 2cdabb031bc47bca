/*
 * Shows why the location is asked for and hosts a view-less LocationPermissionFragment that does
 * the asking. A tap on the allow button goes to the fragment. When the permission is granted and
 * the fragment has stored the location, it calls onLocationPermissionGranted here, which ends the
 * screen with RESULT_OK. The up arrow behaves like back, so the screen leaves with whatever result
 * was set, RESULT_CANCELED by default.
 */
package com.cytevik.customer.screen.location;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.customer.common.BaseActivity;
import com.cytevik.customer.utils.LabelUtils;
import com.cytevik.renewal.R;

/**
 * Explains why the location is asked for and asks for it. Granted: back to the caller with
 * RESULT_OK. Refused: the screen stays.
 */
public class LocationPermissionActivity extends BaseActivity implements LocationPermissionFragment.LocationPermissionListener {

    /**
     * Tag under which the permission fragment is added, so it can be found again after the
     * activity is recreated.
     */
    private static final String PERMISSION_TAG = "location_permission_fragment";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.location_permission_msg)
    TextView locationPermissionMsg;
    @BindView(R.id.btn_allow_location)
    Button btnAllowLocation;

    private LocationPermissionFragment permissionFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_permission);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setText(R.string.allow_location);
        // The center label is lowercased and put into the message's format placeholder.
        locationPermissionMsg.setText(String.format(getString(R.string.location_permission_message),
                LabelUtils.getCenterLabel().toLowerCase()));
        permissionFragment = (LocationPermissionFragment) getSupportFragmentManager().findFragmentByTag(PERMISSION_TAG);
        // Only added when none was restored; the fragment manager brings the old one back on
        // recreation, and adding again would leave two.
        if (permissionFragment == null) {
            permissionFragment = LocationPermissionFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(permissionFragment, PERMISSION_TAG).commit();
        }
        btnAllowLocation.setOnClickListener(v -> permissionFragment.requestPermission());
    }

    @Override
    public void onLocationPermissionGranted() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
