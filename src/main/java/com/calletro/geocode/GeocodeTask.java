/*
 * Runs a Geocoder lookup on a background thread and passes the first match to onAddressFound on
 * the UI thread. Subclasses override onAddressFound, since the base version does nothing. Only the
 * first task parameter is used, and it must be an Address. Any other value yields null.
 */
package com.calletro.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GeocodeTask extends AsyncTask<Object, Address, Address> {

    private Context context;

    public GeocodeTask(Context context) {
        this.context = context;
    }

    protected void onAddressFound(Address addr) {
    }

    @Override
    protected Address doInBackground(Object... params) {
        return geocode(params);
    }

    @Override
    protected void onPostExecute(Address addr) {
        onAddressFound(addr);
    }

    protected Address geocode(Object... params) {
        return lookupAddress(params[0]);
    }

    /**
     * Tries three cases in this order. If the address has coordinates, it does a reverse lookup.
     * If it has a locality and admin area, it looks up "locality, admin area" by name (for example
     * "Austin, Texas") and then reverse-looks-up the first hit's coordinates to get a fully filled
     * address. Otherwise, if it has a postal code, it looks that up by name.
     */
    private Address lookupAddress(Object param) {
        List<Address> addresses = null;
        Address result = null;

        if (param instanceof Address) {
            Address rawAddress = (Address) param;
            Geocoder geo = new Geocoder(context, Locale.getDefault());

            try {
                if (rawAddress.hasLatitude() && rawAddress.hasLongitude()) {
                    addresses = geo.getFromLocation(rawAddress.getLatitude(),
                            rawAddress.getLongitude(), 1);
                } else if (rawAddress.getLocality() != null && rawAddress.getAdminArea() != null) {
                    String location = String.format("%s, %s", rawAddress.getLocality(),
                            rawAddress.getAdminArea());
                    addresses = geo.getFromLocationName(location, 1);
                    // An empty name lookup leaves the list empty, and the method then returns
                    // null.
                    if (addresses.size() > 0) {
                        addresses = geo.getFromLocation(addresses.get(0).getLatitude(),
                                addresses.get(0).getLongitude(), 1);
                    }
                }
                else if (rawAddress.getPostalCode() != null) {
                    String location = String.format("%s, United States", rawAddress.getPostalCode());
                    addresses = geo.getFromLocationName(location, 1);
                }

            } catch (IOException | IllegalArgumentException e) {
                Log.e("AddressTask.GetAddress", e.getMessage());
            }

            // addresses stays null when no case matched, so the result is null.
            if (addresses != null && addresses.size() > 0) {
                result = addresses.get(0);
            }
        }
        return result;
    }
}
