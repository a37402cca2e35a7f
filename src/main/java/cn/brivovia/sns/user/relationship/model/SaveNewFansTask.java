package cn.brivovia.sns.user.relationship.model;

import cn.brivovia.library.util.FileUtils2;

import java.util.ArrayList;

final class SaveNewFansTask implements Runnable {

    final RelationshipModel model;
    final String path;
    final ArrayList<String> lines;

    SaveNewFansTask(RelationshipModel model, String path) {
        this.model = model;
        this.path = path;
        // Lines are copied on the caller's thread, which is the one that changes newFans, so the
        // file matches one snapshot of newFans.
        // 复制新粉丝列表
        lines = new ArrayList<>(model.newFans.size());
        for (Long ucid : model.newFans) {
            lines.add(String.valueOf(ucid));
        }
    }

    @Override
    public void run() {
        synchronized (model.newFansLock) {
            // 写入
            FileUtils2.writeLines(path, lines, false);
        }
    }

}
