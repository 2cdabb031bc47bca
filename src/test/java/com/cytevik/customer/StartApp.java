package com.cytevik.customer;

import android.app.Activity;

import com.cytevik.customer.screen.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.StandInServer;

/**
 * The start command (see README): the stand-in server on loopback, then the launcher activity,
 * each screen reached printed with the text it shows, and a PNG of the last one under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws Exception {
        StandInServer server = StandInServer.start(18080);
        try {
            Activity screen = ScreenDriver.start(SplashActivity.class, null);
            Activity last = screen;
            while (screen != null) {
                last = screen;
                System.out.println("== " + screen.getClass().getSimpleName() + ": " + ScreenDriver.texts(screen));
                screen = ScreenDriver.follow(screen);
            }
            File png = new File("target/last-screen.png");
            ScreenDriver.png(last, png);
            System.out.println("== last screen written to " + png.getPath());
        } finally {
            server.shutdown();
        }
    }
}
