/*
 * Pop node that asks the user to turn on notifications. canShow passes when notifications are off
 * and either the dialog was never closed or the configured number of days has passed since the
 * last close; when it fails it ends the manager run itself. show posts a single delayed task that
 * opens an ImageDialog on the current activity and counts each display in storage. The confirm and
 * card buttons open system notification settings and register for the app's next return to
 * foreground, where the result is logged and the listener removed; the close button records the
 * close time that starts the cooldown.
 */
package cn.brivovia.gamemanager.modules.main.home.pop.popnode;

import android.app.Activity;

import cn.brivovia.gamemanager.business.common.config.NotifyPermissionConfig;
import cn.brivovia.gamemanager.business.common.dialog.ImageDialog;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizFragment;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.agoo.util.AgooUtil;
import cn.brivovia.library.imageload.ImageLoader;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.status.ActivityStatusManager;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.pref.PrefStore;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.KeyboardUtil;

/**
 * 权限引导弹窗
 */
public class PermissionGuildPopNode implements PopNode, ActivityStatusManager.ActivityStatusListener {
    /**
     * Written only by the close button; confirm and card clicks leave it unchanged.
     */
    public static final String KEY_LAST_CLOSE_TIME = "last_close_dialog_permission_guild_view_time";
    /**
     * Holds the number the next display will log; it starts at 1 when absent.
     */
    public static final String KEY_NOTIFY_COUNT = "show_dialog_notify_permission_guild_count";
    private PopWindowManager manager;
    /**
     * Created once and reused so a pending post can be cancelled and re-posted.
     */
    private Runnable showTask;

    public PermissionGuildPopNode(PopWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean canShow(BaseBizFragment fragment) {
        // With notifications already enabled the node skips straight to finishNodes below.
        boolean notify = KeyboardUtil.isNotificationEnabled(fragment.getContext());
        if (!notify) {
            AgooUtil.update();
            long lastCloseTime = GlobalContext.getInstance().getStorage().getLong(KEY_LAST_CLOSE_TIME, 0);
            // 首次弹框
            if (lastCloseTime <= 0) {
                return true;
            }
            long nowTime = System.currentTimeMillis();
            // abs makes a clock moved backwards count as elapsed time too; with a setting of 3
            // days the limit is 259200000 ms, so a close 4 days ago (345600000 ms) passes.
            long delt = Math.abs(nowTime - lastCloseTime);
            if (delt > NotifyPermissionConfig.getDialogTimes() * 86400000L) {
                return true;
            }
        }
        // canShow ends the run as a side effect, so a false answer from this last node closes the
        // manager's run.
        manager.finishNodes();
        return false;
    }

    @Override
    public void show(BaseBizFragment fragment) {
        // Keeps one Runnable so the cancel below can remove an earlier post.
        if (showTask == null) {
            showTask = new Runnable() {
                @Override
                public void run() {
                    final Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();
                    // Without a live activity the task returns without a dialog and without
                    // calling finishNodes.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    final PrefStore storage = GlobalContext.getInstance().getStorage();
                    // The count read here is logged and captured for every button log, then stored
                    // plus one; for example 1 is logged and 2 saved.
                    int notifyCount = storage.getInt(KEY_NOTIFY_COUNT, 1);
                    final int count = notifyCount;
                    BizLogBuilder.ofStat("block_show")
                            .put("column_name", "kqqx_tc")
                            .put("K5", count)
                            .commit();
                    // 记录显示次数
                    storage.putInt(KEY_NOTIFY_COUNT, ++notifyCount);
                    // Not cancelable, so the dialog is left only through its buttons.
                    new ImageDialog.Builder()
                            .setCancelable4(false)
                            .setConfirmText("好的")
                            .setImageUrl(ImageLoader.resIdToUri(MainResources.DrawableRes.ng_popup_message_allow_img1))
                            .setDescription("打开通知，有互动消息和关注人内容，第一时间通知你")
                            .showWithListener(new ImageDialog.ImageDialogListener() {
                                @Override
                                public void onConfirmClick() {
                                    BizLogBuilder.ofStat("block_click")
                                            .put("column_name", "kqqx_tc")
                                            .put("column_element_name", "qr")
                                            .put("K5", count)
                                            .commit();
                                    // 注册观察Activity生命周期回调
                                    ActivityStatusManager.getInstance().addListener(PermissionGuildPopNode.this);
                                    // The application context is used for opening settings.
                                    KeyboardUtil.openNotificationSetting(activity.getApplicationContext());
                                    manager.finishNodes();
                                }

                                @Override
                                public void onCloseClick() {
                                    BizLogBuilder.ofStat("block_click")
                                            .put("column_name", "kqqx_tc")
                                            .put("column_element_name", "gb")
                                            .put("K5", count)
                                            .commit();
                                    // 记录关闭弹窗的时间
                                    GlobalContext.getInstance().getStorage().putLong(KEY_LAST_CLOSE_TIME, System.currentTimeMillis());
                                    manager.finishNodes();
                                }

                                @Override
                                public void onCardClick() {
                                    BizLogBuilder.ofStat("block_click")
                                            .put("column_name", "kqqx_tc")
                                            .put("column_element_name", "tc")
                                            .put("K5", count)
                                            .commit();
                                    // 注册观察Activity生命周期回调
                                    ActivityStatusManager.getInstance().addListener(PermissionGuildPopNode.this);
                                    // Does the same as confirm, with a different element name in
                                    // the log.
                                    KeyboardUtil.openNotificationSetting(activity.getApplicationContext());
                                    manager.finishNodes();
                                }
                            });
                }
            };
        }
        // Cancel before post so repeated show calls within 3 seconds restart the delay and open
        // one dialog, not several.
        TaskRunner.cancel(showTask);
        TaskRunner.postDelayed(3000L, showTask);
    }

    @Override
    public void onAppForeground() {
        // Runs after the user returns from settings; success is logged as 1 or 0 depending on
        // whether notifications are now enabled.
        boolean notify = KeyboardUtil.isNotificationEnabled(GlobalContext.getInstance().getApplication());
        if (notify) {
            BizLogBuilder.ofStat("btn_notice_success")
                    .put("column_name", "kqqx_tc")
                    .put("success", 1)
                    .commit();
        } else {
            BizLogBuilder.ofStat("btn_notice_success")
                    .put("column_name", "kqqx_tc")
                    .put("success", 0)
                    .commit();
        }
        // 移除注册
        ActivityStatusManager.getInstance().removeListener(this);
    }

    @Override
    public void onAppBackground() {
    }

    /**
     * Never reports a visible popup, so back handling falls through this node.
     */
    @Override
    public boolean hide() {
        return false;
    }
}
