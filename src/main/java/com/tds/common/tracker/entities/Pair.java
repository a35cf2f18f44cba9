/*
 * Holds two values of any types in public final fields, set once at construction.
 */
package com.tds.common.tracker.entities;

public class Pair<A, B> {

    public final A first;
    public final B second;

    public Pair(final A first, final B second) {
        this.first = first;
        this.second = second;
    }
}
