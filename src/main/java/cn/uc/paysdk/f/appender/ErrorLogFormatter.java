/*
 * Turns stored error-log entries into the JSON array sent to the log server, one output object per
 * stored entry. formatEntries copies selected fields from each entry, maps the numeric level to a
 * name through levelName, and stamps the current time. When SdkGlobals.integrationMode is 1 it
 * also adds a game id. An entry whose JSON write throws is left out, and the loop goes on with the
 * rest. The older formatEvents path is kept only as a stub.
 */
package cn.uc.paysdk.f.appender;

import android.text.TextUtils;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.uc.paysdk.common.SdkGlobals;
import cn.uc.paysdk.log.LogEntry;
import cn.uc.paysdk.f.report.LogFileUtil;

public class ErrorLogFormatter extends BaseFormatter {

    public ErrorLogFormatter() {
        super(1);
    }

    /**
     * Maps 3 to "warning" and 4 to "error". Any other level, including 1, 2 and 5, becomes
     * "unknown" followed by the number, so 5 gives "unknown5".
     */
    static String levelName(int level) {
        if (level == 3) return "warning";
        if (level == 4) return "error";

        return "unknown" + level;
    }

    @Override
    protected JSONArray formatEntries(List<JSONObject> entries) {
        JSONArray output = new JSONArray();
        // Each output object is built fresh, so only the fields copied below reach the server.
        for (JSONObject entry : entries) {
            JSONObject e = new JSONObject();
            // The try is scoped to one entry, so a JSONException drops only that entry and not the
            // whole batch.
            try {
                //code	错误码
                e.put("code", entry.opt("code"));
                e.put("", entry.opt("errtime"));
                //msg	错误信息	String
                e.put(messageKey(), entry.opt("msg"));
                //detail	错误详细描述	String
                e.put("detail", entry.opt("detail"));
                e.put("", entry.opt("class"));
                //level	日志级别，1-5 分别代表信息,调试，警告，错误，崩溃	String
                e.put("level", levelName(entry.optInt("level")));
                //network	网络信息
                e.put("network", entry.opt("network"));
                //errtime	日志生成时间	String
                e.put("errtime", LogFileUtil.formatTime(new Date()));
                //runtime	程序运行时间
                e.put("runtime", entry.opt("runtime"));
                if (1 == SdkGlobals.integrationMode) {
                    // Prefers the entry's own game id and falls back to SdkGlobals.appKey when it
                    // is missing or empty.
                    if (TextUtils.isEmpty(entry.optString("gameid"))) {
                        e.put("gameid", SdkGlobals.appKey);
                    } else {
                        e.put("gameid", entry.optString("gameid"));
                    }
                }

                output.put(e);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return output;
    }

    @Deprecated
    @Override
    protected JSONArray formatEvents(List<LogEntry> logs) {
        return null;
    }

    @Override
    protected String messageKey() {
        return "msg";
    }
}
