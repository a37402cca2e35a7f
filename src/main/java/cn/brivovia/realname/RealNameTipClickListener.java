/*
 * Action for the non-forced tip: a click records a statistic, puts the check data into the task's
 * bundle under "bundle_data", and opens RealNameDialogFragment as a fragment with that bundle and
 * no result listener.
 */
package cn.brivovia.realname;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.message.MessageHelper;

final class RealNameTipClickListener implements MessageHelper.MessageActionListener {

    final ShowRealNameTipTask task;

    RealNameTipClickListener(ShowRealNameTipTask pTask) {
        task = pTask;
    }

    @Override
    public final void onAction() {
        // 埋点：点击实名认证弹窗按钮
        StatManager.getInstance().recordWithSub("btn_click", "smrz_fqz_tip", null);

        task.extras.putParcelable("bundle_data", task.data);
        GenericFramework.getInstance().getEnvironment().startFragment(
                RealNameDialogFragment.class.getName(),
                task.extras
        );
    }
}
