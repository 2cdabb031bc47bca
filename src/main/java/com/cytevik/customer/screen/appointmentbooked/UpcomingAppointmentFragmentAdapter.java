/*
 * Fills a RecyclerView of upcoming appointments, one card per appointment, from a list the caller
 * owns. bindItem does all the per-row work: it picks the center and date to show and wires the
 * direction, call, form and menu clicks. It then rebuilds the row's list of services and calls
 * updateStatusButtons to set the check-in and self-pay buttons from the appointment's statuses.
 * Actions that need the screen go up through AppointmentActionListener, which the hosting fragment
 * implements. Because holders are recycled, the main checks in bindItem set a view in both
 * branches rather than relying on layout defaults.
 */
package com.cytevik.customer.screen.appointmentbooked;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.customer.common.CustomImageButton;
import com.cytevik.customer.models.appointment.Appointment;
import com.cytevik.customer.models.appointment.AppointmentService;
import com.cytevik.customer.models.appointment.DigitalFormModel;
import com.cytevik.customer.models.enums.AppointmentStatus;
import com.cytevik.customer.models.enums.GenderAnotherDeprecated;
import com.cytevik.customer.screen.webview.digitalforms.HtmlFormWebActivity;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.DateUtils;
import com.cytevik.customer.utils.LabelUtils;
import com.cytevik.customer.utils.FeatureFlags;
import com.cytevik.renewal.R;

import java.util.ArrayList;
import java.util.List;
import timber.log.Timber;

public class UpcomingAppointmentFragmentAdapter extends RecyclerView.Adapter<UpcomingAppointmentFragmentAdapter.ViewHolder> {
    /**
     * Set during binding from each service's appointment id, so it holds the last value bound.
     */
    String appointmentId="";
    /**
     * Used to inflate service rows, read resources and strings, and start the form activity.
     */
    private Context context;
    /**
     * When true, each card drops its header and hides the more-options icon. The form-pending
     * footer is also hidden when the status button is gone.
     */
    private boolean hideHeader;
    /**
     * The fragment passed to the constructor; it receives menu, status and form clicks.
     */
    private AppointmentActionListener listener;
    /**
     * The constructor replaces this default with the caller's list, kept by reference. A change to
     * that list shows only after the caller notifies the adapter.
     */
    private List<Appointment> appointments = new ArrayList<>();

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        bindItem(viewHolder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemView(parent, viewType);
    }

    /**
     * view is stored as the action listener, so the fragment type must implement
     * AppointmentActionListener for this to compile.
     */
    public UpcomingAppointmentFragmentAdapter(List<Appointment> appointments, Context context, UpcomingAppointmentFragment view, boolean hideHeader) {
        this.appointments = appointments;
        this.context = context;
        this.hideHeader = hideHeader;
        this.listener = view;
    }

    public ViewHolder inflateItemView(ViewGroup parent, int viewType) {
        View itemView;
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // lets the row's layout parameters be read from it.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homescreen_upcoming_appts, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * position indexes the appointment list directly. The click listeners below capture it, so
     * they report the position at bind time.
     */
    public void bindItem(ViewHolder holder, final int position) {
        final Appointment appointment = appointments.get(position);

        // Stays null when every service is an add-on or has a null add-on flag. In that case the
        // center name and date are cleared here, and getTherapistDisplayName returns "" for it.
        AppointmentService apService = null;
        // once any non-add-on service is found, the first service of the appointment is displayed
        for (AppointmentService appointmentService : appointment.getAppointmentServices()) {
            if (appointmentService != null && appointmentService.getAddOn() != null && appointmentService.getAddOn() != true) {
                apService = appointment.getAppointmentServices().get(0);
                break;
            }
        }
        // A missing start time on the chosen service also blanks the center name and date.
        if (apService != null && apService.getStartTimeInCenter() != null) {
            String date = apService.getStartTimeInCenter();
            holder.itemUpcomingserviceCentername.setText(appointment.getCenter().getName());
            // Reformats the center-local start timestamp into a spelled-out weekday, month, day
            // and year.
            holder.itemUpcomingserviceDate.setText(DateUtils.convertDateFormat(date,"yyyy-MM-dd'T'HH:mm:ss","EEEE, MMMM dd, yyyy"));
        } else {
            holder.itemUpcomingserviceCentername.setText("");
            holder.itemUpcomingserviceDate.setText("");
        }
        holder.itemUpcomingserviceDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Latitude and longitude are turned into strings by concatenation before going to
                // the directions helper.
                AppUtils.openDirections(context, appointment.getCenter().getGeoLatitude()+"", appointment.getCenter().getGeoLongitude()+"");
            }
        });

        holder.itemUpcomingserviceCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number and its country id come from the center's first phone entry, and the
                // country id is unboxed to int here.
                AppUtils.callNumber(context, appointment.getCenter().getPhone1().getNumber(), appointment.getCenter().getPhone1().getCountryId().intValue());
            }
        });

        // Tapping the center name opens the service form page for the whole appointment group.
        holder.itemUpcomingserviceCentername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, HtmlFormWebActivity.class);
                // The group id is sent under the appointment_id key.
                intent.putExtra("appointment_id", appointment.getAppointmentGroupId());
                intent.putExtra("center_id", appointment.getCenter().getId());
                intent.putExtra("is_service_form", true);
                context.startActivity(intent);
            }
        });
        // The call button's caption is the call_center_lable format filled in with the
        // configurable center label.
        holder.itemUpcomingserviceCall.setTextCustom(String.format(context.getResources().getString(R.string.call_center_lable), LabelUtils.getCenterLabel()));
        if (hideHeader) {
            holder.aptHeader.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the icon's space in the layout while hiding it.
            holder.itemUpcomingserviceMore.setVisibility(View.INVISIBLE);

        } else {
            holder.aptHeader.setVisibility(View.VISIBLE);
            holder.itemUpcomingserviceMore.setVisibility(View.VISIBLE);

        }
        // Adding the row position lets accessibility services tell the cards' buttons apart.
        holder.itemUpcomingserviceMore.setContentDescription(context.getResources().getString(R.string.click_for_more_option) + "for " + position);
        holder.itemUpcomingserviceCall.setContentDescription(context.getResources().getString(R.string.call) + "for position " + position);
        holder.itemUpcomingserviceDirection.setContentDescription(context.getResources().getString(R.string.direction) + "for position " + position);
        holder.itemUpcomingserviceMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMoreClick(appointment);
            }
        });

        // A recycled holder still carries the service views of the appointment it showed before.
        // Clearing first stops them piling up.
        holder.serviceListLl.removeAllViews();
        if (FeatureFlags.digitalFormsEnabled) {
            final ArrayList<DigitalFormModel> list = AppUtils.getDigitalForms(appointment);
            // An appointment with no digital forms hides the whole form strip.
            if (list.size() > 0) {
                holder.itemUpcomingserviceFormFull.setVisibility(View.VISIBLE);
            } else {
                holder.itemUpcomingserviceFormFull.setVisibility(View.GONE);
            }
            if (AppUtils.areFormsSubmitted(list)) {
                holder.itemUpcomingserviceFormImage.setImageResource(R.drawable.icon_form_submitted);
                holder.itemUpcomingserviceProceedArrow.setVisibility(View.VISIBLE);
                holder.itemUpcomingserviceFormFull.setBackgroundColor(context.getResources().getColor(R.color.form_submitted_color));
                holder.itemUpcomingserviceFormText.setText(context.getResources().getString(R.string.form_completed));
            } else {
                // Back to the layout's pending look, which a recycled row may have lost.
                holder.itemUpcomingserviceFormImage.setImageResource(android.R.drawable.ic_menu_edit);
                holder.itemUpcomingserviceProceedArrow.setVisibility(View.GONE);
                holder.itemUpcomingserviceFormFull.setBackground(null);
                holder.itemUpcomingserviceFormText.setText(context.getResources().getString(R.string.forms_pending));
            }
            // The list and position are captured per bind, so a click reports the forms of the
            // appointment shown when the row was bound.
            holder.itemUpcomingserviceFormFull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onFormClick(list, position);
                }
            });
        } else {
            holder.itemUpcomingserviceFormFull.setVisibility(View.GONE);
        }
        // Built from the same service chosen for the date above. If its therapist name contains
        // the localized any text, the generic therapist label is used instead; otherwise the name
        // itself is used.
        final String therapistLabel=getTherapistDisplayName(apService).contains(context.getString(R.string.any))?LabelUtils.getTherapistLabel():getTherapistDisplayName(apService);
        // The label is fixed at bind time, but the status sent is read from the button's tag at
        // click time.
        holder.statusBtn.setOnClickListener(view-> onStatusClick(holder,appointment,therapistLabel));
        holder.selfPayBtn.setOnClickListener(view->onSelfPayClick(appointment,therapistLabel));
        for (AppointmentService appointmentService : appointment.getAppointmentServices()) {
            appointmentId=appointmentService.getAppointmentId();

            // Only services whose add-on flag is present and false get a row. Add-ons and services
            // with a null flag are skipped.
            if (appointmentService.getAddOn() != null && appointmentService.getAddOn()!=true) {

                // Both branches inflate and fill the same service row; the variant branch only
                // adds a log line.
                if (appointmentService.getService().getHasVariant() && appointmentService.getService().isVariant())
                {
                    Timber.i(position +":  Service list "+appointmentService.getService().getName() + " is addon "+ appointmentService.getService().getAddOn());

                    View serviceView = LayoutInflater.from(context).inflate(R.layout.item_service_list, holder.serviceListLl, false);
                    TextView itemTherapistName = serviceView.findViewById(R.id.item_therapist_name);
                    TextView aptServiceName = serviceView.findViewById(R.id.apt_service_name);
                    TextView aptServiceTime = serviceView.findViewById(R.id.apt_service_time);
                    String therapist_name = getTherapistDisplayName(appointmentService);
                    // Shows only the time of day, so a start time whose time part is 14:30:00
                    // becomes 2:30 PM.
                    String serviceTime = DateUtils.convertDateFormat(appointmentService.getStartTimeInCenter(), "yyyy-MM-dd'T'HH:mm:ss", "h:mm a");

                    // Falls back to the service's name when it has no display name.
                    String displayName = appointmentService.getService().getDisplayName() != null ? appointmentService.getService().getDisplayName() : appointmentService.getService().getName();
                    aptServiceTime.setText(serviceTime);
                    // The therapist name here is per service, so each row can show a different
                    // therapist from the one in the label above.
                    itemTherapistName.setText(String.format(context.getString(R.string.with), therapist_name));
                    aptServiceName.setText(displayName);
                    holder.serviceListLl.addView(serviceView);

                }else {
                    View serviceView = LayoutInflater.from(context).inflate(R.layout.item_service_list, holder.serviceListLl, false);
                    TextView itemTherapistName = serviceView.findViewById(R.id.item_therapist_name);
                    TextView aptServiceName = serviceView.findViewById(R.id.apt_service_name);
                    TextView aptServiceTime = serviceView.findViewById(R.id.apt_service_time);
                    String therapist_name = getTherapistDisplayName(appointmentService);
                    String serviceTime = DateUtils.convertDateFormat(appointmentService.getStartTimeInCenter(), "yyyy-MM-dd'T'HH:mm:ss", "h:mm a");

                    String displayName = appointmentService.getService().getDisplayName() != null ? appointmentService.getService().getDisplayName() : appointmentService.getService().getName();
                    aptServiceTime.setText(serviceTime);
                    itemTherapistName.setText(String.format(context.getString(R.string.with), therapist_name));
                    aptServiceName.setText(displayName);
                    holder.serviceListLl.addView(serviceView);
                }
            }
        }
        // The status button needs check-in to be enabled, a status change that the appointment's
        // services and invoice allow, and canCheckIn. updateStatusButtons may still hide it
        // afterwards.
        if (AppUtils.isCheckInEnabled() &&
                AppUtils.canUpdateStatus(appointment.getAppointmentServices(), appointment.getInvoiceStatus(), appointment) &&
                AppUtils.canCheckIn()) {
            holder.statusBtn.setVisibility(View.VISIBLE);
        } else {
            holder.statusBtn.setVisibility(View.GONE);
        }
        updateStatusButtons(holder,appointment);
    }



    /**
     * Only the NEW and CHECKIN branches of updateStatusButtons set the tag, and with no tag the
     * click does nothing. The tag holds the status value the button stands for, which is passed on
     * as the new-status argument.
     */
    private void onStatusClick(ViewHolder holder, Appointment appointment, String therapistLabel) {
        if (holder.statusBtn.getTag()!=null)
        listener.onStatusAction(appointment, ((int)holder.statusBtn.getTag()),therapistLabel);
    }
    /**
     * Always sends SELF_PAY, together with the row's therapist label.
     */
    private void onSelfPayClick(Appointment appointment,String therapistLabel)
    {
        listener. onStatusAction(appointment,AppointmentStatus.SELF_PAY.getValue(),therapistLabel);
    }

    @Override
    public int getItemCount() {
        return appointments.size();
    }

    /**
     * Needs a requested therapist even for gender-only requests; without one, or with a gender
     * value that none of the four branches match, the result stays empty. SPECIFIC uses the
     * display name and falls back to the first name when it is null or empty. For example, a
     * service with gender FEMALE yields the any_female string, whatever therapist object is
     * attached.
     */
    private String getTherapistDisplayName(AppointmentService appointmentService) {
        String therapistName = "";
        if (appointmentService != null && appointmentService.getRequestedTherapist() != null) {
            if (appointmentService.getRequestedTherapistGender() == GenderAnotherDeprecated.SPECIFIC.getValue()) {
                therapistName = !TextUtils.isEmpty(appointmentService.getRequestedTherapist().getDisplayName()) ? appointmentService.getRequestedTherapist().getDisplayName() : appointmentService.getRequestedTherapist().getFirstName();
            } else if (appointmentService.getRequestedTherapistGender() == GenderAnotherDeprecated.MALE.getValue()) {
                therapistName = context.getResources().getString(R.string.any_male);
            } else if (appointmentService.getRequestedTherapistGender() == GenderAnotherDeprecated.FEMALE.getValue()) {
                therapistName = context.getResources().getString(R.string.any_female);
            } else if (appointmentService.getRequestedTherapistGender() == GenderAnotherDeprecated.ANY.getValue()) {
                therapistName = String.format(context.getResources().getString(R.string.any_therapist), LabelUtils.getTherapistLabel());
            }
        }
        return therapistName;
    }


    /**
     * Alpha and footer are reset first because a recycled holder may still be dimmed or show the
     * footer from a previous appointment.
     */
    private void updateStatusButtons(ViewHolder holder, Appointment appointment) {
        List<Integer> list = AppUtils.getAppointmentStatuses(appointment);
        holder.statusBtn.setAlpha(1f);
        holder.itemUpcomingServiceFormTextFooter.setVisibility(View.GONE);
        // Statuses are applied in list order, so a later status overwrites the tag and text set by
        // an earlier one. For example, NEW followed by CHECKIN leaves the undo check-in label and
        // the CHECKIN tag.
        for (int status : list) {
            //New
            if (AppointmentStatus.NEW.getValue() == status) {
                holder.statusBtn.setTag(status);
                holder.statusBtn.setText(context.getString(R.string.check_in_lable));
                if (!AppUtils.isFormSubmitted(appointment) && AppUtils.canCheckIn()) {
                    // The footer shows unless the header is hidden and the status button is gone,
                    // which the visibility chosen in bindItem decides.
                    holder.itemUpcomingServiceFormTextFooter.setVisibility((hideHeader && holder.statusBtn.getVisibility() == View.GONE) ? View.GONE : View.VISIBLE);
                    // Dims the button to mark pending forms but leaves it clickable, with the NEW
                    // tag set.
                    holder.statusBtn.setAlpha(0.4f);

                }
            }
            //CheckIn
            else if (AppointmentStatus.CHECKIN.getValue() == status) {
                holder.statusBtn.setTag(status);
                holder.statusBtn.setText(context.getString(R.string.undo_checkin_lable));
            }
            //Start
            else if (AppointmentStatus.STARTED.getValue() == status) {
                // Hides the button even if bindItem made it visible.
                holder.statusBtn.setVisibility(View.GONE);
            }
            //Closed
            else if (AppointmentStatus.CLOSED.getValue() == status) {
                // The text is set and then hidden straight away.
                holder.statusBtn.setText(context.getString(R.string.closed));
                holder.statusBtn.setVisibility(View.GONE);
            }
            // Runs for every status, so only the last status in the list decides self-pay
            // visibility. An empty list leaves the button's visibility unchanged.
            if (AppointmentStatus.SELF_PAY.getValue()==status&&AppUtils.isCheckInEnabled())
                holder.selfPayBtn.setVisibility(View.VISIBLE);
            else
                holder.selfPayBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the hosting fragment. Every method is called from click handlers on the main
     * thread.
     */
    public interface AppointmentActionListener {
        void onMoreClick(Appointment appointment);

        /**
         * statusNew is either the status button's tag value or SELF_PAY's value.
         */
        void onStatusAction(Appointment appointment, int statusNew, String therapistLabel);

        /**
         * Receives the forms list built when the row was bound, together with that row's position.
         */
        void onFormClick(ArrayList<DigitalFormModel> list, int position);
    }

    /**
     * An inner class rather than a static one, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_apt_center_name)
        TextView itemUpcomingserviceCentername;
        @BindView(R.id.apt_header)
        RelativeLayout aptHeader;
        @BindView(R.id.apt_more)
        ImageView itemUpcomingserviceMore;
        @BindView(R.id.item_apt_date)
        TextView itemUpcomingserviceDate;
        @BindView(R.id.service_list_ll)
        LinearLayout serviceListLl;
        @BindView(R.id.item_upcomingservice_form_image)
        ImageView itemUpcomingserviceFormImage;
        @BindView(R.id.item_upcomingservice_proceed_arrow)
        ImageView itemUpcomingserviceProceedArrow;
        @BindView(R.id.item_upcomingservice_form_text)
        TextView itemUpcomingserviceFormText;
        @BindView(R.id.item_upcomingservice_form_full)
        RelativeLayout itemUpcomingserviceFormFull;
        @BindView(R.id.status_btn)
        TextView statusBtn;
        @BindView(R.id.self_pay_btn)
        TextView selfPayBtn;
        @BindView(R.id.item_upcomingservice_form_text_footer)
        TextView itemUpcomingServiceFormTextFooter;
        @BindView(R.id.item_upcomingservice_direction)
        CustomImageButton itemUpcomingserviceDirection;
        @BindView(R.id.item_upcomingservice_call)
        CustomImageButton itemUpcomingserviceCall;
        @BindView(R.id.lyt_direction_call_ll)
        LinearLayout lytDirectionCallLl;
        @BindView(R.id.upcoming_apptCardView)
        CardView upcomingApptCardView;

        public ViewHolder(View itemView) {
            super(itemView);

            // Fills the annotated fields through the matching view binding. The returned Unbinder
            // is dropped, so the fields stay set for the holder's whole life.
            ButterKnife.bind(this, itemView);
        }
    }

}
