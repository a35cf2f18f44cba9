/*
 * Wraps one pair of strings in a public final field set at construction.
 */
package com.tds.common.tracker.holders;

import com.tds.common.tracker.entities.Pair;

public class ValueHolder {
    public final Pair<String, String> value;

    public ValueHolder(Pair<String, String> value) {
        this.value = value;
    }
}
