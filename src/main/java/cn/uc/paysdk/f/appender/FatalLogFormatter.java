/*
 * Builds type 4 crash report records, tagged level fatal, from stored JSON entries read back by
 * JsonLogFormatter.formatArray, with the crash text under stack. For entries whose class contains
 * JNI, the stored msg is a file path, and the file's content is sent as Base64 instead. The
 * original log time is kept as ct, and errtime is replaced by the formatting time. formatEvents
 * returns null.
 */
package cn.uc.paysdk.f.appender;

import android.text.TextUtils;

import cn.uc.paysdk.common.SdkGlobals;
import cn.uc.paysdk.common.utils.FileUtils2;
import cn.uc.paysdk.log.LogEntry;
import cn.uc.paysdk.f.report.LogFileUtil;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 崩溃日志适配器
 */
public class FatalLogFormatter extends BaseFormatter {

  public FatalLogFormatter() {
    super(4);
  }

  /**
   * 格式化日志消息
   * 
   * @param entries
   * @return
   */
  @Override
  protected JSONArray formatEntries(List<JSONObject> entries) {
    JSONArray array = new JSONArray();
    for (JSONObject entry : entries) {
      JSONObject act = new JSONObject();
      try {
        // getString throws JSONException when class is missing, so such an entry is skipped rather
        // than sent without a class.
        String clz = entry.getString("class");
        act.put("clz", clz);
        act.put("level", "fatal");
        act.put("ct", entry.opt("errtime"));
        // JNI崩溃时消息为文件名，上报文件内容
        if (clz.contains("JNI")) {
          // msg must exist here as well; the Base64 text read from that path replaces the path
          // itself in the record.
          String content = FileUtils2.readFileBase64(entry.getString("msg"));
          act.put(messageKey(), content);
        } else {
          act.put(messageKey(), entry.opt("msg"));
        }
        act.put("network", entry.opt("network"));
        act.put("errtime", LogFileUtil.formatTime(new Date()));
        act.put("runtime", entry.opt("runtime"));
        // In integration mode 1 the entry's gameid is used, or SdkGlobals.appKey when it is empty.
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
    return "stack";
  }

  @Deprecated
  @Override
  protected JSONArray formatEvents(List<LogEntry> entries) {
    return null;
  }

}
