/*
 * Static helpers that read, write and remove single keys in SharedPreferences. Every method
 * resolves its file through getSharedPreferences, where a null or empty name selects the app's
 * default preferences file. Readers that take a file name catch ClassCastException and fall back
 * to the default value, while the shorter readers let it reach the caller. All writes go through
 * apply, so the in-memory value changes at once and the disk write happens in the background.
 */
package com.ali.money.shield.sdk.cleaner.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class PrefHelper {

    public static boolean getBoolean(Context context, String preferenceName, String key, boolean defValue) {
        // Starting from defValue means a key stored under another type logs a stack trace and
        // yields defValue, e.g. a String "true" read with getBoolean.
        boolean result = defValue;
        SharedPreferences sp = getSharedPreferences(context, preferenceName);
        if(sp != null){
            try{
                result = sp.getBoolean(key, defValue);
            }catch (ClassCastException e){
                e.printStackTrace();
            }
        }
        return result;
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // No catch here: a value stored under another type throws ClassCastException to the
        // caller.
        return getSharedPreferences(context).getBoolean(key, defValue);
    }

    public static float getFloat(Context context, String key, float defValue) {
        // Same as the short getBoolean: a type mismatch throws instead of returning defValue.
        return getSharedPreferences(context).getFloat(key, defValue);
    }

    public static float getFloat(Context context, String preferenceName, String name, float defValue) {
        // Same fallback pattern as the named getBoolean; a type mismatch yields defValue.
        float result = defValue;
        SharedPreferences sp = getSharedPreferences(context, preferenceName);
        if (sp != null) {
            try{
                result = sp.getFloat(name, defValue);
            }catch (ClassCastException e){
                e.printStackTrace();
            }
        }
        return result;
    }

    public static int getInt(Context context, String key, int defValue) {
        // Type mismatch propagates here as well.
        return getSharedPreferences(context).getInt(key, defValue);
    }

    public static int getInt(Context context, String preferenceName, String name, int defValue) {
        // A stored long or String under this key yields defValue after the stack trace is logged.
        int result = defValue;
        SharedPreferences sp = getSharedPreferences(context, preferenceName);
        if (sp != null) {
            try {
                result = sp.getInt(name, defValue);
            }catch (ClassCastException e){
                e.printStackTrace();
            }
        }
        return result;
    }

    public static long getLong(Context context, String key, long defValue) {
        // Type mismatch propagates here as well.
        return getSharedPreferences(context).getLong(key, defValue);
    }

    public static long getLong(Context context, String preferenceName, String name, long defValue) {
        long result = defValue;
        SharedPreferences sp = getSharedPreferences(context, preferenceName);
        if (sp != null) {
            try{
                result = sp.getLong(name, defValue);
            }catch (ClassCastException e){
                e.printStackTrace();
            }
        }
        return result;
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        // A null name routes to the default preferences file.
        return getSharedPreferences(context, null);
    }

    public static SharedPreferences getSharedPreferences(Context context, String preferenceName) {
        // TextUtils.isEmpty covers both null and "", so either one selects the default file; any
        // other name opens a private file for this app, created on first write.
        return TextUtils.isEmpty(preferenceName) ? PreferenceManager.getDefaultSharedPreferences(context) : context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        // Type mismatch propagates here as well.
        return getSharedPreferences(context).getString(key, defValue);
    }

    public static String getString(Context context, String preferenceName, String name, String defValue) {
        String result = defValue;
        SharedPreferences sp = getSharedPreferences(context, preferenceName);
        if (sp != null) {
            try{
                result = sp.getString(name, defValue);
            }catch (ClassCastException e){
                e.printStackTrace();
            }
        }
        return result;
    }

    public static void putBoolean(Context context, String preferenceName, String key, boolean value) {
        // apply returns nothing and reports no failure; a read through the same file right
        // afterwards already sees the new value.
        getSharedPreferences(context, preferenceName).edit().putBoolean(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putFloat(Context context, String key, float value) {
        getSharedPreferences(context).edit().putFloat(key, value).apply();
    }

    public static void putFloat(Context context, String preferenceName, String key, float value) {
        getSharedPreferences(context, preferenceName).edit().putFloat(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static void putInt(Context context, String preferenceName, String key, int value) {
        getSharedPreferences(context, preferenceName).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        getSharedPreferences(context).edit().putLong(key, value).apply();
    }

    public static void putLong(Context context, String preferenceName, String key, long value) {
        getSharedPreferences(context, preferenceName).edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void putString(Context context, String preferenceName, String key, String value) {
        getSharedPreferences(context, preferenceName).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        getSharedPreferences(context).edit().remove(key).apply();
    }

    public static void remove(Context context, String preferenceName, String key) {
        getSharedPreferences(context, preferenceName).edit().remove(key).apply();
    }

    public static void removeKeys(Context context, String preferenceName, String[] keys) {
        // A null or empty array returns before any preferences file is opened.
        if (keys == null || keys.length == 0) {
            return;
        }
        // One editor collects all removals so they land in a single apply; null and empty keys are
        // skipped.
        SharedPreferences.Editor editor = getSharedPreferences(context, preferenceName).edit();
        for (String key : keys) {
            if (!TextUtils.isEmpty(key)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public static void removeKeys(Context context, String[] keys) {
        if (keys == null || keys.length == 0) {
            return;
        }
        // Same as the named overload, applied to the default file.
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        for (String key : keys) {
            if (!TextUtils.isEmpty(key)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
