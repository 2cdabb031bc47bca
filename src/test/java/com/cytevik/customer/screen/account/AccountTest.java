/*
 * Checks the account area end to end against a StandInServer on port 18080, which is started
 * before each test and shut down after it. The static helpers build on each other: home signs in
 * from a saved token and follows splash to home, overview opens the account menu from there, and
 * open taps a row and follows the screen that tap starts. SettingsAboutTest reuses home, overview
 * and text. Edits go through the app's own views and its toolbar save action. Results are checked
 * both on screen and in the server's stored account JSON for GUEST_ID, and message bars are given
 * main-looper time by wait before their text is read.
 */
package com.cytevik.customer.screen.account;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytevik.customer.ScreenDriver;
import com.cytevik.customer.screen.home.HomeActivity;
import com.cytevik.customer.screen.login.LoginActivity;
import com.cytevik.customer.screen.splash.SplashActivity;
import com.cytevik.customer.utils.Preferences;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Guest whose account the server stores; home issues its token and storedGuest reads its
     * record.
     */
    static final String GUEST_ID = "6f1c2a8e-3b4d-4e5f-9a01-000000000091";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(18080);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Signed in from a saved session, the app opens home. */
    static HomeActivity home(StandInServer server) {
        // Saving an issued access token under "access_token" before launch lets splash lead to
        // home rather than sign-in; the cast fails if follow yields any other screen.
        Preferences.putString("access_token", server.store().issueToken(GUEST_ID).get("access_token").getAsString());
        HomeActivity home = (HomeActivity) ScreenDriver.follow(ScreenDriver.start(SplashActivity.class, null));
        // Each getNextStartedActivity call takes one started intent off the queue, so the loop
        // empties it; later follow calls then see only what the test's own taps start.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens home opened by itself are not followed here
        }
        return home;
    }

    /** Home's menu opens the account overview. */
    static HomeActivity overview(StandInServer server) {
        HomeActivity home = home(server);
        // clickMenuItem runs the menu handler directly, and settle lets the switch to the overview
        // finish before its views are read.
        shadowOf(home).clickMenuItem(R.id.menu_home_account);
        ScreenDriver.settle();
        return home;
    }

    /** Taps a row of the overview and starts the screen it opens. */
    static Activity open(Activity home, int row) {
        // home stays the same instance after the tap, so one overview can open several rows in
        // turn, as the password test does after membership.
        home.findViewById(row).performClick();
        ScreenDriver.settle();
        return ScreenDriver.follow(home);
    }

    /** Lets a message bar come up; its text is then among the screen's texts. */
    static void wait(int millis) {
        // idleFor moves the main looper's clock forward by millis and runs any task that falls due
        // in that span, such as a delayed message bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Fires the toolbar's save item as a tap would, settles the request, then waits 600 ms so the
     * result message is among the screen's texts.
     */
    private static void save(Activity a) {
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_save, 0);
        ScreenDriver.settle();
        wait(600);
    }

    private static void pickBirthday(Activity a, int year, int month, int day) {
        a.findViewById(R.id.birthday_date).performClick();
        ScreenDriver.settle();
        // The birthday tap is expected to have opened a DatePickerDialog, which is then the latest
        // dialog.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based: Calendar.JULY is 6, so 1985, JULY, 20 shows on
        // screen as "20-7-1985".
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScreenDriver.settle();
    }

    /**
     * Reads the server's live record, so it reflects saves made after the test began.
     */
    private JsonObject storedGuest() {
        return server.store().accountByGuest(GUEST_ID).getAsJsonObject("guest");
    }

    @Test
    public void overviewShowsNameAndTheRowsTheSettingsAllow() {
        HomeActivity home = overview(server);

        assertEquals("Your account", text(home, R.id.toolbar_title));
        assertEquals("Grace Guest", text(home, R.id.guestname));
        assertEquals(View.VISIBLE, home.findViewById(R.id.setting_rl).getVisibility());
        assertEquals("Off", text(home, R.id.setting_status_tv));
        assertEquals(View.GONE, home.findViewById(R.id.autopay_rl).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.membership_rl).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.loyalty_rl).getVisibility());
    }

    @Test
    public void editedProfileIsKeptByTheServerAndShownAgain() {
        HomeActivity home = overview(server);
        Activity edit = open(home, R.id.avatar_lyt);
        assertEquals("Your account", text(edit, R.id.toolbar_title));
        assertEquals("guest@example.com", text(edit, R.id.account_email));
        assertEquals("12-04-1990", text(edit, R.id.account_dob));

        type(edit, R.id.account_mobile, "2175550123");
        // One tap toggles the marketing e-mail switch from its seeded state; after the save the
        // server holds "1".
        edit.findViewById(R.id.switch_marketing_email).performClick();
        save(edit);

        assertTrue(ScreenDriver.texts(edit).contains("Your profile has been updated."));
        JsonObject guest = storedGuest();
        assertEquals("2175550123", guest.getAsJsonObject("mobilePhoneModel").get("number").getAsString());
        assertEquals("1", guest.get("receiveMarketingEMail").getAsString());
        // The screen's "12-04-1990" is day-month-year; the server keeps that day at midnight, and
        // saving other fields leaves it as it was.
        assertEquals("1990-04-12T00:00", guest.get("dOB").getAsString());
        // Tapping the message bar's action and letting 1000 ms pass finishes the edit screen.
        edit.findViewById(android.support.design.R.id.snackbar_action).performClick();
        wait(1000);
        assertTrue(edit.isFinishing());

        // Reopening reloads from the server: the ten stored digits come back formatted as "(217)
        // 555-0123".
        Activity again = open(home, R.id.avatar_lyt);
        assertEquals("(217) 555-0123", text(again, R.id.account_mobile));
        assertEquals("12-04-1990", text(again, R.id.account_dob));
    }

    @Test
    public void phoneCountryAndBirthdayArePickedAndSaved() {
        Activity edit = open(overview(server), R.id.avatar_lyt);
        edit.findViewById(R.id.account_mobile_country).performClick();
        // The intent is peeked rather than taken, so follow can still build the picker from it,
        // and the same intent is needed later to deliver the result.
        Intent request = shadowOf(edit).peekNextStartedActivityForResult().intent;
        Activity picker = ScreenDriver.follow(edit);
        ListView countries = picker.findViewById(R.id.country_list);
        int uk = 0;
        // Scans rows until the label matches; this relies on the list holding that entry.
        while (!countries.getItemAtPosition(uk).equals("United Kingdom +44")) {
            uk++;
        }
        countries.performItemClick(null, uk, uk);
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and data back to the edit screen as the system would on
        // return.
        shadowOf(edit).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("+44", text(edit, R.id.account_mobile_country));

        pickBirthday(edit, 1985, Calendar.JULY, 20);
        assertEquals("20-7-1985", text(edit, R.id.account_dob));
        save(edit);

        JsonObject guest = storedGuest();
        assertEquals(224, guest.getAsJsonObject("mobilePhoneModel").get("countryId").getAsInt());
        assertEquals("1985-07-20T00:00", guest.get("dOB").getAsString());
    }

    @Test
    public void loyaltyShowsTierPointsBalanceAndEnrolDate() {
        Activity loyalty = open(overview(server), R.id.loyalty_rl);

        assertEquals("Silver", text(loyalty, R.id.tiername_txt));
        assertEquals("1250.0", text(loyalty, R.id.balance_txt));
        assertEquals("Worth 12.50", text(loyalty, R.id.balance_amount_txt));
        assertEquals("Monday, January 15, 2024", text(loyalty, R.id.enrolldate_txt));
        assertEquals("Spend 250.00 by Thursday, December 31, 2026 to stay in this tier.", text(loyalty, R.id.note_txt));
    }

    @Test
    public void membershipBalancesAndNewPasswordToSignInWith() {
        HomeActivity home = overview(server);
        Activity membership = open(home, R.id.membership_rl);
        // Membership shows each plan as one line joining name, status, services left and renewal
        // day.
        assertTrue(ScreenDriver.texts(membership).contains("Spa Club Monthly (Active): 1 services left, renews December 01, 2026"));

        Activity password = open(home, R.id.changepwd_rl);
        type(password, R.id.current_password, "secret1");
        type(password, R.id.new_password, "newpass1");
        type(password, R.id.confirm_password, "newpass1");
        password.findViewById(R.id.change_password_btn).performClick();
        ScreenDriver.settle();
        wait(600);
        assertTrue(ScreenDriver.texts(password).contains("Your password has been changed."));

        // Signing in afresh with the new password shows the server stored it: login finishes with
        // RESULT_OK.
        Activity login = ScreenDriver.start(LoginActivity.class, null);
        type(login, R.id.login_user_name, "guest@example.com");
        type(login, R.id.login_password, "newpass1");
        login.findViewById(R.id.login_button).performClick();
        ScreenDriver.settle();
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    /** A save the server refuses says why; the session had expired. */
    @Test
    public void refusedSaveSaysWhy() {
        Activity edit = open(overview(server), R.id.avatar_lyt);
        // Clearing the server's issued tokens leaves the edit screen's token unknown, so the save
        // is refused.
        server.store().tokens.clear();
        save(edit);
        assertTrue(ScreenDriver.texts(edit).contains("Session expired, please sign in again"));
    }

    /**
     * The "account" extra names the screen AccountHolderActivity shows; it is only created and
     * started, so its loading requests can still be pending when it is destroyed.
     */
    private static ActivityController<AccountHolderActivity> started(String screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountHolderActivity.class).putExtra("account", screen);
        return Robolectric.buildActivity(AccountHolderActivity.class, intent).create().start();
    }

    /** Profile (with no guest in session) and loyalty closed before their answers come: the answers reach no closed screen. */
    @Test
    public void answersDoNotReachClosedScreens() {
        home(server);
        SessionManager.getInstance().setGuestEmployee(null);
        ActivityController<AccountHolderActivity> profile = started("fragment_guest_profile_edit");
        ActivityController<AccountHolderActivity> loyalty = started("fragment_loyalty");
        ViewGroup content = profile.get().findViewById(android.R.id.content);
        // The progress view is taken to be the last child added to the content frame.
        View progress = content.getChildAt(content.getChildCount() - 1);
        TextView balance = loyalty.get().findViewById(R.id.balance_txt);
        assertEquals(View.VISIBLE, progress.getVisibility());
        profile.stop().destroy();
        loyalty.stop().destroy();
        // Settling after destroy lets the pending answers arrive; the progress still showing and
        // the balance still empty show neither was applied.
        ScreenDriver.settle();
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals("", balance.getText().toString());
    }

    /** With no birthday stored and the minors setting unset, each bad field is refused with its message. */
    @Test
    public void saveRefusesBadFieldsWithTheirMessages() {
        // Both removals act on server data before the overview opens, so the edit screen loads
        // with no birthday and no minors setting.
        storedGuest().remove("dOB");
        server.store().seed.getAsJsonObject("centerSettings").getAsJsonObject("guest").remove("allowMinorToCreateProfile");
        Activity edit = open(overview(server), R.id.avatar_lyt);

        // With the birthday empty, this first save fails the required-field check.
        save(edit);
        assertTrue(ScreenDriver.texts(edit).contains("Please fill in all the required fields."));
        Calendar tenYearsAgo = Calendar.getInstance();
        // A birthday on March 1 of the current year minus 10 is too young, so the save is refused
        // for age.
        pickBirthday(edit, tenYearsAgo.get(Calendar.YEAR) - 10, Calendar.MARCH, 1);
        save(edit);
        assertTrue(ScreenDriver.texts(edit).contains("You must be of age to keep a profile."));
        pickBirthday(edit, 1990, Calendar.MARCH, 1);
        type(edit, R.id.account_email, "grace@");
        save(edit);
        assertTrue(ScreenDriver.texts(edit).contains("Please enter a valid email address."));
        type(edit, R.id.account_email, "guest@example.com");
        type(edit, R.id.account_mobile, "12345");
        save(edit);
        assertTrue(ScreenDriver.texts(edit).contains("Please enter a valid mobile number."));
        // None of the refused saves reached the server: the record still has no dOB.
        assertTrue(!storedGuest().has("dOB"));

        // With every field now valid, the same screen's save goes through.
        type(edit, R.id.account_mobile, "2175550199");
        save(edit);
        assertTrue(ScreenDriver.texts(edit).contains("Your profile has been updated."));
    }
}
