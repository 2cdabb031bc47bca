/*
 * Robolectric tests of sign in by password or by code, password reset and registration, each
 * against a fresh StandInServer. They check what the screens show and what the session keeps: the
 * saved token, the authorization value and the flags in Preferences. The test instance subscribes
 * to EventBus to count LoginSuccessEvents. Screens opened from the login screen are run with
 * ScreenDriver.follow, and handBack returns their result to the login screen, which must then
 * finish with RESULT_OK on success. The last test clears the in-memory session and runs splash to
 * check that a saved session survives a restart.
 */
package com.cytevik.customer.screen.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cytevik.customer.ScreenDriver;
import com.cytevik.customer.events.LoginSuccessEvent;
import com.cytevik.customer.screen.home.HomeActivity;
import com.cytevik.customer.screen.splash.SplashActivity;
import com.cytevik.customer.utils.AppSession;
import com.cytevik.customer.utils.Preferences;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * User name of the seeded guest account; its password in these tests is secret1.
     */
    private static final String USER = "guest@example.com";
    private StandInServer server;
    /**
     * Count of LoginSuccessEvents; JUnit makes a new instance for each test, so the count starts
     * at zero.
     */
    private int events;

    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        events++;
    }

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(18080);
        // AppSession is set up with the application before any screen starts.
        AppSession.initialize(RuntimeEnvironment.getApplication());
        // Registered for the whole test so that every event is counted; tearDown unregisters,
        // because the default EventBus outlives the test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ScreenDriver.settle();
    }

    private static String message(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean returnedOk(Activity a) {
        // A screen counts as done only if it is finishing and has set RESULT_OK.
        return a.isFinishing() && shadowOf(a).getResultCode() == Activity.RESULT_OK;
    }

    /** The screen started for a result hands it back to the login screen. */
    private static void handBack(LoginActivity login, Activity from) {
        // Takes the next intent that login started for a result, which has to be the screen passed
        // as from.
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        // Hands over from's result code and data, as the system would on return.
        shadowOf(login).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        ScreenDriver.settle();
    }

    private LoginActivity signIn(String user, String password) {
        LoginActivity login = ScreenDriver.start(LoginActivity.class, null);
        type(login, R.id.login_user_name, user);
        type(login, R.id.login_password, password);
        click(login, R.id.login_button);
        return login;
    }

    @Test
    public void signInStoresSessionAndReturnsOk() {
        LoginActivity login = signIn(USER, "secret1");

        assertTrue(returnedOk(login));
        // Exactly one event is posted per sign in.
        assertEquals(1, events);
        String token = Preferences.getString("access_token", "");
        // The store maps each issued token to the id of its guest.
        assertEquals("6f1c2a8e-3b4d-4e5f-9a01-000000000091", server.store().tokens.get(token));
        assertEquals("Bearer " + token, AppSession.authorization);
        assertTrue(Preferences.getBoolean("is_loggedin", false));
        assertFalse(SessionManager.getInstance().isGuestUser());
        // Sign in also loads the auto pay response, which is off for the seeded guest.
        assertFalse(SessionManager.getInstance().getAutoPayResponse().getIsAutopayEnabled());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndEmptyFieldIsRefused() {
        LoginActivity login = signIn(USER, "");
        assertEquals("Enter your email and password.", message(login, R.id.login_message));
        // An empty password is refused on the device, with no request sent to the server.
        assertEquals(0, server.requestCount());

        type(login, R.id.login_password, "wrong1");
        click(login, R.id.login_button);
        // The server's error text is shown as it is, and the screen stays open without a session.
        assertEquals("The user name or password is incorrect", message(login, R.id.login_message));
        assertFalse(login.isFinishing() || Preferences.getBoolean("is_loggedin", false));
    }

    @Test
    public void forgotPasswordChecksUserAndSendsReset() {
        LoginActivity login = ScreenDriver.start(LoginActivity.class, null);
        type(login, R.id.login_user_name, USER);
        click(login, R.id.login_forgot_password);
        // The reset screen started by login reads the user name typed on the login screen.
        Activity forgot = ScreenDriver.follow(login);

        click(forgot, R.id.forgot_password_send);
        assertEquals("Instructions to reset the password were sent to " + USER, message(forgot, R.id.forgot_password_message));
    }

    private Activity sendCode(LoginActivity login) {
        click(login, R.id.login_with_code);
        Activity otp = ScreenDriver.follow(login);
        type(otp, R.id.otp_user_name, USER);
        click(otp, R.id.otp_send);
        assertEquals("A verification code was sent to " + USER, message(otp, R.id.otp_message));
        return otp;
    }

    @Test
    public void rightCodeSignsIn() {
        LoginActivity login = ScreenDriver.start(LoginActivity.class, null);
        Activity otp = sendCode(login);
        // The store keeps the last code sent to each user, so the test can type the right one.
        type(otp, R.id.otp_code, server.store().otps.get(USER));
        click(otp, R.id.otp_verify);
        assertTrue(returnedOk(otp));
        assertTrue(server.store().tokens.containsKey(Preferences.getString("access_token", "")));

        // Login finishes only once the code screen's OK reaches it.
        handBack(login, otp);
        assertTrue(returnedOk(login));
        assertEquals(1, events);
    }

    @Test
    public void wrongCodeFails() {
        LoginActivity login = ScreenDriver.start(LoginActivity.class, null);
        Activity otp = sendCode(login);
        // Adds one and wraps within six digits so the code is always wrong yet well formed: 123456
        // gives 123457, and 999999 gives 000000.
        type(otp, R.id.otp_code, String.format("%06d", (Integer.parseInt(server.store().otps.get(USER)) + 1) % 1000000));
        click(otp, R.id.otp_verify);

        assertEquals("The verification code could not be sent or is not valid.", message(otp, R.id.otp_message));
        assertFalse(otp.isFinishing() || Preferences.getBoolean("is_loggedin", false));
    }

    @Test
    public void registeredGuestCanSignIn() {
        LoginActivity login = ScreenDriver.start(LoginActivity.class, null);
        click(login, R.id.login_register);
        Activity register = ScreenDriver.follow(login);
        type(register, R.id.register_first_name, "Nora");
        type(register, R.id.register_last_name, "New");
        type(register, R.id.register_email, "nora@example.com");
        type(register, R.id.register_mobile, "2175550123");
        type(register, R.id.register_password, "secret2");
        click(register, R.id.register_button);
        assertTrue(returnedOk(register));

        handBack(login, register);
        // The registration result fills in the new user name on the login screen.
        assertEquals("nora@example.com", ((EditText) login.findViewById(R.id.login_user_name)).getText().toString());
        type(login, R.id.login_password, "secret2");
        click(login, R.id.login_button);
        assertTrue(returnedOk(login));
        // user_id is set to the new guest's id in the store.
        assertEquals(server.store().accountByUserName("nora@example.com").getAsJsonObject("guest").get("id").getAsString(),
                Preferences.getString("user_id", ""));
    }

    @Test
    public void nextStartRestoresTheSignedInSession() {
        signIn(USER, "secret1");
        String token = Preferences.getString("access_token", "");
        // Clearing the in-memory session and header leaves only Preferences, as at a new start.
        SessionManager.initSession();
        AppSession.authorization = null;

        Activity home = ScreenDriver.follow(ScreenDriver.start(SplashActivity.class, null));

        assertTrue(home instanceof HomeActivity);
        String refreshed = Preferences.getString("access_token", "");
        // Splash exchanges the saved token for a new one, and the old token is no longer in the
        // store.
        assertFalse(server.store().tokens.containsKey(token));
        assertEquals("6f1c2a8e-3b4d-4e5f-9a01-000000000091", server.store().tokens.get(refreshed));
        assertEquals("Bearer " + refreshed, AppSession.authorization);
        assertFalse(SessionManager.getInstance().isGuestUser());
    }
}
