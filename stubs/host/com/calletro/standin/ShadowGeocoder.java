// Stand-in for the phone's geocoder (android.location.Geocoder), which Robolectric cannot reach: a
// shadow that answers from the gazetteer of stubs/data/standin/gazetteer.json (ZIP, city, full state
// name, coordinates, a street line), each address in the one formatted line that current geocoders
// give. Forward by "<zip>, United States" or "<city>, <state>", reverse by the nearest entry within
// a few miles. Registered in src/test/resources/robolectric.properties.
package com.calletro.standin;

import android.location.Address;
import android.location.Geocoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class ShadowGeocoder {

    /** A position farther than this from every entry has no address. */
    static final double REACH_MILES = 25;

    private static JSONArray gazetteer;

    /**
     * Never fails for want of a network, unlike Android's Geocoder, which throws IOException when
     * its backend cannot be reached.
     */
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        if (latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180)
            throw new IllegalArgumentException("latitude or longitude out of range");
        List<Address> found = new ArrayList<>();
        JSONObject nearest = null;
        double best = REACH_MILES;
        for (JSONObject entry : entries()) {
            double miles = miles(latitude, longitude, entry.optDouble("Latitude"), entry.optDouble("Longitude"));
            if (miles <= best) {
                best = miles;
                nearest = entry;
            }
        }
        // Gives at most one address whatever maxResults is, where Android's Geocoder can give up
        // to maxResults of them.
        if (nearest != null && maxResults > 0)
            found.add(address(nearest));
        return found;
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        if (locationName == null)
            throw new IllegalArgumentException("locationName == null");
        String[] parts = locationName.split(",", 2);
        String first = parts[0].trim();
        String second = parts.length > 1 ? parts[1].trim() : "";
        boolean byZip = second.isEmpty() || second.equalsIgnoreCase("United States");
        List<Address> found = new ArrayList<>();
        for (JSONObject entry : entries()) {
            if (found.size() >= maxResults)
                break;
            boolean match = byZip && entry.optString("PostalCode").equals(first)
                    || entry.optString("Locality").equalsIgnoreCase(first)
                    && (entry.optString("AdminArea").equalsIgnoreCase(second) || entry.optString("State").equalsIgnoreCase(second));
            if (match)
                found.add(address(entry));
        }
        return found;
    }

    private static Address address(JSONObject entry) {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, String.format("%s, %s, %s %s, USA", entry.optString("Street"),
                entry.optString("Locality"), entry.optString("State"), entry.optString("PostalCode")));
        address.setLocality(entry.optString("Locality"));
        address.setAdminArea(entry.optString("AdminArea"));
        address.setPostalCode(entry.optString("PostalCode"));
        address.setLatitude(entry.optDouble("Latitude"));
        address.setLongitude(entry.optDouble("Longitude"));
        return address;
    }

    static synchronized List<JSONObject> entries() {
        if (gazetteer == null)
            gazetteer = (JSONArray) StandInServer.data("gazetteer.json");
        List<JSONObject> entries = new ArrayList<>();
        for (int i = 0; i < gazetteer.length(); i++) {
            try {
                entries.add(gazetteer.getJSONObject(i));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return entries;
    }

    static double miles(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 3958.8 * 2 * Math.asin(Math.sqrt(a));
    }
}
