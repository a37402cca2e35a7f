/*
 * Implements ProcessPrefStore over one private SharedPreferences file whose name a subclass
 * supplies. Each typed getter reads the local file when it holds the key, and otherwise asks the
 * global storage for the value, writes that value locally through the matching put method and
 * returns it. Writes and removal go through commitOrApply. All public methods are synchronized on
 * the instance, so a read-then-copy never overlaps another call on the same object.
 */
package cn.brivovia.library.storage.process.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;

import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.process.ProcessPrefStore;

/**
 * 基于SharedPreferences的Prefs基类，本地没有的值从全局存储读取并写入本地。
 * 
 * NOTE: 需要自己重写getPrefsName().
 */
@SuppressLint("CommitPrefEdits")
abstract class PrefsBase implements ProcessPrefStore {

    /**
     * Used on every call through getSharedPrefs, so it should keep returning the same name.
     */
    protected abstract String getPrefsName();
    
    @Override
    public synchronized String getString(String key, String defValue) {
        SharedPreferences prefs = getSharedPrefs();
        // When no preferences are available the caller's default comes back and global storage is
        // not consulted.
        if (prefs == null) {
            return defValue;
        }

        String result = "";
        // A stored value of another type makes SharedPreferences throw ClassCastException, which
        // is not caught.
        if (prefs.contains(key)) {
            result = prefs.getString(key, defValue);
        } else {
            // Example: "k" missing locally and "x" in global storage returns "x" and stores it; if
            // global storage lacks it too, defValue is stored, so later reads ignore a different
            // default.
            result = getDefaultString(key, defValue);
            // putString re-enters this object's lock, which Java allows for the same thread.
            putString(key, result);
        }

        return result;
    }
    
    @Override
    public synchronized int getInt(String key, int defValue) {
        SharedPreferences prefs = getSharedPrefs();
        if (prefs == null) {
            return defValue;
        }

        // Placeholder only; both branches overwrite it.
        int result = 0;
        if (prefs.contains(key)) {
            result = prefs.getInt(key, defValue);
        } else {
            result = getDefaultInt(key, defValue);
            // With apply the in-memory map updates at once, so the next contains check already
            // sees the key.
            putInt(key, result);
        }

        return result;
    }
    
    @Override
    public synchronized long getLong(String key, long defValue) {
        SharedPreferences prefs = getSharedPrefs();
        if (prefs == null) {
            return defValue;
        }

        long result = 0;
        if (prefs.contains(key)) {
            result = prefs.getLong(key, defValue);
        } else {
            result = getDefaultLong(key, defValue);
            putLong(key, result);
        }

        return result;
    }
    
    @Override
    public synchronized float getFloat(String key, float defValue) {
        SharedPreferences prefs = getSharedPrefs();
        if (prefs == null) {
            return defValue;
        }

        float result = 0.0f;
        if (prefs.contains(key)) {
            result = prefs.getFloat(key, defValue);
        } else {
            result = getDefaultFloat(key, defValue);
            putFloat(key, result);
        }

        return result;
    }
    
    @Override
    public synchronized boolean getBoolean(String key, boolean defValue) {
        SharedPreferences prefs = getSharedPrefs();
        if (prefs == null) {
            return defValue;
        }

        boolean result = false;
        if (prefs.contains(key)) {
            result = prefs.getBoolean(key, defValue);
        } else {
            result = getDefaultBoolean(key, defValue);
            putBoolean(key, result);
        }

        return result;
    }

    @Override
    public synchronized void putString(String key, String value) {
        SharedPreferences prefs = getSharedPrefs();
        if (prefs == null) {
            return;
        }

        Editor editor = prefs.edit();
        // A null editor makes the write a silent no-op.
        if (editor == null) {
            return;
        }

        editor.putString(key, value);
        commitOrApply(editor);
    }
    
	@Override
    public synchronized void putInt(String key, int value) {
        SharedPreferences prefs = getSharedPrefs();
        if (prefs == null) {
            return;
        }

        Editor editor = prefs.edit();
        if (editor == null) {
            return;
        }

        editor.putInt(key, value);
        commitOrApply(editor);
    }
	
	@Override
	public synchronized void putLong(String key, long value) {
        SharedPreferences prefs = getSharedPrefs();
        if (prefs == null) {
            return;
        }

        Editor editor = prefs.edit();
        if (editor == null) {
            return;
        }

        editor.putLong(key, value);
        commitOrApply(editor);
    }
	
	@Override
	public synchronized void putFloat(String key, float value) {
		SharedPreferences prefs = getSharedPrefs();
        if (prefs == null) {
            return;
        }

        Editor editor = prefs.edit();
        if (editor == null) {
            return;
        }

        editor.putFloat(key, value);
        commitOrApply(editor);
    }
	
	@Override
	public synchronized void putBoolean(String key, boolean value) {
		SharedPreferences prefs = getSharedPrefs();
        if (prefs == null) {
            return;
        }

        Editor editor = prefs.edit();
        if (editor == null) {
            return;
        }

        editor.putBoolean(key, value);
        commitOrApply(editor);
    }

	@Override
	public synchronized void remove(String key) {
        SharedPreferences prefs = getSharedPrefs();
        if (prefs == null) {
            return;
        }

        Editor editor = prefs.edit();
        if (editor == null) {
            return;
        }

        editor.remove(key);
        // After removal the next read copies the key from global storage again.
        commitOrApply(editor);
	}

    /**
     * Versions before Gingerbread write synchronously with commit; newer ones use apply, which
     * writes to disk in the background.
     */
    private void commitOrApply(Editor editor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
    
    /**
     * Looked up through the global application on every call, with MODE_PRIVATE.
     */
    private SharedPreferences getSharedPrefs() {
        return GlobalContext.getInstance().getApplication().getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
    }

    private String getDefaultString(String key, String defValue) {
        // Each fallback passes the same key and caller default to the global storage.
        return GlobalContext.getInstance().getStorage().getString(key, defValue);
    }
    
    private int getDefaultInt(String key, int defValue) {
        return GlobalContext.getInstance().getStorage().getInt(key, defValue);
    }
    
    private long getDefaultLong(String key, long defValue) {
        return GlobalContext.getInstance().getStorage().getLong(key, defValue);
    }
    
    private float getDefaultFloat(String key, float defValue) {
        return GlobalContext.getInstance().getStorage().getFloat(key, defValue);
    }
    
    private boolean getDefaultBoolean(String key, boolean defValue) {
        return GlobalContext.getInstance().getStorage().getBoolean(key, defValue);
    }

}
