/*
 * Adapter list that also carries a side map of shared values, keyed either by a string or by the
 * value's class name. Lookups by Class return null when the value is missing or of another type,
 * while string lookups cast without checking. Null values are never stored, so putting null leaves
 * an existing entry unchanged.
 */
package cn.brivovia.gamemanager.modules.game.detail.model;

import com.norrirel.adapter.model.AdapterList;

import java.util.HashMap;
import java.util.Map;

public class ShareList<E> extends AdapterList<E> {

    private final Map<String, Object> mShare;

    public ShareList() {
        mShare = new HashMap<>();
    }

    public ShareList(Map<String, Object> share) {
        // The given map is used directly, so changes made through this list show up in the
        // caller's map and the other way round.
        mShare = share;
    }

    public Map<String, Object> getShare() {
        return mShare;
    }

    public <T> T get(Class<T> key) {
        Object value = mShare.get(key.getName());
        if (key.isInstance(value)) {
            return (T) value;
        }
        return null;
    }

    /**
     * The cast is unchecked, so a wrong T fails only where the caller assigns the result.
     */
    public <T> T get(String key) {
        return (T) mShare.get(key);
    }

    /**
     * The key is the runtime class name, so an instance of a subclass is stored under its own name
     * and get(SuperType.class) will not find it.
     */
    public void put(Object value) {
        if (value != null) {
            mShare.put(value.getClass().getName(), value);
        }
    }

    public void put(String key, Object value) {
        if (value != null) {
            mShare.put(key, value);
        }
    }
}
