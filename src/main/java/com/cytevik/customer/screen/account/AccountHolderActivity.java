/*
 * Picks one fragment by the "account" extra and places it in the container on first creation only.
 * The hosted fragments cast their context to HomeFragment.HomeCallbacks.OrganizationView and
 * LoadingListener in onAttach, so this activity implements both. Through these the fragment writes
 * its own toolbar title and switches the activity's progress display.
 */
package com.cytevik.customer.screen.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.cytevik.customer.common.BaseActivity;
import com.cytevik.customer.common.LoadingListener;
import com.cytevik.customer.screen.home.HomeFragment;
import com.cytevik.customer.screen.settings.SettingFragment;
import com.cytevik.renewal.R;

/**
 * Hosts the account screen that its "account" extra names, under a toolbar that the screen titles.
 */
public class AccountHolderActivity extends BaseActivity implements HomeFragment.HomeCallbacks.OrganizationView, LoadingListener {

    /**
     * Written by hosted fragments through setOrganizationName, which they call from onCreateView
     * after this field is set in onCreate.
     */
    private TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_holder);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        // The built-in title is hidden because the layout's own toolbar_title TextView shows the
        // title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // On recreation the fragment manager restores the fragment by itself; adding again would
        // stack a second copy in the container.
        if (savedInstanceState != null) {
            return;
        }
        // A missing extra gives null, and a switch on a null String throws NullPointerException,
        // so every caller must set this extra.
        String tag = getIntent().getStringExtra("account");
        Fragment fragment;
        switch (tag) {
            case "homefragment_setting_page":
                fragment = SettingFragment.newInstance();
                // Only the settings page sets RESULT_OK up front; the other pages leave the
                // default result unless their fragment sets one.
                setResult(RESULT_OK);
                break;
            case "fragment_membership":
                fragment = MembershipFragment.newInstance();
                break;
            case "fragment_loyalty":
                fragment = LoyaltyFragment.newInstance();
                break;
            case "fragment_change_password":
                fragment = ChangePasswordFragment.newInstance();
                break;
            default:
                fragment = AccountFragment.newInstance();
                break;
        }
        // The extra's value doubles as the fragment tag, so the fragment can later be found by
        // that same string.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, tag).commit();
    }

    @Override
    public void setOrganizationName(String organizationName) {
        toolbarTitle.setText(organizationName);
    }

    @Override
    public void setLoading(boolean loading) {
        // Forwards a fragment's loading state to the progress display that BaseActivity provides.
        showProgress(loading);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
