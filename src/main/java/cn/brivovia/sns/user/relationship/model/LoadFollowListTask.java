/*
 * Rebuilds followUcids from the current user's follow file, then sends the follow-list-inited
 * event without contacting the server. Under followLock the set is cleared, filled with the
 * defaults, and then filled with every line that parses as a long. Load time is measured only when
 * StatLogger is enabled.
 */
package cn.brivovia.sns.user.relationship.model;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.FileUtils2;

import java.util.List;

/**
 * 加载关注用户列表文件的任务
 */
public final class LoadFollowListTask implements Runnable {
    final RelationshipModel model;

    public LoadFollowListTask(RelationshipModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        long start = StatLogger.isEnabled() ? System.currentTimeMillis() : 0;

        StatLogger.info("Start reload cache follow list from file");


        synchronized (model.followLock) {
            model.followUcids.clear();

            model.loadDefaultFollowList();

            // 读取文件内容
            List<String> lines = FileUtils2.readLines(RelationshipModel.getFollowFilePath());
            if (lines != null) {
                for (String line : lines) {
                    // An unparsable line is skipped, so the rest of the file is still read
                    // and the event is still sent.
                    try {
                        long ucid = Long.parseLong(line);
                        model.followUcids.add(ucid);
                    } catch (NumberFormatException e) {
                        // ignore this line
                    }
                }
            }
        }

        if (StatLogger.isEnabled()) {
            long cost = System.currentTimeMillis() - start;
            StatLogger.info("Finish reload cache follow list, count=%d, cost %d ms", model.followUcids.size(), cost);
        }

        // The event is sent even when the file was missing or held no valid lines, so listeners
        // still learn that loading finished.
        GenericFramework.getInstance().getDispatcher().dispatch(BizMessage.create("sns_relationship_follow_list_inited"));
    }
}
