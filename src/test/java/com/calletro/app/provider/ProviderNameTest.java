/*
 * Drives the provider search-by-name screens under Robolectric, from the home screen through the
 * name form to the results, the A–Z specialist picker, the detail screens and back to a prefilled
 * form. Each test opens the form with nameScreen and submits it with search. It then walks on by
 * tapping list rows with tap and taking each next screen from Screens.follow. The helpers names
 * and specialty read rows back out of the result and picker lists. The static helpers are
 * package-visible, so ProviderOptionsTest and ProviderOptionsUpdateTest reuse tap, names and
 * specialty for their own lists.
 */
package com.calletro.app.provider;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.Screens;
import com.calletro.app.activities.HomeScreenActivity;
import com.calletro.app.activities.provider.ProviderByNameActivity;
import com.calletro.app.activities.provider.ProviderMedicalSpecialistNameActivity;
import com.calletro.app.activities.provider.ProviderNameDetailsActivity;
import com.calletro.app.activities.provider.ProviderNameDetailsHUActivity;
import com.calletro.app.activities.provider.ProviderNameResultHUActivity;
import com.calletro.app.activities.provider.ProviderNameResultsActivity;
import com.calletro.app.activities.provider.ProviderTypeHelpNameActivity;
import com.calletro.app.adapter.StateAdapter;
import com.calletro.app.model.DetailItem;
import com.calletro.app.model.HeaderItem;
import com.calletro.app.model.ProductItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProviderNameTest {

    /**
     * JUnit runs this before every test, ahead of any screen the test opens.
     */
    @Before
    public void setUp() throws Exception {
        Screens.prepare();
    }

    /** Home → provider tile → "Search by name". */
    static ProviderByNameActivity nameScreen() {
        HomeScreenActivity home = Screens.open(HomeScreenActivity.class, null);
        Screens.touch(home.findViewById(R.id.HomeProviderContainer));
        Activity find = Screens.follow(home);
        // Row 1 of the search-option list opens the by-name search;
        // ProviderOptionsTest.locationScreen taps row 0 of the same list for the location search.
        tap(find.findViewById(R.id.ProviderSearchOptionList), 1);
        // The cast fails the test with a ClassCastException if the row started any other screen.
        return (ProviderByNameActivity) Screens.follow(find);
    }

    /** Fills the form and taps a provider type. */
    static void search(ProviderByNameActivity form, String lastName, String state, String city, int type) {
        ((EditText) form.findViewById(R.id.ProviderByNameLastName)).setText(lastName);
        // The state is chosen by index, not by text: indexOfState maps the full name the test
        // passes, such as "Texas", to its row, while the spinner later reports the selected item
        // as "TX".
        Spinner states = form.findViewById(R.id.ProviderByNameState);
        states.setSelection(((StateAdapter) states.getAdapter()).indexOfState(state));
        ((EditText) form.findViewById(R.id.ProviderByNameCity)).setText(city);
        // Tapping a provider type is what submits the search, so the three fields must be set
        // before this line; type 0 leads to urgent care results, 1 to hospital results and 2 to
        // the specialist picker, as the tests below assert.
        tap(form.findViewById(R.id.ProviderByNameProviderTypeList), type);
    }

    /**
     * Clicks a row with a null view and the adapter's own id for that position, so the activity's
     * item-click listener must work from position and id alone; Screens.idle is called before
     * returning, so callers read the screen only after that step.
     */
    static void tap(ListView list, int position) {
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        Screens.idle();
    }

    /** The provider names the results list holds, in order. */
    static List<String> names(Activity results) {
        ListView list = results.findViewById(R.id.ProviderResultsList);
        List<String> names = new ArrayList<>();
        // Only ProductItem rows count and their order is kept; any other row type is skipped, so a
        // list with no provider rows gives an empty list.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) instanceof ProductItem)
                names.add(((ProductItem) list.getAdapter().getItem(i)).getProviderName());
        return names;
    }

    /** The position of a specialty in the A–Z picker. */
    static int specialty(Activity picker, String description) {
        ListView list = picker.findViewById(R.id.ProviderMedicalSpecialistList);
        // Positions include header rows, so the index returned can go straight to tap; the first
        // DetailItem whose description equals the argument exactly, case included, wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof DetailItem && ((DetailItem) item).getSpecialtyDescription().equals(description))
                return i;
        }
        // No match fails the test with the missing specialty in the message rather than tapping a
        // wrong row.
        throw new AssertionError("no specialty " + description);
    }

    @Test
    public void urgentCareOrHospitalByNameToDetails() {
        ProviderByNameActivity form = nameScreen();
        // A lower-case last name with type 0, the first provider-type row; the results title below
        // shows this is urgent care.
        search(form, "killeen", "Texas", "Killeen", 0);

        ProviderNameResultHUActivity results = (ProviderNameResultHUActivity) Screens.follow(form);
        assertEquals("Urgent Care", results.getTitle().toString());
        // One match gives the singular header text; compare the plural "3 Providers found" in the
        // specialist test.
        assertEquals("1 provider found", Screens.text(results, R.id.ProviderResultsHeader));
        assertEquals("Killeen", Screens.text(results, R.id.ProviderResultsTopSelectText));
        // The location line abbreviates the state that the spinner was given as "Texas".
        assertEquals("Killeen, TX", Screens.text(results, R.id.ProviderResultsTopLocationText));
        assertEquals(List.of("Killeen Urgent Care"), names(results));

        // Row 0 opens the details of the only provider found.
        tap(results.findViewById(R.id.ProviderResultsList), 0);
        ProviderNameDetailsHUActivity details = (ProviderNameDetailsHUActivity) Screens.follow(results);
        assertEquals("Killeen Urgent Care", Screens.text(details, R.id.ProviderDetailsProviderName));
        // The expected address keeps a space before the first newline, so an exact comparison
        // needs it.
        assertEquals("1200 W Stan Schlueter Loop \nSuite #3\nKilleen, TX 76542", Screens.text(details, R.id.ProviderDetailsAddress));
        assertEquals("254-555-0110", Screens.text(details, R.id.ProviderDetailsPhone));
        assertEquals("Urgent Care", Screens.text(details, R.id.ProviderDetailsSpecialtyText));

        // The same form object is reused after the details screen was opened; a second search from
        // it with type 1 must start a hospital results screen.
        search(form, "Temple", "Texas", "Temple", 1);
        results = (ProviderNameResultHUActivity) Screens.follow(form);
        assertEquals("Hospital", results.getTitle().toString());
        assertEquals(List.of("Temple Regional Hospital"), names(results));
    }

    @Test
    public void specialistsByNamePagedToDetailsAndBack() {
        ProviderByNameActivity form = nameScreen();
        // Type 2 routes through the specialist picker first instead of going straight to results.
        search(form, "garcia", "Texas", "Killeen", 2);

        ProviderMedicalSpecialistNameActivity picker = (ProviderMedicalSpecialistNameActivity) Screens.follow(form);
        assertEquals("Medical specialist", picker.getTitle().toString());
        ListView specialties = picker.findViewById(R.id.ProviderMedicalSpecialistList);
        // Row 0 is the letter header, row 1 the catch-all "All specialties" entry, and real
        // specialties follow alphabetically.
        assertEquals("a", ((HeaderItem) specialties.getAdapter().getItem(0)).getText());
        assertEquals("All specialties", ((DetailItem) specialties.getAdapter().getItem(1)).getSpecialtyDescription());
        assertEquals("Allergy and Immunology", ((DetailItem) specialties.getAdapter().getItem(2)).getSpecialtyDescription());

        // Picking row 1 searches all specialties, so the results title takes that entry's text.
        tap(specialties, 1);
        ProviderNameResultsActivity results = (ProviderNameResultsActivity) Screens.follow(picker);
        assertEquals("All specialties", results.getTitle().toString());
        // The last name comes back capitalised, although the form was filled in lower case.
        assertEquals("Garcia", Screens.text(results, R.id.ProviderResultsTopSelectText));
        assertEquals("Killeen, TX", Screens.text(results, R.id.ProviderResultsTopLocationText));
        assertEquals(List.of("Garcia, Elena", "Garcia, Miguel", "Garcia, Rosa"), names(results));
        assertEquals("3 Providers found", Screens.text(results, R.id.ProviderResultsHeader));
        // Scrolling to the end asks for the page after the last row; there is none, so the list stays.
        ListView list = results.findViewById(R.id.ProviderResultsList);
        // The first visible row 2 plus 1 visible row equals the total of 3, which is the
        // end-of-list case.
        results.onScroll(list, 2, 1, 3);
        Screens.idle();
        assertEquals(3, names(results).size());
        // The empty next page must not show the "Error" dialog either.
        assertNull(results.getFragmentManager().findFragmentByTag("Error"));

        // Row 1 is the second name in sorted order, the one whose details are checked next.
        tap(list, 1);
        ProviderNameDetailsActivity details = (ProviderNameDetailsActivity) Screens.follow(results);
        assertEquals("Garcia, Miguel", Screens.text(details, R.id.ProviderDetailsProviderName));
        assertEquals("2100 S Fort Hood St \nSuite 4\nKilleen, TX 76542", Screens.text(details, R.id.ProviderDetailsAddress));
        assertEquals("Gastroenterology", Screens.text(details, R.id.ProviderDetailsSpecialtyText));
        assertEquals("Adults only", Screens.text(details, R.id.ProviderDetailsPatientRestrictionText));
        // The distance row is hidden on details reached from a name search.
        assertEquals(View.GONE, details.findViewById(R.id.ProviderDetailsDistance).getVisibility());

        // The select text of the results screen, not of the details screen, reopens the by-name
        // form filled from this search.
        Screens.touch(results.findViewById(R.id.ProviderResultsTopSelectText));
        ProviderByNameActivity again = (ProviderByNameActivity) Screens.follow(results);
        assertEquals("Garcia", Screens.text(again, R.id.ProviderByNameLastName));
        assertEquals("Killeen", Screens.text(again, R.id.ProviderByNameCity));
        // The state comes back as the abbreviation, although search chose it by its full name.
        assertEquals("TX", ((Spinner) again.findViewById(R.id.ProviderByNameState)).getSelectedItem());
    }

    @Test
    public void invalidFormShowsValidationAndSendsNothing() {
        ProviderByNameActivity form = nameScreen();
        // The last name contains a digit; the other fields match a search the first test accepts,
        // so the validation must come from the name.
        search(form, "Smith2", "Texas", "Killeen", 0);
        // The dialog is found by its fragment tag "Validation" and is checked through its title
        // view.
        TextView title = Screens.dialog(form, "Validation").findViewById(R.id.MessageTitle);
        assertEquals(form.getString(R.string.validation_dialog_title_text), title.getText().toString());
        // No activity may have been started: an invalid form must not search.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void typeHeaderIconOpensNameHelp() {
        ProviderByNameActivity form = nameScreen();
        TextView header = form.findViewById(R.id.ProviderByNameTypeHeader);
        // Both event times use the current uptime, the time base MotionEvent.obtain expects.
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP with x set to the header's getRight() less 5, aiming at its right
        // end, and y set to 5; no down event precedes it.
        header.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, header.getRight() - 5, 5, 0));
        // Only the class of the started screen is checked.
        assertTrue(Screens.follow(form) instanceof ProviderTypeHelpNameActivity);
    }
}
