/*
 * Adds Activity-like accessors to ActivityLifecycle (window, resources, inflaters, views, intent,
 * theme and content view) so an implementer can act in place of the attached Activity. getActivity
 * returns that Activity and isAlive reports whether it is still usable.
 */
package cn.uc.paysdk.face.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public interface ActivityProxy extends ActivityLifecycle {

	/**
	 * Same signature as in ActivityLifecycle, so implementers still write a single attach method.
	 */
	@Override
	public void attach(Activity act);

	public Object getSystemService(String name);

	public SharedPreferences getSharedPreferences(String name, int mode);

	public WindowManager getWindowManager();

	public ClassLoader getClassLoader();

	public Resources getResources();

	public Context getBaseContext();

	public void setContentView(View view, ViewGroup.LayoutParams params);

	public LayoutInflater getLayoutInflater();

	public View findViewById(int id);

	public MenuInflater getMenuInflater();

	public AssetManager getAssets();

	public void addContentView(View view, ViewGroup.LayoutParams params);

	public Window getWindow();

	public Intent getIntent();

	public void setIntent(Intent intent);

	public void setTheme(int resid);

	public void finish(); // Activity.finish的代理
	
	public Activity getActivity();
    /**
     * The result depends entirely on the implementer; callers can check it before touching the
     * window or views.
     */
    public boolean isAlive();
	
	/**
	 * Overload without layout parameters, alongside the two-argument setContentView above.
	 */
	public void setContentView(View view);
}
