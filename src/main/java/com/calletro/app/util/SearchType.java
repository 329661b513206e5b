/*
 * Four search modes, matching the four flags that StoreLocation keeps.
 */
package com.calletro.app.util;

public enum SearchType {
    CurrentLocationSearch,
    ZipCodeSearch,
    CityStateSearch,
    BaseSearch
}
