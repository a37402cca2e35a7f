/*
 * Holds a fixed integer app_name identifier in non-instantiable nested classes.
 */
package com.brivovia.base.httpdns;

public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class StringIds {
        public static final int app_name = 2131624110;
        private StringIds() {
        }
    }
}
