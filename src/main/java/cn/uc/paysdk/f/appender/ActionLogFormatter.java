/*
 * Turns event logs of type 2 into the data records of a report. JsonLogFormatter.format or
 * formatArray builds the envelope and calls back into formatEvents for a single LogEntry, or into
 * formatEntries for stored JSON records. Each record is remapped to short keys, with the message
 * under the key from messageKey. The original log time is kept as ct, while errtime is replaced by
 * the time of formatting. In integration mode 1 each record also gets a gameid, falling back to
 * SdkGlobals.appKey.
 */
package cn.uc.paysdk.f.appender;

import android.text.TextUtils;
import android.util.Log;

import cn.uc.paysdk.common.SdkGlobals;
import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogEntry;
import cn.uc.paysdk.f.report.LogFileUtil;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件日志
 */
public class ActionLogFormatter extends BaseFormatter {
  public ActionLogFormatter() {
    super(2);
  }

  @Override
  protected JSONArray formatEntries(List<JSONObject> entries) {
    // A record whose put throws JSONException is skipped, so the array can be shorter than
    // entries.
    JSONArray array = new JSONArray();
    for (JSONObject entry : entries) {
      JSONObject act = new JSONObject();
      try {
        act.put("code", entry.opt("code"));
        act.put("ct", entry.opt("errtime"));
        act.put(messageKey(), entry.opt("msg"));
        act.put("detail", entry.opt("detail"));
        act.put("clz", entry.opt("class"));
        act.put("network", entry.opt("network"));
        act.put("errtime", LogFileUtil.formatTime(new Date()));
        act.put("runtime", entry.opt("runtime"));
        // gameid is added only when integrationMode is 1; a record with an empty or missing gameid
        // gets SdkGlobals.appKey instead.
        if (SdkGlobals.integrationMode == 1) {
          if (TextUtils.isEmpty(entry.optString("gameid"))) {
            act.put("gameid", SdkGlobals.appKey);
          } else {
            act.put("gameid", entry.optString("gameid"));
          }
        }

        array.put(act);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    return array;
  }

  @Override
  public String format(LogContext context, LogEntry src) {
    // The base class wraps this single entry and calls formatEvents for it; the utdid from the
    // globals, the utdid from device info and the final text are then written to the debug log.
    String msg = super.format(context, src);
    Log.d("ActionLog", "utdid==>" + SdkGlobals.utdid);
    Log.d("ActionLog", "utdid==>" + context.getDeviceInfo().getUtdid());
    Log.d("ActionLog", "content==>" + msg);
    return msg;
  }

  @Deprecated
  @Override
  protected JSONArray formatEvents(List<LogEntry> entries) {
    JSONArray array = new JSONArray();
    for (LogEntry entry : entries) {
      JSONObject act = new JSONObject();
      try {
        act.put("code", entry.getCode());
        act.put("ct", entry.getErrTime());
        act.put(messageKey(), entry.getMessage());
        act.put("detail", entry.getDetail());
        act.put("clz", entry.getClazz());
        act.put("network", entry.getNetwork());
        act.put("errtime", LogFileUtil.formatTime(new Date()));
        if (SdkGlobals.integrationMode == 1) {
          if (TextUtils.isEmpty(entry.getGameId())) {
            // Unlike formatEntries, this writes the fallback game id back into the LogEntry itself
            // and adds no runtime field.
            entry.setGameId(SdkGlobals.appKey);
          }
          act.put("gameid", entry.getGameId());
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
    return "acts";
  }

}
