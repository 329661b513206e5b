/*
 * Robolectric tests that walk the eligibility flow end to end against StandInServer. check goes
 * from home to the form and submits it. follow then opens the results screen, and the assertions
 * read its header, the benefit pager and the PCM section. Each test's inputs select a server
 * reply, so changing a name, ID or birth date changes which result, dialog or error the form gets.
 * Screens.prepare in setUp must run first, so that submissions reach the server and complete
 * inline.
 */
package com.calletro.app.eligibility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.Screens;
import com.calletro.app.activities.HomeScreenActivity;
import com.calletro.app.activities.eligibility.EligibilityCheckActivity;
import com.calletro.app.activities.eligibility.EligibilityResultsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EligibilityCheckTest {

    @Before
    public void setUp() throws Exception {
        Screens.prepare();
    }

    /** Home → eligibility tile → the form, filled in and submitted with Done on the birth date. */
    static Activity check(String firstName, String tricareId, String birthDate) {
        HomeScreenActivity home = Screens.open(HomeScreenActivity.class, null);
        Screens.touch(home.findViewById(R.id.HomeEligibilityContainer));
        // The cast fails if the tile opens any other screen.
        EligibilityCheckActivity form = (EligibilityCheckActivity) Screens.follow(home);
        return submit(form, firstName, tricareId, birthDate);
    }

    /**
     * Works on an already open form and returns it, so one form can be submitted repeatedly.
     */
    static EligibilityCheckActivity submit(EligibilityCheckActivity form, String firstName, String tricareId, String birthDate) {
        ((EditText) form.findViewById(R.id.EligibilityFirstName)).setText(firstName);
        ((EditText) form.findViewById(R.id.EligibilityTricareId)).setText(tricareId);
        EditText birthDateField = form.findViewById(R.id.EligibilityBirthDate);
        birthDateField.setText(birthDate);
        // Done on the birth date field is the submit trigger; idle then lets the request and its
        // result run.
        birthDateField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Screens.idle();
        return form;
    }

    /** The view of the pager's page at the given position (FragmentPagerAdapter tags each page's fragment). */
    static View page(EligibilityResultsActivity results, int position) {
        ((ViewPager) results.findViewById(R.id.EligibilityResultsPager)).setCurrentItem(position, false);
        Screens.idle();
        // setCurrentItem without smooth scrolling, followed by idle, makes the fragment for that
        // position exist before the lookup.
        return results.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.EligibilityResultsPager + ":" + position).getView();
    }

    private static int marker(View page, int id) {
        // Compares by the drawable's source resource id, because two drawables made from the same
        // resource are distinct objects.
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eligibleMemberWithOnePcm() {
        // These three inputs make the server return an eligible member with one PCM.
        EligibilityResultsActivity results = (EligibilityResultsActivity) Screens.follow(check("Mary", "1234567890", "04/12/1985"));
        assertEquals("Eligibility results", results.getTitle().toString());
        assertEquals("Eligibility for Mary", Screens.text(results, R.id.EligibilityResultsStatusHeader));
        // Only the timestamp's shape is checked, because its value depends on when the test runs.
        assertTrue(Screens.text(results, R.id.EligibilityResultsStatusHeaderDate).matches("as of \\d\\d/\\d\\d/\\d{4} at \\d{1,2}:\\d\\d [AP]M"));
        assertEquals("Eligible", Screens.text(results, R.id.EligibilityResultsStatusMessage));
        assertEquals("TRICARE Prime", Screens.text(results, R.id.EligibilityResultsProgramMessage));
        assertEquals("1985", Screens.text(results, R.id.EligibilityResultsYearMessage));

        ViewPager pager = results.findViewById(R.id.EligibilityResultsPager);
        // There are four benefit pages; the first has no left arrow and the last has no right
        // arrow.
        assertEquals(4, pager.getAdapter().getCount());
        View page = page(results, 0);
        assertEquals("Deductible Individual", ((TextView) page.findViewById(R.id.FragmentPagerPOS)).getText().toString());
        // 150 - 50 gives the 100 remaining, and the progress bar uses the same numbers as its max
        // and progress.
        assertEquals("$50.00 applied of $150.00", ((TextView) page.findViewById(R.id.FragmentPagerAmountApplied)).getText().toString());
        assertEquals("$100.00 \nRemaining", ((TextView) page.findViewById(R.id.FragmentPagerText)).getText().toString());
        ProgressBar bar = page.findViewById(R.id.FragmentPagerProgressBar);
        assertEquals(150, bar.getMax());
        assertEquals(50, bar.getProgress());
        assertEquals(View.GONE, page.findViewById(R.id.FragmentPagerLeftArrow).getVisibility());
        // The right arrow moves the pager one page on; the left arrow below moves it back.
        Screens.touch(page.findViewById(R.id.FragmentPagerRightArrow));
        assertEquals(1, pager.getCurrentItem());
        page = page(results, 1);
        assertEquals("$125.00 applied of $300.00", ((TextView) page.findViewById(R.id.FragmentPagerAmountApplied)).getText().toString());
        // The marker row shows which page is current: on page 1 the second marker is active and
        // the first is inactive.
        assertEquals(R.drawable.marker_active, marker(page, R.id.FragmentPagerMarker2));
        assertEquals(R.drawable.marker_inactive, marker(page, R.id.FragmentPagerMarker1));
        Screens.touch(page.findViewById(R.id.FragmentPagerLeftArrow));
        assertEquals(0, pager.getCurrentItem());
        // The last page has no amounts, so it reads Not Applicable and its remaining text is
        // hidden while still taking space.
        page = page(results, 3);
        assertEquals("Point of Service Individual", ((TextView) page.findViewById(R.id.FragmentPagerPOS)).getText().toString());
        assertEquals("Not Applicable", ((TextView) page.findViewById(R.id.FragmentPagerAmountApplied)).getText().toString());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.FragmentPagerText).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.FragmentPagerRightArrow).getVisibility());

        assertEquals("Alvarez, Maria", Screens.text(results, R.id.EligibilityResultsPCMName));
        // Address lines are joined with a space and a newline, followed by city, state and zip.
        assertEquals("2201 S W S Young Dr \nKilleen, TX 76543", Screens.text(results, R.id.EligibilityResultsPCMAddress));
        assertEquals("254-555-0301", Screens.text(results, R.id.EligibilityResultsPCMPhone));
        assertEquals("254-555-0351", Screens.text(results, R.id.EligibilityResultsPCMFax));
    }

    @Test
    public void ineligibleMemberHidesPcmAndPager() {
        // This record is ineligible, so the results screen still opens but hides the PCM section
        // and the pager with INVISIBLE rather than GONE.
        EligibilityResultsActivity results = (EligibilityResultsActivity) Screens.follow(check("linda", "555443333", "01/05/1990"));
        assertEquals("Eligibility for linda", Screens.text(results, R.id.EligibilityResultsStatusHeader));
        assertEquals("Ineligible", Screens.text(results, R.id.EligibilityResultsStatusMessage));
        assertEquals("No active coverage", Screens.text(results, R.id.EligibilityResultsProgramMessage));
        assertEquals(View.INVISIBLE, results.findViewById(R.id.EligibilityPcmSection).getVisibility());
        assertEquals(View.INVISIBLE, results.findViewById(R.id.EligibilityResultsPager).getVisibility());
        assertEquals(View.INVISIBLE, results.findViewById(R.id.EligibilityResultsPagerContainer).getVisibility());
    }

    @Test
    public void invalidFieldsGetValidationDialogAndSendNothing() {
        HomeScreenActivity home = Screens.open(HomeScreenActivity.class, null);
        assertTrue(home.onOptionsItemSelected(new RoboMenuItem(R.id.EligibilityButton)));
        EligibilityCheckActivity form = (EligibilityCheckActivity) Screens.follow(home);
        // Each row breaks one field: an empty first name, an empty ID, an empty birth date, a
        // digit in the name, a hyphen in the ID, a one-digit month, day 30 of February, and a
        // future year.
        String[][] entries = {
                {"", "1234567890", "04/12/1985"},
                {"Mary", "", "04/12/1985"},
                {"Mary", "1234567890", ""},
                {"Mary3", "1234567890", "04/12/1985"},
                {"Mary", "12345-6789", "04/12/1985"},
                {"Mary", "1234567890", "4/12/1985"},
                {"Mary", "1234567890", "02/30/1985"},
                {"Mary", "1234567890", "04/12/2999"},
        };
        for (String[] entry : entries) {
            // The same form is reused, so each pass also depends on the previous dialog having
            // been dismissed.
            submit(form, entry[0], entry[1], entry[2]);
            AlertDialog dialog = Screens.dialog(form, "Validation");
            assertEquals(form.getString(R.string.validation_dialog_title_text), ((TextView) dialog.findViewById(R.id.MessageTitle)).getText().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Screens.idle();
            // Dismissing must remove the fragment; otherwise the next entry's lookup could find
            // the old dialog.
            assertNull(form.getFragmentManager().findFragmentByTag("Validation"));
            // No Error dialog and no started screen show that nothing came back from a send.
            assertNull(form.getFragmentManager().findFragmentByTag("Error"));
            assertNull(shadowOf(form).getNextStartedActivity());
        }
    }

    @Test
    public void unknownMemberGetsNoResults() {
        // The birth date is one day off the eligible member's, so the form shows the Error dialog
        // with the no-results title.
        Activity form = check("Mary", "1234567890", "04/13/1985");
        TextView title = Screens.dialog(form, "Error").findViewById(R.id.MessageTitle);
        assertEquals(form.getString(R.string.process_error_no_results_title_text), title.getText().toString());
        // The title must use the green color resource.
        assertEquals(form.getColor(R.color.humana_green), title.getCurrentTextColor());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void noNetworkShowsConnectionDialog() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the form must show the Connection dialog and start no screen.
        shadowOf(network).setActiveNetworkInfo(null);
        Activity form = check("Mary", "1234567890", "04/12/1985");
        TextView title = Screens.dialog(form, "Connection").findViewById(R.id.MessageTitle);
        assertEquals(form.getString(R.string.connection_message_title_text), title.getText().toString());
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
