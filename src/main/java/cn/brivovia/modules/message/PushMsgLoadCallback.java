/*
 * Runs when the push message load finishes. It clears the manager's loading flag, then takes each
 * loaded message through the user's notification preferences and the per-day caps. A message that
 * passes is marked shown in the store and then notified, either after its image loads or at once
 * as text. After the loop, whatever was loaded, it starts two more IO tasks on the same manager,
 * one for the toolbar message and one for the lock screen message.
 */
package cn.brivovia.modules.message;

import android.app.Application;
import android.content.ContentValues;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.ImageLoaderBase.DisplayOptions;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.task.flow.TaskBuilder;
import cn.brivovia.library.task.flow.TaskCallback;

import elritia.wk.R;

final class PushMsgLoadCallback implements TaskCallback {

    final PushMsgManager manager;

    PushMsgLoadCallback(PushMsgManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onLoaded(Object data) {
        // The load task delivers a SparseArray of MessageItem; a null or empty result skips
        // straight to the follow-up tasks.
        SparseArray<MessageItem> result = (SparseArray<MessageItem>) data;
        // The flag is cleared before any processing, so a later loadMessages call is accepted even
        // if the loop below throws.
        manager.loading = false;
        if (result != null && result.size() > 0) {
            int size = result.size();
            for (int i = 0; i < size; i++) {
                MessageItem messageItem = result.valueAt(i);

                // An image is used only when the URL is non-empty and the image type is 2, 3 or 4;
                // any other case gets a text-only notification.
                boolean imageUseful = messageItem != null && !TextUtils.isEmpty(messageItem.imageUrl)
                        && (messageItem.imageType == 2
                        || messageItem.imageType == 3
                        || messageItem.imageType == 4);

                KeyValueStore storage = AppVersionStep.getInstance().getStorage();
                // Null items are skipped. Type 1 needs the open-test preference and type 51 the
                // gift preference, and both preferences count as on when never set.
                if (messageItem != null && (messageItem.type != 1 || storage.getBoolean("pref_receive_open_test_notifications", true))
                        && (messageItem.type != 51 || storage.getBoolean("pref_receive_gift_put_away_notifications", true))) {
                    // daily display limit for operational pushes
                    if (messageItem.type == 2) {
                        // The daily count resets when the last operational push fell on another
                        // calendar day; the stored default of 0 formats as 1970-01-01, so the
                        // first use always resets.
                        if (!PushMsgManager.isSameDay(AppVersionStep.getInstance().getStorage().getLong("prefs_key_pushmsg_op_last_time", 0L))) {
                            AppVersionStep.getInstance().getStorage().putInt("prefs_key_pushmsg_op_show_times", 0);
                        }
                        int showtimes = AppVersionStep.getInstance().getStorage().getInt("prefs_key_pushmsg_op_show_times", 0);
                        // The cap is 10 per day: with 10 already shown, the 11th is logged as
                        // pushmsg_max and skipped without being marked shown.
                        if (showtimes >= 10) {
                            StatManager.getInstance().recordArgs("pushmsg_max", "op");
                            continue;
                        }
                        // The count and timestamp are saved before the notification is built, so a
                        // display that fails later still counts toward the cap.
                        AppVersionStep.getInstance().getStorage().putInt("prefs_key_pushmsg_op_show_times", ++showtimes);
                        AppVersionStep.getInstance().getStorage().putLong("prefs_key_pushmsg_op_last_time", System.currentTimeMillis());
                    }
                    // daily display limit for like-type pushes
                    if (messageItem.type == 105 || messageItem.type == 106
                            || messageItem.type == 205 || messageItem.type == 206
                            || messageItem.type == 222 || messageItem.type == 227
                            || messageItem.type == 228) {
                        if (!PushMsgManager.isSameDay(AppVersionStep.getInstance().getStorage().getLong("prefs_key_pushmsg_like_last_time", 0L))) {
                            AppVersionStep.getInstance().getStorage().putInt("prefs_key_pushmsg_like_show_times", 0);
                        }
                        int showtimes = AppVersionStep.getInstance().getStorage().getInt("prefs_key_pushmsg_like_show_times", 0);
                        if (showtimes >= 10) {
                            StatManager.getInstance().recordArgs("pushmsg_max", "like");
                            continue;
                        }
                        AppVersionStep.getInstance().getStorage().putInt("prefs_key_pushmsg_like_show_times", ++showtimes);
                        AppVersionStep.getInstance().getStorage().putLong("prefs_key_pushmsg_like_last_time", System.currentTimeMillis());
                    }
                    /**
                     * 如果能显示就修改showed状态
                     */
                    if (manager.store != null) {
                        ContentValues values = new ContentValues();
                        values.put("isShowed", Integer.valueOf(1));
                        manager.store.update(messageItem.id, values);
                    }

                    if (messageItem != null) {
                        if (imageUseful) {
                            Application application = BrivoViaClientApplication.getUpgradedApplication();
                            // The image is requested at the size_64 by size_48 pixel dimensions,
                            // and PushImageLoadListener handles the result for this item.
                            DisplayOptions options = ImageOptions.getSizedOptions(application.getResources()
                                            .getDimensionPixelSize(R.dimen.size_64),
                                    application.getResources().getDimensionPixelSize(R.dimen.size_48));
                            ImageLoaderManager.getInstance().displayImageWithDisplayOptions(messageItem.imageUrl, options, new PushImageLoadListener(messageItem));
                        } else {
                            PushNotificationHelper.showNotification(messageItem);
                        }
                    }
                }
            }
        }
        //消息中心工具条
        PushMsgManager toolbarManager = manager;
        // The toolbar and lock screen loads run independently on IO threads, and each of their
        // callbacks handles only the first item returned.
        TaskBuilder toolbarBuilder = new TaskBuilder<>();
        toolbarBuilder.threadType = ThreadType.IO;
        toolbarBuilder.task = new ToolbarMsgLoadTask(toolbarManager);
        toolbarBuilder.callback = new ToolbarMsgCallback(toolbarManager);
        toolbarBuilder.build().execute();
        PushMsgManager screenManager = manager;
        TaskBuilder screenBuilder = new TaskBuilder<>();
        screenBuilder.threadType = ThreadType.IO;
        screenBuilder.task = new ScreenMsgLoadTask(screenManager);
        screenBuilder.callback = new ScreenMsgCallback(screenManager);
        screenBuilder.build().execute();
    }
}
