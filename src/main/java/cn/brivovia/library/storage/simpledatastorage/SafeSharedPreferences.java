/*
 * Wraps a SharedPreferences so that a read finding a value of the wrong type returns the caller's
 * default instead of throwing ClassCastException. On such a read it takes the first line that
 * mentions the key from the app's BrivoViaClient.xml preference file, records that line in a
 * StatManager event together with the method name and key, and deletes the key. Other calls pass
 * straight to the delegate. All edits go through one cached SafeEditor, whose commit and apply
 * both use the delegate's apply on Gingerbread and later.
 */
package cn.brivovia.library.storage.simpledatastorage;

import android.content.SharedPreferences;
import android.os.Build;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.StreamUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public final class SafeSharedPreferences implements SharedPreferences
{

	private SharedPreferences delegate;

	public SafeSharedPreferences(SharedPreferences delegate)
	{
		this.delegate = delegate;
	}

	public Map<String, ?> getAll()
	{
		return delegate.getAll();
	}

	@Override
	public String getString(String key, String defValue)
	{
		try
		{
			// Example: if the key holds an int, the delegate throws, the key is recorded and
			// removed, and defValue is returned; the next call finds no key and gets defValue from
			// the delegate itself.
			return delegate.getString(key, defValue);
		}
		catch (ClassCastException e)
		{
			handleClassCast("getString", key);
		}
		return defValue;

	}

	@Override
	public Set<String> getStringSet(String s, Set<String> set)
	{
		try
		{
			return this.delegate.getStringSet(s, set);
		}
		catch (ClassCastException e)
		{
			handleClassCast("getStringSet", s);
		}
		return set;
	}

	@Override
	public int getInt(String key, int defValue)
	{
		try
		{
			return delegate.getInt(key, defValue);
		}
		catch (ClassCastException e)
		{
			handleClassCast("getInt", key);
		}
		return defValue;
	}

	@Override
	public long getLong(String key, long defValue)
	{
		try
		{
			return delegate.getLong(key, defValue);
		}
		catch (ClassCastException e)
		{
			handleClassCast("getLong", key);
		}
		return defValue;
	}

	@Override
	public float getFloat(String key, float defValue)
	{
		try
		{
			return delegate.getFloat(key, defValue);
		}
		catch (ClassCastException e)
		{
			handleClassCast("getFloat", key);
		}
		return defValue;
	}

	@Override
	public boolean getBoolean(String key, boolean defValue)
	{
		try
		{
			return delegate.getBoolean(key, defValue);
		}
		catch (ClassCastException e)
		{
			handleClassCast("getBoolean", key);
		}
		return defValue;
	}

	@Override
	public boolean contains(String key)
	{
		return delegate.contains(key);
	}

	/**
	 * Created on the first edit() and returned by every later call, so all callers share one
	 * wrapped delegate editor and its pending changes.
	 */
	private SafeEditor editor;

	@Override
	public Editor edit()
	{
		if (this.editor == null)
		{
			editor = new SafeEditor(delegate.edit());
		}
		return this.editor;
	}

	private final class SafeEditor implements Editor
	{

		private Editor delegate;

		public SafeEditor(Editor delegate)
		{
			this.delegate = delegate;
		}

		public Editor putString(String key, String value)
		{
			delegate.putString(key, value);
			// Each put returns this wrapper rather than the delegate, so a chain of calls still
			// ends in SafeEditor's commit or apply.
			return this;
		}

		public Editor putStringSet(String s, Set<String> set)
		{
			this.delegate.putStringSet(s, set);
			return this;
		}

		public Editor putInt(String key, int value)
		{
			delegate.putInt(key, value);
			return this;
		}

		public Editor putLong(String key, long value)
		{
			delegate.putLong(key, value);
			return this;
		}

		public Editor putFloat(String key, float value)
		{
			delegate.putFloat(key, value);
			return this;
		}

		public Editor putBoolean(String key, boolean value)
		{
			delegate.putBoolean(key, value);
			return this;
		}

		public Editor remove(String key)
		{
			delegate.remove(key);
			return this;
		}

		public Editor clear()
		{
			delegate.clear();
			return this;
		}

		public boolean commit()
		{
			// The result is always true, because on API 9 and later apply is used, which writes in
			// the background and reports no outcome.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
			{
				delegate.commit();
			}
			else
			{
				delegate.apply();
			}
			return true;
		}

		public void apply()
		{
			// Before Gingerbread Editor.apply does not exist, so commit is used there.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
			{
				delegate.commit();
			}
			else
			{
				delegate.apply();
			}
		}
	}

	private void handleClassCast(String methodName, String key)
	{
		try
		{
			// The file line is read before the key is removed, so the recorded line still shows
			// the stored value.
			String preLines = readPrefLine(key);

			// Records an event named "perfs_classcast" with a sub such as "getInt(user_id)" and
			// the encoded line.
			StatManager.getInstance().recordWithSub("perfs_classcast", methodName + "(" + key + ")", preLines);
			// The removal uses a fresh editor from the delegate and commits synchronously, so the
			// shared SafeEditor's pending changes are untouched.
			delegate.edit().remove(key).commit();
		}
		catch (Exception e)
		{
			// Any failure while recording or removing is logged and swallowed, so the getter still
			// returns its default.
			StatLogger.error(e);
		}
	}

	/**
	 * 读取偏好文件中第一条含key的行（URL编码后返回），找不到时返回空串
	 */
	private static String readPrefLine(String key)
	{
		// Also left empty when reading the file throws.
		String con = "";
		FileReader r = null;
		BufferedReader in = null;
		try
		{
			// Reads only the BrivoViaClient.xml preference file, whatever file the delegate
			// actually uses.
			String path = BrivoViaClientApplication.getUpgradedApplication().getFilesDir().getParent()
					+ "/shared_prefs/BrivoViaClient.xml";
			File f = new File(path);
			if (!f.exists())
				return con;
			r = new FileReader(f);
			in = new BufferedReader(r);
			String line = null;
			while ((line = in.readLine()) != null)
			{
				// The match is a plain substring test, so the key "id" also matches a line for
				// "user_id"; the first hit in file order is used.
				if (line.contains(key))
				{
					// URL-encoding turns quotes, angle brackets, equals signs and spaces into
					// escapes, so a line starting <int name=" begins %3Cint+name%3D%22.
					con = URLEncoder.encode(line);
					con.replace("`", "_");
					break;
				}
			}
		}
		catch (Exception e)
		{
			StatLogger.error(e);
		}
		finally
		{
			StreamUtils.closeQuietly(r);
			StreamUtils.closeQuietly(in);
		}
		return con;
	}

	@Override
	public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener)
	{
		// Listeners are registered on the delegate, so callbacks receive the delegate, not this
		// wrapper.
		delegate.registerOnSharedPreferenceChangeListener(listener);
	}

	@Override
	public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener)
	{
		delegate.unregisterOnSharedPreferenceChangeListener(listener);
	}
}
