/*
 * Reads and writes SDK flags and per-bizId checksums in one SharedPreferences file named
 * PACKAGE_NAME plus ".pref". The file is opened lazily by initPrefs from SdkGlobals.appContext, so
 * SdkGlobals.initSdk must have run before the first call here. Writers and initPrefs are
 * synchronized on the class; getters are not, but on first use they go through the same
 * synchronized initPrefs.
 */
package cn.uc.paysdk.prefs;

import android.content.SharedPreferences;

import cn.uc.paysdk.common.SdkGlobals;

public class SdkPreferences {

    private static final String PREF_NAME = "SdkPreference";

    private static final String PREF_FILE_NAME = SdkGlobals.PACKAGE_NAME + ".pref";

    private static final String RESET_UI_KEY = SdkGlobals.PACKAGE_NAME + ".resetui";

    private static final String REX_PROJ_KEY = SdkGlobals.PACKAGE_NAME + ".rexProj";

    private static final String DEX_SUFFIX_MD5_PREFIX = SdkGlobals.PACKAGE_NAME + ".dex.suffix.md5";

    private static final String DEX_PREFIX_MD5_PREFIX = SdkGlobals.PACKAGE_NAME + ".dex.perfix.md5";

    private static final String PLUGIN_FILE_PATH_KEY = SdkGlobals.PACKAGE_NAME + ".plugin.file.path";

    private static SharedPreferences prefs;

    public static synchronized void setPluginFilePath(String value) {
        if (prefs == null) {
            initPrefs();
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PLUGIN_FILE_PATH_KEY, value);
        editor.commit();
    }

    public static synchronized void setResetUi(int value) {
        if (prefs == null) {
            initPrefs();
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(RESET_UI_KEY, value);
        editor.commit();
    }

    public static int getResetUi() {
        if (prefs == null) {
            initPrefs();
        }
        // Returns 0 until setResetUi stores a value, and again after clear.
        return prefs.getInt(RESET_UI_KEY, 0);
    }

    public static synchronized void setRexProj(String value) {
        if (prefs == null) {
            initPrefs();
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(REX_PROJ_KEY, value);
        editor.commit();
    }

    public static String getRexProj() {
        if (prefs == null) {
            initPrefs();
        }
        return prefs.getString(REX_PROJ_KEY, "");
    }

    public static String getDexSuffixMd5(String bizId) {
        if (prefs == null) {
            initPrefs();
        }
        // Each bizId gets its own key; "PP" reads cn.uc.paysdk.dex.suffix.md5.PP, and a missing
        // entry returns "".
        return prefs.getString(DEX_SUFFIX_MD5_PREFIX + "." + bizId, "");
    }

    public static synchronized void setDexSuffixMd5(String bizId, String md5) {
        if (prefs == null) {
            initPrefs();
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(DEX_SUFFIX_MD5_PREFIX + "." + bizId, md5);
        editor.commit();
    }

    public static String getDexPrefixMd5(String bizId) {
        if (prefs == null) {
            initPrefs();
        }
        // Built the same way from DEX_PREFIX_MD5_PREFIX, so the prefix and suffix values for one
        // bizId sit under different keys.
        return prefs.getString(DEX_PREFIX_MD5_PREFIX + "." + bizId, "");
    }

    public static synchronized void setDexPrefixMd5(String bizId, String md5) {
        if (prefs == null) {
            initPrefs();
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(DEX_PREFIX_MD5_PREFIX + "." + bizId, md5);
        editor.commit();
    }

    public static synchronized void clear() {
        if (prefs == null) {
            initPrefs();
        }
        SharedPreferences.Editor editor = prefs.edit();
        // Removes every key in this file, not only the ones named in this class.
        editor.clear();
        editor.commit();
    }

    private static synchronized void initPrefs() {
        // Checked again inside the lock so that two threads passing the outer null test open the
        // file once. The file is opened only when a non-null application context is returned.
        if (prefs == null) {
            if (SdkGlobals.appContext.getApplicationContext() != null) {
                prefs = SdkGlobals.appContext.getApplicationContext().getSharedPreferences(
                    PREF_FILE_NAME, SdkGlobals.MODE_NORMAL);
            }
        }
    }

    public static SharedPreferences.Editor getEditor() {
        // Does not call initPrefs, so it returns null until another method here has opened the
        // file; edits made through it need commit or apply to be saved.
        return prefs == null ? null : prefs.edit();
    }
}
