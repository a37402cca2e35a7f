/*
 * Keeps the ids of recently visited forums in a BoundedList built with 10, saves them as a
 * comma-separated string in app storage on each recorded visit, and sends a notification that the
 * recent list changed. The single instance loads the saved string when it is first created, so the
 * list survives restarts.
 */
package cn.brivovia.modules.forum.util;

import android.text.TextUtils;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.util.BoundedList;

/**
 * 类描述：论坛浏览历史操作类
 */

public class ForumVisitHistory {

    private ForumVisitHistory() {
        loadFromPrefs();
    }

    private static ForumVisitHistory instance;

    public static ForumVisitHistory getInstance() {
        if (instance == null) {
            synchronized (ForumVisitHistory.class) {
                if (instance == null) {
                    instance = new ForumVisitHistory();
                }
            }
        }
        return instance;
    }

    private BoundedList<String> recentFids = new BoundedList<>(10);

    /**
     * A repeat visit is moved to the end, the newest position, and removing it first keeps each id
     * once; empty ids are ignored and nothing is saved or sent.
     */
    public final void recordVisit(String fid) {
        if (!TextUtils.isEmpty(fid)) {
            if (recentFids.contains(fid)) {
                recentFids.remove(fid);
            }
            recentFids.add(fid);
            //保存
            String fids = this.toString();
            if (!TextUtils.isEmpty(fids)) {
                AppVersionStep.getInstance().getStorage().putString("forum_visit_fids", fids);
            }
            GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("recently_viewed_forum"));
        }
    }


    /**
     * Writes newest first: [a, b, c] with c added last becomes "c,b,a"; an empty list gives an
     * empty string, which recordVisit does not save.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (recentFids != null && recentFids.size() > 0) {
            for (int i = recentFids.size() - 1; i >= 0; i--) {
                sb.append(recentFids.get(i)).append(',');
            }
            //去除最后一个“,”
            if (sb.charAt(sb.length() - 1) == ',') {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        return sb.toString();
    }

    private void loadFromPrefs() {
        String fids = AppVersionStep.getInstance().getStorage().getString("forum_visit_fids", null);

        if(!TextUtils.isEmpty(fids)){
            String[] fid = fids.split(",");
            if (fid != null && fid.length > 0) {
                // Reads back to front so the order is restored: "c,b,a" adds a, then b, then c,
                // leaving c newest again.
                for (int i = fid.length - 1; i >= 0; i--) {
                    String fidlast = fid[i];
                    if (!TextUtils.isEmpty(fidlast)) {
                        recentFids.add(fidlast);
                    }
                }
            }
        }
    }
}
