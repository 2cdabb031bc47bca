/*
 * Tests TimeSlotActivity against a StandInServer restarted for each test. The tests cover which
 * day and slots the screen shows, how it moves between days and what it shows when the center
 * cannot be booked. They also cover how a pick leads through login or straight to the review
 * screen, and on to a booking or a reschedule. Tests edit the store's center data and appointments
 * before opening the screen, because the screen loads them when it starts. Some tests change the
 * JVM default time zone to set the phone's zone against the center's, and restore it in a finally
 * block.
 */
package com.cytevik.customer.screen.timeslot;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cytevik.customer.ScreenDriver;
import com.cytevik.customer.models.appointment.Appointment;
import com.cytevik.customer.screen.login.LoginActivity;
import com.cytevik.customer.screen.review.ReviewPriceActivity;
import com.cytevik.customer.utils.AppSession;
import com.cytevik.renewal.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import standin.StandInServer;
import standin.Store;

import static com.cytevik.customer.screen.timeslot.BookingFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimeSlotActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(18080);
        // AppSession keeps the header statically, so it is cleared and each test starts as a
        // guest; tests that need a signed-in user sign in themselves.
        AppSession.setAuthorization(null);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsFirstDayWithOpeningsAndMovesToAnotherDate() {
        signIn(server);
        TimeSlotActivity screen = openTimeSlots(MANICURE);
        // Read before the tap, so the date label can be compared after the move.
        List<String> firstDay = slots(screen);
        String firstDate = text(screen, R.id.dateCaltv);
        assertFalse(firstDay.isEmpty());

        RecyclerView strip = screen.findViewById(R.id.calendarView);
        // Taps another cell on the date strip; the label must change and the new day must still
        // have slots.
        strip.findViewHolderForAdapterPosition(42).itemView.performClick();
        ScreenDriver.settle();

        assertFalse(firstDate.equals(text(screen, R.id.dateCaltv)));
        assertFalse(slots(screen).isEmpty());
    }

    /** Signs in on the login screen, as the app's client (the splash reads it at a start), which also keeps the center's zone. */
    private static void signInWithPassword() {
        AppSession.initialize(org.robolectric.RuntimeEnvironment.getApplication());
        Activity login = ScreenDriver.start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_user_name)).setText("guest@example.com");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret1");
        login.findViewById(R.id.login_button).performClick();
        ScreenDriver.settle();
    }

    /** Each weekday opens at its own hour, so the first slot tells which day was asked for. */
    @Test
    public void tappedDaysAreShownAndAskedForWithThePhoneAheadOfTheCenter() {
        TimeZone phone = TimeZone.getDefault();
        // The phone runs on UTC for this test, and the original zone is put back in finally so
        // later tests keep the JVM's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            // Each weekday opens at 8 plus its dayOfWeek in hours, for example day 2 at 10:00, so
            // the first slot shown reveals which day the server was asked for.
            for (JsonElement hours : server.store().center(CENTER_ID).getAsJsonArray("workingHours")) {
                hours.getAsJsonObject().addProperty("openTime", String.format("%02d:00", 8 + hours.getAsJsonObject().get("dayOfWeek").getAsInt()));
            }
            signInWithPassword();
            TimeSlotActivity screen = openTimeSlots(MANICURE);

            RecyclerView strip = screen.findViewById(R.id.calendarView);
            // Two neighbouring cells on the strip, tapped in turn.
            for (int position = 41; position <= 42; position++) {
                ViewGroup day = (ViewGroup) strip.findViewHolderForAdapterPosition(position).itemView;
                // Children 2 and 1 of a day cell hold the weekday and day-of-month texts, joined
                // to match the EEE dd format used below.
                String tapped = ((TextView) day.getChildAt(2)).getText() + " " + ((TextView) day.getChildAt(1)).getText();
                day.performClick();
                ScreenDriver.settle();

                LocalDate shown = LocalDate.parse(text(screen, R.id.dateCaltv), DateTimeFormatter.ofPattern("EEEE, MMMM dd, yyyy", Locale.US));
                // The date label must be the tapped day, and the first slot must be that day's
                // opening hour; for example, a Tuesday label (value 2) must give 10:00 AM.
                assertEquals(tapped, shown.format(DateTimeFormatter.ofPattern("EEE dd", Locale.US)));
                assertEquals(LocalTime.of(8 + shown.getDayOfWeek().getValue(), 0).format(DateTimeFormatter.ofPattern("hh:mm a", Locale.US)),
                        slots(screen).get(0));
            }
        } finally {
            TimeZone.setDefault(phone);
        }
    }

    /** The center (America/Chicago) is closed all of its today, so the screen jumps to the next open day. */
    @Test
    public void jumpToTheNextOpenDayMarksTheShownDayOnTheStrip() {
        TimeZone phone = TimeZone.getDefault();
        // Today by the center's clock, which can differ from the phone's in the zones tried below.
        int today = LocalDate.now(java.time.ZoneId.of("America/Chicago")).getDayOfWeek().getValue();
        java.util.Iterator<JsonElement> hours = server.store().center(CENTER_ID).getAsJsonArray("workingHours").iterator();
        while (hours.hasNext()) {
            JsonObject day = hours.next().getAsJsonObject();
            // Every day opens at noon and the center's today loses its hours, so the screen has to
            // move on to the next day that has openings.
            day.addProperty("openTime", "12:00");
            if (day.get("dayOfWeek").getAsInt() == today) {
                hours.remove();
            }
        }
        try {
            // Both Tokyo and UTC run ahead of Chicago; the next open day must be marked on the
            // strip in each.
            for (String zone : new String[]{"Asia/Tokyo", "UTC"}) {
                TimeZone.setDefault(TimeZone.getTimeZone(zone));
                // Each pass signs in and opens a new screen under the zone just set.
                signInWithPassword();
                TimeSlotActivity screen = openTimeSlots(MANICURE);
                RecyclerView strip = screen.findViewById(R.id.calendarView);
                String marked = null;
                // Only attached children are checked; the selected one gives the marked day, which
                // stays null if none is selected.
                for (int i = 0; i < strip.getChildCount(); i++) {
                    ViewGroup day = (ViewGroup) strip.getChildAt(i);
                    if (day.isSelected()) {
                        marked = ((TextView) day.getChildAt(2)).getText() + " " + ((TextView) day.getChildAt(1)).getText();
                    }
                }
                LocalDate shown = LocalDate.parse(text(screen, R.id.dateCaltv), DateTimeFormatter.ofPattern("EEEE, MMMM dd, yyyy", Locale.US));
                // The zone is the failure message; the marked cell must match the date label.
                assertEquals(zone, shown.format(DateTimeFormatter.ofPattern("EEE dd", Locale.US)), marked);
                assertFalse(slots(screen).isEmpty());
            }
        } finally {
            TimeZone.setDefault(phone);
        }
    }

    @Test
    public void dayWithoutOpeningsMovesToTheWholeNextDay() {
        // Today here is taken in the JVM's default zone, not the center's.
        int today = java.time.LocalDate.now().getDayOfWeek().getValue();
        java.util.Iterator<com.google.gson.JsonElement> hours = server.store().center(CENTER_ID)
                .getAsJsonArray("workingHours").iterator();
        while (hours.hasNext()) {
            if (hours.next().getAsJsonObject().get("dayOfWeek").getAsInt() == today) {
                hours.remove();
            }
        }
        signIn(server);
        TimeSlotActivity screen = openTimeSlots(MANICURE);

        // More than 3 slots shows the screen moved to a full day of openings; the date label is
        // the failure message.
        assertTrue(text(screen, R.id.dateCaltv), slots(screen).size() > 3);
    }

    @Test
    public void centerWithoutOpeningsShowsTimeUnavailable() {
        // canBook false in the center's additional info leaves nothing to book.
        server.store().center(CENTER_ID).getAsJsonObject("additionalInfo").addProperty("canBook", false);
        signIn(server);
        TimeSlotActivity screen = openTimeSlots(MANICURE);

        assertTrue(slots(screen).isEmpty());
        assertEquals(screen.getString(R.string.time_unavailable), text(screen, R.id.noTextData));
    }

    @Test
    public void guestSignsInThenTheSlotIsBooked() {
        // There is no signIn here, so picking a slot as a guest must send the user to login first.
        TimeSlotActivity screen = openTimeSlots(MANICURE);
        String time = slots(screen).get(0);
        pick(screen, time);

        // Unlike get, peek leaves the started intent in Robolectric's queue, so
        // ScreenDriver.follow below still finds the login start.
        Intent loginIntent = shadowOf(screen).peekNextStartedActivityForResult().intent;
        Activity login = ScreenDriver.follow(screen);
        assertTrue(login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.login_user_name)).setText("guest@example.com");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret1");
        login.findViewById(R.id.login_button).performClick();
        ScreenDriver.settle();
        // A successful login finishes its screen.
        assertTrue(login.isFinishing());
        // Robolectric does not route results, so RESULT_OK is handed to the slot screen by hand,
        // as a finished login would return it.
        shadowOf(screen).receiveResult(loginIntent, Activity.RESULT_OK, null);
        ScreenDriver.settle();

        Activity review = ScreenDriver.follow(screen);
        assertTrue(review instanceof ReviewPriceActivity);
        assertTrue(text(review, R.id.review_time).endsWith(time));
        // The store must hold exactly one reservation after the guest's pick.
        assertEquals(1, server.store().reservations.size());
    }

    /** Opens the reschedule of an upcoming appointment, confirms its first slot and returns the new appointment. */
    private JsonObject reschedule(JsonObject upcoming) {
        // The reschedule flag and the existing appointment, parsed into the app's model, open the
        // screen in reschedule mode, which the toolbar title then shows.
        Intent intent = new Intent().putExtra("is_reschedule_appointment", true)
                .putExtra("appointment", new Gson().fromJson(upcoming, Appointment.class));
        TimeSlotActivity screen = ScreenDriver.start(TimeSlotActivity.class, intent);
        assertEquals(screen.getString(R.string.reschedule_appointment), text(screen, R.id.toolbar_title));
        String time = slots(screen).get(0);
        pick(screen, time);
        Activity review = ScreenDriver.follow(screen);
        review.findViewById(R.id.review_confirm).performClick();
        ScreenDriver.settle();
        assertTrue(text(review, R.id.review_time).endsWith(time));
        // The store's newest appointment is taken as the one that confirming created.
        return server.store().appointments.get(server.store().appointments.size() - 1);
    }

    private static JsonObject line(JsonObject appointment, int index) {
        return appointment.getAsJsonArray("appointmentServices").get(index).getAsJsonObject();
    }

    @Test
    public void rescheduleMovesTheAppointmentToTheNewTime() {
        signIn(server);
        JsonObject upcoming = server.store().appointments.get(1);
        JsonObject moved = reschedule(upcoming);

        // The old appointment must give up its time, and the new one must be confirmed rather than
        // pending, with both service lines.
        assertFalse(server.store().holdsTime(upcoming));
        assertFalse(moved.get("pending").getAsBoolean());
        assertEquals(2, moved.getAsJsonArray("appointmentServices").size());
        // The second line keeps its requested therapist and gender value through the move.
        assertEquals(3, line(moved, 1).get("requestedTherapistGender").getAsInt());
        assertEquals("Ben C.", line(moved, 1).getAsJsonObject("requestedTherapist").get("displayName").getAsString());
    }

    @Test
    public void rescheduleOfAnAnyTherapistVisitAsksForNoTherapist() {
        signIn(server);
        // A line with only a service id, so no therapist and no gender are requested.
        JsonObject line = new JsonObject();
        line.addProperty("serviceId", "6f1c2a8e-3b4d-4e5f-9a01-0000000000a3");
        // Booked two days out at 10:00 with status Store.NEW.
        JsonObject upcoming = server.store().book(GUEST_ID, CENTER_ID, LocalDate.now().plusDays(2).atTime(10, 0),
                java.util.Collections.singletonList(line), Store.NEW);
        // Rescheduling must not add a therapist request: the new line's requestedTherapistGender
        // stays 0.
        assertEquals(0, line(reschedule(upcoming), 0).get("requestedTherapistGender").getAsInt());
    }
}
