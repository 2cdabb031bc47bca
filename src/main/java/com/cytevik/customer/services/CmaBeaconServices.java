/*
 * Runs as a started service that turns launch extras into an optional location notification and,
 * when the beacon feature flag is on, asks for upcoming appointments and monitors a beacon region
 * whose UUID is the first appointment's center id. Beacon callbacks then drive it: entering
 * records a status flag, refetches appointments and posts one of three check-in reminders, after
 * which the service stops and onDestroy halts the scanner. Exiting only clears the flag. The
 * instance fields at the end carry text between onStartCommand, showCheckinReminder and the
 * message formatting.
 */
package com.cytevik.customer.services;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cytevik.customer.models.appointment.Appointment;
import com.cytevik.customer.models.appointment.AppointmentService;
import com.cytevik.customer.models.appointment.UpcomingAppointmentResponse;
import com.cytevik.customer.models.enums.AppointmentStatus;
import com.cytevik.customer.models.enums.GenderAnotherDeprecated;
import com.cytevik.customer.screen.home.HomeActivity;
import com.cytevik.customer.screen.selfcheckin.SelfCheckinActivity;
import com.cytevik.customer.utils.AppUpdateChecker;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.FeatureFlags;
import com.cytevik.customer.utils.LabelUtils;
import com.cytevik.customer.utils.NotificationHelper;
import com.cytevik.customer.utils.Preferences;
import com.cytevik.customer.utils.AnalyticsTracker;
import com.cytevik.customer.utils.DateUtils;
import com.cytevik.customer.utils.SlotConstants;
import com.cytevik.renewal.R;

import timber.log.Timber;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import mobi.inthepocket.android.beacons.ibeaconscanner.IBeaconScanner;

/**
 * Started service. Each start may post a location notification. When the beacon feature is on, it
 * then fetches upcoming appointments and registers a region keyed by the first appointment's
 * center id. didEnterBeacon sets "beacon_status" true and shows a check-in reminder; didExitBeacon
 * sets it false.
 */
public class CmaBeaconServices extends Service implements IBeaconScanner.Callback {

    /**
     * Overwritten at every start and again with the center id once appointments arrive, so the
     * region always uses whichever value was written last.
     */
    private String beaconUuid = "225ab808-dc43-499e-a95e-97da0e2dffdd";

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        beaconUuid = "949b870d-b89f-4ed5-bd17-14bff9032ea2";

        // A START_STICKY service that the system restarts receives a null intent, so the extras
        // are read only when one was passed.
        if (intent != null) {

            notificationContent = intent.getStringExtra("notification_content");

            notificationLatitude = intent.getStringExtra("notification_latitude");
            notificationLongitude = intent.getStringExtra("notification_longitude");

            notificationLongitude = intent.getStringExtra("notification_longitude");
            notificationDirection = intent.getBooleanExtra("notification_direction", false);


            // All three strings must be non-empty and the direction flag true; otherwise no
            // location notification is posted, though beacon setup below still runs.
            if (!TextUtils.isEmpty(notificationContent) && !TextUtils.isEmpty(notificationLatitude) && !TextUtils.isEmpty(notificationLongitude) && notificationDirection) {

                // From Android O on, the notification is posted through startForeground, which
                // also puts the service in the foreground; older versions only post a plain
                // notification.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Notification notification = NotificationHelper.buildForegroundNotification(this, HomeActivity.class,
                            AppUtils.buildLocationData(notificationLatitude, notificationLongitude), notificationContent);
                    startForeground(NotificationHelper.LOCATION_NOTIFICATION_ID, notification);
                } else
                    NotificationHelper.showLocationNotification(this, HomeActivity.class,
                            AppUtils.buildLocationData(notificationLatitude, notificationLongitude), notificationContent);

            }
        }
        // With the flag off or no UUID the code falls through to stopSelf, so the service ends
        // right after handling the extras.
        if (FeatureFlags.BEACON_ENABLED) {
            if (beaconUuid != null && !TextUtils.isEmpty(beaconUuid)) {
                // The fetch is asynchronous; a region is registered only if the response holds at
                // least one appointment, and only the first of them is used.
                AppUpdateChecker.fetchUpcomingAppointments(new AppUpdateChecker.UpcomingAppointmentCallback() {
                    @Override
                    public void onResponse(UpcomingAppointmentResponse upcomingAppointmentResponse) {
                        Timber.d("beacon cmaservice upcoming appt#################################### \n" + new Gson().toJson(upcomingAppointmentResponse));
                        if (upcomingAppointmentResponse != null && upcomingAppointmentResponse.getAppointments() != null && upcomingAppointmentResponse.getAppointments().size() > 0) {
                            Appointment appointment = upcomingAppointmentResponse.getAppointments().get(0);
                            // The center id is saved under "beacon_center_id" and becomes the
                            // region UUID, with major and minor both 0.
                            Preferences.putString("beacon_center_id", appointment.getCenter().getId());
                            beaconUuid = appointment.getCenter().getId();

                            IBeaconScanner.initialize(IBeaconScanner.newInitializer(CmaBeaconServices.this).build());

                            // Routing scanner events to this service is what makes didEnterBeacon
                            // and didExitBeacon fire here.
                            IBeaconScanner.getInstance().setCallback(CmaBeaconServices.this);
                            mobi.inthepocket.android.beacons.ibeaconscanner.Beacon region = mobi.inthepocket.android.beacons.ibeaconscanner.Beacon.newBuilder().setUUID(beaconUuid).setMajor(0).setMinor(0).build();
                            IBeaconScanner.getInstance().startMonitoring(region);
                        }
                    }
                });
                // Returning without stopSelf keeps the service alive while the fetch is pending
                // and while monitoring runs.
                return START_STICKY;
            }
        }
        stopSelf();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void didEnterBeacon(mobi.inthepocket.android.beacons.ibeaconscanner.Beacon region) {
        Timber.d("beacon didEnterBeacon");
        // Set before the fetch, so the flag is true even if no reminder is posted.
        Preferences.putBoolean("beacon_status", true);
        //appointment check to show local notification
        AppUpdateChecker.fetchUpcomingAppointments(new AppUpdateChecker.UpcomingAppointmentCallback() {
            @Override
            public void onResponse(UpcomingAppointmentResponse upcomingAppointmentResponse) {
                Timber.d("beacon cmaservice upcoming appt#################################### \n" + new Gson().toJson(upcomingAppointmentResponse));
                showCheckinReminder(upcomingAppointmentResponse);
                // Stopping here makes onDestroy stop the scanner, so one region entry leads to at
                // most one reminder for this run.
                stopSelf();
            }
        });
    }


    /**
     * Reads only the first appointment and its first service, fills the shared text fields, and,
     * when that appointment's statuses include NEW, posts exactly one of three reminders: after
     * the end, close to or past the start, or earlier. The response itself must be non-null.
     */
    public void showCheckinReminder(UpcomingAppointmentResponse upcomingAppointmentResponse) {

        if (upcomingAppointmentResponse.getAppointments() != null && upcomingAppointmentResponse.getAppointments().size() > 0) {
            Appointment appointment = upcomingAppointmentResponse.getAppointments().get(0);
            AppointmentService appointmentService = null;
            if (appointment.getAppointmentServices() != null && appointment.getAppointmentServices().size() > 0)
                appointmentService = appointment.getAppointmentServices().get(0);
            // Without a service there is no time to remind of; the caller stops the service.
            if (appointmentService == null)
                return;

            String appointmentStartTime = appointmentService.getStartTimeInCenter();
            String appointmentEndTime = appointmentService.getEndTimeInCenter();


            Date appDate = DateUtils.parseDate(appointmentStartTime, "yyyy-MM-dd'T'HH:mm:ss");
            Date appEndDate = DateUtils.parseDate(appointmentEndTime, "yyyy-MM-dd'T'HH:mm:ss");
            Timber.e("appdate>>>>>>>>>>>>>> " + appDate.toString());
            Calendar currentdate = Calendar.getInstance();
            guestFirstName = appointment.getGuest().getFirstName();
            centerLocation = appointment.getCenter().getName() + "," + appointment.getCenter().getCity();

            //getTherapistName
            therapistName = LabelUtils.getAnyTherapistLabel();
            // The any-therapist label stays unless a requested therapist exists with gender
            // SPECIFIC; then the display name is used, or the first name when the display name is
            // empty.
            if (appointmentService.getRequestedTherapist() != null) {
                if (appointmentService.getRequestedTherapistGender() == GenderAnotherDeprecated.SPECIFIC.getValue()) {
                    therapistName = !TextUtils.isEmpty(appointmentService.getRequestedTherapist().getDisplayName()) ? appointmentService.getRequestedTherapist().getDisplayName() : appointmentService.getRequestedTherapist().getFirstName();
                } else {
                    therapistName = LabelUtils.getAnyTherapistLabel();
                }
            }

            // For a start of "2020-01-01T14:05:00" this gives "2:05 PM".
            startTimeText = DateUtils.convertDateFormat(appointmentStartTime, "yyyy-MM-dd'T'HH:mm:ss", "h:mm a");

            // For a start at 10:30 and now 10:00 this is 1,800,000, which gives 30 minutes
            // below. It goes negative once the start has passed.
            long millisUntilStart = appDate.getTime() - currentdate.getTimeInMillis();
            // minutes left until the appointment starts
            long minutes = (millisUntilStart / (60 * 1000));
            // Appointments without the NEW status get no reminder but still reach stopSelf below.
            if (AppUtils.getAppointmentStatuses(appointment).contains(AppointmentStatus.NEW.getValue())) {
                // appointment already over
                if (appEndDate.compareTo(currentdate.getTime()) < 1) {
                    String msg = "";
                    // The template is picked by comparing the name with the label, ignoring case,
                    // so a therapist whose name matches the label gets the any-therapist wording.
                    if (therapistName.equalsIgnoreCase(LabelUtils.getAnyTherapistLabel()))
                        msg = String.format(getString(R.string.checkin_message_after_time_any_therapist), guestFirstName, startTimeText, centerLocation, therapistName);
                    else
                        msg = String.format(getString(R.string.checkin_message_after_time), guestFirstName, startTimeText, centerLocation, therapistName);

                    //append forms text if any
                    if (!AppUtils.isFormSubmitted(appointment)) {
                        msg = msg + getString(R.string.checkin_message_for_form);
                    }

                    NotificationHelper.showNotification(this, SelfCheckinActivity.class, msg);
                }
                else if (minutes < SlotConstants.REMINDER_MINUTES) {
                    String msg = "";
                    if (therapistName.equalsIgnoreCase(LabelUtils.getAnyTherapistLabel()))
                        msg = String.format(getString(R.string.checkin_message_in_time_any_therapist), guestFirstName, startTimeText, centerLocation, therapistName);
                    else
                        msg = String.format(getString(R.string.checkin_message_in_time), guestFirstName, startTimeText, centerLocation, therapistName);

                    //append forms text if any
                    if (!AppUtils.isFormSubmitted(appointment)) {
                        msg = msg + getString(R.string.checkin_message_for_form);
                    }

                    NotificationHelper.showNotification(this, SelfCheckinActivity.class, msg);
                    HashMap<String, String> eventAttributes = new HashMap<String, String>();
                    AnalyticsTracker.trackEvent("newcma-checkin-reminder-ontime", eventAttributes);
                }
                else {
                    // The reminder time shown is the start minus REMINDER_MINUTES, so a 10:30
                    // start is reported as that many minutes before 10:30. startTimeText is
                    // replaced with this earlier time.
                    Date startDate = DateUtils.parseDate(appointmentStartTime, "yyyy-MM-dd'T'HH:mm:ss");
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(startDate);
                    cal.add(Calendar.MINUTE, -1 * SlotConstants.REMINDER_MINUTES);

                    startTimeText = DateUtils.formatDate(cal, "h:mm a");
                    // This template receives only the name and the earlier time, not the center or
                    // therapist.
                    String msg = String.format(getString(R.string.checkin_message_before_time), guestFirstName, startTimeText);
                    //append forms text if any
                    if (!AppUtils.isFormSubmitted(appointment)) {
                        msg = msg + getString(R.string.checkin_message_for_form);
                    }
                    HashMap<String, String> eventAttributes = new HashMap<String, String>();
                    AnalyticsTracker.trackEvent("newcma-checkin-reminder-beforetime", eventAttributes);
                    NotificationHelper.showNotification(this, SelfCheckinActivity.class, msg);
                }
            }
            // Reached only when at least one appointment with a service exists.
            stopSelf();
        }

    }

    @Override
    public void didExitBeacon(mobi.inthepocket.android.beacons.ibeaconscanner.Beacon region) {
        Timber.d("beacon didExitBeacon");
        // Only the flag changes on exit; monitoring and the service keep running.
        Preferences.putBoolean("beacon_status", false);
    }

    @Override
    public void monitoringDidFail(mobi.inthepocket.android.beacons.ibeaconscanner.Error error) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the shared scanner here ends monitoring whenever the service is destroyed,
        // including after a reminder.
        if (IBeaconScanner.getInstance() != null)
            IBeaconScanner.getInstance().stop();
    }


    /**
     * Written by showCheckinReminder on each call and read only while it formats a message.
     */
    String startTimeText;
    String centerLocation;
    String therapistName;
    String guestFirstName;

    /**
     * Set from the start intent's extras in onStartCommand; the next start with an intent replaces
     * them.
     */
    String notificationContent;
    String notificationLatitude;
    String notificationLongitude;
    boolean notificationDirection;
}
