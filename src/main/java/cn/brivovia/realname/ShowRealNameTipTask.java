/*
 * UI task that shows the non-forced real-name tip while a count kept in app-version storage stays
 * below data.frequency. The message is the request's source text, or a fixed HTML-styled notice
 * when that text is empty. The tip is shown on the current activity for showTime seconds with an
 * identify action, and then a show statistic is recorded and the count is increased.
 */
package cn.brivovia.realname;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.generic.message.MessageHelper;
import cn.brivovia.realname.pojo.CheckRealNameData;

import elritia.wk.R;

final class ShowRealNameTipTask extends BaseTask {
    final CheckRealNameData data;
    final Bundle extras;
    final RealNameRequestListener outer;

    ShowRealNameTipTask(RealNameRequestListener pOuter, String name, ThreadType threadType, CheckRealNameData checkRealNameData, Bundle bundle) {
        super(name, threadType);
        outer = pOuter;
        data = checkRealNameData;
        extras = bundle;
    }

    @Override
    public final void run() {
        String source = outer.source;
        if (TextUtils.isEmpty(source)) {
            source = "<font color='#666666'>应网信办要求,</font><font color='#333333'>需要绑定手机，进行实名制验证，请尽快进行实名制验证.</font><font color='#666666'>请尽快验证.</font>";
        }

        KeyValueStore keyValueStore = AppVersionStep.getInstance().getStorage();
        // With frequency 3, the tip shows while the stored count is 0, 1 and 2, then stops; a
        // frequency of 0 or less never shows it.
        int currentCount = keyValueStore.getInt("key_real_name_mobile_show", 0);

        if (currentCount < data.frequency) {
            MessageHelper.MessageBuilder messageBuilder = new MessageHelper.MessageBuilder(
                    GenericFramework.getInstance().getEnvironment().getCurrentActivity()
            );
            // showTime is in seconds, so a value of 5 gives a 5000 ms duration.
            messageBuilder.setMessage(source)
                    .setTextSize(13.0F)
                    .setDuration(data.showTime * 1000)
                    .setAction(R.string.identify, new RealNameTipClickListener(this))
                    .show();

            // 埋点：实名认证弹窗展现
            StatManager.getInstance().recordWithSub("block_show", "smrz_fqz_tip", null);

            keyValueStore = AppVersionStep.getInstance().getStorage();
            keyValueStore.putInt("key_real_name_mobile_show", currentCount + 1);
        }
    }
}
