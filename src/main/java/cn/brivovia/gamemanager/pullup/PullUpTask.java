/*
 * Handles a single pull-up string on a background thread, using the same parsing order as
 * QuickDownloadTask applies to file names. The string is split on underscores after its extension
 * is stripped, and the second part chooses the case: gift or share actions first, then a verified
 * HFP string, then a plain game id. Every failure is caught and logged.
 */
package cn.brivovia.gamemanager.pullup;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;

final class PullUpTask extends BaseTask {
    final String url;

    final PullUpManager manager;

    PullUpTask(PullUpManager pullUpManager, ThreadType t, TaskPriority p, String url) {
        super(t, p);
        this.manager = pullUpManager;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            // For "x_2_88.apk", stripping and splitting give ["x","2","88"], which means action 2
            // and game id 88 in the last branch.
            String lastFileName = PullUpManager.stripExtension(this.url);
            String array[] = lastFileName.split("_");
            String url = this.url;
            String hfpString = null;
            if (url.indexOf(PullUpManager.PREFIX) == 0) {
                // Same cut as in tryAward: the prefix and the last four characters are removed.
                hfpString = url.substring(PullUpManager.PREFIX.length(), url.length() - 4);
            }
            // Action 4 takes a gift id from the third part; actions 5 to 7 take a share id from
            // it.
            if (array.length > 2 && array[1].equals("4")) {
                PullUpInfo info = new PullUpInfo();
                info.action = Integer.parseInt(array[1]);
                info.giftId = Long.parseLong(array[2]);
                info.actionFrom = 0;
                manager.dispatchPullUp(info);
            } else if (array.length > 2 && (array[1].equals("5") || array[1].equals("6")
                    || array[1].equals("7"))) {
                PullUpInfo info = new PullUpInfo();
                info.action = Integer.parseInt(array[1]);
                info.shareId = Integer.parseInt(array[2]);

                info.actionFrom = 0;
                manager.dispatchPullUp(info);
            } else if (hfpString != null && PullUpUrlHandler.verifyHfpString(hfpString)) {
                StatLogger.info("%s hfp String = " + hfpString, "PullUp#");
                PullUpUrlHandler.jumpByHfp(hfpString, 0, null);
                return;
            } else {
                String fileName = this.url;
                fileName = PullUpManager.stripExtension(fileName);
                String[] tempArray = fileName.split("_");
                PullUpInfo info = new PullUpInfo();
                // A name with fewer than three parts, or with a non-numeric part, throws here and
                // is only logged by the catch.
                info.action = Integer.parseInt(tempArray[1]);
                if (info.action == 4) {
                    return;
                }
                info.gameId = Integer.parseInt(tempArray[2]);

                // The token is prepended, so the newest game comes first in the browser list;
                // isLastForQuickDownload relies on this.
                String shareResult = PullUpManager.gameIdToken(info.gameId) + AppVersionStep.getInstance().getStorage().getString("pref_key_from_notifictions_browser", "");
                AppVersionStep.getInstance().getStorage().putString("pref_key_from_notifictions_browser", shareResult);
                manager.dispatchPullUp(info);
                StatManager.getInstance().submit("detail_game`xqy_gsxz`" + info.gameId + "`0", true);
            }
        } catch (Exception e) {
            StatLogger.error("%s handle quickDownload file exception:%s", "PullUp#", e);
        }
    }
}
