/*
 * Named task that QuitHelper.quit posts to the UI thread; running it calls QuitHelper.shutdown,
 * whose body runs at most once.
 */
package cn.brivovia.gamemanager.activity;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class QuitTask extends BaseTask {
    QuitTask(String name, ThreadType type) {
        super(name, type);
    }

    @Override
    public final void run() {
        QuitHelper.shutdown();
    }
}
