/*
 * Robolectric tests for the home screen. Each test opens HomeScreenActivity through the Screens
 * helpers and checks the dialog it raises or the next activity it starts. setUp saves the app's
 * entry in AppInformation.apps and its MobileInternalVersion, and tearDown writes both back. That
 * JSON is static and shared between tests, and tests change the version or drop the entry
 * entirely.
 */
package com.calletro.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.webkit.WebView;

import com.calletro.app.activities.HomeScreenActivity;
import com.calletro.app.activities.PrivacyActActivity;
import com.calletro.app.activities.eligibility.EligibilityCheckActivity;
import com.calletro.app.activities.payment.PaymentTypeActivity;
import com.calletro.app.activities.provider.ProviderFindActivity;
import com.calletro.standin.AppInformation;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private JSONObject app;
    private String version;

    @Before
    public void setUp() throws Exception {
        Screens.prepare();
        app = AppInformation.apps.getJSONObject("YOUR_APP_ID");
        version = app.getString("MobileInternalVersion");
    }

    @After
    public void tearDown() throws Exception {
        // Restores the entry even after a test removed it, because app still holds the saved
        // object.
        app.put("MobileInternalVersion", version);
        AppInformation.apps.put("YOUR_APP_ID", app);
    }

    @Test
    public void newerVersionPromptsUpdate() throws Exception {
        // With the reported version set to 2.5, opening home must show the AppVersion dialog.
        app.put("MobileInternalVersion", "2.5");
        HomeScreenActivity home = Screens.open(HomeScreenActivity.class, null);

        AlertDialog dialog = Screens.dialog(home, "AppVersion");
        // The positive button must start a VIEW intent for the app's store listing and close the
        // dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.calletro.app"), store.getData());
        assertFalse(dialog.isShowing());

        // A second home screen checks the negative button, which must close the dialog and start
        // nothing.
        home = Screens.open(HomeScreenActivity.class, null);
        dialog = Screens.dialog(home, "AppVersion");
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void sameVersionOrErrorShowsNothing() {
        // The unchanged version shows no AppVersion dialog.
        HomeScreenActivity home = Screens.open(HomeScreenActivity.class, null);
        assertNull(home.getFragmentManager().findFragmentByTag("AppVersion"));

        // With the entry removed, home must show neither the version dialog nor a jsonError
        // dialog.
        AppInformation.apps.remove("YOUR_APP_ID");
        home = Screens.open(HomeScreenActivity.class, null);
        assertNull(home.getFragmentManager().findFragmentByTag("AppVersion"));
        assertNull(home.getFragmentManager().findFragmentByTag("jsonError"));
    }

    @Test
    public void tilesAndMenuOpenTheirScreens() {
        HomeScreenActivity home = Screens.open(HomeScreenActivity.class, null);
        // tiles, items and screens are matched by index. The four tiles map to all four screens,
        // and the three menu items map to the first three; the privacy screen has no menu item.
        int[] tiles = {R.id.HomeProviderContainer, R.id.HomeEligibilityContainer, R.id.HomePaymentContainer, R.id.HomePrivacyContainer};
        int[] items = {R.id.LocatorButton, R.id.EligibilityButton, R.id.PaymentButton};
        Class<?>[] screens = {ProviderFindActivity.class, EligibilityCheckActivity.class, PaymentTypeActivity.class, PrivacyActActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            Screens.touch(home.findViewById(tiles[i]));
            // getNextStartedActivity takes the intent off the queue, so each assertion sees only
            // the screen just started.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        for (int i = 0; i < items.length; i++) {
            MenuItem item = new RoboMenuItem(items[i]);
            assertTrue(home.onOptionsItemSelected(item));
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // HomeButton is consumed, returning true, but starts no screen.
        assertTrue(home.onOptionsItemSelected(new RoboMenuItem(R.id.HomeButton)));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void privacyActLoadsItsPage() {
        HomeScreenActivity home = Screens.open(HomeScreenActivity.class, null);
        Screens.touch(home.findViewById(R.id.HomePrivacyContainer));
        // follow opens the privacy screen with the intent the tile started, so its WebView loads
        // during setup.
        Activity privacy = Screens.follow(home);
        WebView page = privacy.findViewById(R.id.PrivacyActWebView);
        assertEquals("https://infocenter.benefits.example/South/Bene/obs/BeneAdmin/PrivacyWarning.htm", shadowOf(page).getLastLoadedUrl());
    }
}
