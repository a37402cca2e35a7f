/*
 * Collects key/value pairs into a HashMap through chained put calls, so parameter maps can be
 * built inline.
 */
package com.norrirel.cloudgamesdk.api.util;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
    private final HashMap<String, Object> mMap = new HashMap<>();

    public MapBuilder put(String key, Object value) {
        mMap.put(key, value);
        return this;
    }

    /**
     * 根据调用的build()方法，返回创建的Map对象
     */
    public Map<String, Object> build(){
        // Returns the builder's own map, not a copy, so a later put still changes the returned
        // map.
        return mMap;
    }
}
