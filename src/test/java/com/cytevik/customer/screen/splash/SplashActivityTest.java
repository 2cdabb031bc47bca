/*
 * Drives the app from its splash screen against a StandInServer on port 18080, then checks which
 * screen it lands on and what session state it leaves in Preferences and AppSession. Each test
 * seeds the server's store with tokens, center data or update rules before startApp, because the
 * splash reads them while it starts. A saved access token in Preferences is what makes a start
 * count as signed in. The server is shut down after each test, and one test runs with no server at
 * all.
 */
package com.cytevik.customer.screen.splash;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.cytevik.customer.ScreenDriver;
import com.cytevik.customer.screen.home.HomeActivity;
import com.cytevik.customer.screen.login.LoginActivity;
import com.cytevik.customer.screen.update.UpdateAppActivity;
import com.cytevik.customer.utils.AppSession;
import com.cytevik.customer.utils.Preferences;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static final String GUEST_ID = "6f1c2a8e-3b4d-4e5f-9a01-000000000091";
    /**
     * Null when a test never starts a server, which is why stopServer checks for it.
     */
    private StandInServer server;

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.shutdown();
        }
    }

    /**
     * Starts the splash with no intent and follows it to the screen it opens next, so tests assert
     * on that screen rather than on the splash.
     */
    private Activity startApp() {
        return ScreenDriver.follow(ScreenDriver.start(SplashActivity.class, null));
    }

    private static String title(Activity home) {
        return ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void firstStartOpensHomeAsGuest() throws Exception {
        server = StandInServer.start(18080);
        Activity home = startApp();

        assertTrue(home instanceof HomeActivity);
        assertEquals("Cytevik Spa", title(home));
        // Even a guest start must store the seeded center's id as the default center.
        assertEquals("6f1c2a8e-3b4d-4e5f-9a01-0000000000c1", Preferences.getString("default_center_id", ""));
        assertFalse(Preferences.getBoolean("is_loggedin", false));
        // As a guest the app sends its client credentials, so the request header equals the client
        // one.
        assertEquals(AppSession.clientAuthorization, AppSession.authorization);
    }

    @Test
    public void savedSessionIsRefreshedAndOpensHomeSignedIn() throws Exception {
        server = StandInServer.start(18080);
        // A token the server knows, saved as if from an earlier session; the start must exchange
        // it for a new one.
        String oldToken = server.store().issueToken(GUEST_ID).get("access_token").getAsString();
        Preferences.putString("access_token", oldToken);

        Activity home = startApp();

        assertTrue(home instanceof HomeActivity);
        String newToken = Preferences.getString("access_token", "");
        // Fails if the token was cleared or left unchanged.
        assertFalse(newToken.isEmpty() || newToken.equals(oldToken));
        assertEquals(GUEST_ID, Preferences.getString("user_id", ""));
        assertFalse(Preferences.getString("time_zone", "").isEmpty());
        assertTrue(Preferences.getBoolean("is_loggedin", false));
        // Later requests must carry the refreshed token, not the saved one.
        assertEquals("Bearer " + newToken, AppSession.authorization);
    }

    @Test
    public void samoaCenterSessionOpensHomeSignedInEvenWhenCenterSettingsFail() throws Exception {
        server = StandInServer.start(18080);
        // The center gets a timeZoneId and the seeded center settings are removed, so the settings
        // request fails; the saved zone must then follow from the center's timeZoneId alone.
        server.store().center("6f1c2a8e-3b4d-4e5f-9a01-0000000000c1").addProperty("timeZoneId", "101");
        server.store().seed.remove("centerSettings");
        Preferences.putString("access_token", server.store().issueToken(GUEST_ID).get("access_token").getAsString());

        Activity home = startApp();

        // The message names the screen that was reached when it is not home.
        assertTrue(String.valueOf(home), home instanceof HomeActivity);
        assertTrue(Preferences.getBoolean("is_loggedin", false));
        assertEquals("Pacific/Apia", Preferences.getString("time_zone", ""));
    }

    @Test
    public void forcedUpdateShowsServerMessageAndNotHome() throws Exception {
        server = StandInServer.start(18080);
        // Raising the required minimum version makes the splash send the user to the update screen
        // instead of home.
        server.store().seed.getAsJsonObject("appUpdate").addProperty("minimumVersion", "9.0.0");

        Activity next = startApp();

        assertTrue(next instanceof UpdateAppActivity);
        assertEquals("A new version of the app is required. Please update to continue.",
                ((TextView) next.findViewById(R.id.update_message)).getText().toString());
        // The update screen opens nothing further, so following it yields null.
        assertEquals(null, ScreenDriver.follow(next));
    }

    @Test
    public void failedUpdateCheckOpensHomeAsGuest() {
        // No server is started, so nothing answers on the port; the start must still end on home
        // as a guest.
        Activity home = startApp();

        assertTrue(home instanceof HomeActivity);
        assertFalse(Preferences.getBoolean("is_loggedin", false));
    }

    /** Signs in on the login screen as the app's client, which a start reads first. */
    private static LoginActivity signIn(Intent intent) {
        AppSession.initialize(RuntimeEnvironment.getApplication());
        LoginActivity login = ScreenDriver.start(LoginActivity.class, intent);
        ((EditText) login.findViewById(R.id.login_user_name)).setText("guest@example.com");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret1");
        login.findViewById(R.id.login_button).performClick();
        // Lets the login request and its handling finish before the caller checks the session.
        ScreenDriver.settle();
        return login;
    }

    @Test
    public void tokenTheServerForgotOpensGuestHomeFromWhichSignInWorks() throws Exception {
        server = StandInServer.start(18080);
        // A real password sign-in, so the app holds a token that the first server issued.
        signIn(null);
        // The server restarts and forgets its tokens; so does the app.
        server.shutdown();
        server = StandInServer.start(18080);
        SessionManager.initSession();

        HomeActivity home = (HomeActivity) startApp();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The forgotten token must drop the app to guest quietly: no account menu item and no
        // session-expired message.
        assertTrue(SessionManager.getInstance().isGuestUser());
        assertFalse(Preferences.getBoolean("is_loggedin", false));
        assertNull(toolbar.getMenu().findItem(R.id.menu_home_account));
        assertFalse(ScreenDriver.texts(home).toString(), ScreenDriver.texts(home).contains("Session expired, please sign in again"));

        toolbar.getMenu().performIdentifierAction(R.id.menu_home_sign_in, 0);
        // The sign-in menu item starts login for a result; its intent is reused so the login and
        // the result match that request.
        Intent signInIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        LoginActivity login = signIn(signInIntent);
        // Robolectric does not pass a finished activity's result back, so it is handed to home by
        // hand with the login's own result code.
        shadowOf(home).receiveResult(signInIntent, shadowOf(login).getResultCode(), null);
        ScreenDriver.settle();
        assertFalse(SessionManager.getInstance().isGuestUser());
        // Once signed in, home's toolbar must offer the account item.
        assertNotNull(toolbar.getMenu().findItem(R.id.menu_home_account));
    }
}
