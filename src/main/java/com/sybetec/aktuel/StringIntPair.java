package com.sybetec.aktuel;

/**
 * An immutable pair of a string and an int.
 */
public final class StringIntPair {

    // The String value of the pair
    public final String key;
    // The integer value of the pair
    public final int number;

    // Create a constructor for the StringIntPair class that takes in a String and an int
    public StringIntPair(String first, int second) {
        this.key = first;

        this.number = second;

    }
}
