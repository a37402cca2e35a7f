/*
 * Keeps the per-game history of uninstall tips and decides whether a game's tip may be shown
 * again. The rule is: at most two shows, at least two days apart, unless the desktop host is in
 * test mode. update rebuilds the history from the current download records plus the game just
 * shown. It bumps the count and time for each of these games and drops any entry that was not
 * touched. The history is stored as an org.json object under the key uninstallTips, and parse and
 * toJSONObject read and write that object.
 */
package cn.brivovia.gamemanager.modules.notice.pojo;

import android.app.AlarmManager;

import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.gamemanager.business.common.global.DesktopMessageConfig;
import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.library.stat.log.NgLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModelRef
public class UninstallTips {
    public ArrayList<UninstallTip> uninstallTips = new ArrayList<>();

    /**
     * Returns null when jo is null or has no uninstallTips array. An element that is not an object
     * is parsed from null and added as a null entry.
     */
    public static UninstallTips parse(JSONObject jo) {
        UninstallTips uninstallTips = null;
        if (jo != null) {
            try {
                JSONArray ja = jo.optJSONArray("uninstallTips");
                if (ja != null) {
                    uninstallTips = new UninstallTips();
                    uninstallTips.uninstallTips = new ArrayList<>();
                    int len = ja.length();
                    for (int i = 0; i < len; i++) {
                        UninstallTip uninstallTip = UninstallTip.parse(ja.optJSONObject(i));
                        uninstallTips.uninstallTips.add(uninstallTip);
                    }
                }
            } catch (Exception e) {
                NgLog.error(e);
            }
        }
        return uninstallTips;
    }

    public JSONObject toJSONObject() {
        JSONObject jo = new JSONObject();
        // An empty list writes no uninstallTips key. parse then returns null for that object, not
        // an empty instance.
        if (uninstallTips != null && uninstallTips.size() > 0) {
            try {
                JSONArray ja = new JSONArray();
                for (UninstallTip uninstallTip : uninstallTips) {
                    ja.put(uninstallTip.toJSONObject());
                }
                jo.put("uninstallTips", ja);
            } catch (JSONException e) {
                NgLog.error(e);
            }
        }
        return jo;
    }

    /**
     * Returns the first entry with this gameId, or null when there is none.
     */
    private UninstallTip getUninstallTipByGameId(int gameId) {
        if (null != uninstallTips) {
            for (UninstallTip uninstallTip : uninstallTips) {
                if (gameId == uninstallTip.gameId) {
                    return uninstallTip;
                }
            }
        }
        return null;
    }

    /**
     * A game with no entry may always be shown.
     */
    public boolean canShowByGameId(int gameId) {
        boolean canShow = true;
        if (null != uninstallTips) {
            for (UninstallTip uninstallTip : uninstallTips) {
                if (gameId == uninstallTip.gameId) {
                    // INTERVAL_DAY * 2 is 172,800,000 ms. For example, a tip with showTimes 1 that
                    // was shown one day ago is blocked by the time rule. A tip shown three days
                    // ago with showTimes 2 is blocked by the count rule. Both rules are skipped
                    // when the host is in test mode.
                    if ((uninstallTip.showTimes >= 2
                            || (System.currentTimeMillis() - uninstallTip.showTime < AlarmManager.INTERVAL_DAY * 2))
                            && !DesktopMessageConfig.desktopHost.isTest()) {
                        canShow = false;
                    }
                    // only the first matching entry decides
                    break;
                }
            }
        }
        return canShow;
    }

    /**
     * Games in the records other than lastShowGameId are added in record order, and lastShowGameId
     * is always added last, even if no record has it. Old entries not reached this way are
     * dropped. For example, old [{5, 1}] with records [5, 7] and lastShowGameId 7 gives [{5, 2},
     * {7, 1}]. A gameId that appears twice in the records updates the same old entry twice and
     * adds it twice.
     */
    public UninstallTips update(List<DownloadRecord> records, int lastShowGameId) {
        if (null != records) {
            // built separately so lookups still see the previous entries
            ArrayList<UninstallTip> newTips = new ArrayList<>();
            for (DownloadRecord record : records) {
                // lastShowGameId is skipped here so that it is counted only once, below.
                if (lastShowGameId != record.gameId) {
                    UninstallTip uninstallTip = getUninstallTipByGameId(record.gameId);
                    if (uninstallTip != null) {
                        uninstallTip.showTimes += 1;
                        uninstallTip.showTime = System.currentTimeMillis();
                        newTips.add(uninstallTip);
                    } else {
                        uninstallTip = new UninstallTip();
                        uninstallTip.gameId = record.gameId;
                        uninstallTip.showTimes = 1;
                        uninstallTip.showTime = System.currentTimeMillis();
                        newTips.add(uninstallTip);
                    }
                }
            }
            UninstallTip uninstallTip = getUninstallTipByGameId(lastShowGameId);
            if (uninstallTip != null) {
                uninstallTip.showTimes += 1;
                uninstallTip.showTime = System.currentTimeMillis();
                newTips.add(uninstallTip);
            } else {
                uninstallTip = new UninstallTip();
                uninstallTip.gameId = lastShowGameId;
                uninstallTip.showTimes = 1;
                uninstallTip.showTime = System.currentTimeMillis();
                newTips.add(uninstallTip);
            }
            // Existing tip objects are changed in place and reused in the new list.
            uninstallTips = newTips;
        }
        // This returns the same instance; when records is null the history is left unchanged.
        return this;
    }
}
