package com.calletro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calletro.app.util.ListItemType;

import java.util.ArrayList;
import java.util.List;

/**
 * One provider of a result list, filled from the provider search and detail responses. The
 * field names do not match the response keys; the tasks that fill it list the pairing.
 */
public class ProductItem implements Item, Parcelable {
    private String availability;
    private String badge;
    private String brand;
    private String category;
    private String color;
    private String description;
    private String imageUrl;
    private String material;
    private String note;
    private String origin;
    private String price;
    private String rating;
    private String returnPolicy;
    private String reviewCount;
    private String shippingInfo;
    private String size;
    private String sku;
    private String stockStatus;
    private String subtitle;
    private String title;
    private String vendor;
    private String warranty;
    private String weight;
    private boolean featured;
    private List<String> options;

    /**
     * Every string starts empty, so the getters never return null.
     */
    public ProductItem() {
        this.availability = "";
        this.badge = "";
        this.brand = "";
        this.category = "";
        this.color = "";
        this.description = "";
        this.imageUrl = "";
        this.material = "";
        this.note = "";
        this.origin = "";
        this.price = "";
        this.rating = "";
        this.returnPolicy = "";
        this.reviewCount = "";
        this.shippingInfo = "";
        this.size = "";
        this.sku = "";
        this.stockStatus = "";
        this.subtitle = "";
        this.title = "";
        this.vendor = "";
        this.warranty = "";
        this.weight = "";
        this.featured = false;
        this.options = new ArrayList<String>();
    }

    /**
     * Reads fields in the order writeToParcel writes them: the strings, featured, options.
     */
    public ProductItem(Parcel in) {
        String[] data = new String[23];
        in.readStringArray(data);
        this.availability = data[0];
        this.badge = data[1];
        this.brand = data[2];
        this.category = data[3];
        this.color = data[4];
        this.description = data[5];
        this.imageUrl = data[6];
        this.material = data[7];
        this.note = data[8];
        this.origin = data[9];
        this.price = data[10];
        this.rating = data[11];
        this.returnPolicy = data[12];
        this.reviewCount = data[13];
        this.shippingInfo = data[14];
        this.size = data[15];
        this.sku = data[16];
        this.stockStatus = data[17];
        this.subtitle = data[18];
        this.title = data[19];
        this.vendor = data[20];
        this.warranty = data[21];
        this.weight = data[22];
        this.featured = in.readInt() != 0;
        this.options = new ArrayList<String>();
        in.readStringList(this.options);
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public String getAvailability() {
        return this.availability;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getBadge() {
        return this.badge;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBrand() {
        return this.brand;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return this.category;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getMaterial() {
        return this.material;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return this.price;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRating() {
        return this.rating;
    }

    public void setReturnPolicy(String returnPolicy) {
        this.returnPolicy = returnPolicy;
    }

    public void setReviewCount(String reviewCount) {
        this.reviewCount = reviewCount;
    }

    public String getReviewCount() {
        return this.reviewCount;
    }

    public void setShippingInfo(String shippingInfo) {
        this.shippingInfo = shippingInfo;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSize() {
        return this.size;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setStockStatus(String stockStatus) {
        this.stockStatus = stockStatus;
    }

    public String getStockStatus() {
        return this.stockStatus;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getVendor() {
        return this.vendor;
    }

    public void setWarranty(String warranty) {
        this.warranty = warranty;
    }

    public String getWarranty() {
        return this.warranty;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public boolean isFeatured() {
        return this.featured;
    }

    public void addOption(String option) {
        this.options.add(option);
    }

    public void clearOptions() {
        this.options.clear();
    }

    public List<String> getOptions() {
        return this.options;
    }

    @Override
    public ListItemType getType() {
        return ListItemType.ITEM;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStringArray(new String[] { availability, badge, brand, category, color,
                description, imageUrl, material, note, origin, price, rating, returnPolicy,
                reviewCount, shippingInfo, size, sku, stockStatus, subtitle, title, vendor, warranty,
                weight });
        parcel.writeInt(this.featured ? 1 : 0);
        parcel.writeStringList(this.options);
    }

    public static final Parcelable.Creator<ProductItem> CREATOR = new ProductItemCreator();
}
