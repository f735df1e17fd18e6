package com.sybetec.aktuel;

/**
 * An immutable pair of strings, either of which may be null.
 */
public final class StringPair {
    // The first string of the pair
    public final String key;
    // The second string of the pair
    public final String trend;
    // The same first string, under the name the store rows read
    public final String storeName;

    // Constructor to initialize the values of 'first' and 'second'
    public StringPair(String first, String second) {
        this.key = first;
        this.storeName = first;
        this.trend = second;
    }
}
