/*
 * Builds type 3 status report records from the single LogEntry that JsonLogFormatter.format passes
 * in. Each record holds the formatting time as ct, the code, the status as rs and the message as
 * reason. formatEntries and messageKey return null.
 */
package cn.uc.paysdk.f.appender;

import android.text.TextUtils;

import cn.uc.paysdk.common.SdkGlobals;
import cn.uc.paysdk.log.LogEntry;
import cn.uc.paysdk.f.report.LogFileUtil;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 状态日志适配器
 */
public class StatusLogFormatter extends BaseFormatter {

	public StatusLogFormatter() {
		super(3);
	}

	/**
	 * 格式化日志消息
	 * 
	 * @param events
	 * @return
	 */
	@Override
	protected JSONArray formatEvents(List<LogEntry> events) {
		JSONArray array = new JSONArray();
		for (LogEntry event : events)

		{
			JSONObject act = new JSONObject();
			try {
				act.put("ct", LogFileUtil.formatTime(new Date()));
				act.put("code", event.getCode());
				act.put("rs", event.getStatus());
				act.put("reason", event.getMessage());
				// duration is sent as a string only when it is positive, e.g. 350 becomes "350"
				// and 0 is omitted.
				if (event.getDuration() > 0) {
					act.put("duration", event.getDuration() + "");
				}
				// In integration mode 1, an empty game id is filled with SdkGlobals.appKey on the
				// entry itself before it is copied into the record.
				if (SdkGlobals.integrationMode == 1) {
					if (TextUtils.isEmpty(event.getGameId())) {
						event.setGameId(SdkGlobals.appKey);
					}
					act.put("gameid", event.getGameId());
				}

				array.put(act);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return array;
	}

	@Override
	protected String messageKey() {
		return null;
	}

	@Override
	protected JSONArray formatEntries(List<JSONObject> entries) {
		return null;
	}

}
