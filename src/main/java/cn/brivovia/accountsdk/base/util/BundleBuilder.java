package cn.brivovia.accountsdk.base.util;

import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Desc : copy from {@link android.os.Bundle}
 */

public class BundleBuilder {

    /**
     * Wraps a Bundle and returns itself from every put call so calls can be chained. If the first
     * constructor is given null, every put throws NullPointerException; only getStringOrDefault
     * tolerates a null bundle.
     */
    public Bundle bundle;

    public BundleBuilder(Bundle bundle){
        this.bundle = bundle;
    }

    public BundleBuilder(){
        this.bundle = new Bundle();
    }

    public Bundle getBundle(){
        return bundle;
    }

    /**
     * Inserts all mappings from the given Bundle into this Bundle.
     *
     * @param bundle a Bundle
     */
    public BundleBuilder putAll(Bundle bundle){
        this.bundle.putAll(bundle);
        return this;
    }

    /**
     * Inserts all mappings from the given {@link android.os.PersistableBundle} into this Bundle.
     *
     * @param bundle a PersistableBundle
     */
    public BundleBuilder putAll(PersistableBundle bundle) {
        // Below API 21 this call does nothing, with no error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.bundle.putAll(bundle);
        }
        return this;
    }

    /**
     * Inserts an IBinder value into the mapping of this Bundle, replacing
     * any existing value for the given key.  Either key or value may be null.
     *
     * @param key   a String, or null
     * @param value an IBinder object, or null
     *
     * @see Bundle#getBinder
     */
    public BundleBuilder putBinder(String key, IBinder value) {
        // Below API 18 the binder is silently not stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            this.bundle.putBinder(key, value);
        }
        return this;
    }

    /**
     * Inserts a boolean value into the mapping of this Bundle, replacing
     * any existing value for the given key.
     *
     * @param key   a String, or null
     * @param value a boolean
     *
     */
    public BundleBuilder putBoolean(String key, boolean value) {
       this.bundle.putBoolean(key, value);
        return this;
    }

    /**
     * Inserts a boolean array value into the mapping of this Bundle, replacing
     * any existing value for the given key.  Either key or value may be null.
     *
     * @param key   a String, or null
     * @param value a boolean array object, or null
     *
     */
    public BundleBuilder putBooleanArray(String key, boolean[] value) {
        this.bundle.putBooleanArray(key, value);
        return this;
    }

    /**
     * Inserts a Bundle value into the mapping of this Bundle, replacing
     * any existing value for the given key.  Either key or value may be null.
     *
     * @param key   a String, or null
     * @param value a Bundle object, or null
     *
     * @see Bundle#getBundle
     */
    public BundleBuilder putBundle(String key, Bundle value) {
        this.bundle.putBundle(key, value);
        return this;
    }

    /**
     * Inserts a byte value into the mapping of this Bundle, replacing
     * any existing value for the given key.
     *
     * @param key   a String, or null
     * @param value a byte
     *
     */
    public BundleBuilder putByte(String key, byte value) {
        this.bundle.putByte(key, value);
        return this;
    }

    /**
     * Inserts a byte array value into the mapping of this Bundle, replacing
     * any existing value for the given key.  Either key or value may be null.
     *
     * @param key   a String, or null
     * @param value a byte array object, or null
     *
     */
    public BundleBuilder putByteArray(String key, byte[] value) {
        this.bundle.putByteArray(key, value);
        return this;
    }

    /**
     * Inserts a char value into the mapping of this Bundle, replacing
     * any existing value for the given key.
     *
     * @param key   a String, or null
     * @param value a char
     *
     */
    public BundleBuilder putChar(String key, char value) {
       this.bundle.putChar(key, value);
        return this;
    }

    /**
     * Inserts a char array value into the mapping of this Bundle, replacing
     * any existing value for the given key.  Either key or value may be null.
     *
     * @param key   a String, or null
     * @param value a char array object, or null
     *
     */
    public BundleBuilder putCharArray(String key, char[] value) {
        this.bundle.putCharArray(key, value);
        return this;
    }

    /**
     * Inserts a CharSequence value into the mapping of this Bundle, replacing
     * any existing value for the given key.  Either key or value may be null.
     *
     * @param key   a String, or null
     * @param value a CharSequence, or null
     *
     * @see Bundle#getCharSequence
     */
    public  BundleBuilder putCharSequence(String key, CharSequence value) {
        this.bundle.putCharSequence(key, value);
        return this;
    }

    /**
     * Inserts an array of CharSequence objects into the mapping of this Bundle,
     * replacing any existing value for the given key.  Either key or value may
     * be null.
     *
     * @param key   a String, or null
     * @param value an array of CharSequence objects
     *
     * @see Bundle#getCharSequenceArray
     */
    public BundleBuilder putCharSequenceArray(String key, CharSequence[] value) {
        this.bundle.putCharSequenceArray(key, value);
        return this;
    }

    /**
     * Inserts an ArrayList<CharSequence> value into the mapping of this Bundle,
     * replacing any existing value for the given key. Either key or value may
     * be null.
     *
     * @param key   a String, or null
     * @param value an ArrayList<CharSequence> object, or null
     *
     * @see Bundle#getCharSequenceArrayList
     */
    public BundleBuilder putCharSequenceArrayList(String key, ArrayList<CharSequence> value) {
       this.bundle.putCharSequenceArrayList(key, value);
        return this;
    }

    /**
     * Inserts a Float value into the mapping of this Bundle, replacing
     * any existing value for the given key.
     *
     * @param key   a String, or null
     * @param value a float
     *
     */
    public BundleBuilder putFloat(String key, float value) {
        this.bundle.putFloat(key, value);
        return this;
    }

    /**
     * Inserts a float array value into the mapping of this Bundle, replacing
     * any existing value for the given key.  Either key or value may be null.
     *
     * @param key   a String, or null
     * @param value a float array object, or null
     *
     */
    public BundleBuilder putFloatArray(String key, float[] value) {
        this.bundle.putFloatArray(key, value);
        return this;
    }

    /**
     * Inserts a ArrayList<Integer> value into the mapping of this Bundle, replacing
     * any existing value for the given key.  Either key or value may be null.
     *
     * @param key   a String, or null
     * @param value an ArrayList<Integer> object, or null
     *
     * @see Bundle#getIntegerArrayList
     */
    public BundleBuilder putIntegerArrayList(String key, ArrayList<Integer> value) {
       this.bundle.putIntegerArrayList(key, value);
        return this;
    }

    /**
     * Inserts an int value into the mapping of this Bundle, replacing
     * any existing value for the given key.
     *
     * @param key   a String, or null
     * @param value an int
     *
     * @see Bundle#getInt
     */
    public BundleBuilder putInt(String key, int value) {
        this.bundle.putInt(key, value);
        return this;
    }


    /**
     * Inserts a Parcelable value into the mapping of this Bundle, replacing
     * any existing value for the given key.  Either key or value may be null.
     *
     * @param key   a String, or null
     * @param value a Parcelable object, or null
     *
     * @see Bundle#getParcelable
     */
    public BundleBuilder putParcelable(String key, Parcelable value) {
        this.bundle.putParcelable(key, value);
        return this;
    }

    /**
     * Inserts an array of Parcelable values into the mapping of this Bundle,
     * replacing any existing value for the given key.  Either key or value may
     * be null.
     *
     * @param key   a String, or null
     * @param value an array of Parcelable objects, or null
     *
     * @see Bundle#getParcelableArray
     */
    public BundleBuilder putParcelableArray(String key, Parcelable[] value) {
        this.bundle.putParcelableArray(key, value);
        return this;
    }

    /**
     * Inserts a List of Parcelable values into the mapping of this Bundle,
     * replacing any existing value for the given key.  Either key or value may
     * be null.
     *
     * @param key   a String, or null
     * @param value an ArrayList of Parcelable objects, or null
     *
     * @see Bundle#getParcelableArrayList
     */
    public BundleBuilder putParcelableArrayList(String key,
                                  ArrayList<? extends Parcelable> value) {
        this.bundle.putParcelableArrayList(key, value);
        return this;
    }



    /**
     * Inserts a Serializable value into the mapping of this Bundle, replacing
     * any existing value for the given key.  Either key or value may be null.
     *
     * @param key   a String, or null
     * @param value a Serializable object, or null
     *
     * @see Bundle#getSerializable
     */
    public BundleBuilder putSerializable(String key, Serializable value) {
       this.bundle.putSerializable(key, value);
        return this;
    }

    /**
     * Inserts a short value into the mapping of this Bundle, replacing
     * any existing value for the given key.
     *
     * @param key   a String, or null
     * @param value a short
     *
     * @see Bundle#getShort
     */
    public BundleBuilder putShort(String key, short value) {
        this.bundle.putShort(key, value);
        return this;
    }

    /**
     * Inserts a short array value into the mapping of this Bundle, replacing
     * any existing value for the given key.  Either key or value may be null.
     *
     * @param key   a String, or null
     * @param value a short array object, or null
     *
     * @see Bundle#getShortArray
     */
    public BundleBuilder putShortArray(String key, short[] value) {
        this.bundle.putShortArray(key, value);
        return this;
    }


    /**
     * Inserts a {@link android.util.Size} value into the mapping of this Bundle, replacing
     * any existing value for the given key.  Either key or value may be null.
     *
     * @param key   a String, or null
     * @param value a Size object, or null
     *
     * @see Bundle#getSize
     */
    public BundleBuilder putSize(String key, Size value) {
        // Below API 21 the Size is silently not stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.bundle.putSize(key, value);
        }
        return this;
    }

    /**
     * Inserts a {@link android.util.SizeF} value into the mapping of this Bundle, replacing
     * any existing value for the given key.  Either key or value may be null.
     *
     * @param key   a String, or null
     * @param value a SizeF object, or null
     *
     * @see Bundle#getSizeF
     */
    public BundleBuilder putSizeF(String key, SizeF value) {
        // Below API 21 the SizeF is silently not stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.bundle.putSizeF(key, value);
        }
        return this;
    }

    /**
     * Inserts a SparceArray of Parcelable values into the mapping of this
     * Bundle, replacing any existing value for the given key.  Either key
     * or value may be null.
     *
     * @param key   a String, or null
     * @param value a SparseArray of Parcelable objects, or null
     *
     * @see Bundle#getSparseParcelableArray
     */
    public BundleBuilder putSparseParcelableArray(String key,
                                                SparseArray<? extends Parcelable> value) {
        this.bundle.putSparseParcelableArray(key, value);
        return this;
    }

    /**
     * Inserts a String value into the mapping of this Bundle, replacing
     * any existing value for the given key.  Either key or value may be null.
     *
     * @param key   a String, or null
     * @param value a String, or null
     *
     * @see Bundle#getString
     */
    public BundleBuilder putString(String key, String value) {
        this.bundle.putString(key, value);
        return this;
    }

    /**
     * Inserts an ArrayList<String> value into the mapping of this Bundle,
     * replacing any existing value for the given key.  Either key or value may
     * be null.
     *
     * @param key   a String, or null
     * @param value an ArrayList<String> object, or null
     *
     * @see Bundle#getStringArrayList
     */
    public BundleBuilder putStringArrayList(String key, ArrayList<String> value) {
        this.bundle.putStringArrayList(key, value);
        return this;
    }

    /**
     * Inserts a String array value into the mapping of this Bundle, replacing
     * any existing value for the given key.  Either key or value may be null.
     *
     * @param key   a String, or null
     * @param value a String array object, or null
     *
     * @see Bundle#getStringArray
     */
    public BundleBuilder putStringArray(String key, String[] value) {
        this.bundle.putStringArray(key, value);
        return this;
    }


    /**
     * Inserts a double value into the mapping of this Bundle, replacing
     * any existing value for the given key.
     *
     * @param key   a String, or null
     * @param value a double
     *
     * @see Bundle#getDouble
     */
    public BundleBuilder putDouble(String key, double value) {
        this.bundle.putDouble(key, value);
        return this;
    }

    /**
     * Inserts a double array value into the mapping of this Bundle, replacing
     * any existing value for the given key.  Either key or value may be null.
     *
     * @param key   a String, or null
     * @param value a double array object, or null
     *
     * @see Bundle#getDoubleArray
     */
    public BundleBuilder putDoubleArray(String key, double[] value) {
        this.bundle.putDoubleArray(key, value);
        return this;
    }



    /**
     * Inserts an int array value into the mapping of this Bundle, replacing
     * any existing value for the given key.  Either key or value may be null.
     *
     * @param key   a String, or null
     * @param value an int array object, or null
     *
     * @see Bundle#getIntArray
     */
    public BundleBuilder putIntArray(String key, int[] value) {
        this.bundle.putIntArray(key, value);
        return this;
    }

    /**
     * Inserts a long value into the mapping of this Bundle, replacing
     * any existing value for the given key.
     *
     * @param key   a String, or null
     * @param value a long
     *
     * @see Bundle#getLong
     */
    public BundleBuilder putLong(String key, long value) {
        this.bundle.putLong(key, value);
        return this;
    }

    /**
     * Inserts a long array value into the mapping of this Bundle, replacing
     * any existing value for the given key.  Either key or value may be null.
     *
     * @param key   a String, or null
     * @param value a long array object, or null
     *
     * @see Bundle#getLongArray
     */
    public BundleBuilder putLongArray(String key, long[] value) {
        this.bundle.putLongArray(key, value);
        return this;
    }

    /**
     * Returns defVale when the bundle is null, the key is absent, or the stored value is null or
     * not a String.
     */
    public String getStringOrDefault(String key, String defVale) {
        if (bundle == null) return defVale;

        String value = bundle.getString(key);
        if (value == null) return defVale;

        return value;
    }
}
