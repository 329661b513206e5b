/*
 * Test helpers that make Robolectric behave synchronously. prepare starts StandInServer and makes
 * AsyncTask background work run inline, and idle drains the main looper so posted callbacks run
 * before the next assertion. open, follow and touch all idle afterwards, so a caller can assert
 * right after them. follow consumes the started Intent that it opens.
 */
package com.calletro.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calletro.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a user would: opens screens, follows the screens they start, touches views. */
public final class Screens {

    private Screens() {
    }

    /** Brings up the server stand-in and runs each AsyncTask's background work as it is executed. */
    public static void prepare() throws Exception {
        StandInServer.start();
        // Runs each task's background work on the calling thread during execute; its main-thread
        // result still waits for idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup drives create, start and resume, and makes the window visible.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen that the given one started last, with the Intent it was given. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails the test with a message, instead of a NullPointerException, when nothing was
        // started.
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        try {
            return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** A tap: the touch listeners act on ACTION_UP. */
    public static void touch(View view) {
        touch(view, 1);
    }

    /** A tap that ends at x, in the view's own coordinates (e.g. on a right-hand drawable). */
    public static void touch(View view, float x) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_UP is sent, at y = 1 with no meta state; a listener that needs ACTION_DOWN
        // first will not fire.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
        idle();
    }

    /** The text of the screen's TextView with the given id. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of a TextView in a list row, the row as the list's adapter makes it. */
    public static String rowText(ListView list, int position, int id) {
        // A null convertView makes the adapter build a fresh row that is not attached to the list.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static AlertDialog dialog(Activity activity, String tag) {
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, fragment);
        // The cast requires the fragment's dialog to be an AlertDialog.
        return (AlertDialog) fragment.getDialog();
    }
}
