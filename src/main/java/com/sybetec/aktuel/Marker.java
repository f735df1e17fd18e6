/*
 * An empty interface: it has no methods or constants to implement.
 */
package com.sybetec.aktuel;

public interface Marker {}
