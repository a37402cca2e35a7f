/*
 * Persists three emoticon-panel values, a page index and two boolean flags, in the
 * SharedPreferences returned by ImPreferences.getAccountPreferences at construction. Each getter
 * returns the same default whether the preferences object is null or the key is unset. Each setter
 * does nothing when the preferences object is null.
 */
package cn.brivovia.modules.im.common.emoticon;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import cn.brivovia.modules.im.biz.prefs.ImPreferences;

public class EmoticonPrefs {

    /**
     * May be null, so every method checks it before use.
     */
    private final SharedPreferences prefs;

    public EmoticonPrefs(Context context) {
        prefs = ImPreferences.getAccountPreferences(context);
    }

    private final String keyPage = "pref_key_emoticon_page";
    private final String keyFirst = "pref_key_emoticon_first";
    private final String keyGuide = "pref_key_emoticon_guide";

    /**
     * Writes use the asynchronous apply on API level 9 and above, where it exists, and the
     * blocking commit on older devices.
     */
    public void setPage(int page) {
        if (prefs == null) {
            return;
        } else {
            if (Build.VERSION.SDK_INT > 8) {
                prefs.edit().putInt(keyPage, page).apply();
            } else {
                prefs.edit().putInt(keyPage, page).commit();
            }
        }
    }

    /**
     * Returns 0 both before any setPage call and when no preferences are available.
     */
    public int getPage() {
        if (prefs == null) {
            return 0;
        } else {
            return prefs.getInt(keyPage, 0);
        }

    }

    /**
     * Defaults to true, so a missing store or an unset key reads as the first time.
     */
    public boolean isFirst() {
        if (prefs == null) {
            return true;
        } else {
            return prefs.getBoolean(keyFirst, true);
        }

    }

    public void setFirst(boolean first) {
        if (prefs == null) {
            return;
        } else {
            if (Build.VERSION.SDK_INT > 8) {
                prefs.edit().putBoolean(keyFirst, first).apply();
            } else {
                prefs.edit().putBoolean(keyFirst, first).commit();
            }
        }
    }

    /**
     * Like isFirst, an unset key or a null store reads as true.
     */
    public boolean isGuide() {
        if (prefs == null) {
            return true;
        } else {
            return prefs.getBoolean(keyGuide, true);
        }

    }

    public void setGuide(boolean isGuide) {
        if (prefs == null) {
            return;
        } else {
            if (Build.VERSION.SDK_INT > 8) {
                prefs.edit().putBoolean(keyGuide, isGuide).apply();
            } else {
                prefs.edit().putBoolean(keyGuide, isGuide).commit();
            }
        }
    }
}
