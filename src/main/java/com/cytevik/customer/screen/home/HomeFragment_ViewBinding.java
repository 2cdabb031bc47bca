package com.cytevik.customer.screen.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.homeScreenUpcomingAptShowAll = Utils.findRequiredViewAsType(source, R.id.homescreen_upcomingappt_show_all, "field 'homeScreenUpcomingAptShowAll'", TextView.class);
        target.homeScreenQuickBookServiceTxt = Utils.findRequiredViewAsType(source, R.id.home_screen_quickbook_service_txt, "field 'homeScreenQuickBookServiceTxt'", TextView.class);
        target.homeScreenQuickBookLl = Utils.findRequiredViewAsType(source, R.id.home_screen_quickbook_ll, "field 'homeScreenQuickBookLl'", LinearLayout.class);
        target.homeScreenViewPagerLyt = Utils.findRequiredViewAsType(source, R.id.home_screen_quickbook_view_pager_ll, "field 'homeScreenViewPagerLyt'", RelativeLayout.class);
        target.homeScreenViewPager = Utils.findRequiredViewAsType(source, R.id.homescreen_viewpager, "field 'homeScreenViewPager'", ViewPager.class);
        target.homeScreenViewpagerProgress = Utils.findRequiredViewAsType(source, R.id.home_screen_viewpager_progress_bar, "field 'homeScreenViewpagerProgress'", ProgressBar.class);
        target.homeScreenTabLayout = Utils.findRequiredViewAsType(source, R.id.home_screen_tab_layout, "field 'homeScreenTabLayout'", TabLayout.class);
        target.homeScreenUpcomingLl = Utils.findRequiredViewAsType(source, R.id.home_upcoming_screen_ll, "field 'homeScreenUpcomingLl'", LinearLayout.class);
        target.homeScreenUpcomingContainer = Utils.findRequiredViewAsType(source, R.id.homescreen_upcoming_container, "field 'homeScreenUpcomingContainer'", FrameLayout.class);
        target.homeScreenUpcomingProgress = Utils.findRequiredViewAsType(source, R.id.home_upcoming_progress_bar, "field 'homeScreenUpcomingProgress'", ProgressBar.class);
        target.homeScreenUpcomingAptTxt = Utils.findRequiredViewAsType(source, R.id.home_screen_upcoming_txt, "field 'homeScreenUpcomingAptTxt'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipelyt, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerViewServices = Utils.findRequiredViewAsType(source, R.id.service_recyclerview, "field 'recyclerViewServices'", RecyclerView.class);
        target.googlePayTest = Utils.findRequiredViewAsType(source, R.id.google_pay_test, "field 'googlePayTest'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeScreenUpcomingAptShowAll = null;
        target.homeScreenQuickBookServiceTxt = null;
        target.homeScreenQuickBookLl = null;
        target.homeScreenViewPagerLyt = null;
        target.homeScreenViewPager = null;
        target.homeScreenViewpagerProgress = null;
        target.homeScreenTabLayout = null;
        target.homeScreenUpcomingLl = null;
        target.homeScreenUpcomingContainer = null;
        target.homeScreenUpcomingProgress = null;
        target.homeScreenUpcomingAptTxt = null;
        target.refreshLayout = null;
        target.recyclerViewServices = null;
        target.googlePayTest = null;
    }
}
