/*
 * Covers the PCM part of the eligibility results: the point-of-service title icon, the details
 * screen for a PCM with one location, the list-then-details path for a PCM with several locations,
 * and the dial and map Intents from phone and address views. Every test reaches the results
 * through results, which chains EligibilityCheckTest.check with Screens.follow, then walks back
 * with up. EligibilityNavigationTest also uses up. install registers apps with the shadow package
 * manager, so the phone and address checks differ before and after it runs.
 */
package com.calletro.app.eligibility;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.Screens;
import com.calletro.app.activities.eligibility.EligibilityPOSDescriptionActivity;
import com.calletro.app.activities.eligibility.EligibilityProviderDetailList;
import com.calletro.app.activities.eligibility.EligibilityProviderDetails;
import com.calletro.app.activities.eligibility.EligibilityProviderList;
import com.calletro.app.activities.eligibility.EligibilityResultsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPackageManager;

import static com.calletro.app.eligibility.EligibilityCheckTest.check;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EligibilityPcmTest {

    @Before
    public void setUp() throws Exception {
        Screens.prepare();
    }

    private static EligibilityResultsActivity results(String firstName, String tricareId, String birthDate) {
        // The cast fails the test unless the check leads straight to EligibilityResultsActivity.
        return (EligibilityResultsActivity) Screens.follow(check(firstName, tricareId, birthDate));
    }

    /** Up from a screen: it closes and its parent opens with the Intent it was given. */
    static Activity up(Activity screen) {
        // A RoboMenuItem with android.R.id.home is the item the action bar passes for Up; true
        // means the screen handled it itself, and isFinishing shows the screen closed before the
        // parent is taken.
        assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(screen.isFinishing());
        return Screens.follow(screen);
    }

    @Test
    public void pageTitleIconOpensDescription() {
        EligibilityResultsActivity results = results("Mary", "1234567890", "04/12/1985");
        // Page 2 of the results pager is where this test finds the point-of-service field.
        View page = EligibilityCheckTest.page(results, 2);
        View pos = page.findViewById(R.id.FragmentPagerPOS);
        // The first touch, with no x given, must start nothing; the second lands one pixel inside
        // the field's right edge, where the title icon is expected.
        Screens.touch(pos);
        assertNull("a tap off the icon opens nothing", shadowOf(results).getNextStartedActivity());
        Screens.touch(pos, pos.getRight() - 1);
        Activity description = Screens.follow(results);
        assertTrue(description instanceof EligibilityPOSDescriptionActivity);
        assertEquals("Point of service", description.getTitle().toString());

        Activity parent = up(description);
        assertTrue(parent instanceof EligibilityResultsActivity);
        // The header still names the member after Up, so the results screen rebuilt its content
        // from the Intent it was started with.
        assertEquals("Eligibility for Mary", Screens.text(parent, R.id.EligibilityResultsStatusHeader));
    }

    @Test
    public void onePcmOpensItsDetails() {
        EligibilityResultsActivity results = results("Mary", "1234567890", "04/12/1985");
        // With a single location the several-locations message is GONE, and touching the PCM
        // section opens the details screen directly.
        assertEquals(View.GONE, results.findViewById(R.id.EligibilityResultsMultPcmMessage).getVisibility());
        Screens.touch(results.findViewById(R.id.EligibilityPcmSection));
        Activity details = Screens.follow(results);
        // The exact class is compared, not instanceof, because the several-locations path opens
        // EligibilityProviderDetailList under the same title.
        assertEquals(EligibilityProviderDetails.class, details.getClass());
        assertEquals("PCM details", details.getTitle().toString());
        assertEquals("Alvarez, Maria", Screens.text(details, R.id.ProviderDetailsProviderName));
        // Element 0 of getCompoundDrawables is the left drawable, and getCreatedFromResId tells
        // which drawable resource built it.
        assertEquals(R.drawable.female, shadowOf(((TextView) details.findViewById(R.id.ProviderDetailsProviderName)).getCompoundDrawables()[0]).getCreatedFromResId());
        // The expected text is compared exactly, including the space before the first line break,
        // so any change in how the address lines are joined fails here.
        assertEquals("2201 S W S Young Dr \nSuite 200\nKilleen, TX 76543", Screens.text(details, R.id.ProviderDetailsAddress));
        assertEquals("254-555-0301", Screens.text(details, R.id.ProviderDetailsPhone));
        assertEquals("Family Practice", Screens.text(details, R.id.ProviderDetailsSpecialtyText));
        assertEquals("No known restrictions", Screens.text(details, R.id.ProviderDetailsPatientRestrictionText));
        assertEquals("Fort Hood Army Medical Center, Harker Heights Medical Center", Screens.text(details, R.id.ProviderDetailsAdmissionPrivilegeText));
        // This path shows no distance; the view is GONE, not just empty.
        assertEquals(View.GONE, details.findViewById(R.id.ProviderDetailsDistance).getVisibility());

        Activity parent = up(details);
        assertEquals(EligibilityResultsActivity.class, parent.getClass());
        assertEquals("Alvarez, Maria", Screens.text(parent, R.id.EligibilityResultsPCMName));
    }

    @Test
    public void severalLocationsListThenDetails() {
        EligibilityResultsActivity results = results("James", "98765432101", "09/30/1978");
        assertEquals("Morgan, Claire", Screens.text(results, R.id.EligibilityResultsPCMName));
        assertEquals("2 locations", Screens.text(results, R.id.EligibilityResultsMultPcmMessage));
        // With two locations the results replace the single address and phone with a count
        // message, and the pager holds two pages.
        assertEquals(View.GONE, results.findViewById(R.id.EligibilityResultsPCMAddressContainer).getVisibility());
        assertEquals(View.GONE, results.findViewById(R.id.EligibilityResultsPCMPhone).getVisibility());
        assertEquals(2, ((ViewPager) results.findViewById(R.id.EligibilityResultsPager)).getAdapter().getCount());

        // Touching the count message opens EligibilityProviderList; the cast fails the test if any
        // other screen starts.
        Screens.touch(results.findViewById(R.id.EligibilityResultsMultPcmMessage));
        EligibilityProviderList list = (EligibilityProviderList) Screens.follow(results);
        assertEquals("PCM locations", list.getTitle().toString());
        ListView rows = list.findViewById(R.id.EligibilityProviderList);
        assertEquals(2, rows.getAdapter().getCount());
        View second = row(rows, 1);
        assertEquals("Morgan, Claire", ((TextView) second.findViewById(R.id.EligibilityPCMListName)).getText().toString());
        assertEquals("1855 N Circle Dr", ((TextView) second.findViewById(R.id.EligibilityPCMListAddress)).getText().toString());
        assertEquals("719-555-0311", ((TextView) second.findViewById(R.id.EligibilityPCMListPhone)).getText().toString());
        assertEquals("719-555-0361", ((TextView) second.findViewById(R.id.EligibilityPCMListFax)).getText().toString());

        // Position 1 and id 1 match the row passed in; Screens.idle lets any posted work finish
        // before the started screen is read.
        rows.performItemClick(second, 1, 1);
        Screens.idle();
        Activity details = Screens.follow(list);
        assertEquals(EligibilityProviderDetailList.class, details.getClass());
        assertEquals("PCM details", details.getTitle().toString());
        assertEquals("Morgan, Claire", Screens.text(details, R.id.ProviderDetailsProviderName));
        // The details show the full three-line address, while the list row showed only the street
        // line.
        assertEquals("1855 N Circle Dr \nSuite 200\nColorado Springs, CO 80909", Screens.text(details, R.id.ProviderDetailsAddress));
        assertEquals("719-555-0311", Screens.text(details, R.id.ProviderDetailsPhone));
        assertEquals("Pikes Peak Army Medical Center", Screens.text(details, R.id.ProviderDetailsAdmissionPrivilegeText));

        // Two Ups walk back the same chain: the list keeps its two rows, and then the results keep
        // the count message.
        Activity parent = up(details);
        assertEquals(EligibilityProviderList.class, parent.getClass());
        assertEquals(2, ((ListView) parent.findViewById(R.id.EligibilityProviderList)).getAdapter().getCount());
        parent = up(parent);
        assertEquals(EligibilityResultsActivity.class, parent.getClass());
        assertEquals("2 locations", Screens.text(parent, R.id.EligibilityResultsMultPcmMessage));
    }

    private static View row(ListView rows, int position) {
        // populateItems makes the shadow ListView build its child rows from the adapter; without
        // it the list has no children and getChildAt returns null.
        shadowOf(rows).populateItems();
        return rows.getChildAt(position);
    }

    /** PCM locations with no fax number and a suite mark (#) in the street. */
    @Test
    public void phoneDialsAndAddressMaps() {
        EligibilityResultsActivity results = results("Ruth", "246813579", "06/15/1982");
        assertEquals("301-555-0122", Screens.text(results, R.id.EligibilityResultsPCMPhone));
        // With no fax number the fax view holds empty text rather than being hidden.
        assertEquals("", Screens.text(results, R.id.EligibilityResultsPCMFax));
        Screens.touch(results.findViewById(R.id.EligibilityResultsPCMPhone));
        // Nothing starts while no app handles ACTION_DIAL; the two install calls below change
        // that, and the same touch then starts the dial Intent.
        assertNull("no dialer yet", shadowOf(results).getNextStartedActivity());

        ShadowPackageManager phone = shadowOf(results.getPackageManager());
        install(phone, "dialer", Intent.ACTION_DIAL, "tel");
        install(phone, "maps", Intent.ACTION_VIEW, "geo");

        Screens.touch(results.findViewById(R.id.EligibilityResultsPCMPhone));
        Intent dial = shadowOf(results).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // On the results screen the tel: data keeps the dashes exactly as the number is displayed.
        assertEquals(Uri.parse("tel:301-555-0122"), dial.getData());
        Screens.touch(results.findViewById(R.id.EligibilityResultsPCMAddressContainer));
        Intent map = shadowOf(results).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The query is the street, ",+", the city, "+", then the state, with spaces as %20 and #
        // as %23; an unencoded # would begin a URI fragment and cut the query short.
        assertEquals(Uri.parse("geo:0,0?q=2480%20Llewellyn%20Ave%20%23120,+Fort%20Meade+MD"), map.getData());

        // A second member with several locations, so the handlers on a list row are checked as
        // well.
        results = results("Owen", "13579246801", "03/22/1976");
        Screens.touch(results.findViewById(R.id.EligibilityResultsMultPcmMessage));
        EligibilityProviderList list = (EligibilityProviderList) Screens.follow(results);
        View second = row(list.findViewById(R.id.EligibilityProviderList), 1);
        assertEquals("301-555-0133", ((TextView) second.findViewById(R.id.EligibilityPCMListPhone)).getText().toString());
        assertEquals("", ((TextView) second.findViewById(R.id.EligibilityPCMListFax)).getText().toString());
        Screens.touch(second.findViewById(R.id.EligibilityPCMListPhone));
        // From a list row the tel: data has its dashes removed, unlike the results screen above.
        assertEquals(Uri.parse("tel:3015550133"), shadowOf(list).getNextStartedActivity().getData());
        Screens.touch(second.findViewById(R.id.EligibilityPCMListAddress));
        // The list row builds the geo: query the same way as the results screen, including %23 for
        // the suite mark.
        assertEquals(Uri.parse("geo:0,0?q=1%20Main%20St%20%233,+Odenton+MD"), shadowOf(list).getNextStartedActivity().getData());
    }

    /** Gives the phone an app that handles the action for the scheme. */
    private static void install(ShadowPackageManager phone, String name, String action, String scheme) {
        // Each call registers a separate component under com.example plus the given name, so the
        // dialer and the map app do not overwrite each other.
        ComponentName app = new ComponentName("com.example." + name, "com.example." + name + ".Main");
        phone.addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(action);
        // CATEGORY_DEFAULT is needed because startActivity adds it to implicit Intents, and a
        // filter without it would not match them.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Only the scheme is matched, so any tel: or geo: data resolves to this app whatever its
        // path or query.
        filter.addDataScheme(scheme);
        try {
            phone.addIntentFilterForActivity(app, filter);
        } catch (Exception e) {
            // addIntentFilterForActivity declares a checked exception; wrapping it in
            // AssertionError keeps the helper free of a throws clause and still fails the calling
            // test.
            throw new AssertionError(e);
        }
    }
}
