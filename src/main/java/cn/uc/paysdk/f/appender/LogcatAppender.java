/*
 * Echoes log entries to Android logcat, picking the log call by entry level and tagging each line
 * prefix_suffix. Levels 1, 2 and 5 print only when the config debug flag is on, and levels 3 and 4
 * print whenever a message exists. Any other level prints nothing.
 */
package cn.uc.paysdk.f.appender;

import android.util.Log;

import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogEntry;

/**
 * 将日志输出到Logcat
 */
public class LogcatAppender extends BaseAppender {

	/**
	 * 将日志输出到控制台
	 * 
	 * @param entry
	 */
	@Override
	public void append(LogContext context, LogEntry entry) {
		boolean debug = context.getConfig().isDebug();
		String tag = entry.getPrefix() + '_' + entry.getSuffix();
		switch (entry.getLevel()) {
		case 1:
			if (debug) {
				Log.d(tag, entry.getMessage()+";gameID="+entry.getGameId());
			}
			break;

		case 2:
			if (debug) {
				Log.i(tag, entry.getMessage());
			}
			break;

		case 3:
			if (entry != null && entry.getMessage() != null) {
				Log.w(tag, entry.getMessage());
			}
			break;
		case 4:
			if (entry.getMessage() != null) {
				Log.e(tag, entry.getMessage());
			}
			break;

		case 5:
			if (!debug)
				break;
			// Kind 2 prints as an action line with its detail, and kind 3 prints as a status line
			// with code and duration; other kinds print nothing.
			if (2 == entry.getKind()) {
				Log.d(tag, "action:" + entry.getMessage() + ";detail:"
						+ entry.getDetail()+";gameID="+entry.getGameId());
			} else if (3 == entry.getKind()) {
				Log.d(tag, "status:" + entry.getStatus() + ";code:"
						+ entry.getCode() + ";msg:" + entry.getMessage()
						+ ";duration:" + entry.getDuration()+";gameID="+entry.getGameId());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 同步输出日志到logcat
	 * 
	 * @param context
	 *            日志上下文
	 */
	@Override
	public void appendSync(LogContext context, LogEntry log) {
		// Logcat output is written directly on the calling thread, so the synchronous path simply
		// reuses append.
		append(context, log);
	}

}
