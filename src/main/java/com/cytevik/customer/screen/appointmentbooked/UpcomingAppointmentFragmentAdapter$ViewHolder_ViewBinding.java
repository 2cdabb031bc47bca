/*
 * Binds and releases the views of one upcoming-appointment row for ButterKnife. The constructor
 * looks up each view by id inside the row's root view and stores it in the matching
 * package-private field of the holder. unbind clears the same fields so the holder stops
 * referencing those views. ButterKnife.bind, called in the holder's constructor, finds this class
 * by a name built from the holder's binary class name.
 */
package com.cytevik.customer.screen.appointmentbooked;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.customer.common.CustomImageButton;
import com.cytevik.renewal.R;

public class UpcomingAppointmentFragmentAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound. unbind sets it to null, which is how a second unbind is detected.
     */
    private UpcomingAppointmentFragmentAdapter.ViewHolder target;

    /**
     * Runs once per holder, from ButterKnife.bind, with source as the inflated row layout.
     */
    public UpcomingAppointmentFragmentAdapter$ViewHolder_ViewBinding(UpcomingAppointmentFragmentAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing from source
        // or the view has another type, and the quoted field description goes into that message.
        // Every field in this list is required, so the row layout must contain all sixteen ids.
        target.itemUpcomingserviceCentername = Utils.findRequiredViewAsType(source, R.id.item_apt_center_name, "field 'itemUpcomingserviceCentername'", TextView.class);
        target.aptHeader = Utils.findRequiredViewAsType(source, R.id.apt_header, "field 'aptHeader'", RelativeLayout.class);
        target.itemUpcomingserviceMore = Utils.findRequiredViewAsType(source, R.id.apt_more, "field 'itemUpcomingserviceMore'", ImageView.class);
        target.itemUpcomingserviceDate = Utils.findRequiredViewAsType(source, R.id.item_apt_date, "field 'itemUpcomingserviceDate'", TextView.class);
        target.serviceListLl = Utils.findRequiredViewAsType(source, R.id.service_list_ll, "field 'serviceListLl'", LinearLayout.class);
        target.itemUpcomingserviceFormImage = Utils.findRequiredViewAsType(source, R.id.item_upcomingservice_form_image, "field 'itemUpcomingserviceFormImage'", ImageView.class);
        target.itemUpcomingserviceProceedArrow = Utils.findRequiredViewAsType(source, R.id.item_upcomingservice_proceed_arrow, "field 'itemUpcomingserviceProceedArrow'", ImageView.class);
        target.itemUpcomingserviceFormText = Utils.findRequiredViewAsType(source, R.id.item_upcomingservice_form_text, "field 'itemUpcomingserviceFormText'", TextView.class);
        target.itemUpcomingserviceFormFull = Utils.findRequiredViewAsType(source, R.id.item_upcomingservice_form_full, "field 'itemUpcomingserviceFormFull'", RelativeLayout.class);
        target.statusBtn = Utils.findRequiredViewAsType(source, R.id.status_btn, "field 'statusBtn'", TextView.class);
        target.selfPayBtn = Utils.findRequiredViewAsType(source, R.id.self_pay_btn, "field 'selfPayBtn'", TextView.class);
        target.itemUpcomingServiceFormTextFooter = Utils.findRequiredViewAsType(source, R.id.item_upcomingservice_form_text_footer, "field 'itemUpcomingServiceFormTextFooter'", TextView.class);
        target.itemUpcomingserviceDirection = Utils.findRequiredViewAsType(source, R.id.item_upcomingservice_direction, "field 'itemUpcomingserviceDirection'", CustomImageButton.class);
        // The call button is typed as CustomImageButton because the adapter calls its
        // setTextCustom method.
        target.itemUpcomingserviceCall = Utils.findRequiredViewAsType(source, R.id.item_upcomingservice_call, "field 'itemUpcomingserviceCall'", CustomImageButton.class);
        target.lytDirectionCallLl = Utils.findRequiredViewAsType(source, R.id.lyt_direction_call_ll, "field 'lytDirectionCallLl'", LinearLayout.class);
        target.upcomingApptCardView = Utils.findRequiredViewAsType(source, R.id.upcoming_apptCardView, "field 'upcomingApptCardView'", CardView.class);
    }

    /**
     * May run at most once per binding.
     */
    @Override
    public void unbind() {
        UpcomingAppointmentFragmentAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated call hits the exception above instead of
        // releasing an already released holder again.
        this.target = null;

        // After this, every bound field of the holder is null, so any later use of these views
        // throws NullPointerException.
        target.itemUpcomingserviceCentername = null;
        target.aptHeader = null;
        target.itemUpcomingserviceMore = null;
        target.itemUpcomingserviceDate = null;
        target.serviceListLl = null;
        target.itemUpcomingserviceFormImage = null;
        target.itemUpcomingserviceProceedArrow = null;
        target.itemUpcomingserviceFormText = null;
        target.itemUpcomingserviceFormFull = null;
        target.statusBtn = null;
        target.selfPayBtn = null;
        target.itemUpcomingServiceFormTextFooter = null;
        target.itemUpcomingserviceDirection = null;
        target.itemUpcomingserviceCall = null;
        target.lytDirectionCallLl = null;
        target.upcomingApptCardView = null;
    }
}
