/*
 * Builds the JSON envelope for a log report: the device base info, the numeric type as a string,
 * the user ids and a data array produced by the subclass. format wraps one in-memory LogEntry and
 * delegates to formatEvents. formatArray decodes a JSONArray of stored records and delegates to
 * formatEntries. On both paths data holds the array serialized as a string, and a Throwable during
 * assembly is printed while the partly built object is still returned.
 */
package cn.uc.paysdk.f.appender;

import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogContext.DeviceInfo;
import cn.uc.paysdk.log.LogEntry;
import cn.uc.paysdk.log.Formatter2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json格式转换器
 */
public abstract class JsonLogFormatter implements Formatter2 {

	/**
	 * 日志格式类型
	 */
	private final int type;

	/**
	 * type is written into every envelope as a string, e.g. 2 is stored as "2".
	 */
	public JsonLogFormatter(int type) {
		this.type = type;
	}

	@Override
	public String format(LogContext context, LogEntry log) {
		JSONObject json = new JSONObject();
		JSONArray array = null;

		try {
			// LogContext.omitBaseInfo is a global switch; while it is set, the base key is left
			// out of the envelope.
			if (!LogContext.omitBaseInfo) {
				json.put("base", baseInfo(context.getDeviceInfo()).toString());
			}

			List<LogEntry> logs = new ArrayList<LogEntry>();
			logs.add(log);

			// The subclass builds data from a one-element list holding just this entry.
			array = formatEvents(logs);
			json.put("type", type + "");
			json.put("userid", context.getDeviceInfo().getUserId());
			json.put("ucid", context.getDeviceInfo().getUcid());
			// data holds the array's text, so a reader must parse that value a second time.
			json.put("data", array.toString());
			json.put("utdid", context.getDeviceInfo().getUtdid());
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return json.toString();
	}

	/**
	 * 将List<JSONObject>格式的Json数据转换为JSONArray Json报文格式
	 * 
	 * @param context
	 * @param logs
	 * @return ret json format data
	 * @throws JSONException
	 */
	@Override
	public String formatArray(LogContext context, JSONArray logs)
			throws JSONException {
		// Null input gives null and an empty array gives an empty list; both make the method
		// return "{}", with no base info or type.
		List<JSONObject> entrys = parseEntries(logs);
		JSONObject json = new JSONObject();

		if (entrys == null || entrys.isEmpty()) {
			return json.toString();
		}

		try {
			if (!LogContext.omitBaseInfo) {
				json.put("base", baseInfo(context.getDeviceInfo())
						.toString());
			}
			JSONArray array = formatEntries(entrys);
			json.put("type", type + "");
			json.put("userid", context.getDeviceInfo().getUserId());
			json.put("ucid", context.getDeviceInfo().getUcid());
			json.put("data", array.toString());
			json.put("utdid", context.getDeviceInfo().getUtdid());
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return json.toString();
	}

	@Deprecated
	private List<LogEntry> parseEvents(JSONArray data) throws JSONException {
		List<LogEntry> entrys = null;
		if (data != null) {
			entrys = new ArrayList<LogEntry>();
			JSONObject item = new JSONObject();
			for (int k = 0; k < data.length(); k++) {
				String eventStr = data.getString(k);
				try {
					eventStr = LogContext.codec.nativeDecode(eventStr);
					item = new JSONObject(eventStr);
				} catch (Throwable e) {
					eventStr = LogContext.codec.decrypt(eventStr);
					item = new JSONObject(eventStr);
				}
				LogEntry logEntry = new LogEntry();
				logEntry.setClazz(item.getString("class"));
				logEntry.setCode(item.optString("code"));
				logEntry.setLevel(item.optInt("level"));
				logEntry.setErrTime(item.optString("errtime"));
				logEntry.setDetail(item.optString("detail"));
				logEntry.setMessage(item.optString("msg"));
				logEntry.setNetwork(item.optString("network"));
				logEntry.setGameId(item.optString("gameid"));
				entrys.add(logEntry);
			}
		}
		return entrys;
	}

	private List<JSONObject> parseEntries(JSONArray data) throws JSONException {
		List<JSONObject> entrys = null;
		// Records are added in the order they appear in the input array.
		if (data != null) {
			entrys = new ArrayList<JSONObject>();
			JSONObject item = new JSONObject();
			for (int k = 0; k < data.length(); k++) {
				String eventStr = data.getString(k);
				try {
					// Native decoding is tried first; if it or the parse throws, the original
					// string is decrypted with the codec instead. A JSONException from that
					// fallback parse propagates out of formatArray and aborts the whole batch.
					String decoded = LogContext.codec.nativeDecode(eventStr);
					item = new JSONObject(decoded);
				} catch (Throwable e) {
					eventStr = LogContext.codec.decrypt(eventStr);
					item = new JSONObject(eventStr);
				}
				entrys.add(item);
			}
		}
		return entrys;
	}

	/**
	 * 创建日志消息主体
	 * 
	 * @param entries
	 * @return
	 */
	protected abstract JSONArray formatEntries(List<JSONObject> entries);

	/**
	 * Supplies the device block stored under base; BaseFormatter provides the implementation.
	 */
	protected abstract JSONObject baseInfo(DeviceInfo deviceInfo);

	/**
	 * 创建日志消息主体
	 * 
	 * @param events
	 * @return
	 */
	protected abstract JSONArray formatEvents(List<LogEntry> events);

}
