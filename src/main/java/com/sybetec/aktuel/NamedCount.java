package com.sybetec.aktuel;

/**
 * An immutable pairing of a name with a count, both fixed at construction.
 */
public final class NamedCount {

    public final String name;
    public final int count;

    public NamedCount(String name, int count) {
        this.name = name;
        this.count = count;
    }

}
