/*
 * Fluent wrapper that fills one Android Bundle. Every put, with and typed putXxx method writes
 * into the same bundle field and returns this. create, build, get, getBundle and toBundle all
 * return that same instance, not a copy, so puts made after one of these calls still change the
 * Bundle it returned. The typed methods forward straight to the matching Bundle call, put(String,
 * Object) picks a Bundle method from the value's runtime class, and putList and putMap build on
 * that dispatch.
 */
package cn.brivovia.genericframework.bundle;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 链式构建Bundle：每个put返回自身，最后用create()/build()取得Bundle
 */
public class BundleBuilder {

    /**
     * Public and final, so callers may write into it directly, and it is never null.
     */
    public final Bundle bundle;

    public BundleBuilder() {
        this(new Bundle());
    }

    /**
     * Puts into the given bundle (a new one when null).
     */
    public BundleBuilder(Bundle bundle) {
        // A bundle passed in is written in place, so its existing entries stay and the caller sees
        // every later put.
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    public BundleBuilder putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public BundleBuilder putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public BundleBuilder putLong(String key, long value) {
        bundle.putLong(key, value);
        return this;
    }

    public BundleBuilder putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public BundleBuilder putFloat(String key, float value) {
        bundle.putFloat(key, value);
        return this;
    }

    public BundleBuilder putDouble(String key, double value) {
        bundle.putDouble(key, value);
        return this;
    }

    public BundleBuilder putByte(String key, byte value) {
        bundle.putByte(key, value);
        return this;
    }

    public BundleBuilder putShort(String key, short value) {
        bundle.putShort(key, value);
        return this;
    }

    public BundleBuilder putChar(String key, char value) {
        bundle.putChar(key, value);
        return this;
    }

    public BundleBuilder putCharSequence(String key, CharSequence value) {
        bundle.putCharSequence(key, value);
        return this;
    }

    public BundleBuilder putParcelable(String key, Parcelable value) {
        bundle.putParcelable(key, value);
        return this;
    }

    public BundleBuilder putSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    public BundleBuilder putBundle(String key, Bundle value) {
        bundle.putBundle(key, value);
        return this;
    }

    public BundleBuilder putStringArray(String key, String[] value) {
        bundle.putStringArray(key, value);
        return this;
    }

    public BundleBuilder putIntArray(String key, int[] value) {
        bundle.putIntArray(key, value);
        return this;
    }

    public BundleBuilder putLongArray(String key, long[] value) {
        bundle.putLongArray(key, value);
        return this;
    }

    public BundleBuilder putBooleanArray(String key, boolean[] value) {
        bundle.putBooleanArray(key, value);
        return this;
    }

    public BundleBuilder putFloatArray(String key, float[] value) {
        bundle.putFloatArray(key, value);
        return this;
    }

    public BundleBuilder putDoubleArray(String key, double[] value) {
        bundle.putDoubleArray(key, value);
        return this;
    }

    public BundleBuilder putParcelableArray(String key, Parcelable[] value) {
        bundle.putParcelableArray(key, value);
        return this;
    }

    public BundleBuilder putStringArrayList(String key, ArrayList<String> value) {
        bundle.putStringArrayList(key, value);
        return this;
    }

    public BundleBuilder putIntegerArrayList(String key, ArrayList<Integer> value) {
        bundle.putIntegerArrayList(key, value);
        return this;
    }

    public BundleBuilder putParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
        bundle.putParcelableArrayList(key, value);
        return this;
    }

    public BundleBuilder putCharSequenceArrayList(String key, ArrayList<CharSequence> value) {
        bundle.putCharSequenceArrayList(key, value);
        return this;
    }

    public BundleBuilder put(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    /**
     * Each with overload is an alias of the put with the same parameter types.
     */
    public BundleBuilder with(String key, String value) {
        return put(key, value);
    }

    /**
     * A short, byte or char argument widens to int and resolves to this overload, so put(k,
     * (short) 3) stores an int; use putShort, putByte or putChar to keep the narrower type.
     */
    public BundleBuilder put(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public BundleBuilder with(String key, int value) {
        return put(key, value);
    }

    public BundleBuilder put(String key, long value) {
        bundle.putLong(key, value);
        return this;
    }

    public BundleBuilder with(String key, long value) {
        return put(key, value);
    }

    public BundleBuilder put(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public BundleBuilder with(String key, boolean value) {
        return put(key, value);
    }

    public BundleBuilder put(String key, float value) {
        bundle.putFloat(key, value);
        return this;
    }

    public BundleBuilder with(String key, float value) {
        return put(key, value);
    }

    public BundleBuilder put(String key, double value) {
        bundle.putDouble(key, value);
        return this;
    }

    public BundleBuilder with(String key, double value) {
        return put(key, value);
    }

    /**
     * Puts a value of any Bundle type, chosen by its runtime class; null puts a null String.
     */
    @SuppressWarnings("unchecked")
    public BundleBuilder put(String key, Object value) {
        // Checks run in order and the first match wins. String comes first because it is also a
        // CharSequence and Serializable, Bundle comes before Parcelable because a Bundle is
        // Parcelable, and Parcelable comes before CharSequence and Serializable, so a class that
        // implements several of them is stored as Parcelable.
        if (value == null || value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            bundle.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, (Double) value);
        } else if (value instanceof Short) {
            bundle.putShort(key, (Short) value);
        } else if (value instanceof Byte) {
            bundle.putByte(key, (Byte) value);
        } else if (value instanceof Character) {
            bundle.putChar(key, (Character) value);
        } else if (value instanceof Bundle) {
            bundle.putBundle(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof CharSequence) {
            bundle.putCharSequence(key, (CharSequence) value);
        } else if (value instanceof String[]) {
            bundle.putStringArray(key, (String[]) value);
        } else if (value instanceof Parcelable[]) {
            bundle.putParcelableArray(key, (Parcelable[]) value);
        } else if (value instanceof List && !(value instanceof Serializable)) {
            bundle.putParcelableArrayList(key, new ArrayList<Parcelable>((List<Parcelable>) value));
        } else if (value instanceof Serializable) {
            // Other arrays, such as int[], end up here because Java arrays are Serializable.
            bundle.putSerializable(key, (Serializable) value);
        } else {
            // Anything left that is neither Parcelable, Serializable nor a List is stored as its
            // String.valueOf text.
            bundle.putString(key, String.valueOf(value));
        }
        return this;
    }

    public BundleBuilder with(String key, Object value) {
        return put(key, value);
    }

    /**
     * putObject takes an Object, so a primitive is boxed first and then dispatched by its runtime
     * class: putObject(k, (short) 3) stores a short, unlike put(k, (short) 3).
     */
    public BundleBuilder putObject(String key, Object value) {
        return put(key, value);
    }

    /**
     * A list of Parcelables goes in as a parcelable list, any other list as a Serializable.
     */
    @SuppressWarnings("unchecked")
    public BundleBuilder putList(String key, List<?> value) {
        // The flag starts true only for a non-null list, and any element that is not Parcelable,
        // null included, clears it, so an empty list counts as parcelable.
        boolean parcelables = value != null;
        if (value != null) {
            for (Object o : value) {
                if (!(o instanceof Parcelable)) {
                    parcelables = false;
                    break;
                }
            }
        }
        if (parcelables) {
            bundle.putParcelableArrayList(key, new ArrayList<Parcelable>((List<Parcelable>) value));
        } else {
            // A null list is stored as null, a Serializable list as it is, and any other list is
            // first copied into an ArrayList; whether the elements are serializable is not checked
            // here.
            bundle.putSerializable(key, value == null || value instanceof Serializable ? (Serializable) value : new ArrayList<Object>(value));
        }
        return this;
    }

    public BundleBuilder putAll(Bundle other) {
        if (other != null) {
            // A null bundle is ignored, and keys that are already present are overwritten by its
            // entries.
            bundle.putAll(other);
        }
        return this;
    }

    /**
     * Puts every entry of the map under String.valueOf(its key).
     */
    public BundleBuilder putMap(Map<?, ?> map) {
        if (map != null) {
            for (Map.Entry<?, ?> e : map.entrySet()) {
                // Each value goes through put(String, Object). A null key becomes the key "null",
                // and keys with the same String form overwrite each other in the map's iteration
                // order, so 1 and "1" both land under "1".
                put(String.valueOf(e.getKey()), e.getValue());
            }
        }
        return this;
    }

    public Bundle create() {
        return bundle;
    }

    public Bundle build() {
        return bundle;
    }

    public Bundle get() {
        return bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public Bundle toBundle() {
        return bundle;
    }
}
