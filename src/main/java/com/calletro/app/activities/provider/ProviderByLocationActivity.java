/*
 * Lets the user pick a provider type for a search around a location and keeps the location part of
 * that search current. onCreate takes the search location from the ProviderModel extra. Without
 * one, it starts an empty search and tries, in turn, the last known GPS fix, the last known
 * network fix and a live network update, handing each fix to reverseGeocode. The load methods fill
 * a parameter map from providerModel, show a progress dialog the user cannot cancel and start one
 * task per service call; they have package access. The activity registers itself as the
 * LocationListener and removes itself after the first update and in onDestroy.
 */
package com.calletro.app.activities.provider;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.activities.BaseActivity;
import com.calletro.app.activities.HomeScreenActivity;
import com.calletro.app.activities.eligibility.EligibilityCheckActivity;
import com.calletro.app.activities.payment.PaymentTypeActivity;
import com.calletro.app.adapter.ProviderTypeAdapter;
import com.calletro.app.dialogs.GpsLocationDialog;
import com.calletro.app.model.Section;
import com.calletro.app.model.StoreLocation;
import com.calletro.app.util.EnvironmentUrl;

import java.util.Locale;
import java.util.Map;

/**
 * Provider by location activity
 */
public class ProviderByLocationActivity extends BaseActivity implements LocationListener
{
	/**
	 * Package access, like sectionHeaderText, specialistModel and providerModel, so other classes
	 * in this package can read or set these fields.
	 */
	TextView currentPositionText;
	TextView sectionHeaderText;
	Section specialistModel;
	StoreLocation providerModel;
	private ListView providerList;
	private TextView selectLocationText;
	private ImageView selectLocationImage;
	private LocationManager locationManager;
	/**
	 * Set to (0, 0) in onCreate. hasCurrentLocation treats a zero coordinate as no fix, and the
	 * request methods may replace this value with a last known location or with null.
	 */
	private Location currentLocation;
	/**
	 * Static, so every instance shares the values onCreate sets: 30000 ms, which is 30 seconds,
	 * and a distance of 0 metres, both passed to requestLocationUpdates.
	 */
	private static long minTimeMillis;
	private static long minDistance;
	/**
	 * These three listeners are built with this activity during field initialization, before
	 * onCreate, and are attached at the end of onCreate.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ProviderTypeClickListener(this);
	private View.OnTouchListener selectLocationTouchListener = new SearchOptionsTouchListener2(this);
	private View.OnTouchListener sectionHeaderTouchListener = new HelpIconTouchListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		analytics.trackPage(this, false, "Provider By Location");
		
        this.setTitle("Search by location");

        // Starts out empty. loadTopSpecialists sends its provider type as ProviderType.
        this.specialistModel = new Section();
		this.locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		// The provider name is only a label; the (0, 0) position counts as unknown for
		// hasCurrentLocation.
		this.currentLocation = new Location("location");
		this.currentLocation.setLongitude(0);
		this.currentLocation.setLatitude(0);
		minTimeMillis = 30000;
        minDistance = 0;
		
		// When the extra is present, onCreate only shows its text and does not look up the device
		// location.
		this.providerModel = getIntent().getParcelableExtra("ProviderModel");
		
		if(this.providerModel == null)
		{
			this.providerModel = new StoreLocation();
			Address address = new Address(Locale.getDefault());
		    
			// Both GPS and network must be enabled. With GPS on but network off this is false, and
			// the disabled message and dialog appear.
			if(this.isLocationServicesEnabled())
			{
				this.currentPositionText.setText(this.getResources().getString(R.string.current_position_finding_location_text));
				// If neither provider has a last known fix, requestGpsLocation can leave
				// currentLocation null, and hasCurrentLocation allows for that.
				this.requestGpsLocation();
				
				// Only a fix with both coordinates non-zero is geocoded here; a pending network
				// update is geocoded later in onLocationChanged.
				if(this.hasCurrentLocation())
				{
					address.setLongitude(this.currentLocation.getLongitude());
					address.setLatitude(this.currentLocation.getLatitude());
					this.reverseGeocode(address);
				}
		    }
			else
			{
				this.currentPositionText.setText(this.getResources().getString(R.string.current_position_location_disabled_text));
				
				Bundle bundle = new Bundle();
				bundle.putString("title", this.getResources().getString(R.string.gps_location_title_text));
		      	bundle.putString("message", this.getResources().getString(R.string.gps_location_message_text));
		      	DialogFragment dialogFragment = new GpsLocationDialog();
		      	dialogFragment.setArguments(bundle);
		      	// onRestart looks up the "GPS" tag so that it does not show this dialog a second
		      	// time.
		      	dialogFragment.show(getFragmentManager(), "GPS");
			}
		}
		else
		{
			// The checks run in this order and the first match wins. A current-location search and
			// the final fallback both show "My current location".
			if(this.providerModel.isCurrentLocationSearch())
	    	{
	    		this.selectLocationText.setText("My current location");
	    	}
		    else if(this.providerModel.isZipCodeSearch())
	    	{
	    		this.selectLocationText.setText("Location");
	    	}
	    	else if(this.providerModel.isBaseSearch())
	    	{
	    		this.selectLocationText.setText("Military installation");
	    	}
		    else if(this.providerModel.isCityStateSearch())
	    	{
	    		this.selectLocationText.setText("City, state");
	    	}
	    	else
	    	{
	    		this.selectLocationText.setText("My current location");
	    	}
	    	
	    	// Example: city "A", state "B", zip code "C" produces "A, B C".
	    	this.currentPositionText.setText(String.format("%s, %s %s", this.providerModel.getCity(), this.providerModel.getState(), this.providerModel.getZipCode()));
		}
		
		// The same touch listener is set on both the text and the image, so both react the same
		// way.
		ProviderTypeAdapter adapter = new ProviderTypeAdapter(this);
		this.providerList.setAdapter(adapter);
		this.providerList.setOnItemClickListener(this.itemClickListener);
		this.selectLocationText.setOnTouchListener(this.selectLocationTouchListener);
		this.selectLocationImage.setOnTouchListener(this.selectLocationTouchListener);
		this.sectionHeaderText.setOnTouchListener(this.sectionHeaderTouchListener);
	}

	@Override
	public void onRestart()
	{
		super.onRestart();
		
		// After onCreate, providerModel is never null. Location is looked up again only when the
		// search is not a zip code, base or city/state search.
		if(!this.providerModel.isZipCodeSearch() && !this.providerModel.isBaseSearch() && !this.providerModel.isCityStateSearch())
		{
			if(this.isLocationServicesEnabled())
			{
				this.currentPositionText.setText(this.getResources().getString(R.string.current_position_finding_location_text));
				// Any geocoding on this path happens inside requestGpsLocation or later in
				// onLocationChanged.
				this.requestGpsLocation();
		    }
			else
			{
				// Skips the dialog when one tagged "GPS", such as the one onCreate showed, is
				// still attached.
				if(this.getFragmentManager().findFragmentByTag("GPS") == null)
				{
					this.currentPositionText.setText(this.getResources().getString(R.string.current_position_location_disabled_text));
					
					Bundle bundle = new Bundle();
					bundle.putString("title", this.getResources().getString(R.string.gps_location_title_text));
			      	bundle.putString("message", this.getResources().getString(R.string.gps_location_message_text));
			      	DialogFragment dialogFragment = new GpsLocationDialog();
			      	dialogFragment.setArguments(bundle);
			      	dialogFragment.show(getFragmentManager(), "GPS");
				}
			}
		}
	}

    /**
     * Nothing to load here; this screen's data comes from the intent and the location lookups in
     * onCreate.
     */
    @Override
	protected void loadData()
	{
	}

    /**
     * Binds the layout and the five views the rest of the class uses. onCreate dereferences
     * currentPositionText, selectLocationText and the others, so they must be assigned before that
     * code runs.
     */
    @Override
	protected void setupViews()
	{
        this.setContentView(R.layout.activity_provider_by_location);
		this.providerList = (ListView) this.findViewById(R.id.ProviderByLocationList);
        this.selectLocationText = (TextView) this.findViewById(R.id.ProviderByLocationSelectLocation);
        this.currentPositionText = (TextView) this.findViewById(R.id.ProviderByLocationCurrentPosition);
        this.selectLocationImage = (ImageView) this.findViewById(R.id.ProviderByLocationSelectLocationImage);
		this.sectionHeaderText = (TextView) this.findViewById(R.id.ProviderByLocationSectionHeader);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		this.getMenuInflater().inflate(R.menu.main_menu, menu);
		
		menu.findItem(R.id.LocatorButton).setIcon(this.getResources().getDrawable(R.drawable.search_on));
		
		// Returning true makes the inflated menu visible.
		return true;
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
        	case android.R.id.home:
        		// No extras are added here, unlike on the installation screens, so the parent
        		// receives no ProviderModel from this screen.
        		NavUtils.navigateUpTo(this, NavUtils.getParentActivityIntent(this));
	    		this.overridePendingTransition(R.anim.sliderightin, R.anim.sliderightout);
	    	// The home case has no return, so control falls through into default.
	    	// super.onOptionsItemSelected also runs after the up navigation, and its result is
	    	// what that case returns.
	    	default:
	        	return super.onOptionsItemSelected(item);
        	case R.id.HomeButton:
        		Intent homeActivityIntent = new Intent(this.getApplicationContext(), HomeScreenActivity.class);
        		homeActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        		homeActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		this.startActivity(homeActivityIntent);
        		this.overridePendingTransition(R.anim.slideup, R.anim.holdposition);
        		
        		return true;
        	// The locator item is consumed without any action.
        	case R.id.LocatorButton:
        		return true;
        	case R.id.EligibilityButton:
        		Intent eligibilityActivityIntent = new Intent(this.getApplicationContext(), EligibilityCheckActivity.class);
        		this.startActivity(eligibilityActivityIntent);
        		this.overridePendingTransition(R.anim.slideup, R.anim.holdposition);
        		
        		return true;
        	case R.id.PaymentButton:
        		Intent paymentOptionsActivityIntent = new Intent(this.getApplicationContext(), PaymentTypeActivity.class);
        		this.startActivity(paymentOptionsActivityIntent);
        		this.overridePendingTransition(R.anim.slideup, R.anim.holdposition);
        		
        		return true;
        }
    }
	
    /**
     * Loads the pcm specialties
     */
    void loadPcmSpecialties(Map<String, Object> parameters)
    {
    	// Adds only ZipCode and the coordinates to the caller's map, overwriting any earlier
    	// values for those keys; every other key comes from the caller unchanged.
    	parameters.put("ZipCode", this.providerModel.getZipCode());
		parameters.put("Latitude", this.providerModel.getLatitude());
		parameters.put("Longitude", this.providerModel.getLongitude());
    	
    	ProgressDialog progressDialog = ProgressDialog.show(this, null, this.getResources().getString(R.string.loading_dialog_text), true, false);
		progressDialog.setCancelable(false);
		
		// The task gets this activity and the dialog, but no address.
		LocationPcmResultTask task = new LocationPcmResultTask(this, progressDialog);
		task.execute(EnvironmentUrl.getBaseUrl(this.getString(R.string.environment)) + "mobapp.service.example/hgb/api/provloc/ProviderLocator/GetPcmSpecialtyList/?appid=YOUR_APP_ID", parameters, "");
    }
    
    /**
     * Loads the hospital specialties
     */
    void loadHospitalSpecialties(Map<String, Object> parameters)
    {
    	// Works like loadPcmSpecialties: the zip code and coordinates come from providerModel, and
    	// then the hospital specialty service is called.
    	parameters.put("ZipCode", this.providerModel.getZipCode());
		parameters.put("Latitude", this.providerModel.getLatitude());
		parameters.put("Longitude", this.providerModel.getLongitude());
		
    	ProgressDialog progressDialog = ProgressDialog.show(this, null, this.getResources().getString(R.string.loading_dialog_text), true, false);
		progressDialog.setCancelable(false);
		
		LocationHospitalResultTask task = new LocationHospitalResultTask(this, progressDialog);
		task.execute(EnvironmentUrl.getBaseUrl(this.getString(R.string.environment)) + "mobapp.service.example/hgb/api/provloc/ProviderLocator/GetHospitalSpecialtyList/?appid=YOUR_APP_ID", parameters, "");
    }
    
    /**
     * Loads the top specialists
     */
    final void loadTopSpecialists(Map<String, Object> parameters)
	{
		// This writes into the caller's map, replacing any entries with the same keys.
		// specialistModel must already have its provider type set.
		parameters.put("Address", this.providerModel.getStreetAddress());
		parameters.put("State", this.providerModel.getState());
		parameters.put("City", this.providerModel.getCity());
		parameters.put("ZipCode", this.providerModel.getZipCode());
		// Unlike on the installation screens, these coordinates come from providerModel rather
		// than being fixed at 0.0.
		parameters.put("Latitude", this.providerModel.getLatitude());
		parameters.put("Longitude", this.providerModel.getLongitude());
		parameters.put("ProviderType", this.specialistModel.getProviderType());
        parameters.put("UserGroup", 1);
        parameters.put("InternalExternalFlag", "E");
        
		ProgressDialog progressDialog = ProgressDialog.show(this, null, this.getResources().getString(R.string.loading_dialog_text), true, false);
		progressDialog.setCancelable(false);
		
		LocationUrgentCareResultTask task = new LocationUrgentCareResultTask(this, progressDialog);
		task.execute(EnvironmentUrl.getBaseUrl(this.getString(R.string.environment)) + "mobapp.service.example/hgb/api/provloc/ProviderLocator/GetTopSpecialistsByZipCode/?appid=YOUR_APP_ID", parameters, "");
	}
	
    /**
     * Runs the geocode task for the given address
     */
	private void reverseGeocode(Address address)
    {
		// This activity is passed for both constructor arguments.
		LocationGeocodeTask task = new LocationGeocodeTask(this, this);
		task.execute(address);
    }
	
	/**
	 * Gets whether the address has a state, city and postal code
	 */
	boolean isAddressComplete(Address address)
	{
		// Example: an address with an admin area and a postal code but no locality gives false; a
		// null address also gives false instead of throwing.
		return !(address == null || address.getAdminArea() == null || address.getLocality() == null || address.getPostalCode() == null); 
	}
	
	/**
     * Loads the provider location codes
     */
	final void loadProviderLocCodes(Map<String, Object> params)
	{
		// Unlike the other load methods, this one sends params exactly as the caller built it.
		ProgressDialog progressDialog = ProgressDialog.show(this, null, this.getResources().getString(R.string.loading_dialog_text), true, false);
		progressDialog.setCancelable(false);
		
		LocationSpecialistResultTask task = new LocationSpecialistResultTask(this, progressDialog);
		task.execute(EnvironmentUrl.getBaseUrl(this.getString(R.string.environment)) + "mobapp.service.example/hgb/api/provloc/ProviderLocator/GetProviderLocCodes/?appid=YOUR_APP_ID", params, "");
	}
	
	/**
	 * Gets whether the GPS_PROVIDER is enabled
	 */
	private boolean isGpsEnabled()
	{
		return this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
	
	/**
	 * Gets whether the NETWORK_PROVIDER is enabled
	 */
	private boolean isNetworkEnabled()
	{
		return this.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}
	
	/**
	 * Gets whether both the gps and the network checks pass
	 */
	private boolean isLocationServicesEnabled()
	{
		// Example: GPS on and network off gives false, which onCreate and onRestart treat as
		// location services being disabled.
		return (this.isGpsEnabled() && this.isNetworkEnabled());
	}
	
	/**
	 * Gets whether a non-zero current location is known
	 */
	private boolean hasCurrentLocation()
	{
		// Example: latitude 0 and longitude 10 counts as no fix, the same as a null location.
		return (currentLocation == null || currentLocation.getLatitude() == 0 || currentLocation.getLongitude() == 0) ? false : true;
	}
	
	/**
	 * Requests the user's geographic location using their registered GPS services
	 */
	private void requestGpsLocation()
	{
		// Order of preference: the last known GPS fix first, then the network path; a GPS fix is
		// geocoded straight away.
		if(this.isGpsEnabled())
		{
			// getLastKnownLocation can return null, so currentLocation may become null here and
			// stay null if the network path finds nothing either.
			this.currentLocation = this.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			
			if(this.currentLocation == null)
			{
				this.requestNetworkLocation();
			}
			else
			{
				Address address = new Address(Locale.getDefault());
				address.setLongitude(this.currentLocation.getLongitude());
	            address.setLatitude(this.currentLocation.getLatitude());
				this.reverseGeocode(address);
			}
		}
		else
		{
			this.requestNetworkLocation();
		}
	}
	
	/**
	 * Requests the user's geographic location using their registered network services
	 */
	private void requestNetworkLocation()
	{
		// With network disabled nothing is requested, and currentLocation keeps whatever the GPS
		// step left in it.
		if(this.isNetworkEnabled())
		{
			this.currentLocation = this.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		
			if(this.currentLocation == null)
			{
				// With no cached fix, this registers the activity for network updates roughly
				// every 30 seconds with no distance limit, and onLocationChanged handles the first
				// update.
				this.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTimeMillis, minDistance, this);
			}
			else
			{
				Address address = new Address(Locale.getDefault());
				address.setLongitude(this.currentLocation.getLongitude());
	            address.setLatitude(this.currentLocation.getLatitude());
				this.reverseGeocode(address);
			}
		}
	}
	
    @Override
    public void onLocationChanged(Location location)
    {
    	Address address = new Address(Locale.getDefault());
		address.setLongitude(location.getLongitude());
        address.setLatitude(location.getLatitude());
		this.reverseGeocode(address);
        // Removing the listener after the first fix makes this a one-shot lookup; currentLocation
        // itself is not updated from this fix.
        this.locationManager.removeUpdates(this);
    }

    @Override
    protected void onDestroy()
    {
    	super.onDestroy();
    	// Stops the updates that no fix ended before the screen closed.
    	this.locationManager.removeUpdates(this);
    }

    /**
     * This and the remaining LocationListener callbacks are required by the interface and do
     * nothing here.
     */
    @Override
    public void onProviderDisabled(String provider)
    {
    }

    @Override
    public void onProviderEnabled(String provider)
    {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
    }
}
