/*
 * Opens named SharedPreferences and supplies a do-nothing implementation of the SharedPreferences
 * and Editor interfaces. getPrefs joins two name parts with an underscore and opens that file in
 * multi-process mode. EmptyPreferences answers every read with the caller's default and hands out
 * an EmptyEditor. The editor discards every write, and each chained call returns the same editor.
 * Code written against SharedPreferences can therefore run unchanged when no real store is wanted.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class PreferencesHelper {

    public static SharedPreferences getPrefs(Context context, String appBundleName, String bundleId) {
        // For example, appBundleName game and bundleId 42 open the file named game_42.
        // MODE_MULTI_PROCESS asks the platform to recheck the file for changes made by other
        // processes.
        return context.getSharedPreferences(appBundleName + '_' + bundleId, Context.MODE_MULTI_PROCESS);
    }

    public static final class EmptyPreferences implements SharedPreferences {
        /**
         * Nothing in this class adds entries, so getAll hands back an empty map.
         */
        private Map<String, ?> data;

        public EmptyPreferences() {
            data = new HashMap<String, Object>(1);
        }

        @Override
        public final Map<String, ?> getAll() {
            return data;
        }

        @Override
        public final String getString(String key, String defValue) {
            return defValue;
        }

        @Override
        public final Set<String> getStringSet(String key, Set<String> defValues) {
            return defValues;
        }

        @Override
        public final int getInt(String key, int defValue) {
            return defValue;
        }

        @Override
        public final long getLong(String key, long defValue) {
            return defValue;
        }

        @Override
        public final float getFloat(String key, float defValue) {
            return defValue;
        }

        @Override
        public final boolean getBoolean(String key, boolean defValue) {
            return defValue;
        }

        @Override
        public final boolean contains(String key) {
            // This matches the getters: no key is ever stored, so every lookup misses and every
            // getter returns its default.
            return false;
        }

        @Override
        public final Editor edit() {
            // A fresh editor is made per call; it keeps no state, so separate instances behave the
            // same.
            return new EmptyEditor();
        }

        @Override
        public final void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {

        }

        @Override
        public final void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {

        }
    }

    public static final class EmptyEditor implements SharedPreferences.Editor {

        @Override
        public final SharedPreferences.Editor putString(String key, String value) {
            return this;
        }

        @Override
        public final SharedPreferences.Editor putStringSet(String key, Set<String> values) {
            return this;
        }

        @Override
        public final SharedPreferences.Editor putInt(String key, int value) {
            return this;
        }

        @Override
        public final SharedPreferences.Editor putLong(String key, long value) {
            return this;
        }

        @Override
        public final SharedPreferences.Editor putFloat(String key, float value) {
            return this;
        }

        @Override
        public final SharedPreferences.Editor putBoolean(String key, boolean value) {
            return this;
        }

        @Override
        public final SharedPreferences.Editor remove(String key) {
            return this;
        }

        @Override
        public final SharedPreferences.Editor clear() {
            return this;
        }

        @Override
        public final boolean commit() {
            // Reports success although nothing was written, so callers that check the result take
            // their normal path.
            return true;
        }

        @Override
        public final void apply() {

        }
    }
}
