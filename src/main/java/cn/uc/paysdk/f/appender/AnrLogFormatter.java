/*
 * Builds type 5 ANR report records from stored JSON entries read back by
 * JsonLogFormatter.formatArray. Each record is tagged level anr and takes its stack text from the
 * stored msg. The original time is kept as ct, and errtime is stamped with the formatting time.
 * formatEntries uses a literal stack key rather than messageKey, and formatEvents returns null.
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
 * ANR日志适配器
 */
public class AnrLogFormatter extends BaseFormatter {

  public AnrLogFormatter() {
    super(5);
  }

  /**
   * 格式化日志消息
   * 
   * @param entries
   * @return
   */
  @Override
  protected JSONArray formatEntries(List<JSONObject> entries) {
    // An entry whose put throws JSONException is left out of the array, and the remaining entries
    // are still formatted.
    JSONArray array = new JSONArray();
    for (JSONObject entry : entries) {
      JSONObject act = new JSONObject();
      try {
        act.put("clz", entry.opt("class"));
        act.put("level", "anr");
        act.put("ct", entry.opt("errtime"));
        act.put("stack", entry.opt("msg"));
        act.put("duration", entry.opt("duration"));
        act.put("network", entry.opt("network"));
        act.put("errtime", LogFileUtil.formatTime(new Date()));
        act.put("runtime", entry.opt("runtime"));
        // gameid appears only in integration mode 1, taken from the entry or, when that is empty,
        // from SdkGlobals.appKey.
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
  protected String messageKey() {
    return "";
  }

  @Deprecated
  @Override
  protected JSONArray formatEvents(List<LogEntry> entries) {
    return null;
  }
}
