/*
 * Writes the model's followUcids to the current user's follow file as one decimal UCID per line,
 * passing false to writeLines. It then records the sync time both in memory and in the account
 * preferences. FollowListSyncCallback queues it on a worker after refilling the set.
 */
package cn.brivovia.sns.user.relationship.model;

import android.content.SharedPreferences;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.modules.im.biz.helper.ImPreferences;

import java.util.ArrayList;
import java.util.List;

final class PersistFollowListTask implements Runnable {

    final FollowListSyncCallback syncCallback;


    PersistFollowListTask(FollowListSyncCallback syncCallback) {
        this.syncCallback = syncCallback;
    }

    @Override
    public void run() {

        RelationshipModel model = syncCallback.model;


        long startTime = 0;
        if (StatLogger.isEnabled()) {
            startTime = System.currentTimeMillis();
        }
        StatLogger.info("Start persist follow list to file, count=%d", model.followUcids.size());

        // Building the lines and writing the file both happen under followLock, so the set cannot
        // change between the two steps.
        synchronized (model.followLock) {
            List<String> lines = new ArrayList<>();
            for(Long ucid: model.followUcids){
                lines.add(String.valueOf(ucid));
            }
            FileUtils2.writeLines(RelationshipModel.getFollowFilePath(), lines, false);
        }

        // The time is taken after the write, so it marks when the file was last rewritten from a
        // server response.
        model.lastSyncTime = System.currentTimeMillis();
        SharedPreferences accountPref = ImPreferences.getAccountPreferences(BrivoViaClientApplication.getUpgradedApplication());
        if(accountPref!=null){
            // commit() writes synchronously on this worker thread; if no account preferences are
            // returned, the time is kept only in memory.
            accountPref.edit().putLong("follow_list_lastSyncTime", model.lastSyncTime).commit();
        }

        if (StatLogger.isEnabled()) {
            long cost = System.currentTimeMillis() - startTime;
            StatLogger.info("Finish persist follow list to file, cost %d ms", cost);
        }
    }
}
