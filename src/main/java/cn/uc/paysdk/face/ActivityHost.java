/*
 * Declares the Activity-style operations a host must offer: finishing and checking whether it is
 * finishing, assets, package name, UI-thread posting, broadcast receivers, content and system
 * services, and managed queries. setExitCallback takes a Callback2 that returns a Boolean from a
 * Bundle.
 */
package cn.uc.paysdk.face;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import cn.uc.paysdk.face.callback.Callback2;

public interface ActivityHost {

	void finish();

	AssetManager getAssets();

	String getPackageName();

	void runOnUiThread(Runnable r);

	Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter);
	
	ContentResolver getContentResolver();

	Object getSystemService(String name);
	
	void unregisterReceiver(BroadcastReceiver receiver);
	
	Cursor managedQuery(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder);
	
	boolean isFinishing();

	/**
	 * 设置确定退出回调.
	 */
	void setExitCallback(Callback2<Boolean, Bundle> exit);
}
