/*
 * Holds the place a store search is based on: street, city, state, zip code, coordinates, display
 * text and a last name, plus four flags that record which kind of search was made. Each flag
 * setter stores its value and clears the other three, so after any of those calls at most one flag
 * is true. writeToParcel and the Parcel constructor move the data in a fixed order: a six-string
 * array, a two-double array, then the four flags as ints. StoreLocationCreator connects that
 * constructor to Android's Parcelable machinery.
 */
package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreLocation implements Parcelable {

    /**
     * Every string starts empty and both coordinates start at 0.0. This keeps the getters
     * non-null, and getLastName needs a non-null last name.
     */
    public StoreLocation() {
        this.streetAddress = "";
        this.state = "";
        this.city = "";
        this.latitude = 0.0;
        this.longitude = 0.0;
        this.zipCode = "";
        this.locationText = "";
        this.lastName = "";
        this.cityStateSearch = false;
        this.currentLocationSearch = false;
        this.baseSearch = false;
        this.zipCodeSearch = false;
    }

    public StoreLocation(Parcel in) {
        // The array holds exactly six slots because writeToParcel writes exactly six strings. Both
        // sides must keep the same count.
        String[] data = new String[6];
        in.readStringArray(data);
        this.streetAddress = data[0];
        // City comes before state here, as in writeToParcel, even though the field declarations
        // list state first.
        this.city = data[1];
        this.state = data[2];
        this.zipCode = data[3];
        this.locationText = data[4];
        this.lastName = data[5];

        // Latitude comes first and longitude second, matching the array built in writeToParcel.
        double coordinates[] = new double[2];

        in.readDoubleArray(coordinates);

        this.latitude = coordinates[0];
        this.longitude = coordinates[1];

        // The flags are read in the order cityState, currentLocation, base, zipCode, the same
        // order writeToParcel uses.
        this.cityStateSearch = in.readInt() != 0;
        this.currentLocationSearch = in.readInt() != 0;
        this.baseSearch = in.readInt() != 0;
        this.zipCodeSearch = in.readInt() != 0;
    }

    private String streetAddress;
    private String state;
    private String city;
    /**
     * Both coordinates are boxed Doubles, but writeToParcel unboxes them into a double array, so
     * they must be non-null by the time the object is parcelled.
     */
    private Double latitude;
    private Double longitude;
    private String zipCode;
    private String locationText;
    private String lastName;
    /**
     * The four search-mode flags. The setters below keep them mutually exclusive.
     */
    private boolean cityStateSearch;
    private boolean currentLocationSearch;
    private boolean baseSearch;
    private boolean zipCodeSearch;

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setLocationText(String locationText) {
        this.locationText = locationText;
    }

    public String getLocationText() {
        return locationText;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Upper-cases only the first character and leaves the rest as stored, e.g. "smith" gives
     * "Smith" and "dE la cruz" gives "DE la cruz". An empty last name gives "".
     */
    public String getLastName() {
        String capitalizedLastName = "";

        if (lastName.length() > 0) {
            capitalizedLastName = lastName.substring(0, 1).toUpperCase() + lastName.substring(1, lastName.length());
        }

        return capitalizedLastName;
    }

    /**
     * The other three flags are cleared even when the argument is false. For example,
     * setCityStateSearch(false) leaves all four flags false.
     */
    public void setCityStateSearch(boolean cityStateSearch) {
        this.cityStateSearch = cityStateSearch;
        this.currentLocationSearch = false;
        this.baseSearch = false;
        this.zipCodeSearch = false;
    }

    public boolean isCityStateSearch() {
        return cityStateSearch;
    }

    /**
     * Like the other flag setters, this clears the remaining three flags whatever value it is
     * given.
     */
    public void setCurrentLocationSearch(boolean currentLocationSearch) {
        this.currentLocationSearch = currentLocationSearch;
        this.baseSearch = false;
        this.zipCodeSearch = false;
        this.cityStateSearch = false;
    }

    public boolean isCurrentLocationSearch() {
        return currentLocationSearch;
    }

    public void setBaseSearch(boolean baseSearch) {
        this.baseSearch = baseSearch;
        this.zipCodeSearch = false;
        this.cityStateSearch = false;
        this.currentLocationSearch = false;
    }

    public boolean isBaseSearch() {
        return baseSearch;
    }

    public void setZipCodeSearch(boolean zipCodeSearch) {
        this.zipCodeSearch = zipCodeSearch;
        this.cityStateSearch = false;
        this.currentLocationSearch = false;
        this.baseSearch = false;
    }

    public boolean isZipCodeSearch() {
        return zipCodeSearch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // City is written before state here. The Parcel constructor reads by index, so slot 1 is
        // city and slot 2 is state.
        parcel.writeStringArray(new String[] { streetAddress, city, state, zipCode, locationText, lastName });

        // Unboxes latitude and longitude.
        parcel.writeDoubleArray(new double[] { latitude, longitude });

        // Each flag is written as 1 or 0.
        parcel.writeInt(this.cityStateSearch ? 1 : 0);
        parcel.writeInt(this.currentLocationSearch ? 1 : 0);
        parcel.writeInt(this.baseSearch ? 1 : 0);
        parcel.writeInt(this.zipCodeSearch ? 1 : 0);
    }

    /**
     * Android looks up this public static field by name to rebuild StoreLocation objects from a
     * Parcel.
     */
    public static final Parcelable.Creator<StoreLocation> CREATOR = new StoreLocationCreator();
}
