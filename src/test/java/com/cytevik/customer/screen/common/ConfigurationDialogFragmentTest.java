/*
 * Checks that choosing a server configuration from the dialog, opened by a long press on the
 * splash logo, makes the next start use only that server. Two StandInServers run on ports 18080
 * and 18081. The test picks the row whose URL points at 18081, restarts the splash with a token
 * issued by that second server, and compares both servers' request counts. tearDown clears the
 * saved configuration name and reinitialises AppSession and ApiManager so that the chosen
 * configuration does not carry into later tests.
 */
package com.cytevik.customer.screen.common;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cytevik.customer.ScreenDriver;
import com.cytevik.customer.api.ApiManager;
import com.cytevik.customer.screen.home.HomeActivity;
import com.cytevik.customer.screen.splash.SplashActivity;
import com.cytevik.customer.utils.AppSession;
import com.cytevik.customer.utils.Preferences;
import com.cytevik.renewal.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationDialogFragmentTest {

    private StandInServer first;
    private StandInServer second;

    @Before
    public void setUp() throws Exception {
        first = StandInServer.start(18080);
        second = StandInServer.start(18081);
    }

    @After
    public void tearDown() throws Exception {
        first.shutdown();
        second.shutdown();
        Preferences.putString("server_config_name", "");
        AppSession.initialize(RuntimeEnvironment.getApplication());
        ApiManager.reset();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pickedConfigurationServesTheNextStartWithItsClient() {
        // The second server knows only its own client and holds the customer's session.
        second.store().clients.removeIf(c -> !"customer-app-second".equals(c.get("clientId").getAsString()));
        FragmentActivity splash = ScreenDriver.start(SplashActivity.class, null);
        assertFalse(Preferences.getBoolean("is_loggedin", false));

        splash.findViewById(R.id.splash_logo).performLongClick();
        ScreenDriver.settle();
        ConfigurationDialogFragment dialog = (ConfigurationDialogFragment) splash.getSupportFragmentManager().findFragmentByTag("config_dialog");
        RecyclerView list = dialog.configRv;
        // The dialog's list is measured and laid out by hand so that findViewByPosition(1) returns
        // an attached row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals("Local second( customer-app-second )", text(row, R.id.item_config_name_txt));
        assertEquals("http://127.0.0.1:18081/", text(row, R.id.item_config_url_txt));
        row.performClick();
        ScreenDriver.settle();
        // Tapping a row must dismiss the dialog, which removes its tagged fragment.
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("config_dialog"));

        // The token comes from the second server's store, so the signed-in start depends on the
        // restart reaching that server.
        Preferences.putString("access_token", second.store().issueToken("6f1c2a8e-3b4d-4e5f-9a01-000000000091").get("access_token").getAsString());
        // The first server's count is taken just before the restart. An unchanged count afterwards
        // shows the new start sent nothing there.
        int firstCount = first.requestCount();
        Activity home = ScreenDriver.follow(ScreenDriver.start(SplashActivity.class, null));
        assertTrue(home instanceof HomeActivity);
        assertTrue(Preferences.getBoolean("is_loggedin", false));
        assertEquals(firstCount, first.requestCount());
        assertTrue(second.requestCount() > 0);
    }
}
