/*
 * Tests CmaBeaconServices, the service the app starts once the splash opens home with a saved
 * session. startApp saves a token, runs the splash, takes the service intent it started and drives
 * that service through create and startCommand with Robolectric. The splash also stores the
 * center's time zone, which moveUpcoming reads, so startApp must come first. Beacon entry and exit
 * are simulated through IBeaconScanner, and results are read from two notifications: id 1 carries
 * the launch text and a stop action, id 2 the check-in reminder.
 */
package com.cytevik.customer.services;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.cytevik.customer.ScreenDriver;
import com.cytevik.customer.models.appointment.UpcomingAppointmentResponse;
import com.cytevik.customer.screen.home.HomeActivity;
import com.cytevik.customer.screen.selfcheckin.SelfCheckinActivity;
import com.cytevik.customer.screen.splash.SplashActivity;
import com.cytevik.customer.utils.Preferences;
import com.cytevik.renewal.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

import mobi.inthepocket.android.beacons.ibeaconscanner.Beacon;
import mobi.inthepocket.android.beacons.ibeaconscanner.IBeaconScanner;
import standin.StandInServer;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CmaBeaconServicesTest {

    private static final String GUEST_ID = "6f1c2a8e-3b4d-4e5f-9a01-000000000091";
    private static final String CENTER_ID = "6f1c2a8e-3b4d-4e5f-9a01-0000000000c1";
    /**
     * Ends every check-in reminder.
     */
    private static final String FORMS = " Please fill in your forms before your appointment.";
    /**
     * Its UUID is the center's id, which the service stores as beacon_center_id.
     */
    private static final Beacon NEAR_CENTER = Beacon.newBuilder().setUUID(CENTER_ID).setMajor(7).setMinor(3).build();
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private Store store;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(18080);
        store = server.store();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Opens the app with a saved session (and the launch intent's extras) and runs the service it starts. */
    private ServiceController<CmaBeaconServices> startApp(Intent launch) {
        Preferences.putString("access_token", store.issueToken(GUEST_ID).get("access_token").getAsString());
        Activity splash = ScreenDriver.start(SplashActivity.class, launch);
        // The splash must go to home; only then is the started service read.
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        Intent started = shadowOf(app).getNextStartedService();
        // Built from the intent the app started, so the service sees the same extras; startCommand
        // runs its start as the system would.
        ServiceController<CmaBeaconServices> service = Robolectric.buildService(CmaBeaconServices.class, started).create().startCommand(0, 1);
        ScreenDriver.settle();
        return service;
    }

    private static Intent launchWithLocation() {
        return new Intent().putExtra("notification_content", "Your spa is 300 m ahead")
                .putExtra("notification_latitude", "39.7817").putExtra("notification_longitude", "-89.6501")
                .putExtra("notification_direction", true);
    }

    private JsonObject upcoming() {
        for (JsonObject a : store.appointments) {
            if (a.get("status").getAsInt() == Store.NEW) {
                return a;
            }
        }
        throw new AssertionError("no upcoming appointment");
    }

    /** Moves the upcoming appointment to start the given minutes from now in the center's zone; the server's clock to just before it. */
    private LocalDateTime moveUpcoming(long minutes) {
        // Needs time_zone from the splash, so it is called after startApp; the target start is now
        // in the center's zone, cut to whole minutes, plus the given minutes.
        LocalDateTime start = LocalDateTime.now(ZoneId.of(Preferences.getString("time_zone", ""))).truncatedTo(ChronoUnit.MINUTES).plusMinutes(minutes);
        long shift = 0;
        for (JsonElement e : upcoming().getAsJsonArray("appointmentServices")) {
            JsonObject line = e.getAsJsonObject();
            // The shift comes from the first line and is applied to every line's start and end, so
            // lengths and gaps stay as booked; for example, a first line at 14:00 and a target of
            // 10:10 give -230, and a second line at 15:00 moves to 11:10.
            if (shift == 0) {
                shift = Duration.between(Store.parse(line.get("startTimeInCenter").getAsString()), start).toMinutes();
            }
            line.addProperty("startTimeInCenter", Store.fmt(Store.parse(line.get("startTimeInCenter").getAsString()).plusMinutes(shift)));
            line.addProperty("endTimeInCenter", Store.fmt(Store.parse(line.get("endTimeInCenter").getAsString()).plusMinutes(shift)));
        }
        // The store's clock moves to one minute before the new start.
        store.advanceClock(Duration.between(store.now(), start.minusMinutes(1)).toMinutes());
        return start;
    }

    private String enterAndReadReminder() {
        // The scanner must accept the simulated entry; the reminder is then read from notification
        // 2.
        assertTrue(IBeaconScanner.getInstance().simulateEnter(NEAR_CENTER));
        ScreenDriver.settle();
        return text(notification(2));
    }

    private Notification notification(int id) {
        // Null when nothing was posted with that id.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private static String text(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private static String time(LocalDateTime t) {
        // Matches the 12-hour times in the notification text, such as 2:05 PM.
        return t.format(DateTimeFormatter.ofPattern("h:mm a", Locale.US));
    }

    @Test
    public void nearTheCenterInTimeRemindsToCheckInWithTherapistAndOpensSelfCheckin() {
        startApp(null);
        assertEquals(CENTER_ID, Preferences.getString("beacon_center_id", ""));
        // Ten minutes before the start, the reminder names the therapist and offers check-in.
        LocalDateTime start = moveUpcoming(10);

        assertEquals("Hi Grace, welcome to Cytevik Spa Downtown,Springfield! Your " + time(start)
                + " appointment with Ben C. is about to start. Tap to check in." + FORMS, enterAndReadReminder());
        assertTrue(Preferences.getBoolean("beacon_status", false));

        // Tapping the reminder must open the self check-in screen.
        Intent open = shadowOf(notification(2).contentIntent).getSavedIntent();
        Activity checkin = ScreenDriver.start(SelfCheckinActivity.class, open);
        assertEquals(app.getString(R.string.selfcheckin_title), ((TextView) checkin.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void leavingTheBeaconIsRecordedAndTheStopActionStopsTheService() throws Exception {
        ServiceController<CmaBeaconServices> service = startApp(launchWithLocation());
        enterAndReadReminder();
        // Leaving the beacon clears beacon_status.
        assertTrue(IBeaconScanner.getInstance().simulateExit(NEAR_CENTER));
        assertFalse(Preferences.getBoolean("beacon_status", true));

        // The first action on notification 1 is the stop action; sending it must stop the service.
        notification(1).actions[0].actionIntent.send();
        ScreenDriver.settle();
        assertEquals(CmaBeaconServices.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Destroying the service must end the scanner's monitoring.
        service.destroy();
        assertTrue(IBeaconScanner.getInstance().getMonitoredBeaconsForTest().isEmpty());
    }

    @Test
    public void firstUpcomingAppointmentWithoutServicesGivesNoReminder() {
        // No splash or store is used here: the reminder is fed a response whose only appointment
        // has no services.
        CmaBeaconServices service = Robolectric.buildService(CmaBeaconServices.class).create().get();
        service.showCheckinReminder(new Gson().fromJson("{\"appointments\":[{\"appointmentServices\":[]}]}", UpcomingAppointmentResponse.class));
        assertNull(notification(2));
    }

    @Test
    public void locationNotificationOpensHomeWithTheLocation() {
        // The launch intent's text and coordinates must reach notification 1 and pass on to home
        // when it is tapped.
        startApp(launchWithLocation());

        Notification n = notification(1);
        assertEquals("Your spa is 300 m ahead", text(n));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("39.7817", open.getStringExtra("notification_latitude"));
        assertEquals("-89.6501", open.getStringExtra("notification_longitude"));
    }

    @Test
    public void reminderWordingBeforeAndAfterTimeAndWithoutRequestedTherapist() {
        startApp(null);
        // An hour ahead, the reminder says early and gives a check-in time 15 minutes before the
        // start, for example 10:45 AM for an 11:00 AM start.
        LocalDateTime start = moveUpcoming(60);
        assertEquals("Hi Grace, you are early! You can check in from " + time(start.minusMinutes(15)) + "." + FORMS,
                enterAndReadReminder());

        // Moved three hours into the past; with the therapist request cleared, the wording names
        // the center instead of a therapist.
        start = moveUpcoming(-180);
        JsonObject first = upcoming().getAsJsonArray("appointmentServices").get(0).getAsJsonObject();
        first.add("requestedTherapist", JsonNull.INSTANCE);
        first.addProperty("requestedTherapistGender", 0);
        assertEquals("Hi Grace, your " + time(start) + " appointment at Cytevik Spa Downtown,Springfield has passed. Tap to check in." + FORMS,
                enterAndReadReminder());
    }
}
