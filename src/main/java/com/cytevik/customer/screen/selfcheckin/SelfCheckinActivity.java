/*
 * Hosts the self check-in screen. It sets up the toolbar with an up arrow and a fixed custom
 * title, then places an UpcomingAppointmentFragment into the container using slide animations. It
 * serves as the LoadingListener for the screens it hosts but ignores their loading calls.
 */
package com.cytevik.customer.screen.selfcheckin;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.customer.common.BaseActivity;
import com.cytevik.customer.common.LoadingListener;
import com.cytevik.customer.screen.appointmentbooked.UpcomingAppointmentFragment;
import com.cytevik.renewal.R;

public class SelfCheckinActivity extends BaseActivity implements LoadingListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.container)
    FrameLayout container;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Begun in onCreate and committed at most once, in showUpcomingAppointments; a
     * FragmentTransaction cannot be committed twice.
     */
    private FragmentTransaction transaction;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfcheckin);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // Hides the built-in title so the custom toolbarTitle TextView is the only title shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbarTitle.setText(getString(R.string.selfcheckin_title));

        transaction = getSupportFragmentManager().beginTransaction();
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            showUpcomingAppointments();
        }
    }


    private void showUpcomingAppointments() {
        UpcomingAppointmentFragment upcomingAppointmentFragment = UpcomingAppointmentFragment.newInstance(true, false, null);

        // The four animations are enter, exit, pop-enter and pop-exit; the transaction is not
        // added to the back stack here.
        transaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_right, R.anim.slide_to_left);
        // The tag lets the fragment be found later with findFragmentByTag.
        transaction.add(R.id.container, upcomingAppointmentFragment, "fragment_payment");
        transaction.commit();

    }

    /**
     * Both loading callbacks are left empty, so loading and refresh state from hosted
     * screens has no effect here.
     */
    public void setRefreshing(boolean isRefreshing) {

    }

    @Override
    public void setLoading(boolean loading) {
    }


}
