/*
 * Drives the provider search-by-location screens under Robolectric with a fixed phone position. It
 * covers the location screen and its search-options screen, where a ZIP, a "City, ST" pair or the
 * phone's own position is chosen, as well as the military installation list and the results these
 * lead to. setUp runs Screens.prepare and then placePhone, so every test starts with Killeen as
 * the phone's position. Helpers open the location screen, switch to its options screen, type a
 * place and read back the place shown, while row tapping and result reading come from
 * ProviderNameTest. ProviderOptionsUpdateTest reuses placePhone, locationScreen, options and type.
 */
package com.calletro.app.provider;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.Screens;
import com.calletro.app.activities.HomeScreenActivity;
import com.calletro.app.activities.provider.ProviderByInstallationActivity;
import com.calletro.app.activities.provider.ProviderByLocationActivity;
import com.calletro.app.activities.provider.ProviderLocationResultHospitalActivity;
import com.calletro.app.activities.provider.ProviderLocationResultUrgentCareActivity;
import com.calletro.app.activities.provider.ProviderSearchOptionsActivity;
import com.calletro.app.model.HeaderItem;
import com.calletro.app.model.LinkItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProviderOptionsTest {

    @Before
    public void setUp() throws Exception {
        Screens.prepare();
        // The phone is placed here so the very first location screen of a test already shows the
        // Killeen line, which typedZipThenCurrentPosition asserts right after opening it.
        placePhone();
    }

    /** The phone stands in Killeen, TX 76541, with its location services on. */
    static void placePhone() {
        placePhone(31.1171, -97.7278);
    }

    /**
     * Enables both the GPS and the network provider on the shadowed LocationManager but stores a
     * last known fix only under GPS, so the only position available to the code under test is the
     * GPS one.
     */
    static void placePhone(double latitude, double longitude) {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The fix is tagged with the GPS provider name to match the provider it is stored under.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Calling this again replaces the earlier fix, which is how ProviderOptionsUpdateTest
        // moves the phone after setUp.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Home → provider tile → "Search by location", which finds the phone's position. */
    static ProviderByLocationActivity locationScreen() {
        HomeScreenActivity home = Screens.open(HomeScreenActivity.class, null);
        Screens.touch(home.findViewById(R.id.HomeProviderContainer));
        Activity find = Screens.follow(home);
        // Row 0 of the search-option list opens the location search; row 1 would open the name
        // search.
        ProviderNameTest.tap(find.findViewById(R.id.ProviderSearchOptionList), 0);
        return (ProviderByLocationActivity) Screens.follow(find);
    }

    /** The location screen's "select location" text → the search options screen. */
    static ProviderSearchOptionsActivity options(Activity location) {
        // The location screen's select-location text is the way into the options screen.
        Screens.touch(location.findViewById(R.id.ProviderByLocationSelectLocation));
        return (ProviderSearchOptionsActivity) Screens.follow(location);
    }

    /** Types into a search options screen's field and presses Done. */
    static void type(Activity options, String place) {
        EditText field = options.findViewById(R.id.ChooseLocationSearchField);
        field.setText(place);
        // The place is submitted through the Done editor action rather than a button, so the text
        // must be set first.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Screens.idle();
    }

    /** The place a location screen shows: its label and its "City, ST ZIP" line. */
    static List<String> place(Activity location) {
        // The label comes first and the place line second, for direct comparison with List.of in
        // the tests.
        return List.of(Screens.text(location, R.id.ProviderByLocationSelectLocation),
                Screens.text(location, R.id.ProviderByLocationCurrentPosition));
    }

    @Test
    public void typedZipThenCurrentPosition() {
        ProviderByLocationActivity location = locationScreen();
        // Before any choice is made, the screen shows the phone's place.
        assertEquals("Killeen, TX 76541", Screens.text(location, R.id.ProviderByLocationCurrentPosition));

        ProviderSearchOptionsActivity options = options(location);
        // The options screen spells the state out in full, where the location screen abbreviates
        // it.
        assertEquals("Killeen, Texas 76541", Screens.text(options, R.id.ProviderSearchOptionCurrentLocation));
        type(options, "28310");
        ProviderByLocationActivity fortBragg = (ProviderByLocationActivity) Screens.follow(options);
        // A typed ZIP gives the label "Location"; the other tests show "City, state" for a typed
        // city and "Military installation" for an installation.
        assertEquals(List.of("Location", "Fort Bragg, NC 28310"), place(fortBragg));

        // Row 0 of the provider-type list opens the urgent care results for the typed place, not
        // for the phone's position.
        ProviderNameTest.tap(fortBragg.findViewById(R.id.ProviderByLocationList), 0);
        Activity urgentCare = Screens.follow(fortBragg);
        assertTrue(urgentCare instanceof ProviderLocationResultUrgentCareActivity);
        assertEquals("Fort Bragg, NC 28310", Screens.text(urgentCare, R.id.ProviderResultsTopLocationText));
        assertEquals("Fayetteville Urgent Care", ProviderNameTest.names(urgentCare).get(0));

        // The options screen is reopened from the ZIP-based screen, so the next choice has to
        // switch away from the typed place.
        options = options(fortBragg);
        // The my-location row brings back the phone's position under the label "My current
        // location".
        Screens.touch(options.findViewById(R.id.SelectLocationOptionMyLocationContainer));
        ProviderByLocationActivity here = (ProviderByLocationActivity) Screens.follow(options);
        assertEquals(List.of("My current location", "Killeen, TX 76541"), place(here));
        ProviderNameTest.tap(here.findViewById(R.id.ProviderByLocationList), 0);
        // Results opened from this screen use the phone's place too.
        assertEquals("Killeen, TX 76541", Screens.text(Screens.follow(here), R.id.ProviderResultsTopLocationText));
    }

    @Test
    public void typedCityAndState() {
        ProviderSearchOptionsActivity options = options(locationScreen());
        // The city is given with only a state abbreviation; the place line below also gains a ZIP
        // code that the test never typed.
        type(options, "Temple, TX");
        ProviderByLocationActivity temple = (ProviderByLocationActivity) Screens.follow(options);
        assertEquals(List.of("City, state", "Temple, TX 76502"), place(temple));

        // Row 1 of the provider-type list is hospitals.
        ProviderNameTest.tap(temple.findViewById(R.id.ProviderByLocationList), 1);
        ProviderLocationResultHospitalActivity hospitals = (ProviderLocationResultHospitalActivity) Screens.follow(temple);
        assertEquals("Temple, TX 76502", Screens.text(hospitals, R.id.ProviderResultsTopLocationText));
        // Hospital results head the list with "Hospital type" rather than a count.
        assertEquals("Hospital type", Screens.text(hospitals, R.id.ProviderResultsHeader));
    }

    @Test
    public void militaryInstallation() {
        ProviderSearchOptionsActivity options = options(locationScreen());
        Screens.touch(options.findViewById(R.id.SelectLocationMilitaryInstallationContainer));
        ProviderByInstallationActivity installations = (ProviderByInstallationActivity) Screens.follow(options);
        ListView list = installations.findViewById(R.id.ProviderByInstallationList);
        // Installations are grouped under letter headers, so row 0 is the header and the first
        // installation is row 1.
        assertEquals("f", ((HeaderItem) list.getAdapter().getItem(0)).getText());
        assertEquals("Fort Bragg", ((LinkItem) list.getAdapter().getItem(1)).getLabel());
        assertEquals("Fort Carson", ((LinkItem) list.getAdapter().getItem(2)).getLabel());

        // Position 2 is the second installation because the header row sits ahead of it.
        ProviderNameTest.tap(list, 2);
        ProviderByLocationActivity fortCarson = (ProviderByLocationActivity) Screens.follow(installations);
        assertEquals(List.of("Military installation", "Fort Carson, CO 80913"), place(fortCarson));
        ProviderNameTest.tap(fortCarson.findViewById(R.id.ProviderByLocationList), 0);
        assertEquals("Academy Urgent Care", ProviderNameTest.names(Screens.follow(fortCarson)).get(0));
    }

    @Test
    public void unknownPlaceIsNotFoundAndEmptyFieldSendsNothing() {
        ProviderSearchOptionsActivity options = options(locationScreen());
        // An unknown ZIP and an unknown city-state pair must both show the same not-found dialog.
        for (String place : new String[] {"99999", "Springfield, IL"}) {
            type(options, place);
            TextView title = Screens.dialog(options, "UnableToFind").findViewById(R.id.MessageTitle);
            assertEquals(options.getString(R.string.search_by_installation_zip_code_not_found_title_text), title.getText().toString());
            // getNextStartedActivity removes the intent it returns, so null here means this
            // attempt started no screen.
            assertNull(shadowOf(options).getNextStartedActivity());
            // The dialog is dismissed through its positive button before the next attempt, so the
            // second pass finds its own dialog rather than the first one.
            Screens.dialog(options, "UnableToFind").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Screens.idle();
        }
        // An empty field is ignored: neither a dialog nor a new screen follows.
        type(options, "");
        assertNull(options.getFragmentManager().findFragmentByTag("UnableToFind"));
        assertNull(shadowOf(options).getNextStartedActivity());
    }
}
