/*
 * Background task that reads the saved history string from preferences and splits it on backticks
 * into a list of non-empty words. It then posts that list to the main thread through a
 * HistoryLoadedTask.
 */
package cn.brivovia.search.model.impl;

import android.text.TextUtils;

import cn.brivovia.library.storage.prefs.PrefsStorage;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.search.model.Callback;

import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

final class LoadHistoryTask extends BaseTask {
    final SearchHistoryModelImpl owner;
    final Callback callback;

    LoadHistoryTask(SearchHistoryModelImpl owner, ThreadType threadType, TaskPriority taskPriority, Callback callback) {
        super(threadType, taskPriority);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        PrefsStorage.init();
        String str = PrefsStorage.getInstance().getString(this.owner.storageKey, "");
        List dataList = new LinkedList();
        // A missing or empty stored value yields an empty list, which is still posted; a stored
        // "a`b``c" gives [a, b, c] because StringTokenizer skips empty tokens between repeated
        // separators.
        if (!TextUtils.isEmpty(str)) {
            StringTokenizer tokenizer = new StringTokenizer(str, "`");
            while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
                if (!TextUtils.isEmpty(token)) {
                    dataList.add(token);
                }
            }
        }
        TaskExecutor.executeOnMain(new HistoryLoadedTask(this, dataList));
    }
}
