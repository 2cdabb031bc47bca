/*
 * Shows past appointments as RecyclerView rows, each with a date, a center, a list of non-add-on
 * services, a digital-forms strip, and feedback, rebook and pay buttons. RecyclerView calls
 * onCreateViewHolder to inflate a row and onBindViewHolder to fill it. bindAppointment sets both
 * states of most views it changes, because a recycled row still carries the previous appointment's
 * state. Clicks either start CheckoutActivity or FeedbackActivity through the adapter's context,
 * or go to the PastAppointmentListener, which is the owning fragment. The static rebook can be
 * called without an adapter instance.
 */
package com.cytevik.customer.screen.appointmentbooked;

import android.content.Context;
import android.content.Intent;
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
import com.cytevik.customer.models.center.CenterNew;
import com.cytevik.customer.models.enums.AppointmentStatus;
import com.cytevik.customer.models.enums.GenderAnotherDeprecated;
import com.cytevik.customer.screen.checkout.CheckoutActivity;
import com.cytevik.customer.screen.feedback.FeedbackActivity;
import com.cytevik.customer.utils.AnalyticsTracker;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.DateUtils;
import com.cytevik.customer.utils.FeatureFlags;
import com.cytevik.customer.utils.LabelUtils;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter in which position i shows appointments.get(i). Because it extends the raw
 * RecyclerView.Adapter type, each holder is cast to ViewHolder on bind.
 */
public class
PastAppointmentFragmentAdapter extends RecyclerView.Adapter {
    /**
     * Replaced by the parent's context on every inflate. It is used for strings, colors, inflating
     * service lines and starting activities.
     */
    private Context context;
    private PastAppointmentListener listener;
    /**
     * The constructor replaces this empty list with the caller's list itself, so the item count
     * and click lookups read that list as it currently stands.
     */
    private List<Appointment> appointments = new ArrayList<>();
    /**
     * Shared by every row and kept across calls. getTherapistLabel returns it unchanged when a
     * service's gender code matches none of the four cases.
     */
    String therapistName = "";

    /**
     * The fragment is stored as the listener, so it receives openRebook, openDigitalForm and
     * onRebookUnavailable.
     */
    public PastAppointmentFragmentAdapter(List<Appointment> appointments, Context context, PastAppointmentFragment fragment) {
        this.appointments = appointments;
        this.context = context;
        this.listener = fragment;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAppointment((ViewHolder) holder, position);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed
        // only so the row gets the right layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_past_appintment,
                parent, false);
        context = parent.getContext();
        return new ViewHolder(view);
    }

    public void bindAppointment(final ViewHolder holder, final int position) {
        final Appointment appointment = appointments.get(position);
        AppointmentService appointmentService = null;
        List<AppointmentService> appointmentLst = appointment.getAppointmentServices();
        // Only the first service drives the center name, the date and the rebook and feedback
        // clicks. With no services, those views are cleared.
        if (appointmentLst != null && appointment.getAppointmentServices().size() > 0) {
            appointmentService = appointment.getAppointmentServices().get(0);
        }
        // Feedback is hidden only when the center resolves and says not to collect feedback. An
        // unresolved center leaves the button visible.
        CenterNew centerNew = AppUtils.getCenterNew(appointment.getCenter());
        if (centerNew != null && !centerNew.getAdditionalInfo().getCollectFeedback()) {
            holder.itemPastserviceFeedback.setVisibility(View.GONE);
        } else {
            holder.itemPastserviceFeedback.setVisibility(View.VISIBLE);
        }

        // With the flag off, the forms strip is only hidden; its icon, text and click handler keep
        // whatever an earlier bind set.
        if (FeatureFlags.digitalFormsEnabled) {
            final ArrayList<DigitalFormModel> forms = AppUtils.getDigitalForms(appointment);
            // The strip shows only when the appointment has at least one form. The submitted or
            // pending look is still applied when the strip is hidden.
            if (forms.size() > 0) {
                holder.itemUpcomingserviceFormFull.setVisibility(View.VISIBLE);
            } else {
                holder.itemUpcomingserviceFormFull.setVisibility(View.GONE);
            }
            if (AppUtils.areFormsSubmitted(forms)) {
                holder.itemUpcomingServiceFormImage.setImageResource(R.drawable.icon_form_submitted);
                holder.itemUpcomingServiceProceedArrow.setVisibility(View.VISIBLE);
                holder.itemUpcomingserviceFormFull.setBackgroundColor(context.getResources().getColor(R.color.form_submitted_color));
                holder.itemUpcomingserviceFormText.setText(context.getResources().getString(R.string.form_completed));
            } else {
                // Back to the layout's pending look, which a recycled row may have lost.
                holder.itemUpcomingServiceFormImage.setImageResource(android.R.drawable.ic_menu_edit);
                holder.itemUpcomingServiceProceedArrow.setVisibility(View.GONE);
                holder.itemUpcomingserviceFormFull.setBackground(null);
                holder.itemUpcomingserviceFormText.setText(context.getResources().getString(R.string.forms_pending));
            }
            // The click passes the forms list captured at bind time together with this row's
            // position.
            holder.itemUpcomingserviceFormFull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.openDigitalForm(forms, position);
                }
            });
        } else {
            holder.itemUpcomingserviceFormFull.setVisibility(View.GONE);
        }
        if (appointmentService != null) {
            // startTime stays null when the service has no center-local start time, and
            // convertDateFormat then receives null.
            String startTime = null;
            if (appointmentService.getStartTimeInCenter() != null) {
                startTime = appointmentService.getStartTimeInCenter();
            }
            holder.itemPastServiceCenterName.setText(centerNew.getName());
            // Turns the first service's center-local timestamp into a long date made of the full
            // weekday name, the full month name, a two-digit day and a four-digit year.
            holder.itemPastServiceDate.setText(DateUtils.convertDateFormat(startTime, "yyyy-MM-dd'T'HH:mm:ss", "EEEE, MMMM dd, yyyy"));
            holder.itemPastserviceFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.trackEvent("appt-enter-feedback", new HashMap());
                    openFeedback(appointment.getAppointmentGroupId(), appointment);
                }
            });
            // Appending the position gives each row's two buttons distinct accessibility labels.
            holder.itemPastserviceFeedback.setContentDescription(context.getResources().getString(R.string.feedback) + "for position" + position);
            holder.itemPastserviceRebook.setContentDescription(context.getResources().getString(R.string.rebook) + "for position" + position);
            holder.itemPastserviceRebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rebook(appointment, listener);
                }
            });

        } else {
            // Clearing the text and the click listeners keeps a recycled row from showing, or
            // acting on, the appointment it held before.
            holder.itemPastServiceCenterName.setText("");
            holder.itemPastServiceDate.setText("");
            holder.itemPastserviceFeedback.setOnClickListener(null);
            holder.itemPastserviceRebook.setOnClickListener(null);
        }
        // Service lines are rebuilt from scratch on every bind. Without this, a recycled row would
        // keep its old lines and add the new ones after them.
        holder.serviceListLl.removeAllViews();
        // A null service list is treated as empty. Only services whose add-on flag is present and
        // false get a line, so add-ons and services with a null flag are skipped.
        for (AppointmentService service : appointmentLst != null ? appointmentLst : new ArrayList<AppointmentService>()) {
            if (service.getAddOn() != null && !service.getAddOn()) {
                // Both branches inflate and fill the same line. A variant of a service that has
                // variants is also logged.
                if (service.getService().getHasVariant() && service.getService().isVariant()) {
                    Timber.d(position+":  Service list "+service.getService().getName()+" is addon "+service.getService().getAddOn());
                    View view = LayoutInflater.from(context).inflate(R.layout.item_service_list, holder.serviceListLl, false);
                    TextView therapistName = view.findViewById(R.id.item_therapist_name);
                    TextView serviceName = view.findViewById(R.id.apt_service_name);
                    TextView timeV = view.findViewById(R.id.apt_service_time);

                    String therapistNameText = getTherapistLabel(service);
                    // Shows only the clock time: a source time of 14:05:00 becomes "2:05 PM".
                    String timeVal = DateUtils.convertDateFormat(service.getStartTimeInCenter(), "yyyy-MM-dd'T'HH:mm:ss", "h:mm a");
                    // The display name is used when present, otherwise the plain name.
                    String serviceNameVal = service.getService().getDisplayName() != null
                            ? service.getService().getDisplayName() : service.getService().getName();

                    timeV.setText(timeVal);
                    // The therapist label goes into the R.string.with format string. An empty
                    // label still goes through the format.
                    therapistName.setText(String.format(context.getString(R.string.with), therapistNameText));
                    serviceName.setText(serviceNameVal);
                    holder.serviceListLl.addView(view);

                } else {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_service_list, holder.serviceListLl, false);
                    TextView therapistName = view.findViewById(R.id.item_therapist_name);
                    TextView serviceName = view.findViewById(R.id.apt_service_name);
                    TextView timeV = view.findViewById(R.id.apt_service_time);

                    String therapistNameText = getTherapistLabel(service);
                    String timeVal = DateUtils.convertDateFormat(service.getStartTimeInCenter(), "yyyy-MM-dd'T'HH:mm:ss", "h:mm a");
                    String serviceNameVal = service.getService().getDisplayName() != null
                            ? service.getService().getDisplayName() : service.getService().getName();

                    timeV.setText(timeVal);
                    therapistName.setText(String.format(context.getString(R.string.with), therapistNameText));
                    serviceName.setText(serviceNameVal);
                    holder.serviceListLl.addView(view);

                }
            }
        }

        // The click looks up the list at the bound position when it is tapped, so it uses the
        // list's current contents rather than the appointment captured above.
        holder.statusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCheckout(appointments.get(position));
            }
        });

        // With self pay off the button is always hidden. With it on, updateStatusButton decides.
        if (AppUtils.isSelfPayEnabled()) {
            updateStatusButton(holder, appointment);
        } else {
            holder.statusBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Books the appointment's first service again, from a past row or a home quick-book page.
     */
    public static void rebook(Appointment appointment, PastAppointmentListener listener) {
        // Marks where the booking flow was started from
        SessionManager.bookingSource = "Rebook";
        // get(0) needs the appointment to have at least one service. A catalog flag of exactly 1
        // is the only value that allows rebooking; any other value goes to onRebookUnavailable.
        if (appointment.getAppointmentServices().get(0).getService().getShowInCatalog() == 1) {
            AnalyticsTracker.trackEvent("appt-rebook-appointment", new HashMap());
            CenterNew center = AppUtils.getCenterNew(appointment.getCenter());
            // The session's selected center changes only when the appointment's center resolves,
            // but openRebook is called either way, possibly with a null center.
            if (center != null) {
                SessionManager.getInstance().setSelectedCenter(center);
            }
            listener.openRebook(appointment.getAppointmentServices().get(0), center, appointment);
        } else {
            listener.onRebookUnavailable();
        }
    }

    /**
     * Builds the label for one service line from the requested therapist and the gender code. A
     * specific therapist gives the display name, or the first name when the display name is empty.
     * The male, female and any codes give the matching string, and the any string is filled with
     * LabelUtils' therapist label. With no service or no requested therapist it returns an empty
     * string and leaves the shared field unchanged.
     */
    private String getTherapistLabel(AppointmentService service) {

        if (service == null || service.getRequestedTherapist() == null) {
            return "";
        }

       else if (service.getRequestedTherapistGender() == GenderAnotherDeprecated.SPECIFIC.getValue())
           therapistName = TextUtils.isEmpty(service.getRequestedTherapist().getDisplayName()) ? service.getRequestedTherapist().getFirstName()
                    : service.getRequestedTherapist().getDisplayName();
        else if (service.getRequestedTherapistGender() == GenderAnotherDeprecated.MALE.getValue())
           therapistName = context.getResources().getString(R.string.any_male);
        else if (service.getRequestedTherapistGender() == GenderAnotherDeprecated.FEMALE.getValue())
           therapistName = context.getResources().getString(R.string.any_female);
        else if (service.getRequestedTherapistGender() == GenderAnotherDeprecated.ANY.getValue()) {
            therapistName = String.format(context.getResources().getString(R.string.any_therapist), LabelUtils.getTherapistLabel());
        }
        return therapistName;
    }

    /**
     * Passes the invoice id and the appointment group id to checkout. invoice_date, the first
     * service's center-local start time, is added only when at least one service exists.
     */
    private void openCheckout(Appointment appointment) {
        Intent intent = new Intent(context, CheckoutActivity.class);
        intent.putExtra("invoice_id", appointment.getInvoiceId());
        Timber.i("invoice id for checkout " + appointment.getInvoiceId());
        intent.putExtra("appointment_group_id", appointment.getAppointmentGroupId());
        if (appointment.getAppointmentServices() != null && appointment.getAppointmentServices().size() > 0) {
            intent.putExtra("invoice_date", appointment.getAppointmentServices().get(0).getStartTimeInCenter());
        }
        context.startActivity(intent);

    }

    /**
     * Opens feedback for the given group id and the appointment's center id, with the skip option
     * turned off.
     */
    private void openFeedback(String appointmentGroupId, Appointment appointment) {
        String center_id = appointment.getCenter().getId();
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("appointment_group_id", appointmentGroupId);
        intent.putExtra("center_id", center_id);
        intent.putExtra("show_feedback_skip", false);
        context.startActivity(intent);
    }

    /**
     * Each status rewrites the tag and the visibility, so after the loop both reflect the last
     * one. An empty list leaves the button as the previous bind set it.
     */
    private void updateStatusButton(ViewHolder holder, Appointment appointment) {
        List<Integer> statuses = AppUtils.getAppointmentStatuses(appointment);
        // The last status in the list decides the button's visibility
        for (int status : statuses) {
            holder.statusBtn.setTag(status);
            if (AppointmentStatus.SELF_PAY.getValue() == status) {
                holder.statusBtn.setVisibility(View.VISIBLE);
            } else {
                holder.statusBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list the constructor stored, including any later changes the caller makes to
        // that same list.
        return appointments.size();
    }

    /**
     * Callbacks the owning fragment implements. openRebook gets the first service, the resolved
     * center and the appointment; openDigitalForm gets the row's forms and position;
     * onRebookUnavailable fires when the first service's catalog flag is not 1.
     */
    public interface PastAppointmentListener {
        void openRebook(AppointmentService appointmentService, CenterNew center, Appointment appointment);

        void openDigitalForm(ArrayList<DigitalFormModel> forms, int position);

        void onRebookUnavailable();
    }

    /**
     * Holds one row's views. ButterKnife.bind fills the annotated fields from the row through the
     * matching binding class, and bindAppointment reads them on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_apt_date)
        TextView itemPastServiceDate;

        @BindView(R.id.item_apt_center_name)
        TextView itemPastServiceCenterName;

        @BindView(R.id.service_list_ll)
        LinearLayout serviceListLl;

        @BindView(R.id.item_upcomingservice_form_image)
        ImageView itemUpcomingServiceFormImage;

        @BindView(R.id.item_upcomingservice_proceed_arrow)
        ImageView itemUpcomingServiceProceedArrow;

        @BindView(R.id.item_upcomingservice_form_text)
        TextView itemUpcomingserviceFormText;

        @BindView(R.id.item_upcomingservice_form_full)
        RelativeLayout itemUpcomingserviceFormFull;

        @BindView(R.id.item_pastservice_divider)
        View itemPastserviceDivider;

        @BindView(R.id.item_pastservice_feedback)
        CustomImageButton itemPastserviceFeedback;

        @BindView(R.id.item_pastservice_rebook)
        CustomImageButton itemPastserviceRebook;

        @BindView(R.id.lyt_action)
        LinearLayout lytAction;

        @BindView(R.id.status_btn)
        TextView statusBtn;

        @BindView(R.id.item_pastservice_full)
        RelativeLayout itemPastserviceFull;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
