/*
 * Drives the provider search-by-location screens under Robolectric from the home screen onward,
 * checking what each step shows and which intent it starts. One shadow location manager, switched
 * on in setUp, supplies the phone's position, either through standAt or through a fix simulated
 * later. searchByLocation walks from home through the provider finder to the location search.
 * tapRow, install and scrollToEnd then act on the lists, the package manager and the scroll
 * listener that the screens use. Tests place the phone before opening the search when the position
 * should be known at start, and register an intent with install before the tap that should start
 * it.
 */
package com.calletro.app.provider;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.Screens;
import com.calletro.app.activities.HomeScreenActivity;
import com.calletro.app.activities.provider.MedicalSpecialistActivity;
import com.calletro.app.activities.provider.ProviderByLocationActivity;
import com.calletro.app.activities.provider.ProviderLocationDetails;
import com.calletro.app.activities.provider.ProviderLocationDetailsHospitalActivity;
import com.calletro.app.activities.provider.ProviderLocationDetailsPcmActivity;
import com.calletro.app.activities.provider.ProviderLocationDetailsUrgentCareActivity;
import com.calletro.app.activities.provider.ProviderTypeHelpLocationActivity;
import com.calletro.app.dialogs.InformationDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProviderLocationTest {

    /**
     * Every fix a test simulates goes through this shadow, and setUp turns it on before each test.
     */
    private ShadowLocationManager gps;

    @Before
    public void setUp() throws Exception {
        Screens.prepare();
        gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Activity.LOCATION_SERVICE));
        // Each test starts with location on and both providers enabled. A test that needs location
        // off turns one provider off afterwards, as locationOffOpensLocationSettings does with the
        // network provider.
        gps.setLocationEnabled(true);
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gps.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /** The phone knows its position: a GPS fix there. */
    private void standAt(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // The simulated fix becomes the last known GPS position and is passed to any registered
        // listeners, so a screen opened afterwards finds it at once.
        gps.simulateLocation(fix);
    }

    /** Home, then the provider finder, then "search by location". */
    static ProviderByLocationActivity searchByLocation() {
        HomeScreenActivity home = Screens.open(HomeScreenActivity.class, null);
        Screens.touch(home.findViewById(R.id.HomeProviderContainer));
        // The activity that Screens.follow returns is used as the provider finder that the touch
        // on home opened.
        Activity find = Screens.follow(home);
        // Row 0 of the finder's option list must start the location search, or the cast on the
        // next line fails.
        tapRow(find.findViewById(R.id.ProviderSearchOptionList), 0);
        return (ProviderByLocationActivity) Screens.follow(find);
    }

    static void tapRow(View list, int position) {
        // The shadow fires the item click at that adapter position. Idling afterwards lets any
        // work the click posted run before the test checks the screen.
        shadowOf((ListView) list).performItemClick(position);
        Screens.idle();
    }

    /** Gives the phone an app that answers the intent, as the code asks before starting it. */
    static void install(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.handler";
        info.activityInfo.name = "Handler";
        // Once registered with the application's package manager, the intent resolves, so the
        // screen goes on to start it and the test can read it back with getNextStartedActivity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void whereAmIShowsThePhonesPlace() {
        // The phone is placed before the search opens, so the screen finds the position at once
        // and shows the looked-up place.
        standAt(31.1169, -97.7281);
        ProviderByLocationActivity search = searchByLocation();
        assertEquals("Killeen, TX 76541", Screens.text(search, R.id.ProviderByLocationCurrentPosition));
    }

    @Test
    public void locationOffOpensLocationSettings() {
        // Only the network provider is turned off while GPS stays on, yet the "GPS" dialog still
        // appears, so the screen treats location as off when the network provider is disabled.
        gps.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        install(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        ProviderByLocationActivity search = searchByLocation();
        AlertDialog dialog = Screens.dialog(search, "GPS");
        // The positive button leads to the location source settings, and idling lets that start go
        // through before it is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(search).getNextStartedActivity().getAction());
    }

    @Test
    public void aPositionThatArrivesLaterIsLookedUp() {
        ProviderByLocationActivity search = searchByLocation();
        // No fix has been simulated yet, so the screen shows its finding-location text until one
        // arrives.
        assertEquals(search.getString(R.string.current_position_finding_location_text), Screens.text(search, R.id.ProviderByLocationCurrentPosition));
        // This fix comes from the network provider, and the screen still looks it up, so its
        // listener takes fixes from that provider too.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(35.0530);
        fix.setLongitude(-78.8790);
        fix.setTime(System.currentTimeMillis());
        gps.simulateLocation(fix);
        // Idling runs the listener's lookup and the text update before the assertion.
        Screens.idle();
        assertEquals("Fayetteville, NC 28301", Screens.text(search, R.id.ProviderByLocationCurrentPosition));
    }

    @Test
    public void placesWithoutAnswers() {
        // The lookup has no place for this point, so the screen shows its not-found text.
        standAt(45.0, -150.0);
        ProviderByLocationActivity search = searchByLocation();
        assertEquals("Current position not found", Screens.text(search, R.id.ProviderByLocationCurrentPosition));

        // No urgent care within reach of Fort Sam Houston: the "no results" information.
        standAt(29.4586, -98.4364);
        // A second search in the same test, opened after the phone has moved, picks up the new
        // fix.
        search = searchByLocation();
        assertEquals("Fort Sam Houston, TX 78234", Screens.text(search, R.id.ProviderByLocationCurrentPosition));
        tapRow(search.findViewById(R.id.ProviderByLocationList), 0);
        // Tapping the urgent-care row starts no activity. The empty result is shown instead as an
        // InformationDialog tagged "Error".
        assertNull(shadowOf(search).getNextStartedActivity());
        assertTrue(search.getFragmentManager().findFragmentByTag("Error") instanceof InformationDialog);
    }

    @Test
    public void urgentCareNearestFirstWithDetailsDialAndMap() {
        standAt(31.1169, -97.7281);
        ProviderByLocationActivity search = searchByLocation();
        tapRow(search.findViewById(R.id.ProviderByLocationList), 0);
        Activity results = Screens.follow(search);
        ListView list = results.findViewById(R.id.ProviderResultsList);
        assertEquals("Urgent Care", results.getTitle().toString());
        // The three nearest of the four near Killeen, then the "see all" row.
        assertEquals(4, list.getAdapter().getCount());
        // Distances show one decimal place and a miles suffix, with the nearest provider first.
        assertEquals("3.4 miles", Screens.rowText(list, 0, R.id.ProviderResultsItemHeaderText));
        assertEquals("Killeen Urgent Care", Screens.rowText(list, 0, R.id.ProviderResultsItemGroupName));
        assertEquals("Specialty: Urgent Care", Screens.rowText(list, 0, R.id.ProviderResultsItemSpecialty));
        assertEquals("4.5 miles", Screens.rowText(list, 1, R.id.ProviderResultsItemHeaderText));
        // A provider with no group name still shows its name.
        assertEquals("Copperas Cove Urgent Care", Screens.rowText(list, 2, R.id.ProviderResultsItemGroupName));

        tapRow(list, 0);
        Activity details = Screens.follow(results);
        // Each provider type opens its own details class, here the urgent-care one.
        assertEquals(ProviderLocationDetailsUrgentCareActivity.class, details.getClass());
        assertEquals("Killeen Urgent Care", Screens.text(details, R.id.ProviderDetailsProviderName));
        // The address keeps its line breaks between the street, suite and city lines.
        assertEquals("1200 W Stan Schlueter Loop \nSuite #3\nKilleen, TX 76542", Screens.text(details, R.id.ProviderDetailsAddress));
        assertEquals("254-555-0110", Screens.text(details, R.id.ProviderDetailsPhone));
        assertEquals("3.4 miles", Screens.text(details, R.id.ProviderDetailsDistance));
        assertEquals("No known restrictions", Screens.text(details, R.id.ProviderDetailsPatientRestrictionText));

        // The dial number is the shown phone number with its dashes dropped.
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:2545550110"));
        // The maps app gets the whole address, its "#" too, encoded in the query.
        Intent map = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=1200%20W%20Stan%20Schlueter%20Loop%20%0ASuite%20%233%0AKilleen%2C%20TX%2076542"));
        install(dial);
        install(map);
        Screens.touch(details.findViewById(R.id.ProviderDetailsPhone));
        // filterEquals compares action, data, type, package, component and categories but not
        // extras, so only the action and the URI must match.
        assertTrue(dial.filterEquals(shadowOf(details).getNextStartedActivity()));
        Screens.touch(details.findViewById(R.id.ProviderDetailsAddress));
        assertTrue(map.filterEquals(shadowOf(details).getNextStartedActivity()));
    }

    @Test
    public void hospitalSpecialtiesThenProvidersThenDetails() {
        standAt(31.1169, -97.7281);
        ProviderByLocationActivity search = searchByLocation();
        // Row 1 of the type list leads to hospitals.
        tapRow(search.findViewById(R.id.ProviderByLocationList), 1);
        Activity results = Screens.follow(search);
        ListView list = results.findViewById(R.id.ProviderResultsList);
        assertEquals("Hospital type", Screens.text(results, R.id.ProviderResultsHeader));
        // The list holds five hospital types, each row giving its count of providers.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("Children's Services - 1 found", Screens.rowText(list, 0, R.id.ProviderResultsSpecialistItem));
        assertEquals("General Acute Care - 3 found", Screens.rowText(list, 2, R.id.ProviderResultsSpecialistItem));

        // Tapping a type stays in the same activity. The header becomes the type name and the list
        // is replaced, its 3 rows matching the "3 found" count.
        tapRow(list, 2);
        assertEquals("General Acute Care", Screens.text(results, R.id.ProviderResultsHeader));
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("3.4 miles", Screens.rowText(list, 0, R.id.ProviderResultsItemHeaderText));
        assertEquals("Fort Hood Army Medical Center", Screens.rowText(list, 0, R.id.ProviderResultsItemGroupName));
        assertEquals("21.8 miles", Screens.rowText(list, 2, R.id.ProviderResultsItemHeaderText));

        // Row 2, the farthest at 21.8 miles, opens the hospital details screen.
        tapRow(list, 2);
        Activity details = Screens.follow(results);
        assertEquals(ProviderLocationDetailsHospitalActivity.class, details.getClass());
        assertEquals("Temple Regional Hospital", Screens.text(details, R.id.ProviderDetailsProviderName));
        // The details list every specialty of that hospital, separated by commas.
        assertEquals("General Acute Care, Emergency Services, Children's Services", Screens.text(details, R.id.ProviderDetailsSpecialtyText));
        assertEquals("21.8 miles", Screens.text(details, R.id.ProviderDetailsDistance));
    }

    @Test
    public void pcmSpecialtyThenPagedPcmsThenPcmDetails() {
        standAt(31.1169, -97.7281);
        ProviderByLocationActivity search = searchByLocation();
        // Row 2 of the type list leads to PCM specialties, shown with counts in the same way as
        // hospital types.
        tapRow(search.findViewById(R.id.ProviderByLocationList), 2);
        Activity results = Screens.follow(search);
        ListView list = results.findViewById(R.id.ProviderResultsList);
        assertEquals("PCM specialty", Screens.text(results, R.id.ProviderResultsHeader));
        assertEquals("Family Practice - 12 found", Screens.rowText(list, 0, R.id.ProviderResultsSpecialistItem));
        assertEquals("Pediatrics - 3 found", Screens.rowText(list, 3, R.id.ProviderResultsSpecialistItem));

        tapRow(list, 0);
        assertEquals("Family Practice", Screens.text(results, R.id.ProviderResultsHeader));
        // The list asks for the next page as soon as it gets its scroll listener: both pages show.
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("Chen, Lily", Screens.rowText(list, 4, R.id.ProviderResultsItemHeaderText));
        assertEquals("Fort Hood Family Clinic", Screens.rowText(list, 4, R.id.ProviderResultsItemGroupName));
        assertEquals("Foster, James", Screens.rowText(list, 11, R.id.ProviderResultsItemHeaderText));
        // Scrolling to the end afterwards appends nothing: the count stays at 12, the same as "12
        // found", and no Error dialog appears.
        scrollToEnd(list);
        assertEquals(12, list.getAdapter().getCount());
        assertNull(results.getFragmentManager().findFragmentByTag("Error"));

        tapRow(list, 4);
        Activity details = Screens.follow(results);
        assertEquals(ProviderLocationDetailsPcmActivity.class, details.getClass());
        assertEquals("Chen, Lily", Screens.text(details, R.id.ProviderDetailsProviderName));
        // PCM details show the PCM view and the accepting-patients line, and they hide the
        // admission-privilege text that the general details screen fills.
        assertEquals(View.VISIBLE, details.findViewById(R.id.ProviderDetailsPcmView).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.ProviderDetailsAcceptingPatients).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.ProviderDetailsAdmissionPrivilegeText).getVisibility());
    }

    @Test
    public void medicalSpecialtiesAtoZThenTopThenAllPagedThenDetails() {
        standAt(31.1169, -97.7281);
        ProviderByLocationActivity search = searchByLocation();
        // Row 3 of the type list opens a separate A-to-Z picker of medical specialties.
        tapRow(search.findViewById(R.id.ProviderByLocationList), 3);
        Activity specialties = Screens.follow(search);
        ListView index = specialties.findViewById(R.id.ProviderMedicalSpecialistList);
        // Letter header rows sit among the specialties and count as adapter positions, so Family
        // Practice is at position 7, right after the f header at 6.
        assertEquals("a", Screens.rowText(index, 0, R.id.ListHeaderItemText));
        assertEquals("Allergy and Immunology", Screens.rowText(index, 1, R.id.ListDetailText));
        assertEquals("f", Screens.rowText(index, 6, R.id.ListHeaderItemText));
        assertEquals("Family Practice", Screens.rowText(index, 7, R.id.ListDetailText));

        tapRow(index, 7);
        Activity results = Screens.follow(specialties);
        ListView list = results.findViewById(R.id.ProviderResultsList);
        assertEquals("Family Practice", results.getTitle().toString());
        // The top providers for the specialty come first. Of the 4 rows, the last one, tapped
        // below, switches the same list to all providers.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Reed, Hannah", Screens.rowText(list, 0, R.id.ProviderResultsItemHeaderText));

        tapRow(list, 3);
        assertEquals(results.getString(R.string.provider_results_header_all_providers_found), Screens.text(results, R.id.ProviderResultsHeader));
        // The first page of all providers holds 10 rows.
        assertEquals(10, list.getAdapter().getCount());
        // Scrolling on reuses the first row, which hid its empty group name, for one with a group name.
        list.scrollListBy(300);
        Screens.idle();
        // Children are indexed from the first visible row, so adapter position 2 is child 2 minus
        // the first visible position.
        View baker = list.getChildAt(2 - list.getFirstVisiblePosition());
        assertEquals("Baker, Thomas", ((TextView) baker.findViewById(R.id.ProviderResultsItemHeaderText)).getText().toString());
        // VISIBLE here shows that the adapter sets the group name's visibility on every bind, and
        // not only when it hides it.
        assertEquals(View.VISIBLE, baker.findViewById(R.id.ProviderResultsItemGroupName).getVisibility());
        scrollToEnd(list);
        // Reaching the end loads the next page, so 10 + 3 = 13 rows. The second call below adds
        // nothing, because no further page arrives.
        assertEquals(13, list.getAdapter().getCount());
        assertEquals("Foster, James", Screens.rowText(list, 12, R.id.ProviderResultsItemHeaderText));
        scrollToEnd(list);
        assertEquals(13, list.getAdapter().getCount());

        tapRow(list, 7);
        Activity details = Screens.follow(results);
        // A plain specialist opens ProviderLocationDetails itself, which lists admission
        // privileges separated by commas.
        assertEquals(ProviderLocationDetails.class, details.getClass());
        assertEquals("Vance, Olivia", Screens.text(details, R.id.ProviderDetailsProviderName));
        assertEquals("5.0 miles", Screens.text(details, R.id.ProviderDetailsDistance));
        assertEquals("Fort Hood Army Medical Center, Harker Heights Medical Center", Screens.text(details, R.id.ProviderDetailsAdmissionPrivilegeText));
    }

    @Test
    public void specialtyPickerWithoutItsModelShowsAnEmptyList() {
        // The picker is opened directly rather than through the search, with nothing passed in. It
        // still starts, sets its title and shows zero rows.
        MedicalSpecialistActivity picker = Screens.open(MedicalSpecialistActivity.class, null);
        assertEquals("Medical Specialist", picker.getTitle().toString());
        assertEquals(0, ((ListView) picker.findViewById(R.id.ProviderMedicalSpecialistList)).getAdapter().getCount());
    }

    @Test
    public void helpIconOnTheTypeHeaderOpensLocationHelp() {
        standAt(31.1169, -97.7281);
        ProviderByLocationActivity search = searchByLocation();
        TextView header = search.findViewById(R.id.ProviderByLocationSectionHeader);
        // A touch near the header's left edge starts nothing. A touch 5 pixels from its right end
        // opens the help screen.
        Screens.touch(header, 10);
        assertNull(shadowOf(search).getNextStartedActivity());
        Screens.touch(header, header.getRight() - 5);
        Activity help = Screens.follow(search);
        assertEquals(ProviderTypeHelpLocationActivity.class, help.getClass());
        assertEquals("Provider type description", help.getTitle().toString());
    }

    @Test
    public void searchWithTheNetworkDownOffersSettings() {
        standAt(31.1169, -97.7281);
        ProviderByLocationActivity search = searchByLocation();
        ConnectivityManager network = (ConnectivityManager) search.getSystemService(Activity.CONNECTIVITY_SERVICE);
        // With a null active network, the device looks offline to the screen.
        shadowOf(network).setActiveNetworkInfo(null);
        install(new Intent(Settings.ACTION_SETTINGS));
        tapRow(search.findViewById(R.id.ProviderByLocationList), 0);
        // The tap starts no search while offline. It shows a "Connection" dialog instead, whose
        // positive button opens the general settings.
        assertNull(shadowOf(search).getNextStartedActivity());
        AlertDialog dialog = Screens.dialog(search, "Connection");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(search).getNextStartedActivity().getAction());
    }

    /** The list shows its last row: it tells its scroll listener so. */
    static void scrollToEnd(ListView list) {
        // AbsListView keeps its scroll listener in a private field with no public getter, so the
        // field is read by reflection.
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        int count = list.getAdapter().getCount();
        // The arguments are the first visible position, the visible count and the total. For 13
        // rows this gives (12, 1, 13), so first plus visible reaches the total, which is the end
        // of the list.
        listener.onScroll(list, count - 1, 1, count);
        // Idling lets any page request that the listener posted run and fill the adapter before
        // the count is checked.
        Screens.idle();
    }
}
