/*
 * Reads typed values from a string-keyed Map without throwing, converting what it finds where it
 * can and otherwise falling back to a default. In every getter a null map, an absent key or a null
 * value gives the default; the number and boolean getters also fall back on unparsable strings and
 * on values of other types. Callers therefore cannot tell a stored default from a missing entry.
 */
package com.norrirel.cloudgamesdk.api.util;

import android.text.TextUtils;

import java.util.Map;

public class MapUtil {

    /**
     * 判断Map是否包含指定key，并且value不为null
     */
    public static boolean valueNotNull(Map<String, Object> map, String key) {
        // A null or empty key counts as absent without the map being read. Unlike contains, a key
        // mapped to null counts as not present here.
        if (map == null || TextUtils.isEmpty(key)) {
            return false;
        }
        return map.get(key) != null;
    }

    /**
     * 判断Map是否包含指定key
     */
    public static boolean contains(Map<String, Object> map, String key) {
        if (map == null || TextUtils.isEmpty(key)) {
            return false;
        }
        // True even when the key is mapped to null.
        return map.containsKey(key);
    }

    /**
     * 获取String，非String类型的值会通过toString()转换
     */
    public static String getString(Map<String, Object> data, String key) {
        return getString(data, key, null);
    }

    /**
     * For example an Integer 5 returns "5"; defVal comes back only for a null map or a null or
     * absent value.
     */
    public static String getString(Map<String, Object> data, String key, String defVal) {
        if (data != null) {
            Object ret = data.get(key);
            if (ret != null) {
                if (ret instanceof String) {
                    return (String) ret;
                } else {
                    return ret.toString();
                }
            }
        }
        return defVal;
    }

    /**
     * 获取int
     */
    public static int getInt(Map<String, Object> data, String key) {
        return getInt(data, key, 0);
    }

    public static int getInt(Map<String, Object> data, String key, int defVal) {
        if (data == null) {
            return defVal;
        }

        Object ret = data.get(key);
        int val = defVal;
        // Number values are narrowed by intValue, so a Double 1.9 gives 1 and a Long beyond the
        // int range wraps around.
        if (ret instanceof Number) {
            val = ((Number) ret).intValue();
        } else if (ret instanceof String) {
            String valStr = (String) ret;
            // Empty strings skip parsing, and a string that fails to parse, such as "1.5", leaves
            // defVal.
            if (!TextUtils.isEmpty(valStr)) {
                try {
                    val = Integer.parseInt(valStr);
                } catch (Exception e) {
                }
            }
        }
        return val;
    }

    public static long getLong(Map<String, Object> data, String key) {
        return getLong(data, key, 0);
    }

    public static long getLong(Map<String, Object> data, String key, long defVal) {
        if (data == null) {
            return defVal;
        }

        Object ret = data.get(key);
        long val = defVal;
        // Same rules as getInt with a long result, so a Float 2.7 gives 2.
        if (ret instanceof Number) {
            val = ((Number) ret).longValue();
        } else if (ret instanceof String) {
            String valStr = (String) ret;
            if (!TextUtils.isEmpty(valStr)) {
                try {
                    val = Long.parseLong(valStr);
                } catch (Exception e) {
                }
            }
        }
        return val;
    }

    public static float getFloat(Map<String, Object> data, String key) {
        return getFloat(data, key, 0);
    }

    public static float getFloat(Map<String, Object> data, String key, float defVal) {
        if (data == null) {
            return defVal;
        }

        Object ret = data.get(key);
        float val = defVal;
        // Any Number goes through floatValue, and strings go through Float.parseFloat, so "0.5"
        // gives 0.5 and "abc" gives defVal.
        if (ret instanceof Number) {
            val = ((Number) ret).floatValue();
        } else if (ret instanceof String) {
            String valStr = (String) ret;
            if (!TextUtils.isEmpty(valStr)) {
                try {
                    val = Float.parseFloat(valStr);
                } catch (Exception e) {
                }
            }
        }
        return val;
    }

    /**
     * 转换成Boolean类型，不区分大小写的"true"/"false"字符串会被转成对应的值。
     * 其他字符串返回默认值。
     */
    public static boolean getBoolean(Map<String, Object> data, String key) {
        return getBoolean(data, key, false);
    }

    public static boolean getBoolean(Map<String, Object> data, String key, boolean defVal) {
        if (data == null) {
            return defVal;
        }

        Object ret = data.get(key);
        boolean val = defVal;
        // Only Boolean values and the two words are read; an Integer 1 or the string "yes" returns
        // defVal.
        if (ret instanceof Boolean) {
            val = (Boolean) ret;
        } else if (ret instanceof String) {
            String str = (String) ret;
            if ("true".equals(str.toLowerCase())) {
                val = true;
            } else if ("false".equals(str.toLowerCase())) {
                val = false;
            }
        }
        return val;
    }

    /**
     * Returns the raw value with no conversion; callers cast it themselves.
     */
    public static Object getObject(Map<String, Object> data, String key) {
        if(data != null) {
            return data.get(key);
        }
        return null;
    }
}
