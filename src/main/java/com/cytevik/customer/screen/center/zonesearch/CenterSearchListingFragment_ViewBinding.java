/*
 * Binds the fragment's view fields to views in the inflated layout and clears them again later.
 * The constructor resolves each id to a required view of the given type and assigns it to the
 * matching field. unbind sets every bound field back to null and drops its own reference to the
 * fragment.
 */
package com.cytevik.customer.screen.center.zonesearch;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class CenterSearchListingFragment_ViewBinding implements Unbinder {
  private CenterSearchListingFragment target;

  public CenterSearchListingFragment_ViewBinding(CenterSearchListingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from the layout or the view has another
    // type. The quoted field name appears in that error.
    target.centerRecyclerview = Utils.findRequiredViewAsType(source, R.id.center_recyclerview, "field 'centerRecyclerview'", RecyclerView.class);
    target.centerPickerFullLl = Utils.findRequiredViewAsType(source, R.id.center_picker_full_ll, "field 'centerPickerFullLl'", RelativeLayout.class);
    target.searchCenter = Utils.findRequiredViewAsType(source, R.id.searchcenter, "field 'searchCenter'", SearchView.class);
    target.locationHeadingMsg = Utils.findRequiredViewAsType(source, R.id.location_heading_msg, "field 'locationHeadingMsg'", TextView.class);
    target.btnTurnOn = Utils.findRequiredViewAsType(source, R.id.btn_turn_on, "field 'btnTurnOn'", TextView.class);
    target.locationRl = Utils.findRequiredViewAsType(source, R.id.location_rl, "field 'locationRl'", RelativeLayout.class);
    target.nodataTv = Utils.findRequiredViewAsType(source, R.id.nodata_tv, "field 'nodataTv'", TextView.class);
    target.containerPermission = Utils.findRequiredViewAsType(source, R.id.container_permission, "field 'containerPermission'", FrameLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.tvLocationSearchHeader = Utils.findRequiredViewAsType(source, R.id.tv_location_search_header, "field 'tvLocationSearchHeader'", TextView.class);
    target.customLocationPicker = Utils.findRequiredViewAsType(source, R.id.custom_location_picker, "field 'customLocationPicker'", TextView.class);
    target.noSearchLocationHeader = Utils.findRequiredViewAsType(source, R.id.no_search_location_header, "field 'noSearchLocationHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    CenterSearchListingFragment target = this.target;
    // A second unbind call throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the fragment's references to the torn-down view hierarchy.
    target.centerRecyclerview = null;
    target.centerPickerFullLl = null;
    target.searchCenter = null;
    target.locationHeadingMsg = null;
    target.btnTurnOn = null;
    target.locationRl = null;
    target.nodataTv = null;
    target.containerPermission = null;
    target.progressbar = null;
    target.tvLocationSearchHeader = null;
    target.customLocationPicker = null;
    target.noSearchLocationHeader = null;

    this.target = null;
  }
}
