/*
 * Turns a list of categories into pager pages, each a ServiceCatogoryListFragment titled with the
 * category's name, and passes the isSecondTimeCall flag to every page. instantiateItem adds each
 * page to registeredFragments by position and destroyItem removes it, so the map holds only the
 * pages that currently exist.
 */
package com.cytevik.customer.screen.service.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.cytevik.customer.models.appointment.Category;
import com.cytevik.customer.screen.service.ServiceCatogoryListFragment;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One ServiceCatogoryListFragment per category, titled with the category's name. The pages that
 * exist at a time are kept in registeredFragments by position.
 */
public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * A TreeMap, so iterating it goes through the live pages in position order.
     */
    public Map<Integer, ServiceCatogoryListFragment> registeredFragments = new TreeMap<>();
    private final List<Category> categories;
    private final boolean isSecondTimeCall;

    public CategoryPagerAdapter(FragmentManager fm, List<Category> categories, boolean isSecondTimeCall) {
        super(fm);
        this.categories = categories;
        this.isSecondTimeCall = isSecondTimeCall;
    }

    @Override
    public Fragment getItem(int position) {
        // The base pager adapter calls this only when it has no fragment for the position, which
        // is why pages are recorded in instantiateItem instead.
        return ServiceCatogoryListFragment.newInstance(categories.get(position), isSecondTimeCall);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may hand back a fragment restored from saved state instead of a new one from
        // getItem, so it is recorded here either way.
        ServiceCatogoryListFragment fragment = (ServiceCatogoryListFragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the base class destroys the page, so the map never points to a page that
        // no longer exists.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }
}
