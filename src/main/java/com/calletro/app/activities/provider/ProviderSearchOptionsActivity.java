/*
 * Provider search-options screen that finds the device's position and turns it into a search.
 * onCreate attaches touch and editor listeners to inherited views. When both the GPS and network
 * providers are on, it looks for a fix in order: a last known GPS fix, then a last known network
 * fix, then live network updates whose first result arrives in onLocationChanged. Every fix
 * becomes an Address and is handed to CurrentLocationGeocodeTask. With location off, a
 * GpsLocationDialog tagged "GPS" is shown instead, and onRestart repeats the check without showing
 * a second dialog.
 */
package com.calletro.app.activities.provider;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.activities.HomeScreenActivity;
import com.calletro.app.activities.eligibility.EligibilityCheckActivity;
import com.calletro.app.activities.payment.PaymentTypeActivity;
import com.calletro.app.dialogs.GpsLocationDialog;
import com.calletro.app.util.EnvironmentUrl;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ProviderSearchOptionsActivity extends ProviderSearchOptionsActivity2 implements LocationListener {
    /**
     * Static, so all instances share these values; onCreate sets them before any request reads
     * them, and they are only used when requestNetworkLocation asks for live updates.
     */
    private static long locationUpdateIntervalMs;
    private static long locationUpdateDistanceM;
    /**
     * Starts at latitude 0, longitude 0, which hasValidLocation treats as no fix.
     * getLastKnownLocation later overwrites it, possibly with null.
     */
    private Location lastLocation;
    private LocationManager locationManager;
    private View.OnTouchListener myLocationTouchListener = new ProviderSearchOptionsLocationTouchListener(this);
    private View.OnTouchListener militaryTouchListener = new ProviderSearchOptionsSearchTouchListener(this);
    private TextView.OnEditorActionListener editorActionListener = new AddressSearchEditorListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // myLocationContainer, militaryContainer and searchField are inherited and must be
        // non-null once super.onCreate returns.
        myLocationContainer.setOnTouchListener(myLocationTouchListener);
        militaryContainer.setOnTouchListener(militaryTouchListener);
        searchField.setOnEditorActionListener(this.editorActionListener);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // The 0,0 value keeps hasValidLocation false until a real fix replaces it.
        lastLocation = new Location("location");
        lastLocation.setLongitude(0);
        lastLocation.setLatitude(0);

        // At most one update every 30 s (30000 ms), with no minimum distance between updates.
        locationUpdateIntervalMs = 30000;
        locationUpdateDistanceM = 0;

        Address address = new Address(Locale.getDefault());

        if (isLocationAvailable()) {
            currentLocationText.setText(getResources().getString(R.string.current_position_finding_location_text));
            // requestGpsLocation starts its own search when it finds a last known fix, and it may
            // leave lastLocation null.
            requestGpsLocation();
            // False when lastLocation is null or has a 0 coordinate. For example, while live
            // updates are still pending, lastLocation is null and no search starts here.
            if (hasValidLocation()) {
                address.setLongitude(lastLocation.getLongitude());
                address.setLatitude(lastLocation.getLatitude());
                searchByAddress(address);
            }
        } else {
            currentLocationText.setText(getResources().getString(R.string.current_position_location_disabled_text));

            Bundle args = new Bundle();
            args.putString("title", getResources().getString(R.string.gps_location_title_text));
            args.putString("message", getResources().getString(R.string.gps_location_message_text));
            DialogFragment dialog = new GpsLocationDialog();
            dialog.setArguments(args);
            // The "GPS" tag is what onRestart looks up to tell whether the dialog is already
            // showing.
            dialog.show(getFragmentManager(), "GPS");
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Unlike onCreate, there is no hasValidLocation check here, so any search comes only from
        // requestGpsLocation or a later update.
        if (isLocationAvailable()) {
            currentLocationText.setText(getResources().getString(R.string.current_position_finding_location_text));
            requestGpsLocation();
        } else {
            // A dialog still showing under the "GPS" tag is left as is, so restarts never stack a
            // second one.
            Fragment prev = getFragmentManager().findFragmentByTag("GPS");
            if (prev == null) {
                currentLocationText.setText(getResources().getString(R.string.current_position_location_disabled_text));

                Bundle args = new Bundle();
                args.putString("title", getResources().getString(R.string.gps_location_title_text));
                args.putString("message", getResources().getString(R.string.gps_location_message_text));
                DialogFragment dialog = new GpsLocationDialog();
                dialog.setArguments(args);
                dialog.show(getFragmentManager(), "GPS");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.PaymentButton:
                Intent intent = new Intent(getApplicationContext(), PaymentTypeActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slideup, R.anim.holdposition);
                break;
            case R.id.EligibilityButton:
                intent = new Intent(getApplicationContext(), EligibilityCheckActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slideup, R.anim.holdposition);
                break;
            case R.id.LocatorButton:
                // Returns true without navigating.
                break;
            case R.id.HomeButton:
                intent = new Intent(getApplicationContext(), HomeScreenActivity.class);
                // CLEAR_TOP with NEW_TASK brings back an existing home screen and removes the
                // activities above it instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slideup, R.anim.holdposition);
                break;
            case android.R.id.home:
                intent = NavUtils.getParentActivityIntent(this);

                // Up navigation hands providerModel back to the parent under the "ProviderModel"
                // key.
                intent.putExtra("ProviderModel", providerModel);

                NavUtils.navigateUpTo(this, intent);
                overridePendingTransition(R.anim.sliderightin, R.anim.sliderightout);
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Requests the installation code table by sending TableName=installation to
     * GetProviderLocCodes. InstallationCodeLoadTask receives the progress dialog shown here, which
     * cannot be cancelled (last argument of show is false).
     */
    final void loadProviderLocCodes() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("TableName", "installation");

        ProgressDialog progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.loading_dialog_text), true, false);

        InstallationCodeLoadTask task = new InstallationCodeLoadTask(this, progressDialog);

        StringBuilder sb = new StringBuilder();
        // The full URL is the environment's base URL followed by the endpoint path.
        sb.append(EnvironmentUrl.getBaseUrl(getApplicationContext().getString(R.string.environment)));
        sb.append("mobapp.example/hgb/api/provloc/ProviderLocator/GetProviderLocCodes/?appid=APP_ID");
        task.execute(sb.toString(), params, "");
    }

    /**
     * Every fix path ends here: cached GPS fix, cached network fix and live update each start a
     * new CurrentLocationGeocodeTask for the address's coordinates.
     */
    private void searchByAddress(Address address) {
        CurrentLocationGeocodeTask task = new CurrentLocationGeocodeTask(this, this);
        task.execute(address);
    }

    private boolean isGpsProviderEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private boolean isNetworkEnabled() {
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * True only when both the GPS and the network providers are enabled.
     */
    private boolean isLocationAvailable() {
        boolean result = false;

        if (isGpsProviderEnabled())
            result = isNetworkEnabled();

        return result;
    }

    private boolean hasValidLocation() {
        // A latitude or longitude of exactly 0 counts as no fix, which matches the 0,0 value set
        // in onCreate.
        return (lastLocation != null && lastLocation.getLatitude() != 0 && lastLocation.getLongitude() != 0);
    }

    private void requestGpsLocation() {
        if (isGpsProviderEnabled()) {
            // May set lastLocation to null, which is why the null branch falls back to the network
            // provider.
            lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            if (lastLocation == null)
                requestNetworkLocation();
            else {
                Address address = new Address(Locale.getDefault());
                address.setLongitude(lastLocation.getLongitude());
                address.setLatitude(lastLocation.getLatitude());
                searchByAddress(address);
            }
        } else {
            requestNetworkLocation();
        }
    }

    private void requestNetworkLocation() {
        // Gated on the network provider being enabled, so with it off nothing is requested.
        if (isNetworkEnabled()) {
            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            if (lastLocation == null) {
                // With no cached network fix, live updates are requested and the first result is
                // handled in onLocationChanged.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, locationUpdateIntervalMs, locationUpdateDistanceM, this);
            } else {
                Address address = new Address(Locale.getDefault());
                address.setLongitude(lastLocation.getLongitude());
                address.setLatitude(lastLocation.getLatitude());
                searchByAddress(address);
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        Address address = new Address(Locale.getDefault());
        address.setLongitude(location.getLongitude());
        address.setLatitude(location.getLatitude());
        searchByAddress(address);
        // Removing updates after the first fix makes this a one-shot request. Without it, each
        // later update, up to one every 30 s, would start another geocode search.
        locationManager.removeUpdates(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the updates that no fix ended before the screen closed.
        locationManager.removeUpdates(this);
    }

    /**
     * Provider changes are ignored here; availability is only checked again in onCreate and
     * onRestart.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
