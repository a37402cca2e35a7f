/*
 * Implements KeyValueStore on a private SharedPreferences file whose name each subclass supplies.
 * Each method is synchronized on the instance and fetches the preferences from the upgraded
 * application on every call. Reading a key absent here falls back to the storage held by
 * AppVersionStep and copies the result in, so keys move over on first read; all writes go through
 * commitEditor.
 */
package cn.brivovia.library.storage.prefs.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.storage.prefs.KeyValueStore;

/**
 * key-value 存储，从SharedPreferences存取
 */
@SuppressLint("CommitPrefEdits")
public abstract class SharedPrefsStore implements KeyValueStore {

    @Override
    public synchronized String getString(String key, String defaultValue) {
        SharedPreferences preferences = getPreferences();

        if (preferences != null) {
            if (preferences.contains(key)) {
                return preferences.getString(key, defaultValue);
            } else {
                // The old storage's value, or defaultValue when it has none, is written back, so
                // the next read finds the key here; the nested synchronized putString is fine
                // because Java monitors are reentrant.
                String value = AppVersionStep.getInstance().getStorage().getString(key, defaultValue);
                // 顺手写一遍新key
                putString(key, value);
                return value;
            }
        }
        // Only when preferences is null; nothing is read or copied then.
        return defaultValue;
    }

    @Override
    public synchronized int getInt(String key, int defaultValue) {

        SharedPreferences preferences = getPreferences();
        int value = defaultValue;

        if (preferences != null) {
            if (preferences.contains(key)) {
                value = preferences.getInt(key, defaultValue);
            } else {
                value = AppVersionStep.getInstance().getStorage().getInt(key, defaultValue);
                putInt(key, value);
            }
        }
        return value;
    }

    @Override
    public synchronized void putString(String key, String value) {
        SharedPreferences preferences = getPreferences();

        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            if (editor != null) {
                editor.putString(key, value);
                commitEditor(editor);
            }
        }
    }

    @Override
    public synchronized void putInt(String key, int value) {
        SharedPreferences preferences = getPreferences();

        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            if (editor != null) {
                editor.putInt(key, value);
                commitEditor(editor);
            }
        }
    }

    @Override
    public synchronized void remove(String key) {
        SharedPreferences preferences = getPreferences();

        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            if (editor != null) {
                // Removes the key only from this file; a later getString or getInt copies it back
                // if the AppVersionStep storage still has it.
                editor.remove(key);
                commitEditor(editor);
            }
        }
    }


    private static void commitEditor(SharedPreferences.Editor editor) {
        // Below Gingerbread apply does not exist, so commit writes synchronously; apply updates
        // memory at once and writes to disk in the background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    private SharedPreferences getPreferences() {
        return BrivoViaClientApplication.getUpgradedApplication()
                .getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE);
    }

    protected abstract String getPreferencesName();
}
