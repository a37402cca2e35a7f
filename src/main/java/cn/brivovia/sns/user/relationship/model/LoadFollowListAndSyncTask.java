/*
 * Rebuilds followUcids from the current user's follow file, announces that the list is ready, and
 * then starts a server sync through forceSyncFollowList. Under followLock the set is cleared,
 * refilled with the defaults, and then filled with each line that parses. It is the same as
 * LoadFollowListTask except for the sync at the end.
 */
package cn.brivovia.sns.user.relationship.model;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.FileUtils2;

import java.util.List;

/**
 * 加载关注用户列表文件的任务，并执行同步
 */
public final class LoadFollowListAndSyncTask implements Runnable {
    final RelationshipModel model;

    public LoadFollowListAndSyncTask(RelationshipModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        // start stays 0 when logging is off; the cost is only computed under the same isEnabled
        // check below.
        long start = StatLogger.isEnabled() ? System.currentTimeMillis() : 0;

        StatLogger.info("Start reload cache follow list from file");


        synchronized (model.followLock) {
            model.followUcids.clear();

            model.loadDefaultFollowList();

            // 读取文件内容
            List<String> lines = FileUtils2.readLines(RelationshipModel.getFollowFilePath());
            if (lines != null) {
                for (String line : lines) {
                    // A line that is not a number is skipped, so the event and the sync still run.
                    try {
                        // Each line must be a plain decimal long. For example, "12345" adds
                        // 12345L, while "12345 " with a trailing space throws and is skipped.
                        long ucid = Long.parseLong(line);
                        model.followUcids.add(ucid);
                    } catch (NumberFormatException e) {
                        StatLogger.info("Skip invalid line in follow list file");
                    }
                }
            }
        }

        if (StatLogger.isEnabled()) {
            long cost = System.currentTimeMillis() - start;
            StatLogger.info("Finish reload cache follow list, count=%d, cost %d ms", model.followUcids.size(), cost);
        }

        GenericFramework.getInstance().getDispatcher().dispatch(BizMessage.create("sns_relationship_follow_list_inited"));

        // This runs after the event and outside followLock. It adds the defaults again, then
        // either requests the list at once or defers the request when no follow file exists.
        model.forceSyncFollowList();
    }
}
