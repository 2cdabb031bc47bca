/*
 * Robolectric tests that drive the app from its splash screen to the home screen against a
 * StandInServer, whose in-memory store each test seeds and changes, then check what home shows and
 * which screens its taps start. startApp can save a token issued by the store so splash restores a
 * signed-in session. It then follows splash to home and lays out the window so lists and pagers
 * create their child views. Tests either change the store before startApp to shape what home
 * loads, or change it afterwards and reload with a pull to refresh or a LoginSuccessEvent. Started
 * screens are read from the activity's Robolectric shadow rather than run, and their results are
 * handed back with receiveResult.
 */
package com.cytevik.customer.screen.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.cytevik.customer.ScreenDriver;
import com.cytevik.customer.events.LoginSuccessEvent;
import com.cytevik.customer.models.appointment.CatalogServiceCategoryResponse;
import com.cytevik.customer.models.payment.AutoPayGetResponse;
import com.cytevik.customer.screen.aboutus.AboutusFragment;
import com.cytevik.customer.screen.account.GuestProfileFragment;
import com.cytevik.customer.screen.appointmentbooked.AllAppointmentsActivity;
import com.cytevik.customer.screen.appointmentbooked.UpcomingAppointmentFragment;
import com.cytevik.customer.screen.center.CenterPickerActivity;
import com.cytevik.customer.screen.checkout.CheckoutActivity;
import com.cytevik.customer.screen.login.LoginActivity;
import com.cytevik.customer.screen.service.ServiceSelectionActivity;
import com.cytevik.customer.screen.timeslot.TimeSlotActivity;
import com.cytevik.customer.screen.splash.SplashActivity;
import com.cytevik.customer.utils.Preferences;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import standin.StandInServer;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Guest id in the store that tokens are issued for, and whose account, auto pay and
     * appointments the tests edit.
     */
    private static final String GUEST_ID = "6f1c2a8e-3b4d-4e5f-9a01-000000000091";
    /**
     * Center id that home is expected to select by default; bookUpcoming books there too.
     */
    private static final String DEFAULT_CENTER = "6f1c2a8e-3b4d-4e5f-9a01-0000000000c1";
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh server, and so a fresh store, for each test; stopServer shuts it so the next
        // test's start can use port 18080 again.
        server = StandInServer.start(18080);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** The app from its launcher, with a saved session when signedIn, up to home. */
    private HomeActivity startApp(boolean signedIn) {
        if (signedIn) {
            // The token has to be saved before splash starts, because splash is what restores the
            // session from it.
            Preferences.putString("access_token", server.store().issueToken(GUEST_ID).get("access_token").getAsString());
        }
        // follow runs whatever splash started; the cast fails with a ClassCastException if splash
        // went anywhere but home.
        HomeActivity home = (HomeActivity) ScreenDriver.follow(ScreenDriver.start(SplashActivity.class, null));
        layout(home);
        return home;
    }

    /**
     * The first settle runs pending work so the views exist; measuring and laying out at an exact
     * 1080 by 1920 makes RecyclerView and ViewPager attach the children that getChildAt, texts and
     * tapQuickBook read; the second settle runs work posted during layout.
     */
    private static void layout(Activity activity) {
        ScreenDriver.settle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ScreenDriver.settle();
    }

    private static HomeFragment homeFragment(HomeActivity home) {
        // Null if HomeFragment was never added under its tag, which makes the callers fail with a
        // NullPointerException.
        return (HomeFragment) home.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG);
    }

    private static String title(Activity home) {
        return ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /** Picks an item of the home toolbar's menu as a tap would. */
    private static void pickMenu(HomeActivity home, int id) {
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // Asserts that the item exists first, since performIdentifierAction on an absent id only
        // returns false and the test would go on without a tap.
        assertNotNull(toolbar.getMenu().findItem(id));
        toolbar.getMenu().performIdentifierAction(id, 0);
        layout(home);
    }

    private static Class<?> nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started or when the intent has no explicit component; otherwise
        // the class of the started screen.
        return next == null ? null : next.getComponent() == null ? null : classOf(next);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded makes the test fail rather than return null.
            throw new AssertionError(e);
        }
    }

    @Test
    public void guestHomeShowsOrganisationAndCategories() {
        HomeActivity home = startApp(false);

        assertEquals("Cytevik Spa", title(home));
        List<String> texts = ScreenDriver.texts(home);
        // The whole text list goes into the failure message so that a missing category can be
        // seen.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Facials", "Massage", "Nails")));
        // Categories have to appear in server order; both indexes are known to be present from the
        // line above.
        assertTrue(texts.indexOf("Facials") < texts.indexOf("Massage"));
        // A guest gets neither the upcoming card nor the quick-book section.
        assertEquals(View.GONE, home.findViewById(R.id.home_upcoming_screen_ll).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_screen_quickbook_ll).getVisibility());
        // Splash loads the center settings even without a session.
        assertNotNull(SessionManager.getInstance().getCenterSettings());
    }

    @Test
    public void signedInHomeShowsUpcomingCardQuickBookAndGuest() {
        HomeActivity home = startApp(true);

        // The card is a child of HomeFragment, so it is looked up in that fragment's child manager
        // rather than the activity's.
        Fragment card = homeFragment(home).getChildFragmentManager().findFragmentByTag("fragment_upcomimg");
        assertTrue(card instanceof UpcomingAppointmentFragment);
        assertEquals("Upcoming appointments", ((TextView) home.findViewById(R.id.home_screen_upcoming_txt)).getText().toString());
        ViewPager pager = home.findViewById(R.id.homescreen_viewpager);
        // The seeded history of this guest gives exactly one quick-book page.
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(ScreenDriver.texts(home).contains("Deep Tissue Massage"));
        assertEquals("Grace", SessionManager.getInstance().getGuestEmployee().getGuestFName());
    }

    @Test
    public void categoryTapClearsCartSelectsDefaultCenterAndOpensServices() {
        HomeActivity home = startApp(true);
        // One item is put in the cart so the test can see the category tap empty it.
        SessionManager.getInstance().getBookedServices().add(new com.cytevik.customer.models.appointment.ServiceBookedModel());

        RecyclerView categories = home.findViewById(R.id.service_recyclerview);
        // Child 1 is the second category, so the intent carries position 1 along with the whole
        // category response, whose entry 1 is Massage.
        categories.getChildAt(1).performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ServiceSelectionActivity.class, classOf(next));
        assertEquals(1, next.getIntExtra("service_cat_pager_position", -1));
        CatalogServiceCategoryResponse data = next.getParcelableExtra("service_cat_data");
        assertEquals("Massage", data.getCategories().get(1).getName());
        assertTrue(SessionManager.getInstance().getBookedServices().isEmpty());
        assertEquals(DEFAULT_CENTER, SessionManager.getInstance().getSelectedCenter().getId());
        assertEquals("CategorySelection", SessionManager.flowName);
    }

    /** Auto pay on for the seeded card, as sign in leaves the session, then the sign-in event. */
    private HomeActivity homeWithAutoPayDue() {
        // Auto pay is turned on for this guest before home loads the account.
        JsonObject autoPay = server.store().accountByGuest(GUEST_ID).getAsJsonObject("autoPay");
        autoPay.addProperty("isAutopayEnabled", true);
        autoPay.addProperty("preferedPaymentAccount", "6f1c2a8e-3b4d-4e5f-9a01-000000000081");
        HomeActivity home = startApp(true);
        // The response is set on the session directly, as sign in would set it, and the event that
        // follows makes home check for a due balance.
        SessionManager.getInstance().setAutoPayResponse(new Gson().fromJson(autoPay, AutoPayGetResponse.class));
        EventBus.getDefault().post(new LoginSuccessEvent());
        layout(home);
        return home;
    }

    @Test
    public void dueAutoPayShowsOutstandingSheetAtRestartWithSavedSession() {
        JsonObject autoPay = server.store().accountByGuest(GUEST_ID).getAsJsonObject("autoPay");
        autoPay.addProperty("isAutopayEnabled", true);
        autoPay.addProperty("preferedPaymentAccount", "6f1c2a8e-3b4d-4e5f-9a01-000000000081");
        // As sign in left it in the run before; the new run starts with an empty session.
        SessionManager.getInstance().setAutoPayResponse(new Gson().fromJson(autoPay, AutoPayGetResponse.class));
        SessionManager.initSession();

        // The session was reset above, so the sheet has to come from what splash and home load
        // with the saved token.
        startApp(true);

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // 110.00 is the due amount of the seeded self-pay invoice.
        assertTrue(((TextView) sheet.findViewById(R.id.tv_autopay_bal)).getText().toString().contains("110.00"));
    }

    /**
     * The invoice of the first self-pay appointment in the store, which is the one the auto pay
     * sheet asks the guest to pay.
     */
    private String dueInvoiceId() {
        for (JsonObject appt : server.store().appointments) {
            if (appt.get("status").getAsInt() == Store.SELF_PAY) {
                return appt.get("invoiceId").getAsString();
            }
        }
        throw new AssertionError("no self-pay appointment");
    }

    private static ShadowActivity.IntentForResult checkoutStarted(HomeActivity home) {
        // Drains the intents started for a result in order, skipping other screens until checkout;
        // drained intents are gone, so a later call only sees later starts.
        for (ShadowActivity.IntentForResult i; (i = shadowOf(home).getNextStartedActivityForResult()) != null; ) {
            if (CheckoutActivity.class.equals(classOf(i.intent))) {
                return i;
            }
        }
        throw new AssertionError("checkout not started");
    }

    @Test
    public void dueAutoPayShowsOutstandingSheetAndMakePaymentOpensCheckout() {
        HomeActivity home = homeWithAutoPayDue();

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The sheet cannot be dismissed by back or an outside tap while the balance is due.
        assertFalse(shadowOf(sheet).isCancelable());
        assertTrue(((TextView) sheet.findViewById(R.id.tv_autopay_bal)).getText().toString().contains("110.00"));
        sheet.findViewById(R.id.makePayment).performClick();

        ShadowActivity.IntentForResult checkout = checkoutStarted(home);
        assertEquals(dueInvoiceId(), checkout.intent.getStringExtra("invoice_id"));
        // Checkout is told that this payment follows a failed auto debit.
        assertTrue(checkout.intent.getBooleanExtra("is_failed_autodebit", false));
    }

    @Test
    public void checkoutResultShowsSheetAgainOnlyWhileDue() {
        HomeActivity home = homeWithAutoPayDue();
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.makePayment).performClick();
        Intent checkout = checkoutStarted(home).intent;

        // A cancelled checkout leaves the balance due, so home shows a new sheet object.
        shadowOf(home).receiveResult(checkout, Activity.RESULT_CANCELED, null);
        layout(home);
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second != first && second.isShowing());
        second.findViewById(R.id.makePayment).performClick();
        checkout = checkoutStarted(home).intent;

        JsonObject invoice = server.store().invoice(dueInvoiceId());
        // Records the whole due amount in the store, so the check after RESULT_OK finds nothing
        // due: no new dialog appears, the second sheet is closed and the tutorial flag is set.
        server.store().recordPayment(invoice, server.store().due(invoice), 0, "card", "6f1c2a8e-3b4d-4e5f-9a01-000000000081");
        shadowOf(home).receiveResult(checkout, Activity.RESULT_OK, null);
        layout(home);
        assertTrue(ShadowDialog.getLatestDialog() == second);
        assertFalse(second.isShowing());
        assertTrue(Preferences.getBoolean("is_autopay_tutorial_shown", false));
    }

    /**
     * Books one service at 11:00 with a fixed therapist, daysFromNow days after the store's
     * current date, with status NEW, giving home an upcoming appointment.
     */
    private void bookUpcoming(String serviceId, int daysFromNow) {
        JsonObject line = new JsonObject();
        line.addProperty("serviceId", serviceId);
        line.addProperty("therapistId", "6f1c2a8e-3b4d-4e5f-9a01-0000000000f2");
        server.store().book(GUEST_ID, DEFAULT_CENTER, server.store().now().toLocalDate().plusDays(daysFromNow).atTime(11, 0),
                java.util.Collections.singletonList(line), Store.NEW);
    }

    @Test
    public void pullToRefreshAndSignInEventReloadHome() throws Exception {
        HomeActivity home = startApp(true);
        // With no upcoming appointment the show-all link is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.homescreen_upcomingappt_show_all).getVisibility());
        // The name is changed only on the server, so only a reload can bring it into the session.
        server.store().accountByGuest(GUEST_ID).getAsJsonObject("guest").addProperty("guestFName", "Gina");
        ViewPager pager = home.findViewById(R.id.homescreen_viewpager);
        int pages = pager.getAdapter().getCount();
        JsonObject line = new JsonObject();
        line.addProperty("serviceId", "6f1c2a8e-3b4d-4e5f-9a01-0000000000a3");
        line.addProperty("therapistId", "6f1c2a8e-3b4d-4e5f-9a01-0000000000f2");
        // Yesterday's closed visit becomes a new past visit for quick book.
        server.store().book(GUEST_ID, DEFAULT_CENTER, server.store().now().toLocalDate().minusDays(1).atTime(10, 0),
                java.util.Collections.singletonList(line), Store.CLOSED);

        SwipeRefreshLayout swipe = home.findViewById(R.id.swipelyt);
        // Reads the listener that home registered from a private field of SwipeRefreshLayout and
        // calls it, which is the call a pull gesture ends in.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        layout(home);
        assertEquals("Gina", SessionManager.getInstance().getGuestEmployee().getGuestFName());
        assertFalse(swipe.isRefreshing());
        // The closed visit booked above adds exactly one quick-book page.
        assertEquals(pages + 1, pager.getAdapter().getCount());
        assertTrue(ScreenDriver.texts(home).contains("Classic Facial"));

        bookUpcoming("6f1c2a8e-3b4d-4e5f-9a01-0000000000a3", 5);
        // The sign-in event reloads home too, and the upcoming booking now makes the show-all link
        // visible.
        EventBus.getDefault().post(new LoginSuccessEvent());
        layout(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.homescreen_upcomingappt_show_all).getVisibility());
    }

    @Test
    public void guestReachesCenterPickerAboutUsAndSignIn() {
        HomeActivity home = startApp(false);
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The guest menu has no account item.
        assertNull(toolbar.getMenu().findItem(R.id.menu_home_account));

        pickMenu(home, R.id.menu_home_center);
        assertEquals(CenterPickerActivity.class, nextScreen(home));
        pickMenu(home, R.id.menu_home_sign_in);
        ShadowActivity.IntentForResult signIn = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class, classOf(signIn.intent));
        // Sign in is started for a result with request code 118.
        assertEquals(118, signIn.requestCode);

        pickMenu(home, R.id.menu_home_aboutus);
        // About us replaces the container's content, and pressing back must pop it and bring back
        // the home title.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AboutusFragment);
        assertEquals("About us", title(home));
        home.onBackPressed();
        layout(home);
        assertEquals("Cytevik Spa", title(home));
    }

    @Test
    public void customerReachesAccountAndAllAppointments() {
        // Booked before start so that home loads an upcoming appointment and shows the show-all
        // link.
        bookUpcoming("6f1c2a8e-3b4d-4e5f-9a01-0000000000a3", 5);
        HomeActivity home = startApp(true);
        // The signed-in menu has no sign-in item.
        assertNull(((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_home_sign_in));

        home.findViewById(R.id.homescreen_upcomingappt_show_all).performClick();
        assertEquals(AllAppointmentsActivity.class, nextScreen(home));
        pickMenu(home, R.id.menu_home_appointments);
        assertEquals(AllAppointmentsActivity.class, nextScreen(home));
        pickMenu(home, R.id.menu_home_account);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof GuestProfileFragment);
        assertEquals("Your account", title(home));
    }

    /**
     * removeAll drops every occurrence of the center line, so only service and therapist lines are
     * left to compare.
     */
    private static List<String> withoutCenters(List<String> pages) {
        List<String> out = new java.util.ArrayList<>(pages);
        out.removeAll(java.util.Collections.singleton("Cytevik Spa Downtown"));
        return out;
    }

    @Test
    public void quickBookKeepsFiveMostRecentDistinctAppointmentsAndStopsSpinner() {
        // Six distinct past visits written as pairs of service and therapist id suffixes.
        String[][] visits = {{"a1", "f1"}, {"a1", "f2"}, {"a2", "f2"}, {"a3", "f2"}, {"a4", "f2"}, {"a2", "f1"}};
        for (int i = 0; i < visits.length; i++) {
            JsonObject line = new JsonObject();
            line.addProperty("serviceId", "6f1c2a8e-3b4d-4e5f-9a01-0000000000" + visits[i][0]);
            line.addProperty("therapistId", "6f1c2a8e-3b4d-4e5f-9a01-0000000000" + visits[i][1]);
            // Visit i is 20 - i days ago, so i = 0 is 20 days ago, i = 5 is 15 days ago, and later
            // entries are more recent.
            server.store().book(GUEST_ID, DEFAULT_CENTER, server.store().now().toLocalDate().minusDays(20 - i).atTime(10, 0),
                    java.util.Collections.singletonList(line), Store.CLOSED);
        }
        HomeActivity home = startApp(true);

        ViewPager pager = home.findViewById(R.id.homescreen_viewpager);
        // Only five pages are kept, although more distinct past visits exist.
        assertEquals(5, pager.getAdapter().getCount());
        List<String> texts = ScreenDriver.texts(home);
        // The page texts lie between the "Book again" heading and the "Our services" heading in
        // screen order.
        List<String> pages = texts.subList(texts.indexOf("Book again") + 1, texts.indexOf("Our services"));
        assertEquals(java.util.Arrays.asList("Deep Tissue Massage", "Anna B.", "Hydrating Facial", "Ben C.", "Classic Facial", "Ben C.",
                "Deep Tissue Massage", "Ben C.", "Swedish Massage", "Ben C."), withoutCenters(pages));
        // The pager's spinner is hidden once loading has finished.
        assertEquals(View.GONE, home.findViewById(R.id.home_screen_viewpager_progress_bar).getVisibility());
    }

    /** Taps the quick-book page whose therapist line reads as given; the screen it opens. */
    private static Intent tapQuickBook(HomeActivity home, String therapist) {
        ViewPager pager = home.findViewById(R.id.homescreen_viewpager);
        // Scans only the pages the pager has attached and matches them by their therapist text,
        // since child order need not follow adapter order.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (therapist.equals(((TextView) page.findViewById(R.id.quickbook_therapist)).getText().toString())) {
                page.performClick();
                ScreenDriver.settle();
                return shadowOf(home).getNextStartedActivity();
            }
        }
        throw new AssertionError("no quick-book page with " + therapist);
    }

    @Test
    public void quickBookPageBooksThatVisitAgainAnyTherapistIncluded() {
        String otherCenter = "6f1c2a8e-3b4d-4e5f-9a01-0000000000c2";
        JsonObject line = new JsonObject();
        // No therapistId on this line; its page reads "Any Therapist".
        line.addProperty("serviceId", "6f1c2a8e-3b4d-4e5f-9a01-0000000000a3");
        server.store().book(GUEST_ID, otherCenter, server.store().now().toLocalDate().minusDays(2).atTime(10, 0),
                java.util.Collections.singletonList(line), Store.CLOSED);
        HomeActivity home = startApp(true);

        Intent slots = tapQuickBook(home, "Anna B.");
        assertEquals(TimeSlotActivity.class, classOf(slots));
        String request = new Gson().toJson((Object) slots.getParcelableExtra("timeslot_req_data"));
        assertTrue(request, request.contains("\"centerId\":\"" + DEFAULT_CENTER + "\""));
        // The rebook request carries the service and therapist of that past visit at the default
        // center.
        assertTrue(request, request.contains("\"serviceId\":\"6f1c2a8e-3b4d-4e5f-9a01-0000000000a2\",\"therapistId\":\"6f1c2a8e-3b4d-4e5f-9a01-0000000000f1\""));
        assertEquals("Rebook", SessionManager.bookingSource);

        slots = tapQuickBook(home, "Any Therapist");
        request = new Gson().toJson((Object) slots.getParcelableExtra("timeslot_req_data"));
        assertTrue(request, request.contains("\"centerId\":\"" + otherCenter + "\""));
        // The closing brace right after serviceId shows that this service entry carries no
        // therapistId.
        assertTrue(request, request.contains("\"serviceId\":\"6f1c2a8e-3b4d-4e5f-9a01-0000000000a3\"}"));
        // Rebooking a visit made at another center also switches the selected center.
        assertEquals(otherCenter, SessionManager.getInstance().getSelectedCenter().getId());
    }

    @Test
    public void startedVisitShowsOngoingCardAtStartAndAfterSignIn() {
        JsonObject line = new JsonObject();
        line.addProperty("serviceId", "6f1c2a8e-3b4d-4e5f-9a01-0000000000a2");
        line.addProperty("therapistId", "6f1c2a8e-3b4d-4e5f-9a01-0000000000f1");
        // A visit that started 30 minutes ago with status STARTED, so home shows it as ongoing.
        server.store().book(GUEST_ID, DEFAULT_CENTER, server.store().now().minusMinutes(30),
                java.util.Collections.singletonList(line), Store.STARTED);
        HomeActivity home = startApp(true);
        TextView heading = home.findViewById(R.id.home_screen_upcoming_txt);
        assertEquals("Ongoing appointment", heading.getText().toString());

        // A reload through the sign-in event has to keep the ongoing card rather than fall back to
        // an upcoming one.
        EventBus.getDefault().post(new LoginSuccessEvent());
        layout(home);
        assertEquals("Ongoing appointment", heading.getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_upcoming_screen_ll).getVisibility());
    }
}
