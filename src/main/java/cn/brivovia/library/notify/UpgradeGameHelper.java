package cn.brivovia.library.notify;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

/**
 * Created when an upgrade check is started for the float notice: once the check finds upgradable
 * games, the upgrade notice is queued ({@link FloatNotifyUtil#addUpgradeNotify()}).
 */
final class UpgradeGameHelper implements NotifyListener {

    UpgradeGameHelper() {
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_has_upgrade_app_list", this);
    }

    @Override
    public final void onNotify(BizMessage message) {
        TaskExecutor.execute(new BaseTask("UpgradeGameHelper[onNotify]", ThreadType.OTHER) {
            @Override
            public void run() {
                FloatNotifyUtil.addUpgradeNotify();
            }
        });
    }
}
