/*
 * Opens SharedPreferences files by a name built from one to three parts, and supplies do-nothing
 * SharedPreferences and Editor implementations that satisfy the interface while storing nothing.
 * Every file is opened private with MODE_MULTI_PROCESS.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences 工具类。
 */
public final class SpUtil {
    private SpUtil() {

    }

    /**
     * 获取shared preferences。
     *
     * @param prefsName 文件名。
     */
    public static SharedPreferences getPreferences(Context context, String prefsName) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    /**
     * 获取shared preferences。
     *
     * @param prefsName 文件前缀名。
     * @param suffix    文件后缀名。
     */
    public static SharedPreferences getPreferences(Context context, String prefsName, String suffix) {
        // Parts are joined with "_": ("a", "b") opens "a_b".
        return context.getSharedPreferences(prefsName + "_" + suffix, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    /**
     * 获取shared preferences
     *
     * @param prefsName 文件前缀名。
     * @param ucid      用户Ucid。
     * @param suffix    文件后缀名。
     */
    public static SharedPreferences getPreferences(Context context, String prefsName, String ucid, String suffix) {
        // ("a", "42", "b") opens "a_42_b"; a null part is concatenated as the text "null", so a
        // null ucid opens "a_null_b".
        return context.getSharedPreferences(prefsName + "_" + ucid + "_" + suffix, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    /**
     * 空preferences
     */
    public static class NoOpPreferences implements SharedPreferences {
        /**
         * This class never writes to it; getAll hands out this same map instance.
         */
        private Map<String, ?> values = new HashMap<>(1);

        @Override
        public Map<String, ?> getAll() {
            return values;
        }

        @Nullable
        @Override
        public String getString(String s, String s1) {
            // Every getter returns the caller's default, so reads behave as if no key were ever
            // stored.
            return s1;
        }

        @Nullable
        @Override
        public Set<String> getStringSet(String s, Set<String> set) {
            return set;
        }

        @Override
        public int getInt(String s, int i) {
            return i;
        }

        @Override
        public long getLong(String s, long l) {
            return l;
        }

        @Override
        public float getFloat(String s, float v) {
            return v;
        }

        @Override
        public boolean getBoolean(String s, boolean b) {
            return b;
        }

        @Override
        public boolean contains(String s) {
            // Consistent with the getters: no key is ever present.
            return false;
        }

        @Override
        public Editor edit() {
            // Each call gets a fresh NoOpEditor, whose writes are dropped.
            return new NoOpEditor();
        }

        /**
         * Listeners are not kept, so they are never notified.
         */
        @Override
        public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        }

        @Override
        public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        }
    }

    /**
     * SharedPreferences 空Editor
     */
    public static class NoOpEditor implements SharedPreferences.Editor {

        @Override
        public Editor putString(String s, String s1) {
            // Each put returns the editor itself so chained calls keep working while nothing is
            // recorded.
            return this;
        }

        @Override
        public Editor putStringSet(String s, Set<String> set) {
            return this;
        }

        @Override
        public Editor putInt(String s, int i) {
            return this;
        }

        @Override
        public Editor putLong(String s, long l) {
            return this;
        }

        @Override
        public Editor putFloat(String s, float v) {
            return this;
        }

        @Override
        public Editor putBoolean(String s, boolean b) {
            return this;
        }

        @Override
        public Editor remove(String s) {
            return this;
        }

        @Override
        public Editor clear() {
            return this;
        }

        @Override
        public boolean commit() {
            // Reports success although nothing was written, so callers that check the result carry
            // on.
            return true;
        }

        /**
         * apply likewise does nothing and schedules nothing.
         */
        @Override
        public void apply() {
        }
    }
}
