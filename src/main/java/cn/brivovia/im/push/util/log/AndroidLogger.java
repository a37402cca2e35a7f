/*
 * Prints each line to Logcat at the android.util.Log level that matches its priority, with or
 * without a throwable; init and shutdown do nothing.
 */
package cn.brivovia.im.push.util.log;

import android.util.Log;

import cn.brivovia.im.push.listener.LogPrinter;

/**
 * Print logs with the default Android LogCat.
 */
public class AndroidLogger implements LogPrinter {

	@Override
	public void print(int priority, String tag, String log) {
		switch (priority) {
		case Log.VERBOSE:
			Log.v(tag, log);
			break;
		case Log.DEBUG:
			Log.d(tag, log);
			break;
		case Log.INFO:
			Log.i(tag, log);
			break;
		case Log.WARN:
			Log.w(tag, log);
			break;
		case Log.ERROR:
			Log.e(tag, log);
			break;
		// Priorities outside VERBOSE to ERROR, such as Log.ASSERT (7), are written at error level.
		default:
			Log.e(tag, log);
			break;
		}
	}

	@Override
	public void print(int priority, String tag, String log, Throwable throwable) {
		switch (priority) {
		case Log.VERBOSE:
			Log.v(tag, log, throwable);
			break;
		case Log.DEBUG:
			Log.d(tag, log, throwable);
			break;
		case Log.INFO:
			Log.i(tag, log, throwable);
			break;
		case Log.WARN:
			Log.w(tag, log, throwable);
			break;
		case Log.ERROR:
			Log.e(tag, log, throwable);
			break;
		default:
			Log.e(tag, log, throwable);
			break;
		}
	}

	@Override
	public void init() {
	}

	@Override
	public void shutdown() {
	}
}
