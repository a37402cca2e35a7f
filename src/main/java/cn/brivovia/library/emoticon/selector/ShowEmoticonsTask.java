/*
 * Runs on the thread type given by LoadEmoticonsTask, which passes ThreadType.UI. It shows the
 * loaded list in the selector, then records how long the load took in the selector's MeasureStats.
 */
package cn.brivovia.library.emoticon.selector;

import android.content.Context;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

import java.util.List;

final class ShowEmoticonsTask extends BaseTask {
    final Context context;
    final List emoticons;
    final LoadEmoticonsTask loadTask;

    ShowEmoticonsTask(LoadEmoticonsTask loadTask, ThreadType ui, Context context, List emoticons) {
        super(ui);
        this.loadTask = loadTask;
        this.context = context;
        this.emoticons = emoticons;
    }

    @Override
    public final void run() {
        EmoticonSelector.showEmoticons(this.loadTask.selector, this.context, this.emoticons);
        EmoticonSelector.MeasureStats stats = this.loadTask.selector.measureStats;
        stats.loadEndTime = System.currentTimeMillis();
        // keep the longest load time seen so far
        if (stats.loadEndTime > 0 && stats.loadStartTime > 0 && stats.loadEndTime > stats.loadStartTime) {
            stats.firstDisplayTime = Math.max(stats.loadEndTime - stats.loadStartTime, stats.firstDisplayTime);
        }
    }
}
