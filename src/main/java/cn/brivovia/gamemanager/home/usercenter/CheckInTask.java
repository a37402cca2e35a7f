/*
 * Records, per account, when the user is first seen not yet checked in while a nonzero coin reward
 * is pending, then queues a coin-notification task on the UI thread. The timestamp is written once
 * and kept while the stored value is nonzero.
 */
package cn.brivovia.gamemanager.home.usercenter;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCenterInfo;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

/**
 * CheckIn Task
 */
final class CheckInTask extends BaseTask {

    private final UserCenterManager fragment;
    private final UserCenterInfo info;

    CheckInTask(UserCenterManager fragment, String className, ThreadType threadType, UserCenterInfo info) {
        super(className, threadType);
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public final void run() {
        // 签到相关数据更新
        if (info.userCheckInfo != null && info.userCheckInfo.nextRewardCoin != 0) {

            // The key joins a fixed prefix with the account id, so each account keeps its own
            // timestamp, and 0 comes back when none is stored.
            long lastCheckTime = AppVersionStep.getInstance().getStorage().getLong("prefs_key_check_in_" + AccountManagerProvider.getInstance().getAccountId(), 0L);
            if (info.userCheckInfo.checkIn == false) {
                if (lastCheckTime == 0) {
                    AppVersionStep.getInstance().getStorage().putLong("prefs_key_check_in_" + AccountManagerProvider.getInstance().getAccountId(), System.currentTimeMillis());
                }
            }
            // Queued whenever a nonzero next reward exists, whether or not the user has already
            // checked in.
            TaskExecutor.execute(new CoinNotifyTask(this, "className:AccountManager,method:checkCoinNotification", ThreadType.UI));
        }
    }
}
