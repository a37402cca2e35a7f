/*
 * Builders collect fields into a map, and build() returns a fresh copy, so later setter calls
 * never change a hit that was already built.
 */
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

/**
 * Builders of tracker records (hits): a record is a map of fields.
 */
public final class UTHitBuilders {

    public static final String FIELD_EVENT_ID = "_eventId";
    public static final String FIELD_EVENT_NAME = "_eventName";
    public static final String FIELD_PAGE = "_page";

    private UTHitBuilders() {
    }

    public static class UTHitBuilder {
        protected final Map<String, String> fields = new HashMap<>();

        /**
         * A null key is dropped without error, while a null value is stored because HashMap
         * accepts it.
         */
        public UTHitBuilder setProperty(String key, String value) {
            if (key != null) {
                fields.put(key, value);
            }
            return this;
        }

        /**
         * Incoming entries overwrite existing keys, so a map holding "_eventId" replaces the
         * preset 19999.
         */
        public UTHitBuilder setProperties(Map<String, String> properties) {
            if (properties != null) {
                fields.putAll(properties);
            }
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }

    /**
     * A custom event (event id 19999) with its name.
     */
    public static class UTCustomHitBuilder extends UTHitBuilder {
        public UTCustomHitBuilder(String eventName) {
            fields.put(FIELD_EVENT_ID, "19999");
            fields.put(FIELD_EVENT_NAME, eventName);
        }

        /**
         * Returns the subtype for chaining, but setProperty returns the base type, so calling
         * setEventPage after setProperty needs a cast.
         */
        public UTCustomHitBuilder setEventPage(String page) {
            fields.put(FIELD_PAGE, page);
            return this;
        }
    }
}
