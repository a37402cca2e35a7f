/*
 * Adds a calendar event with a reminder through the calendar content provider. It reads the first
 * calendar's _id, inserts an event with the stored title, start, end and the device's default time
 * zone, then inserts a reminder on the new event's id. Throwables are logged, so a failure at any
 * step just ends the run.
 */
package cn.brivovia.library.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

import java.util.TimeZone;

final class CalendarReminderTask extends BaseTask {
	final ContentResolver resolver;
	final String title;
	final long startTime;
	final long endTime;

	CalendarReminderTask(String taskname, ThreadType threadType,
			ContentResolver resolver, String title, long startTime, long endTime) {
		super(taskname, threadType);
		this.resolver = resolver;
		this.title = title;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	@Override
	public final void run() {
		// Below Ice Cream Sandwich the task does nothing.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return;
		}
		try {
			String eventId = "";
			String calId = "";
			Cursor cursor = null;
			try {
				cursor = resolver.query(
						Uri.parse("content://com.android.calendar/calendars"),
						null, null, null, null);
				// no calendar available
				if (cursor == null || cursor.getCount() <= 0) {
					// Returning here still runs the finally block, so the cursor is closed.
					return;
				}
				cursor.moveToFirst();
				calId = cursor.getString(cursor.getColumnIndex("_id"));
			} catch (Throwable e) {
				// If the query throws, calId stays empty and the event is still inserted with that
				// value.
				StatLogger.logThrowable(e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			
			ContentValues event = new ContentValues();
			event.put("title", title);
			event.put("calendar_id", calId);
			event.put("dtstart", startTime);
			event.put("dtend", endTime);
			event.put("eventTimezone", TimeZone.getDefault().getID());

			Uri newEvent = resolver.insert(
					Uri.parse("content://com.android.calendar/events"), event);
			if (newEvent == null) {
				return;
			}

			// The inserted event's URI ends in its row id. A non-numeric segment makes parseLong
			// throw, which the outer catch logs.
			eventId = newEvent.getLastPathSegment();
			// Now add a reminder for the event
			ContentValues reminder = new ContentValues();
			reminder.put("event_id", Long.parseLong(eventId));
			// Zero minutes places the reminder at the event's start time.
			reminder.put("minutes", 0);
			reminder.put("method", 1);

			resolver.insert(
					Uri.parse("content://com.android.calendar/reminders"),
					reminder);
		} catch (Throwable e) {
			StatLogger.logThrowable(e);
		}
	}
}
