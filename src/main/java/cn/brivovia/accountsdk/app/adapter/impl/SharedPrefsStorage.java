/*
 * Stores the SDK's string settings in one private SharedPreferences file, so values survive
 * restarts and every instance sees the same data whatever context created it.
 */
package cn.brivovia.accountsdk.app.adapter.impl;

import android.content.Context;
import android.content.SharedPreferences;

import cn.brivovia.accountsdk.core.client.PreferenceStore;

/**
 * 账号SDK存储的实现
 *
 */
public final class SharedPrefsStorage implements PreferenceStore {

    /** 存储SP */
    SharedPreferences prefs;
    
    public SharedPrefsStorage(Context context) {
        // The file name is fixed, so changing it would lose earlier saved values.
        this.prefs = context.getSharedPreferences("cn.brivovia.accountsdk.app", Context.MODE_PRIVATE);
    }
    
    @Override
    public String getString(String key, String defaultValue) {
        // A missing key returns defaultValue.
        return this.prefs.getString(key, defaultValue);
    }
    
    @Override
    public boolean containsKey(String key) {
        return this.prefs.contains(key);
    }

    @Override
    public boolean putString(String key, String value) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString(key, value);
        // commit() writes synchronously and blocks the caller; it returns false when the write
        // fails.
        return edit.commit();
    }
    
    @Override
    public boolean remove(String key) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.remove(key);
        return edit.commit();
    }
}
