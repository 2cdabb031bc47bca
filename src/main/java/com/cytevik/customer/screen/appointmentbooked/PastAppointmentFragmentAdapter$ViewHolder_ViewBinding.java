/*
 * Connects one past-appointment row's layout to the adapter's ViewHolder fields and later
 * disconnects it. The constructor looks up each view by its resource id inside the row's root view
 * and assigns it to the matching holder field. unbind then nulls those same fields. The holder's
 * views are usable only between the two calls, and this object stays tied to one holder until
 * unbind drops it.
 */
package com.cytevik.customer.screen.appointmentbooked;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cytevik.customer.common.CustomImageButton;
import com.cytevik.renewal.R;

public class PastAppointmentFragmentAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled. unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private PastAppointmentFragmentAdapter.ViewHolder target;

    /**
     * Each lookup uses ButterKnife's required-view helpers, which throw an IllegalStateException
     * naming the quoted field when the id is missing from the row. The AsType form also casts the
     * found view to the given class, while the divider is taken as a plain View.
     */
    public PastAppointmentFragmentAdapter$ViewHolder_ViewBinding(PastAppointmentFragmentAdapter.ViewHolder target, View source) {
        this.target = target;

        target.itemPastServiceDate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_apt_date, "field 'itemPastServiceDate'", TextView.class);
        target.itemPastServiceCenterName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_apt_center_name, "field 'itemPastServiceCenterName'", TextView.class);

        target.serviceListLl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.service_list_ll, "field 'serviceListLl'", LinearLayout.class);
        target.itemUpcomingServiceFormImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_upcomingservice_form_image, "field 'itemUpcomingServiceFormImage'", ImageView.class);
        target.itemUpcomingServiceProceedArrow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_upcomingservice_proceed_arrow, "field 'itemUpcomingServiceProceedArrow'", ImageView.class);
        target.itemUpcomingserviceFormText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_upcomingservice_form_text, "field 'itemUpcomingserviceFormText'", TextView.class);
        target.itemUpcomingserviceFormFull = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_upcomingservice_form_full, "field 'itemUpcomingserviceFormFull'", RelativeLayout.class);

        target.itemPastserviceDivider = butterknife.internal.Utils.findRequiredView(source, R.id.item_pastservice_divider, "field 'itemPastserviceDivider'");
        target.itemPastserviceFeedback = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_pastservice_feedback, "field 'itemPastserviceFeedback'", CustomImageButton.class);
        target.itemPastserviceRebook = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_pastservice_rebook, "field 'itemPastserviceRebook'", CustomImageButton.class);

        target.lytAction = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lyt_action, "field 'lytAction'", LinearLayout.class);
        target.statusBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.status_btn, "field 'statusBtn'", TextView.class);

        target.itemPastserviceFull = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_pastservice_full, "field 'itemPastserviceFull'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the holder into a local and clearing this.target before nulling the views makes
        // any later unbind call hit the exception below instead of running twice.
        PastAppointmentFragmentAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the holder's references to the row's views, so code that reads
        // the holder after unbinding gets null views.
        target.itemPastServiceDate = null;
        target.itemPastServiceCenterName = null;
        target.serviceListLl = null;
        target.itemUpcomingServiceFormImage = null;
        target.itemUpcomingServiceProceedArrow = null;
        target.itemUpcomingserviceFormText = null;
        target.itemUpcomingserviceFormFull = null;
        target.itemPastserviceDivider = null;
        target.itemPastserviceFeedback = null;
        target.itemPastserviceRebook = null;
        target.lytAction = null;
        target.statusBtn = null;
        target.itemPastserviceFull = null;
    }
}
