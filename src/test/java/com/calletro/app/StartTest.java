/*
 * Robolectric tests for the splash screen. It shows the version, hands over to the home screen
 * after a delay, waits while stopped, and stays put on a rooted device. Time moves only through
 * idleFor on the paused main looper, so each test controls exactly when delayed work runs.
 */
package com.calletro.app;

import android.os.Build;
import android.widget.TextView;

import com.calletro.app.activities.HomeScreenActivity;
import com.calletro.app.activities.SplashScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Screens.prepare();
    }

    @Test
    public void splashShowsVersionThenHome() {
        SplashScreenActivity splash = Screens.open(SplashScreenActivity.class, null);
        assertEquals("Version: 1.0", ((TextView) splash.findViewById(R.id.SplashScreenGraphic)).getText().toString());

        // Three seconds of looper time lets the splash's delayed start fire.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(Screens.follow(splash) instanceof HomeScreenActivity);
        // Closed, so back from home leaves the app rather than showing the splash again.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLeftEarlyOpensHomeOnlyWhenShownAgain() {
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // The splash is stopped after one second, before the delayed start runs; three more
        // seconds while stopped must start nothing.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        splash.pause().stop();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        // Back in the foreground, the splash must start home within three seconds.
        splash.restart().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(Screens.follow(splash.get()) instanceof HomeScreenActivity);
    }

    @Test
    public void rootedDeviceGetsErrorAndStays() {
        // A TAGS value containing test-keys is how this test presents a rooted device.
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "release-keys,test-keys");
        SplashScreenActivity splash = Screens.open(SplashScreenActivity.class, null);

        TextView title = Screens.dialog(splash, "RootedDevice").findViewById(R.id.MessageTitle);
        assertEquals(splash.getString(R.string.rooted_detection_error_title_text), title.getText().toString());
        assertEquals(splash.getColor(R.color.humana_red), title.getCurrentTextColor());
        // Even after the delay, no screen may start.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
