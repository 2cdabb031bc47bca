/*
 * Tests the appointment lists of AllAppointmentsActivity and SelfCheckinActivity against the Store
 * of a StandInServer on port 18080. setUp signs the guest in by writing a token and user id
 * straight into the app's session, then grants location permission and enables GPS. Tests change
 * the Store's JSON objects in place, since helpers such as upcoming return the live records, and
 * then start a fresh screen or tap rows to see the effect. row lays out a RecyclerView at a fixed
 * size so rows exist to be read or tapped, and calling it again re-lays it out after a reload.
 * Taps that start other screens are checked through the intents left on the activity's queue.
 */
package com.cytevik.customer.screen.appointmentbooked;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cytevik.customer.ScreenDriver;
import com.cytevik.customer.models.login.LoginResponseModel;
import com.cytevik.customer.screen.checkout.CheckoutActivity;
import com.cytevik.customer.screen.selfcheckin.SelfCheckinActivity;
import com.cytevik.customer.screen.timeslot.TimeSlotActivity;
import com.cytevik.customer.screen.webview.digitalforms.HtmlFormWebActivity;
import com.cytevik.customer.utils.AppSession;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.StandInServer;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {

    /**
     * Ids used to book extra visits; CENTER_ID must also appear in rebook requests.
     */
    static final String GUEST_ID = "6f1c2a8e-3b4d-4e5f-9a01-000000000091";
    static final String CENTER_ID = "6f1c2a8e-3b4d-4e5f-9a01-0000000000c1";
    private StandInServer server;
    private Store store;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(18080);
        store = server.store();
        // Runs before each test, so every screen starts with a signed-in guest.
        signIn(store);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Location permission and an enabled GPS provider are set so the screens see location as
        // available.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Sets the app's session directly instead of using the login screen: AppSession is initialized
     * before the bearer token is set, and an empty login response plus the guest id fill
     * SessionManager.
     */
    static void signIn(Store store) {
        AppSession.initialize(RuntimeEnvironment.getApplication());
        AppSession.setAuthorization("Bearer " + store.issueToken(GUEST_ID).get("access_token").getAsString());
        SessionManager.getInstance().saveLoginResponse(new LoginResponseModel());
        SessionManager.getInstance().setUserId(GUEST_ID);
    }

    /**
     * Returns the first NEW appointment in store order; it is the Store's own object, so changes
     * to it change what the server serves. Fails the test if none exists.
     */
    private JsonObject upcoming() {
        for (JsonObject a : store.appointments) {
            if (a.get("status").getAsInt() == Store.NEW) {
                return a;
            }
        }
        throw new AssertionError("no upcoming appointment");
    }

    /** Moves the server's clock to 9:00 on the day of the seeded upcoming appointment and fills its form. */
    private JsonObject onAppointmentDayWithFormsDone() {
        // Moves the clock by the minutes from the store's now to 9:00 three days ahead; from 14:30
        // today that is 66.5 hours, or 3990 minutes.
        LocalDateTime nine = LocalDate.now().plusDays(3).atTime(9, 0);
        store.advanceClock(Duration.between(store.now(), nine).toMinutes());
        JsonObject appt = upcoming();
        for (JsonElement f : appt.getAsJsonArray("forms")) {
            f.getAsJsonObject().addProperty("submitted", true);
        }
        return appt;
    }

    /**
     * Finds the first attached support fragment of the given type; the activity must be a
     * FragmentActivity, and none found fails the test.
     */
    private static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Lays the list out 1080 px wide and at most 4000 px high so the layout manager creates rows;
     * a position outside that height gives null.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static View upcomingRow(Activity activity, int position) {
        return row(fragment(activity, UpcomingAppointmentFragment.class).upcomingAapointmentRecyclerview, position);
    }

    private static View pastRow(Activity activity, int position) {
        return row(fragment(activity, PastAppointmentFragment.class).pastAapointmentRecyclerview, position);
    }

    private static void click(View row, int id) {
        row.findViewById(id).performClick();
        ScreenDriver.settle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Activity allAppointments() {
        return ScreenDriver.start(AllAppointmentsActivity.class, null);
    }

    @Test
    public void allAppointmentsListUpcomingAndPastOrSayNone() {
        List<String> texts = ScreenDriver.texts(allAppointments());
        // The upcoming title joins the service name with the name of variant 1 of the first stored
        // service.
        assertTrue(texts.contains("Swedish Massage - " + store.services.get(0).getAsJsonArray("variants").get(1).getAsJsonObject().get("name").getAsString()));
        assertTrue(texts.contains("Deep Tissue Massage"));
        assertTrue(texts.contains("with Ben C.") && texts.contains("with Anna B."));
        assertFalse(texts.contains("You have no upcoming appointments."));

        // With no appointments stored, both lists show their empty messages.
        store.appointments.clear();
        texts = ScreenDriver.texts(allAppointments());
        assertTrue(texts.contains("You have no upcoming appointments."));
        assertTrue(texts.contains("You have no past appointments."));
    }

    @Test
    public void checkInThenUndoAndSelfPayWhenStatusSaysSo() {
        JsonObject appt = onAppointmentDayWithFormsDone();
        Activity activity = allAppointments();
        assertEquals("Check in", text(upcomingRow(activity, 0), R.id.status_btn));

        // Check-in changes the stored status to CHECKIN, names the therapist in a toast and turns
        // the button into undo.
        click(upcomingRow(activity, 0), R.id.status_btn);
        assertEquals(Store.CHECKIN, appt.get("status").getAsInt());
        assertEquals("You are checked in. Ben C. will be with you shortly.", ShadowToast.getTextOfLatestToast());
        assertEquals("Undo check in", text(upcomingRow(activity, 0), R.id.status_btn));

        // Undo sets the status back to NEW, and the self-pay button stays hidden.
        click(upcomingRow(activity, 0), R.id.status_btn);
        assertEquals(Store.NEW, appt.get("status").getAsInt());
        assertEquals(View.GONE, upcomingRow(activity, 0).findViewById(R.id.self_pay_btn).getVisibility());

        // Only once every service line is SELF_PAY does a fresh screen offer self-pay, which opens
        // checkout with the appointment's invoice id.
        for (JsonElement line : appt.getAsJsonArray("appointmentServices")) {
            line.getAsJsonObject().addProperty("status", Store.SELF_PAY);
        }
        activity = allAppointments();
        click(upcomingRow(activity, 0), R.id.self_pay_btn);
        Intent checkout = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(appt.get("invoiceId").getAsString(), checkout.getStringExtra("invoice_id"));
    }

    @Test
    public void checkInWaitsForFormsAndTheDay() {
        JsonObject appt = upcoming();
        Activity activity = allAppointments();
        // Without advancing the clock, forms come first: no form is submitted, so check-in is
        // refused for forms.
        click(upcomingRow(activity, 0), R.id.status_btn);
        assertEquals("Please complete your forms to check in.", ShadowToast.getTextOfLatestToast());

        // With the first form submitted the refusal moves to the day, and the status stays NEW.
        appt.getAsJsonArray("forms").get(0).getAsJsonObject().addProperty("submitted", true);
        activity = allAppointments();
        click(upcomingRow(activity, 0), R.id.status_btn);
        assertEquals("Check-in opens on the day of the appointment", ShadowToast.getTextOfLatestToast());
        assertEquals(Store.NEW, appt.get("status").getAsInt());
    }

    @Test
    public void moreReschedulesOrCancelsAndTheAppointmentLeavesTheList() {
        JsonObject appt = upcoming();
        Activity activity = allAppointments();

        click(upcomingRow(activity, 0), R.id.apt_more);
        // Item 0 of the More dialog reschedules; the time-slot intent carries the flag and the
        // appointment as a parcelable.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent reschedule = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimeSlotActivity.class.getName(), reschedule.getComponent().getClassName());
        assertTrue(reschedule.getBooleanExtra("is_reschedule_appointment", false));
        assertEquals(appt.get("appointmentGroupId").getAsString(),
                ((com.cytevik.customer.models.appointment.Appointment) reschedule.getParcelableExtra("appointment")).getAppointmentGroupId());

        click(upcomingRow(activity, 0), R.id.apt_more);
        // Item 1 cancels after its confirmation dialog's positive button, and the list reloads
        // empty.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScreenDriver.settle();

        assertTrue(appt.get("cancelled").getAsBoolean());
        assertEquals("Your appointment was cancelled.", ShadowToast.getTextOfLatestToast());
        assertTrue(ScreenDriver.texts(activity).contains("You have no upcoming appointments."));
    }

    @Test
    public void rebookOpensTimeSlotsWithServiceCenterTherapistOrSaysUnavailable() {
        Activity activity = allAppointments();
        click(pastRow(activity, 0), R.id.item_pastservice_rebook);
        Intent slots = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimeSlotActivity.class.getName(), slots.getComponent().getClassName());
        // The cast picks Gson's toJson(Object) overload for the generic parcelable; each assertion
        // prints the JSON on failure.
        String request = new Gson().toJson((Object) slots.getParcelableExtra("timeslot_req_data"));
        assertTrue(request, request.contains("\"centerId\":\"" + CENTER_ID + "\""));
        assertTrue(request, request.contains("\"serviceId\":\"6f1c2a8e-3b4d-4e5f-9a01-0000000000a2\""));
        assertTrue(request, request.contains("\"therapistId\":\"6f1c2a8e-3b4d-4e5f-9a01-0000000000f1\""));

        for (JsonObject a : store.appointments) {
            // Hiding the first line's service from the catalog on every appointment makes rebook
            // start nothing and show a toast.
            a.getAsJsonArray("appointmentServices").get(0).getAsJsonObject().getAsJsonObject("service").addProperty("showInCatalog", 0);
        }
        activity = allAppointments();
        click(pastRow(activity, 0), R.id.item_pastservice_rebook);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("This service is no longer offered. Please pick another one.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submittedFormShowsCompletedBanner() throws Exception {
        Activity activity = allAppointments();
        assertEquals("Please fill in your forms before your visit", text(upcomingRow(activity, 0), R.id.item_upcomingservice_form_text));
        click(upcomingRow(activity, 0), R.id.item_upcomingservice_form_full);
        // The forms banner starts the form screen for a result, passing the appointment group id.
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(upcoming().get("appointmentGroupId").getAsString(), open.intent.getStringExtra("appointment_id"));

        Activity form = ScreenDriver.start(HtmlFormWebActivity.class, open.intent);
        WebView web = form.findViewById(R.id.webViewHtmlForm);
        // The page address is the server's base followed by the form's stored url.
        String url = shadowOf(web).getLastLoadedUrl();
        JsonObject seededForm = upcoming().getAsJsonArray("forms").get(0).getAsJsonObject();
        assertEquals("http://127.0.0.1:18080/" + seededForm.get("url").getAsString(), url);
        // What the page's submit button does.
        new OkHttpClient().newCall(new Request.Builder().url(url).post(new FormBody.Builder().add("answer", "none").build()).build()).execute().close();
        // Robolectric's WebView loads no page, so the client's page-finished callback is called by
        // hand; the form screen then sets RESULT_OK.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        ScreenDriver.settle();
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // Delivering RESULT_OK back to the list makes it reload, and the banner then reads "Forms
        // completed".
        shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, null);
        ScreenDriver.settle();
        assertEquals("Forms completed", text(upcomingRow(activity, 0), R.id.item_upcomingservice_form_text));
    }

    /** Rows bound anew after a reload show their own visit's forms, not those of the visit they showed before. */
    @Test
    public void reloadedRowsShowTheirOwnFormsBanner() {
        // The first form is submitted both for the upcoming visit and for the first stored
        // appointment, so each list's first row starts with a completed banner.
        for (JsonObject a : new JsonObject[]{upcoming(), store.appointments.get(0)}) {
            a.getAsJsonArray("forms").get(0).getAsJsonObject().addProperty("submitted", true);
        }
        JsonObject line = new JsonObject();
        line.addProperty("serviceId", "6f1c2a8e-3b4d-4e5f-9a01-0000000000a3");
        line.addProperty("therapistId", "6f1c2a8e-3b4d-4e5f-9a01-0000000000f1");
        List<JsonObject> lines = java.util.Collections.singletonList(line);
        // A second upcoming visit five days ahead takes the upcoming row's place once the first is
        // cancelled; its form is not submitted.
        store.book(GUEST_ID, CENTER_ID, LocalDate.now().plusDays(5).atTime(11, 0), lines, Store.NEW);
        Activity activity = allAppointments();
        assertEquals("Forms completed", text(upcomingRow(activity, 0), R.id.item_upcomingservice_form_text));
        assertEquals("Forms completed", text(pastRow(activity, 0), R.id.item_upcomingservice_form_text));

        click(upcomingRow(activity, 0), R.id.apt_more);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScreenDriver.settle();
        // The rebound row shows the new visit's banner, not the cancelled visit's completed one.
        assertEquals("Please fill in your forms before your visit", text(upcomingRow(activity, 0), R.id.item_upcomingservice_form_text));

        // Back from the form page, the past list reloads with a newer visit that has no forms.
        store.book(GUEST_ID, CENTER_ID, LocalDate.now().minusDays(1).atTime(10, 0), lines, Store.CLOSED).remove("forms");
        click(pastRow(activity, 0), R.id.item_upcomingservice_form_full);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        ScreenDriver.settle();
        assertEquals(View.GONE, pastRow(activity, 0).findViewById(R.id.item_upcomingservice_form_full).getVisibility());
    }

    @Test
    public void selfCheckInShowsTheUpcomingAppointmentWithItsCheckIn() {
        onAppointmentDayWithFormsDone();
        Activity activity = ScreenDriver.start(SelfCheckinActivity.class, null);
        List<String> texts = ScreenDriver.texts(activity);
        assertTrue(texts.contains("Welcome! Check in below to let us know you have arrived."));
        assertTrue(texts.contains("Check in"));
        // Self check-in hides the More button with INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, upcomingRow(activity, 0).findViewById(R.id.apt_more).getVisibility());
    }

    @Test
    public void directionsAndCallHandTheCentersAddressAndNumber() {
        Activity activity = allAppointments();
        // Registers an activity for this geo intent so the app finds something to open the
        // directions with.
        Intent maps = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("geo:0,0?q=39.799,-89.644"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "maps";
        info.activityInfo.name = "Maps";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(maps, info);

        click(upcomingRow(activity, 0), R.id.item_upcomingservice_direction);
        assertEquals("geo:0,0?q=39.799,-89.644", shadowOf(activity).getNextStartedActivity().getData().toString());
        click(upcomingRow(activity, 0), R.id.item_upcomingservice_call);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Call opens the dialer with the center's number rather than placing the call.
        assertEquals("tel:+12175550101", dial.getData().toString());
    }

    @Test
    public void rowActionsUseTheTappedRowNotTheLastBound() {
        JsonObject first = onAppointmentDayWithFormsDone();
        JsonObject line = new JsonObject();
        line.addProperty("serviceId", "6f1c2a8e-3b4d-4e5f-9a01-0000000000a3");
        line.addProperty("therapistId", "6f1c2a8e-3b4d-4e5f-9a01-0000000000f1");
        store.book(GUEST_ID, CENTER_ID, LocalDate.now().plusDays(5).atTime(11, 0), java.util.Collections.singletonList(line), Store.NEW);
        Activity activity = allAppointments();
        // Laying out row 1 makes it the last row bound, so the taps on row 0 that follow show the
        // actions read the tapped row's appointment.
        upcomingRow(activity, 1);

        click(upcomingRow(activity, 0), R.id.item_apt_center_name);
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(first.get("appointmentGroupId").getAsString(), form.getStringExtra("appointment_id"));
        click(upcomingRow(activity, 0), R.id.status_btn);
        assertEquals("You are checked in. Ben C. will be with you shortly.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void visitBookedWithAnyTherapistReadsAnyTherapistUpcomingAndPast() {
        JsonObject line = new JsonObject();
        line.addProperty("serviceId", "6f1c2a8e-3b4d-4e5f-9a01-0000000000a3");
        List<JsonObject> lines = java.util.Collections.singletonList(line);
        // Lines with no therapistId are booked for any therapist, one ten days back as CLOSED and
        // one tomorrow as NEW.
        store.book(GUEST_ID, CENTER_ID, LocalDate.now().minusDays(10).atTime(10, 0), lines, Store.CLOSED);
        store.book(GUEST_ID, CENTER_ID, LocalDate.now().plusDays(1).atTime(10, 0), lines, Store.NEW);
        Activity activity = allAppointments();
        assertEquals("with Any Therapist", text(upcomingRow(activity, 0), R.id.item_therapist_name));
        assertEquals("with Anna B.", text(pastRow(activity, 0), R.id.item_therapist_name));
        // The visit ten days back comes second in the past list, after the seeded visit with Anna
        // B.
        assertEquals("with Any Therapist", text(pastRow(activity, 1), R.id.item_therapist_name));
    }
}
