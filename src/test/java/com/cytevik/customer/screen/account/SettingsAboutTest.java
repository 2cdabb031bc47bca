/*
 * Covers two account screens reached from home against a StandInServer on port 18080, which is
 * started and stopped around each test. The settings test sets up the phone's location permission,
 * Bluetooth and NFC state in Robolectric, checks that the switches mirror it, and checks which
 * system action each switch hands the user to. The about-us test feeds the center settings plain
 * text, HTML or a URL and checks how the screen shows each one.
 */
package com.cytevik.customer.screen.account;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.Switch;

import com.cytevik.customer.ScreenDriver;
import com.cytevik.customer.models.setting.GetCenterSettingResponse;
import com.cytevik.customer.screen.home.HomeActivity;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNfcAdapter;

import standin.StandInServer;

import static com.cytevik.customer.screen.account.AccountTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsAboutTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(18080);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Takes the next started intent off the queue and returns its action; a switch tap must have
     * started one, or this throws on null.
     */
    private static String nextAction(Activity a) {
        return shadowOf(a).getNextStartedActivity().getAction();
    }

    @Test
    public void settingsSwitchesShowThePhoneAndHandItTheChange() {
        // Permission, Bluetooth on, and NFC hardware with its feature make the overview's settings
        // status read "On".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetoothAdapter).setEnabled(true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        HomeActivity home = AccountTest.overview(server);
        assertEquals("On", text(home, R.id.setting_status_tv));

        home.findViewById(R.id.setting_rl).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The overview's tap only queued an intent, so the settings screen is built from it here;
        // setup runs it through create, start and resume.
        ActivityController<AccountHolderActivity> controller = Robolectric.buildActivity(AccountHolderActivity.class, intent).setup();
        Activity settings = controller.get();
        Switch location = settings.findViewById(R.id.settingLocation);
        Switch bluetooth = settings.findViewById(R.id.settingBluetooth);
        Switch nfc = settings.findViewById(R.id.settingnfc);
        assertEquals("Settings", text(settings, R.id.toolbar_title));
        assertTrue(location.isChecked() && bluetooth.isChecked() && !nfc.isChecked());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rlNfc).getVisibility());

        // Turning Bluetooth off acts on the adapter directly, while turning it back on only asks
        // the system through ACTION_REQUEST_ENABLE.
        bluetooth.performClick();
        assertFalse(bluetoothAdapter.isEnabled());
        bluetooth.performClick();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, nextAction(settings));
        nfc.performClick();
        assertEquals(Settings.ACTION_NFC_SETTINGS, nextAction(settings));
        location.performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextAction(settings));

        // Back from the phone's screens with nothing changed there: the switches show the phone
        // again, and that opens nothing.
        controller.pause().resume();
        // The adapter is still off and NFC was never enabled, so only location stays checked after
        // resume.
        assertTrue(location.isChecked() && !bluetooth.isChecked() && !nfc.isChecked());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    /**
     * A null aboutUs keeps the session's center settings as sign-in left them; otherwise they are
     * set to an object with only appSettings.aboutUs. The menu tap then shows the screen.
     */
    private static void showAboutUs(HomeActivity home, String aboutUs) {
        if (aboutUs != null) {
            JsonObject settings = new JsonObject();
            settings.add("appSettings", new JsonObject());
            settings.getAsJsonObject("appSettings").addProperty("aboutUs", aboutUs);
            SessionManager.getInstance().setCenterSettings(new Gson().fromJson(settings, GetCenterSettingResponse.class));
        }
        shadowOf(home).clickMenuItem(R.id.menu_home_aboutus);
        ScreenDriver.settle();
    }

    @Test
    public void aboutUsShowsPlainTextHtmlOrLinkAsTheCenterSettingsGiveIt() {
        HomeActivity home = AccountTest.home(server);
        showAboutUs(home, null);
        assertEquals("About us", text(home, R.id.toolbar_title));
        // Plain text from the sign-in settings appears among the screen's texts.
        assertTrue(ScreenDriver.texts(home).contains("Cytevik Spa offers massages, facials and nail care in a calm setting."));

        // '#' and '%' reach the page as they are, not read as a URL's.
        showAboutUs(home, "<p style=\"color:#336699\">Open <b>daily</b>, 20% off</p>");
        WebView web = home.findViewById(R.id.aboutus_webview);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("<p style=\"color:#336699\">Open <b>daily</b>, 20% off</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);

        showAboutUs(home, "http://127.0.0.1:18080/about");
        web = home.findViewById(R.id.aboutus_webview);
        // A value that is a URL is loaded with loadUrl instead of as page data, and the text
        // header is hidden.
        assertEquals("http://127.0.0.1:18080/about", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, home.findViewById(R.id.aboutus_header_content_about).getVisibility());
    }
}
