/*
 * Reads values from an Android Bundle without throwing: each getter returns a default when the
 * bundle is null, the key is missing or the stored value has another type. The scalar getters read
 * the raw value through Bundle.get and convert Numbers and Strings themselves. The object getters
 * use the typed Bundle accessors, log any Throwable through StatLogger.NgLog and fall back to
 * null. Each two-argument overload calls its three-argument form with null, 0 or false as the
 * default.
 */
package cn.brivovia.library.util;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import cn.brivovia.library.stat.log.StatLogger;

public class BundleUtils2 {

    public static String getString(Bundle bundle, String key) {
        return getString(bundle, key, null);
    }

    public static String getString(Bundle bundle, String key, String def) {
        String result = def;
        if (bundle != null) {
            Object val = bundle.get(key);
            if (val != null) {
                if (val instanceof String) {
                    result = (String) val;
                } else {
                    // Any non-String value becomes its toString form, so an Integer 5 gives "5";
                    // only a null bundle or a missing or null value yields def.
                    result = val.toString();
                }
            }
        }
        return result;
    }

    public static int getInt(Bundle bundle, String key) {
        return getInt(bundle, key, 0);
    }

    public static int getInt(Bundle bundle, String key, int def) {
        int result = def;
        if (bundle != null) {
            Object val = bundle.get(key);
            // Any Number is narrowed with intValue, so a Double 3.9 gives 3 and a Long outside int
            // range keeps only its low 32 bits.
            if (val instanceof Number) {
                result = ((Number) val).intValue();
            } else if (val instanceof String) {
                String temp = (String) val;
                // Empty strings skip parsing. A string that fails to parse, such as "12abc" or "
                // 7", also leaves def in place because the exception is swallowed.
                if (!TextUtils.isEmpty(temp)) {
                    try {
                        result = Integer.parseInt(temp);
                    } catch (Exception e) {
                    }
                }
            }
        }
        return result;
    }

    public static long getLong(Bundle bundle, String key) {
        return getLong(bundle, key, 0);
    }

    public static long getLong(Bundle bundle, String key, long def) {
        long result = def;
        if (bundle != null) {
            Object val = bundle.get(key);
            // Follows the same rules as getInt, using longValue and Long.parseLong; an empty or
            // unparsable string keeps def.
            if (val instanceof Number) {
                result = ((Number) val).longValue();
            } else if (val instanceof String) {
                String temp = (String) val;
                if (!TextUtils.isEmpty(temp)) {
                    try {
                        result = Long.parseLong(temp);
                    } catch (Exception e) {
                    }
                }
            }
        }
        return result;
    }

    public static float getFloat(Bundle bundle, String key) {
        return getFloat(bundle, key, 0);
    }

    public static float getFloat(Bundle bundle, String key, float def) {
        float result = def;
        if (bundle != null) {
            Object val = bundle.get(key);
            if (val instanceof Number) {
                // Numbers convert with floatValue; strings go through Float.parseFloat, which also
                // accepts forms such as "1e3" or "NaN".
                result = ((Number) val).floatValue();
            } else if (val instanceof String) {
                String temp = (String) val;
                if (!TextUtils.isEmpty(temp)) {
                    try {
                        result = Float.parseFloat(temp);
                    } catch (Exception e) {
                    }
                }
            }
        }
        return result;
    }

    public static boolean getBoolean(Bundle bundle, String key) {
        return getBoolean(bundle, key, false);
    }

    public static boolean getBoolean(Bundle bundle, String key, boolean def) {
        boolean result = def;
        if (bundle != null) {
            Object val = bundle.get(key);
            if (val instanceof Boolean) {
                result = ((Boolean) val).booleanValue();
            } else if (val instanceof String) {
                // Only the words true and false, in any letter case, are recognised: "TRUE" gives
                // true, while "yes" or "1" keep def. A Number value is not converted here.
                String temp = (String) val;
                // 忽略大小写
                if ("true".equals(temp.toLowerCase())) {
                    result = true;
                } else if ("false".equals(temp.toLowerCase())) {
                    result = false;
                }
            }
        }
        return result;
    }

    public static Bundle getBundle(Bundle bundle, String key) {
        Bundle result = null;
        if (bundle != null) {
            try {
                // Any Throwable from the lookup is logged and the result stays null.
                result = bundle.getBundle(key);
            } catch (Throwable t) {
                StatLogger.NgLog.warn(t);
            }

        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> T getParcelable(Bundle bundle, String key) {
        T result = null;
        if (bundle != null) {
            try {
                // The cast to T is unchecked and erased, so a Parcelable of the wrong type is not
                // caught here; the ClassCastException surfaces in the caller where the result is
                // assigned.
                result = (T) bundle.getParcelable(key);
            } catch (Throwable t) {
                StatLogger.NgLog.warn(t);
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T getSerializable(Bundle bundle, String key) {
        T result = null;
        if (bundle != null) {
            try {
                // As with getParcelable, a wrong Serializable type passes this cast and fails only
                // at the caller's assignment.
                result = (T) bundle.getSerializable(key);
            } catch (Throwable t) {
                StatLogger.NgLog.warn(t);
            }
        }
        return result;
    }

    public static <T extends Parcelable> List<T> getParcelableList(Bundle bundle, String key) {
        List<T> result = null;
        if (bundle != null) {
            try {
                // Returns the list stored under key, or null when the bundle is null, the key is
                // absent or the lookup throws.
                result = bundle.getParcelableArrayList(key);
            } catch (Throwable t) {
                StatLogger.NgLog.warn(t);
            }
        }
        return result;
    }
}
