/*
 * Reads and writes SharedPreferences in a file named after the current process, so each process
 * keeps its own values. Every call resolves the process name afresh, opens "<process>_prefs"
 * privately, and either reads with the caller's default or writes through apply.
 */
package cn.brivovia.library.storage.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;

import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.ipc.IPCProcessState;

import java.util.Set;

/**
 * 基于进程名的SharedPrefs处理帮助类
 */
public class SharedPrefsHelper {
	
	public static long getLong(String key, long defaultValue) {
		SharedPreferences sharedPref = getPrefs(IPCProcessState.getInstance().getProcessName());
		try {
			// Any throwable, such as a type mismatch for the key, yields defaultValue instead.
			return sharedPref.getLong(key, defaultValue);
		} catch (Throwable e) {
			return defaultValue;
		}
	}
	
	public static int getInt(String key, int defaultValue) {
		SharedPreferences sharedPref = getPrefs(IPCProcessState.getInstance().getProcessName());
		try {
			return sharedPref.getInt(key, defaultValue);
		} catch (Throwable e) {
			return defaultValue;
		}
	}
	
	public static String getString(String key, String defaultValue) {
		SharedPreferences sharedPref = getPrefs(IPCProcessState.getInstance().getProcessName());
		try {
			return sharedPref.getString(key, defaultValue);
		} catch (Throwable e) {
			return defaultValue;
		}
	}
	
	public static float getFloat(String key, float defaultValue) {
		SharedPreferences sharedPref = getPrefs(IPCProcessState.getInstance().getProcessName());
		try {
			return sharedPref.getFloat(key, defaultValue);
		} catch (Throwable e) {
			return defaultValue;
		}
	}
	
	public static boolean getBoolean(String key, boolean defaultValue) {
		SharedPreferences sharedPref = getPrefs(IPCProcessState.getInstance().getProcessName());
		try {
			return sharedPref.getBoolean(key, defaultValue);
		} catch (Throwable e) {
			return defaultValue;
		}
	}

	/**
	 * 会根据传入的值类型传不同值，包括了Float, String, Integer, Long, Boolean, Set< String >
	 */
	public static <T> void put(String key, T value) {
		SharedPreferences.Editor editor = 
				getPrefs(IPCProcessState.getInstance().getProcessName()).edit();
		// Types are tested in order; a value matching none, null included, falls to the string
		// branch, where null is stored as the text "null".
		if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Set) {
			// Element types are not checked; a fallback stores the set's toString, e.g. "[a, b]".
			try {
				//noinspection unchecked
				editor.putStringSet(key, (Set<String>) value);
			} catch (Throwable throwable) {
				// putStringSet不可用时改存为String
				editor.putString(key, String.valueOf(value));
			}
		} else {
			// Double and other types are kept as text, e.g. 1.5d is stored as "1.5".
			editor.putString(key, String.valueOf(value));
		}
		// Writes only with apply, with no commit path.
		editor.apply();
	}
	
	private static SharedPreferences getPrefs(String processName) {
		// Example: process "cn.brivovia" gives the file "cn.brivovia_prefs".
		SharedPreferences sharedPref = GlobalContext.getInstance().getApplication()
				.getSharedPreferences(String.format("%s_%s", processName, "prefs"),
						Context.MODE_PRIVATE);
		return sharedPref;
	}
}
