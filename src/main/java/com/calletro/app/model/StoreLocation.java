package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable store record. Its four search flags are kept mutually exclusive by their setters, so
 * at most one of them is true at a time.
 */
public class StoreLocation implements Parcelable {

    /**
     * Every string starts empty and both coordinates start at 0.0. This keeps the getters
     * non-null, and getState needs a non-null state.
     */
    public StoreLocation() {
        this.storeId = "";
        this.city = "";
        this.name = "";
        this.latitude = 0.0;
        this.longitude = 0.0;
        this.phone = "";
        this.address = "";
        this.state = "";
        this.currentLocationSearch = false;
        this.zipCodeSearch = false;
        this.cityStateSearch = false;
        this.baseSearch = false;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: six strings, then two doubles,
     * then four ints. Both methods must change together.
     */
    public StoreLocation(Parcel in) {
        // The array length must equal the six strings written in writeToParcel.
        String[] data = new String[6];
        in.readStringArray(data);
        this.storeId = data[0];
        // Name comes before city here, as in writeToParcel, even though the field declarations
        // list city first.
        this.name = data[1];
        this.city = data[2];
        this.phone = data[3];
        this.address = data[4];
        this.state = data[5];

        double coordinates[] = new double[2];

        in.readDoubleArray(coordinates);

        this.latitude = coordinates[0];
        this.longitude = coordinates[1];

        // Each flag travels as an int; any nonzero value reads back as true.
        this.currentLocationSearch = in.readInt() != 0;
        this.zipCodeSearch = in.readInt() != 0;
        this.cityStateSearch = in.readInt() != 0;
        this.baseSearch = in.readInt() != 0;
    }

    private String storeId;
    private String city;
    private String name;
    /**
     * Boxed values. writeToParcel unboxes both coordinates, so they must be non-null whenever the
     * object is parcelled.
     */
    private Double latitude;
    private Double longitude;
    private String phone;
    private String address;
    private String state;
    private boolean currentLocationSearch;
    private boolean zipCodeSearch;
    private boolean cityStateSearch;
    private boolean baseSearch;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreId() {
        return storeId;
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

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Upper-cases only the first character and leaves the rest as stored, e.g. "texas" gives
     * "Texas" and "nEW york" gives "NEW york". An empty state gives "".
     */
    public String getState() {
        String stateName = "";

        if (state.length() > 0) {
            stateName = state.substring(0, 1).toUpperCase() + state.substring(1, state.length());
        }

        return stateName;
    }

    /**
     * Setting any search flag clears the other three. Passing false therefore leaves all four
     * flags false.
     */
    public void setCurrentLocationSearch(boolean currentLocationSearch) {
        this.currentLocationSearch = currentLocationSearch;
        this.zipCodeSearch = false;
        this.cityStateSearch = false;
        this.baseSearch = false;
    }

    public boolean isCurrentLocationSearch() {
        return currentLocationSearch;
    }

    public void setZipCodeSearch(boolean zipCodeSearch) {
        this.zipCodeSearch = zipCodeSearch;
        this.cityStateSearch = false;
        this.baseSearch = false;
        this.currentLocationSearch = false;
    }

    public boolean isZipCodeSearch() {
        return zipCodeSearch;
    }

    public void setCityStateSearch(boolean cityStateSearch) {
        this.cityStateSearch = cityStateSearch;
        this.baseSearch = false;
        this.currentLocationSearch = false;
        this.zipCodeSearch = false;
    }

    public boolean isCityStateSearch() {
        return cityStateSearch;
    }

    public void setBaseSearch(boolean baseSearch) {
        this.baseSearch = baseSearch;
        this.currentLocationSearch = false;
        this.zipCodeSearch = false;
        this.cityStateSearch = false;
    }

    public boolean isBaseSearch() {
        return baseSearch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The element order here defines the wire format that the Parcel constructor reads back.
        parcel.writeStringArray(new String[] { storeId, name, city, phone, address, state });

        parcel.writeDoubleArray(new double[] { latitude, longitude });

        parcel.writeInt(this.currentLocationSearch ? 1 : 0);
        parcel.writeInt(this.zipCodeSearch ? 1 : 0);
        parcel.writeInt(this.cityStateSearch ? 1 : 0);
        parcel.writeInt(this.baseSearch ? 1 : 0);
    }

    /**
     * Android requires this static field to unparcel the class.
     */
    public static final Parcelable.Creator<StoreLocation> CREATOR = new StoreLocationCreator();
}
