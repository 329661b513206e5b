/*
 * A walk-through that checks nothing. It launches whatever activity the manifest marks as the
 * launcher and prints its visible text. It then waits three seconds of looper time for that screen
 * to start the next one, opens the next screen and prints it too. If no next Intent was started,
 * the run fails with an exception.
 */
package com.calletro.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calletro.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The start: launches the manifest's launcher activity with the server stand-in up and prints each screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // getLaunchIntentForPackage resolves the manifest's launcher entry, so the first screen is
        // not named here.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.calletro.app");
        Activity splash = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        print(splash);
        // Advances the paused main looper's clock by three seconds, so work posted with a delay up
        // to then runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(getMainLooper()).idle();
        print(home);
    }

    static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " | title: " + activity.getTitle());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Skips a view that is not VISIBLE, together with all of its children.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Also prints buttons and edit fields, which are TextView subclasses.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
