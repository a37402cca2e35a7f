/*
 * Stores, for one game, when the uninstall tip was last shown and how many times it has been
 * shown. It is converted to and from an org.json object with the keys gameId, showTime and
 * showTimes.
 */
package cn.brivovia.gamemanager.modules.notice.pojo;

import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

@ModelRef
public class UninstallTip {
    public int gameId;
    public long showTime;
    public int showTimes;

    /**
     * A null object gives null. A missing key defaults to 0, so a partial object still yields a
     * tip.
     */
    public static UninstallTip parse(JSONObject jo) {
        if (jo != null) {
            UninstallTip uninstallTip = new UninstallTip();
            uninstallTip.gameId = jo.optInt("gameId", 0);
            uninstallTip.showTime = jo.optLong("showTime", 0L);
            uninstallTip.showTimes = jo.optInt("showTimes", 0);
            return uninstallTip;
        }
        return null;
    }

    public JSONObject toJSONObject() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("gameId", gameId);
            // UninstallTips sets showTime from System.currentTimeMillis, so the value is in
            // milliseconds.
            jo.put("showTime", showTime);
            jo.put("showTimes", showTimes);
        } catch (JSONException e) {
            NgLog.error(e);
        }
        return jo;
    }
}
