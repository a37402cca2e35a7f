/*
 * Stores SDK strings in one private SharedPreferences file named by PREFS_NAME. Writes use commit,
 * which writes synchronously and returns whether the change was saved, so putString and remove
 * report that result to the caller.
 */
package cn.brivovia.accountsdk.app.adapter.impl;

import android.content.Context;
import android.content.SharedPreferences;

import cn.brivovia.accountsdk.core.config.KeyValueStore;

public class PrefsStorage implements KeyValueStore {
    public static final String PREFS_NAME = "cn.brivovia.accountsdk.app";
    SharedPreferences prefs;


    public PrefsStorage(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public String getString(String key, String defaultValue) {
        // Returns defaultValue when the key is absent.
        return prefs.getString(key, defaultValue);
    }

    @Override
    public boolean putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    @Override
    public boolean remove(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        return editor.commit();
    }

    @Override
    public boolean putIfAbsent(String key, String value) {
        return false;
    }
}
