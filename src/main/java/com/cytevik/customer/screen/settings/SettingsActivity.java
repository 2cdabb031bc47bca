/*
 * Hosts SettingFragment under a toolbar titled with the settings string. onCreate sets the layout,
 * binds the views, enables the toolbar's up button and then places the fragment in the container.
 * The up button is routed to back navigation.
 */
package com.cytevik.customer.screen.settings;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.customer.common.BaseActivity;
import com.cytevik.renewal.R;

public class SettingsActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        toolbarTitle.setText(getString(R.string.settings));
        showSettingsFragment();
    }

    /**
     * Starts a new transaction that replaces whatever is in the container with a fresh
     * SettingFragment under a fixed tag, with slide animations for enter, exit, pop enter and pop
     * exit. commit only schedules the change, so the fragment is attached after this method
     * returns.
     */
    private void showSettingsFragment() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        SettingFragment fragment = SettingFragment.newInstance();
        fragmentTransaction.setCustomAnimations(R.anim.slide_from_right,
                R.anim.slide_to_left, R.anim.slide_from_right, R.anim.slide_to_left);
        fragmentTransaction.replace(R.id.container, fragment, "homefragment_setting_page");
        fragmentTransaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up behaves like the system back button, and the item is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
