/*
 * Sets up a toolbar and a ViewPager with two fragment pages, and TabLayout builds its tabs from
 * the adapter's page titles. Page 0 is the upcoming list and page 1 the past list. The up arrow
 * closes the activity.
 */
package com.cytevik.customer.screen.appointmentbooked;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cytevik.customer.common.BaseActivity;
import com.cytevik.renewal.R;

/**
 * All appointments of the guest: upcoming and past, one tab each.
 */
public class AllAppointmentsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_appointments);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.my_appointments);
        // The array length sets the page count, and each index gives that page's tab label.
        final String[] titles = {getString(R.string.upcoming_tab), getString(R.string.past_tab)};
        ViewPager pager = findViewById(R.id.appointments_pager);
        // FragmentPagerAdapter keeps created pages in the fragment manager and calls getItem only
        // for a position with no existing fragment.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Every position except 0 gets the past list.
                return position == 0 ? UpcomingAppointmentFragment.newInstance(false, false, null) : PastAppointmentFragment.newInstance();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.appointments_tabs)).setupWithViewPager(pager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up finishes this activity instead of navigating to a declared parent.
        finish();
        return true;
    }
}
