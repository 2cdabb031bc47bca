/*
 * Supplies a fixed three pages of TimeSlotFragment, one per date, each built from the shared
 * request model and titled with its date as MMM dd. It tracks the live fragment at each position
 * in a SparseArray, filled in instantiateItem and cleared in destroyItem.
 */
package com.cytevik.customer.screen.timeslot;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.cytevik.customer.models.appointment.AvailableTimeRequestModel;
import com.cytevik.customer.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeslotPagerAdapter extends FragmentStatePagerAdapter {

    private AvailableTimeRequestModel requestModel = new AvailableTimeRequestModel();
    private List<Date> dates = new ArrayList<>();
    private SparseArray<Fragment> fragments = new SparseArray<>();

    public TimeslotPagerAdapter(FragmentManager fm, AvailableTimeRequestModel requestModel, List<Date> dates) {
        super(fm);
        this.requestModel = requestModel;
        this.dates = dates;
    }

    @Override
    public Fragment getItem(int position) {
        return TimeSlotFragment.newInstance(requestModel, dates.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return DateUtils.formatDate(dates.get(position), "MMM dd");
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Records whatever super returns, which may be a restored fragment rather than a new one
        // from getItem.
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }


    @Override
    public int getCount() {
        // The count does not depend on the size of dates, so the list must hold at least three
        // entries, or getItem and getPageTitle throw IndexOutOfBoundsException.
        return 3;
    }

}
