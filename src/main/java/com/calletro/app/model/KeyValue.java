/*
 * Immutable pair of strings, set once by the constructor and only read back afterwards; neither
 * value is checked for null.
 */
package com.calletro.app.model;

/**
 * Pair of a display key and its value, e.g. a card type name and its code.
 */
public class KeyValue {

    private String key;
    private String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return this.key;
    }

    public String getValue() {
        return this.value;
    }
}
