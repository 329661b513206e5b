/*
 * Checks changing the location from a results screen. Each provider type's results open a matching
 * change-location screen, which takes a typed place, the phone's own position or a military
 * installation and then opens new results of the same kind for that place. setUp places the phone
 * at Killeen through ProviderOptionsTest.placePhone, and one test moves it before opening
 * anything. The helpers chain as results, then changeLocation, then ProviderOptionsTest.type, the
 * my-location row or installation, and finally Screens.follow. Place, specialties and
 * ProviderNameTest.names read the new results, and up checks where Up on the installation list
 * leads.
 */
package com.calletro.app.provider;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.calletro.app.R;
import com.calletro.app.Screens;
import com.calletro.app.activities.provider.ProviderByInstallationHospitalUpdateActivity;
import com.calletro.app.activities.provider.ProviderByInstallationPcmUpdateActivity;
import com.calletro.app.activities.provider.ProviderByInstallationUpdateActivity;
import com.calletro.app.activities.provider.ProviderByLocationActivity;
import com.calletro.app.activities.provider.ProviderLocationResultHospitalActivity;
import com.calletro.app.activities.provider.ProviderLocationResultPcmActivity;
import com.calletro.app.activities.provider.ProviderLocationResultsActivity;
import com.calletro.app.activities.provider.ProviderUpdateHospitalSearchOptionsActivity;
import com.calletro.app.activities.provider.ProviderUpdatePcmSearchOptionsActivity;
import com.calletro.app.activities.provider.ProviderUpdateSearchOptionsActivity;
import com.calletro.app.model.LinkItem;
import com.calletro.app.model.Section;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProviderOptionsUpdateTest {

    @Before
    public void setUp() throws Exception {
        Screens.prepare();
        ProviderOptionsTest.placePhone();
    }

    /** The location screen (the phone's position) → a provider type → its results. */
    static Activity results(int type) {
        // The type is a row of the location screen's provider-type list: 0 urgent care, 1
        // hospitals, 2 PCM and 3 the specialist picker, as the tests here and in
        // ProviderOptionsTest assert.
        ProviderByLocationActivity location = ProviderOptionsTest.locationScreen();
        ProviderNameTest.tap(location.findViewById(R.id.ProviderByLocationList), type);
        return Screens.follow(location);
    }

    /** A results screen's location text → its "change location" screen. */
    static Activity changeLocation(Activity results) {
        // On a results screen, the top select text, which shows the place's label, is the way into
        // changing location.
        Screens.touch(results.findViewById(R.id.ProviderResultsTopSelectText));
        return Screens.follow(results);
    }

    /** The military installation row → the installation list → one installation picked by name. */
    static Activity installation(Activity options, Class<?> screen, String name) {
        Screens.touch(options.findViewById(R.id.SelectLocationMilitaryInstallationContainer));
        Activity installations = Screens.follow(options);
        // The installation list's class depends on the kind of results it came from, so the caller
        // passes the expected class and a wrong route fails here.
        assertEquals(screen, installations.getClass());
        ListView list = installations.findViewById(R.id.ProviderByInstallationList);
        // Rows are matched by label and header rows are skipped, so callers need not know
        // positions.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) instanceof LinkItem && ((LinkItem) list.getAdapter().getItem(i)).getLabel().equals(name)) {
                ProviderNameTest.tap(list, i);
                // The list screen is returned rather than the results it starts, so a caller can
                // both follow it and press Up on it.
                return installations;
            }
        // An unknown name fails the test with that name in the message.
        throw new AssertionError("no installation " + name);
    }

    /** The place a results screen shows: its label and its "City, ST ZIP" line. */
    static List<String> place(Activity results) {
        // Same order as ProviderOptionsTest.place, so the expected lists read the same on both
        // kinds of screen.
        return List.of(Screens.text(results, R.id.ProviderResultsTopSelectText),
                Screens.text(results, R.id.ProviderResultsTopLocationText));
    }

    /** The specialty rows of a hospital or PCM results screen, as shown. */
    static List<String> specialties(Activity results) {
        // Reads one text per adapter row, in order; a test finds a row's position with indexOf on
        // this list, as hospitalProvidersToInstallation does.
        ListView list = results.findViewById(R.id.ProviderResultsList);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            rows.add(Screens.rowText(list, i, R.id.ProviderResultsSpecialistItem));
        return rows;
    }

    /** Up on a screen: the one screen it starts (it starts no other). */
    static Intent up(Activity screen) {
        // Sends the home item, as a press of the action bar's Up button would.
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // The first started intent is taken off the queue; the second call must then find none, so
        // Up starts exactly one screen.
        Intent up = shadowOf(screen).getNextStartedActivity();
        assertNull(shadowOf(screen).getNextStartedActivity());
        return up;
    }

    @Test
    public void urgentCareResultsToTypedZipThenCurrentPositionInATwoWordCity() {
        // Moves the phone before any screen opens, replacing the fix from setUp, so the first
        // results and the later my-location choice both use this position.
        ProviderOptionsTest.placePhone(38.8339, -104.8214);
        // Type 0 results lead to the general update options screen.
        Activity options = changeLocation(results(0));
        assertEquals(ProviderUpdateSearchOptionsActivity.class, options.getClass());
        ProviderOptionsTest.type(options, "76541");

        Activity killeen = Screens.follow(options);
        // After a change of location, urgent care results come up in
        // ProviderLocationResultsActivity, not in the ProviderLocationResultUrgentCareActivity
        // that row 0 of the location screen opens in ProviderOptionsTest.
        assertEquals(ProviderLocationResultsActivity.class, killeen.getClass());
        assertEquals(List.of("Location", "Killeen, TX 76541"), place(killeen));
        assertEquals("Killeen Urgent Care", ProviderNameTest.names(killeen).get(0));

        options = changeLocation(killeen);
        Screens.touch(options.findViewById(R.id.SelectLocationOptionMyLocationContainer));
        Activity springs = Screens.follow(options);
        // My location now resolves to the moved phone's two-word city, not to Killeen.
        assertEquals(List.of("My current location", "Colorado Springs, CO 80903"), place(springs));
        assertEquals("Academy Urgent Care", ProviderNameTest.names(springs).get(0));
    }

    @Test
    public void hospitalResultsToCurrentPosition() {
        // Starts from a typed ZIP rather than the phone's position, so the later my-location
        // choice makes a visible change.
        Activity options = ProviderOptionsTest.options(ProviderOptionsTest.locationScreen());
        ProviderOptionsTest.type(options, "80913");
        ProviderByLocationActivity fortCarson = (ProviderByLocationActivity) Screens.follow(options);
        ProviderNameTest.tap(fortCarson.findViewById(R.id.ProviderByLocationList), 1);
        Activity hospitals = Screens.follow(fortCarson);
        // Hospital results list one row per hospital specialty, each with its count.
        assertEquals(List.of("Emergency Services - 1 found", "General Acute Care - 1 found"), specialties(hospitals));

        options = changeLocation(hospitals);
        // Hospital results open the hospital variant of the change-location screen.
        assertEquals(ProviderUpdateHospitalSearchOptionsActivity.class, options.getClass());
        Screens.touch(options.findViewById(R.id.SelectLocationOptionMyLocationContainer));
        Activity killeen = Screens.follow(options);
        // The new results stay hospital results.
        assertEquals(ProviderLocationResultHospitalActivity.class, killeen.getClass());
        assertEquals(List.of("My current location", "Killeen, TX 76541"), place(killeen));
        // Only one row is checked, with contains, so other rows at this place do not affect the
        // test.
        assertTrue(specialties(killeen).contains("Psychiatric Care - 1 found"));
    }

    @Test
    public void pcmResultsToInstallation() {
        // Row 2 gives PCM results, and so the PCM change-location screen.
        Activity options = changeLocation(results(2));
        assertEquals(ProviderUpdatePcmSearchOptionsActivity.class, options.getClass());
        // The installation list must be the PCM variant before the pick is made.
        Activity installations = installation(options, ProviderByInstallationPcmUpdateActivity.class, "Fort Bragg");

        Activity fortBragg = Screens.follow(installations);
        assertEquals(ProviderLocationResultPcmActivity.class, fortBragg.getClass());
        assertEquals(List.of("Military installation", "Fort Bragg, NC 28310"), place(fortBragg));
        // PCM results, like hospital results, are rows of specialty and count.
        assertEquals(List.of("Family Practice - 1 found", "Internal Medicine - 1 found"), specialties(fortBragg));

        // Up hands the three models back under the keys the change-location screen reads.
        Intent up = up(installations);
        // Up from the installation list goes back to the PCM change-location screen rather than to
        // the results.
        assertEquals(ProviderUpdatePcmSearchOptionsActivity.class.getName(), up.getComponent().getClassName());
        // The Section under "SpecialistModel" must carry the provider type asserted here.
        assertEquals(7, ((Section) up.getParcelableExtra("SpecialistModel")).getProviderType());
    }

    @Test
    public void specialistResultsToTypedCityThenInstallation() {
        ProviderByLocationActivity location = ProviderOptionsTest.locationScreen();
        // Row 3 opens the specialist picker.
        ProviderNameTest.tap(location.findViewById(R.id.ProviderByLocationList), 3);
        Activity picker = Screens.follow(location);
        // The specialty is looked up by description, so the test still holds if rows are added
        // ahead of it.
        ProviderNameTest.tap(picker.findViewById(R.id.ProviderMedicalSpecialistList), ProviderNameTest.specialty(picker, "Cardiology"));
        Activity killeen = Screens.follow(picker);

        Activity options = changeLocation(killeen);
        // A typed city and state resolve here as on the plain options screen, with a ZIP filled
        // in.
        ProviderOptionsTest.type(options, "Colorado Springs, CO");
        Activity springs = Screens.follow(options);
        assertEquals(List.of("City, state", "Colorado Springs, CO 80903"), place(springs));
        assertEquals("Wright, Helen", ProviderNameTest.names(springs).get(0));

        options = changeLocation(springs);
        // Specialist results use the general installation list,
        // ProviderByInstallationUpdateActivity.
        Activity installations = installation(options, ProviderByInstallationUpdateActivity.class, "Fort Hood");
        Activity fortHood = Screens.follow(installations);
        // Results after the installation pick come up on the general results screen.
        assertEquals(ProviderLocationResultsActivity.class, fortHood.getClass());
        assertEquals(List.of("Military installation", "Fort Hood, TX 76544"), place(fortHood));
        assertTrue(ProviderNameTest.names(fortHood).contains("Patel, Raj"));
    }

    @Test
    public void hospitalProvidersToInstallation() {
        Activity hospitals = results(1);
        // Tapping the specialty row drills into that specialty on the same screen: no follow is
        // taken, and the header switches to the specialty name.
        ProviderNameTest.tap(hospitals.findViewById(R.id.ProviderResultsList), specialties(hospitals).indexOf("General Acute Care - 3 found"));
        assertEquals("General Acute Care", Screens.text(hospitals, R.id.ProviderResultsHeader));
        Activity options = changeLocation(hospitals);
        // The change of location starts from the drilled-in screen; the header assertion below
        // expects the chosen specialty to carry over.
        Activity installations = installation(options, ProviderByInstallationHospitalUpdateActivity.class, "Fort Sam Houston");
        Activity fortSam = Screens.follow(installations);
        assertEquals(ProviderLocationResultHospitalActivity.class, fortSam.getClass());
        assertEquals(List.of("Military installation", "Fort Sam Houston, TX 78234"), place(fortSam));
        // The new results keep the specialty header and list only that specialty's providers.
        assertEquals("General Acute Care", Screens.text(fortSam, R.id.ProviderResultsHeader));
        assertEquals(List.of("Brooke Army Medical Center"), ProviderNameTest.names(fortSam));
        // Up leads back to the hospital change-location screen.
        assertEquals(ProviderUpdateHospitalSearchOptionsActivity.class.getName(), up(installations).getComponent().getClassName());
    }
}
