package cn.brivovia.sns.user.relationship.model;

import cn.brivovia.library.util.FileUtils2;

import java.util.ArrayList;

final class SaveNewFansTask implements Runnable {

    final RelationshipModel model;
    final String path;

    SaveNewFansTask(RelationshipModel model, String path) {
        this.model = model;
        this.path = path;
    }

    @Override
    public void run() {
        // Lines are copied and written under newFansLock, so the file matches one snapshot of
        // newFans.
        synchronized (model.newFansLock) {
            // 复制新粉丝列表
            ArrayList<String> lines = new ArrayList<>(model.newFans.size());
            for (Long ucid : model.newFans) {
                lines.add(String.valueOf(ucid));
            }

            // 写入
            FileUtils2.writeLines(path, lines, false);
        }
    }

}
