package com.sybetec.aktuel;

/**
 * An immutable pair of strings, either of which may be null.
 */
public final class StringPair {
    // The first string of the pair
    public final String first;
    // The second string of the pair
    public final String second;

    // Constructor to initialize the values of 'first' and 'second'
    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
