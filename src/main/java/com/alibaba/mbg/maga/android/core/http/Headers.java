/*
 * Immutable header list, stored as alternating names and values in one flat list and built through
 * Builder. Lookup by name scans the pairs ignoring case and returns the first match. Builder.set
 * removes every existing pair of that name before appending, while add appends without checking.
 */
package com.alibaba.mbg.maga.android.core.http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Request or response headers, names compared without case; one value a name.
 */
public final class Headers {

    private final List<String> namesAndValues;

    Headers(List<String> namesAndValues) {
        // The list is copied and wrapped, so later changes to the builder's list do not reach this
        // instance.
        this.namesAndValues = Collections.unmodifiableList(new ArrayList<>(namesAndValues));
    }

    /**
     * A null map gives empty headers; among keys equal but for case, only the last one iterated
     * remains.
     */
    public static Headers of(Map<String, String> headers) {
        Builder builder = new Builder();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.set(e.getKey(), e.getValue());
            }
        }
        return builder.build();
    }

    public String get(String name) {
        for (int i = 0; i < namesAndValues.size(); i += 2) {
            if (name.equalsIgnoreCase(namesAndValues.get(i))) {
                return namesAndValues.get(i + 1);
            }
        }
        return null;
    }

    public int size() {
        return namesAndValues.size() / 2;
    }

    public String name(int index) {
        return namesAndValues.get(index * 2);
    }

    public String value(int index) {
        return namesAndValues.get(index * 2 + 1);
    }

    /**
     * Keeps header order; a name that occurs twice with the same case keeps its later value.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < size(); i++) {
            map.put(name(i), value(i));
        }
        return map;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.namesAndValues.addAll(namesAndValues);
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size(); i++) {
            sb.append(name(i)).append(": ").append(value(i)).append('\n');
        }
        return sb.toString();
    }

    public static final class Builder {
        final List<String> namesAndValues = new ArrayList<>();

        public Builder add(String name, String value) {
            namesAndValues.add(name);
            // A null value is stored as an empty string, so get returns null only for an absent
            // name.
            namesAndValues.add(value == null ? "" : value);
            return this;
        }

        public Builder removeAll(String name) {
            for (int i = 0; i < namesAndValues.size(); i += 2) {
                if (name.equalsIgnoreCase(namesAndValues.get(i))) {
                    namesAndValues.remove(i);
                    namesAndValues.remove(i);
                    // The two removals shift the next pair into index i; stepping back by 2 lets
                    // the loop's i += 2 check that index again.
                    i -= 2;
                }
            }
            return this;
        }

        public Builder set(String name, String value) {
            // The name ends up as the last pair, whatever its earlier position.
            removeAll(name);
            return add(name, value);
        }

        public Headers build() {
            return new Headers(namesAndValues);
        }
    }
}
