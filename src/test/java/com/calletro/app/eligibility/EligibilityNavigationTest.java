/*
 * Checks two ways of leaving the eligibility screens: the results screen's idle timeout, which
 * starts HomeScreenActivity, and the Up button on the form and on the results. Each test builds
 * its screens through check and Screens.follow. wait moves the main looper's clock forward so the
 * screen's timer fires without real waiting. setUp and tearDown set and clear the
 * real-countdown-timer property around every test.
 */
package com.calletro.app.eligibility;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.calletro.app.R;
import com.calletro.app.Screens;
import com.calletro.app.activities.HomeScreenActivity;
import com.calletro.app.activities.eligibility.EligibilityCheckActivity;
import com.calletro.app.activities.eligibility.EligibilityResultsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.calletro.app.eligibility.EligibilityCheckTest.check;
import static com.calletro.app.eligibility.EligibilityPcmTest.up;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EligibilityNavigationTest {

    @Before
    public void setUp() throws Exception {
        Screens.prepare();
        // The results screen's timer runs on the looper's clock, as on the phone.
        System.setProperty("robolectric.useRealCountDownTimer", "true");
    }

    @After
    public void tearDown() {
        // Cleared after each test because System properties are shared by the whole JVM and would
        // otherwise change timer behaviour in test classes that run later.
        System.clearProperty("robolectric.useRealCountDownTimer");
    }

    private static void userTouches(Activity screen) {
        // A single ACTION_DOWN at (1,1) is all the timer reset below needs; its times come from
        // uptimeMillis, the same clock that wait moves forward.
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    private static void wait(Duration time) {
        // idleFor advances the main looper's clock and runs every task that falls due within that
        // span, so minutes of idle time pass at once.
        shadowOf(getMainLooper()).idleFor(time);
    }

    private static void assertWentHome(Activity screen) {
        // getNextStartedActivity removes the Intent it returns, so each call sees a later start,
        // and a null result throws instead of failing an assertion.
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeScreenActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
    }

    @Test
    public void idleResultsGoHomeAfterTenMinutes() {
        EligibilityResultsActivity results = (EligibilityResultsActivity) Screens.follow(check("Mary", "1234567890", "04/12/1985"));
        wait(Duration.ofMinutes(9));
        assertNull(shadowOf(results).getNextStartedActivity());
        // 9 minutes plus 1 minute 1 second puts the total at 10:01, just past ten minutes; the
        // null check at 9 minutes shows the timer did not fire early.
        wait(Duration.ofMinutes(1).plusSeconds(1));
        assertWentHome(results);

        results = (EligibilityResultsActivity) Screens.follow(check("Mary", "1234567890", "04/12/1985"));
        userTouches(results);
        wait(Duration.ofMinutes(9));
        userTouches(results);
        wait(Duration.ofMinutes(9));
        // With touches at 0 and 9 minutes, nothing has started after 18 minutes, so each touch
        // restarted the count; Home follows only 10:01 after the last touch.
        assertNull(shadowOf(results).getNextStartedActivity());

        wait(Duration.ofMinutes(1).plusSeconds(1));
        assertWentHome(results);
    }

    @Test
    public void upFromFormAndResults() {
        Activity form = check("Mary", "1234567890", "04/12/1985");
        EligibilityResultsActivity results = (EligibilityResultsActivity) Screens.follow(form);
        assertTrue(up(results) instanceof EligibilityCheckActivity);
        assertTrue(up(form) instanceof HomeScreenActivity);
    }
}
