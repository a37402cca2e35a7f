/*
 * Gathers emoticon items for an EmoticonSelector on the thread it was given, then posts a
 * ShowEmoticonsTask on the UI thread to display them. With chatOnly set, only chat emoticons are
 * loaded. Otherwise chat and emoji items are joined into one list. When includeCollected is set,
 * that list also starts with collected items and ends with downloaded packages.
 */
package cn.brivovia.library.emoticon.selector;

import android.content.Context;

import cn.brivovia.library.emoticon.EmoticonType;
import cn.brivovia.library.emoticon.model.dao.EmoticonPackageDao;
import cn.brivovia.library.emoticon.model.pojo.EmoticonPackageInfo;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;

import java.util.ArrayList;
import java.util.List;

final class LoadEmoticonsTask extends BaseTask {
    final EmoticonSelector selector;
    final boolean chatOnly;
    final boolean includeCollected;

    LoadEmoticonsTask(EmoticonSelector selector, ThreadType threadType, TaskPriority priority, boolean chatOnly, boolean includeCollected) {
        super(threadType, priority);
        this.selector = selector;
        this.chatOnly = chatOnly;
        this.includeCollected = includeCollected;
    }

    @Override
    public final void run() {
        Context context = this.selector.getContext();
        List<EmoticonItem> arrayList;
        if (this.chatOnly) {
            // Here the list is used exactly as the loader returns it, unlike the other branch,
            // which builds its own ArrayList.
            arrayList = this.selector.sizeConfig.loadEmoticons(context, EmoticonType.ChatEmotion, null);
        } else {
            EmoticonDataLoader loader = this.selector.sizeConfig;
            boolean collect = this.includeCollected;
            arrayList = new ArrayList<>();
            // collect controls both the collected items at the front and the package items at the
            // end, so when it is false the list is just chat items followed by emoji items.
            if (collect) {
                arrayList.addAll(loader.loadEmoticons(context, EmoticonType.CollectEmotion, null));
            }
            arrayList.addAll(loader.loadEmoticons(context, EmoticonType.ChatEmotion, null));
            arrayList.addAll(loader.loadEmoticons(context, EmoticonType.EmojiEmoicon, null));
            if (collect) {
                // downloaded packages are listed after the built-in emoticons
                for (EmoticonPackageInfo packageInfo : DbManager.getDao(EmoticonPackageDao.class).getPackages()) {
                    arrayList.addAll(loader.loadEmoticons(context, EmoticonType.PackageEmoticon, packageInfo.getPkgId()));
                }
            }
        }
        // A null or empty result posts nothing, so the selector keeps whatever it already shows.
        if (arrayList != null && !arrayList.isEmpty()) {
            ShowEmoticonsTask showEmoticonsTask = new ShowEmoticonsTask(this, ThreadType.UI, context, arrayList);
            TaskExecutor.post(showEmoticonsTask);
        }
    }
}
