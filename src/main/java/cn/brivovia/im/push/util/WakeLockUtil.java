/*
 * Keeps a partial CPU wake lock and a full Wi-Fi lock held while work runs, with a shared counter
 * capped at MAX_ACQUIRE_COUNT. The locks are created lazily on the first call with a Context. Each
 * acquire takes both locks once. The first acquire after a full release arms a main-looper timer
 * that forcibly drains both locks after RELEASE_TIMEOUT. A release that leaves neither lock held
 * resets the counter and cancels that timer. Callers should pair acquire with release.
 */
package cn.brivovia.im.push.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import cn.brivovia.im.push.util.log.LogProxy;

public final class WakeLockUtil {
	private static final String TAG = "WakeLockUtil";
	// Held locks are forcibly released after this many milliseconds.
	private static final int RELEASE_TIMEOUT = 315000;
	/**
	 * Once acquireCount reaches this cap, acquire logs a warning and returns without touching the
	 * locks.
	 */
	private static final int MAX_ACQUIRE_COUNT = 10;
	private static PowerManager powerManager;
	private static PowerManager.WakeLock wakeLock;
	private static WifiManager.WifiLock wifiLock;
	private static int acquireCount;
	private static Handler handler;
	private static Runnable timedRelease;

	/**
	 * Runs inside the synchronized acquire and release. It rebuilds the locks only when one is
	 * missing, tagging both with the package name. The handler uses the main looper, so the timed
	 * release runs there whatever thread called acquire.
	 */
	private static void init(Context context) {
		if (wakeLock == null || wifiLock == null) {
			powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, context.getPackageName());
			wifiLock = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE))
					.createWifiLock(WifiManager.WIFI_MODE_FULL, context.getPackageName());
			handler = new Handler(Looper.getMainLooper());
		}
	}

	public static synchronized void acquire(Context context) {
		init(context);
		if (acquireCount >= MAX_ACQUIRE_COUNT) {
			LogProxy.warn(TAG, "Hey, you have acquired too many wakelock!");
			return;
		}
		acquireCount++;
		if (wakeLock != null && wifiLock != null) {
			LogProxy.info(TAG, "Acquire wakelocks: %b, %b", Boolean.valueOf(wakeLock.isHeld()),
					Boolean.valueOf(wifiLock.isHeld()));
		}
		try {
			if (wakeLock != null) {
				wakeLock.acquire();
			}
			if (wifiLock != null) {
				wifiLock.acquire();
			}
		} catch (UnsupportedOperationException e) {
			// Pins the counter at the cap so that later acquire calls return early instead of
			// failing again.
			acquireCount = MAX_ACQUIRE_COUNT;
			LogProxy.error(TAG, "UnsupportedOperationException on acquireWakeLock", e);
		} catch (Exception e) {
			LogProxy.error(TAG, "Unexpected exception on acquireWakeLock", e);
		}
		// One timer covers a whole burst, and later acquires do not push it back. For example, an
		// acquire at 0 ms and another at 300000 ms still lead to a forced release at 315000 ms.
		if (timedRelease == null) {
			timedRelease = new TimedRelease(context);
			handler.postDelayed(timedRelease, RELEASE_TIMEOUT);
		}
	}

	public static void release(Context context) {
		release(context, false);
	}

	public static synchronized void release(Context context, boolean force) {
		init(context);
		try {
			// The counter is decremented first; it is reset to zero below once neither lock
			// remains held.
			acquireCount--;
			int held;
			if (wakeLock != null) {
				if (!force) {
					if (wakeLock.isHeld()) {
						wakeLock.release();
					}
				} else {
					LogProxy.info(TAG, "Forcibly release wakelock - PowerWakeLock, %b",
							Boolean.valueOf(wakeLock.isHeld()));
					// Android wake locks count acquisitions by default, so one release can leave
					// the lock held; this loop drains every outstanding acquisition.
					while (wakeLock.isHeld()) {
						wakeLock.release();
					}
				}
				// held ends up as the number of locks still held after this call, from 0 to 2.
				if (wakeLock.isHeld()) {
					held = 1;
				} else {
					held = 0;
				}
			} else {
				held = 0;
			}
			if (wifiLock != null) {
				if (!force) {
					if (wifiLock.isHeld()) {
						wifiLock.release();
					}
				} else {
					LogProxy.info(TAG, "Forcibly release wakelock - WifiWakeLock, %b", Boolean.valueOf(wifiLock.isHeld()));
					while (wifiLock.isHeld()) {
						wifiLock.release();
					}
				}
				if (wifiLock.isHeld()) {
					held++;
				}
			}
			LogProxy.debug(TAG, "Wake locks held: %d", Integer.valueOf(held));
			// The counter is cleared and the pending timer cancelled only when neither lock
			// remains held; otherwise the timer stays armed.
			if (held == 0) {
				acquireCount = 0;
				if (timedRelease != null) {
					handler.removeCallbacks(timedRelease);
					timedRelease = null;
				}
			}
		} catch (Exception e) {
			LogProxy.error(TAG, "Unexpected exception on acquireWakeLock", e);
		}
	}

	private WakeLockUtil() {}

	/**
	 * Keeps the Context from the acquire that armed the timer and uses it for a forced release
	 * when the delay expires.
	 */
	private static class TimedRelease implements Runnable {
		private Context context;

		public TimedRelease(Context context) {
			this.context = context;
		}

		@Override
		public void run() {
			LogProxy.debug(TAG, "Timed release has a chance to run, which means we held the locks for 315000 ms");
			WakeLockUtil.release(context, true);
		}
	}
}
