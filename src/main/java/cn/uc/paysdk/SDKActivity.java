/*
 * Hosts an SDK screen without a title bar that copies the host's full-screen flag. When started in
 * SDK mode, it binds the registry's current module state. On first creation, it hands the intent's
 * "data" bundle to the dex module named by that bundle's "from" key. Once a module installs a
 * callback through setExitCallback, lifecycle, key, activity-result and permission events are
 * forwarded to it as numeric codes with optional bundles.
 */
package cn.uc.paysdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.uc.paysdk.common.SdkGlobals;
import cn.uc.paysdk.face.ActivityHost;
import cn.uc.paysdk.face.Commands;
import cn.uc.paysdk.face.PayModule;
import cn.uc.paysdk.face.proxy.ActivityLifecycle;
import cn.uc.paysdk.face.callback.Callback2;
import cn.uc.paysdk.face.state.ModuleState;
import cn.uc.paysdk.face.state.StateRegistry;
import cn.uc.paysdk.dexloader.DexLoader;
import cn.uc.paysdk.shell.ShellLog;

public class SDKActivity extends Activity implements ActivityHost {
	private static final String TAG = "SdkActivity";
	/**
	 * Intent extra read in onCreate. Only MODE_SDK binds a module state; any other or absent value
	 * counts as MODE_DEFAULT.
	 */
	private static final String REQUEST_MODE_KEY = "requestMode";
	private static final int MODE_DEFAULT = 0;
	private static final int MODE_SDK = 1;
	/**
	 * Set only when the registry's current state is an ActivityLifecycle, and stays null
	 * otherwise.
	 */
	private ActivityLifecycle handler = null;
	/**
	 * * 界面交互事件的处理器 *
	 */
	private Callback2<Boolean, Bundle> callback = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window feature and flags are applied before super.onCreate, because Android rejects
		// requestWindowFeature once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Copies the full-screen flag from the activity held in SdkGlobals.context so this screen
		// matches it.
		if (isFullScreen((Activity) SdkGlobals.context)) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		getWindow().getDecorView().setDrawingCacheEnabled(true);
		/**
		 * * 在SDK模式下, 从统一管理器中取出当前的状态, 若其处理Activity生命周期则绑定本Activity
		 */
		Intent startIntent = getIntent();
		if (null != startIntent) {
			int requestMode = startIntent.getIntExtra(REQUEST_MODE_KEY, MODE_DEFAULT);
			if (requestMode == MODE_SDK) {
				ModuleState current = StateRegistry.getInstance().getCurrent();
				if (current instanceof ActivityLifecycle) {
					handler = (ActivityLifecycle) current;
					// Binds this activity to the current state before any module is dispatched
					// below.
					handler.attach(this);
				}
			}
		}

		/*
		 * * 仅在首次创建时交给"from"对应的模块处理, 否则直接结束
		 */
		if (null == savedInstanceState) {
			// Runs on first creation only. The "from" string selects a DexLoader entry, which
			// receives the bundle and this activity as host.
			Intent originalIntent = getIntent();
			Bundle originalBundle = originalIntent.getBundleExtra("data");

			String from = originalBundle.getString("from");
			PayModule dexEntry = DexLoader.getInstance2().getEntry(from);
			if (null != dexEntry) {
				dexEntry.execute(Commands.ActivityCallback, originalBundle, this, null);
			} else {
				// No module matches "from", so the screen closes immediately.
				finish();
			}

		} else {
			// A recreated instance, where savedInstanceState is present, is closed instead of
			// being dispatched again.
			finish();
		}

	}
	

	/**
	 * True only when activity is non-null and its window flags include FLAG_FULLSCREEN.
	 */
	public static boolean isFullScreen(Activity activity) {
		return (activity != null) && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)==WindowManager.LayoutParams.FLAG_FULLSCREEN;
	}

	@Override
	public void setExitCallback(Callback2<Boolean, Bundle> callback) {
		// Until this is set, every override below only logs and defers to the framework.
		this.callback = callback;
	}

	@Override
	protected void onResume() {
		ShellLog.logInfo(TAG, "==onResume==");
		if (null != callback) {
			// Code 9 is sent before super.onResume, so the callback runs first.
			callback.onEvent(9, null);
		}

		super.onResume();
	}

	@Override
	protected void onPause() {
		ShellLog.logInfo(TAG, "==onPause==");
		if (null != callback) {
			// Code 10 is sent before super.onPause.
			callback.onEvent(10, null);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		ShellLog.logInfo(TAG, "==onDestroy==");
		if (null != callback) {
			// Code 2 is sent before super.onDestroy.
			callback.onEvent(2, null);
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		ShellLog.logInfo(TAG, "==finish==");
		if (null != callback) {
			// Code 6 is sent on every finish call, including those from onCreate once a callback
			// exists.
			callback.onEvent(6, null);
		}

		super.finish();
	}

	@Override
	public void onBackPressed() {
		// super is not called, so a back press alone never closes this activity.
		ShellLog.logInfo(TAG, "==onBackPressed==");
		if (null != callback) {
			callback.onEvent(14, null);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		ShellLog.logInfo(TAG, "==onKeyDown==");
		// Sends the same code 14 as onBackPressed for the back key. super.onKeyDown is skipped,
		// and returning false marks the key as unhandled.
		if (null != callback && keyCode == KeyEvent.KEYCODE_BACK) {
			callback.onEvent(14, null);
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (null != callback) {
			// The bundle carries requestCode and resultCode, plus the returned Intent's extras
			// under "data" when an Intent came back. It is sent as code 13 without calling super.
			Bundle bundle = new Bundle();
			bundle.putInt("requestCode", requestCode);
			bundle.putInt("resultCode", resultCode);
			if (null != data) {
				bundle.putBundle("data", data.getExtras());
			}
			callback.onEvent(13, bundle);
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.M)
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.d(TAG, "==onRequestPermissionsResult==");
		if (null != callback) {
			// Permission results go out as code 15 with the raw arrays, and then super runs.
			Bundle bundle = new Bundle();
			bundle.putInt("requestCode", requestCode);
			bundle.putStringArray("permissions", permissions);
			bundle.putIntArray("grantResults", grantResults);
			callback.onEvent(15, bundle);
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
