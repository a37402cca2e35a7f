/*
 * Receives the real-name check reply and acts on its mode. Forced mode opens the identification
 * dialog and does not restart the download. Non-forced mode restarts it with the passed flag and
 * may also show a timed message, limited by a stored show count. Any other mode restarts it
 * silently. Restarting goes through the download_start_download_app notification, so
 * RealNameChecker sees the passed flag on its next call.
 */
package cn.brivovia.gamemanager.download.precheck;

import android.os.Bundle;

import cn.brivovia.gamemanager.download.fragment.RealNameIdentifyDialogFragment;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.message.MessageHelper;
import cn.brivovia.gamemanager.download.model.pojo.CheckRealNameData;

import elritia.wk.R;

final class RealNameResultCallback implements RequestManager.b {
    final RealNameChecker checker;
    final Bundle bundle;
    final IResultListener resultListener;
    final Game game;

    RealNameResultCallback(RealNameChecker checker, Bundle bundle
            , IResultListener resultListener, Game game) {
        this.checker = checker;
        this.bundle = bundle;
        this.resultListener = resultListener;
        this.game = game;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Exceptions thrown in this block are caught and ignored, so a failure ends handling at
        // that point; a null result bundle or null data also does nothing.
        try {
            if (resultData != null) {
                // The class loader must be set before reading the parcelable, or the Bundle cannot
                // unmarshal CheckRealNameData.
                resultData.setClassLoader(CheckRealNameData.class.getClassLoader());
                CheckRealNameData data = resultData.getParcelable("key_bundle_result");
                if (data != null) {
                    if (StatLogger.isDebug()) {
                        StatLogger.debug(
                                data.mode + "" +
                                        "frequency:" + data.frequency +
                                        "userEncrypted:" + data.userEncrypted
                        );
                    }
                    // A copy, so the flags and data added below do not change the bundle held by
                    // the checker's caller.
                    Bundle newBundle = new Bundle(bundle);
                    // 如果是强制实名认证，则展示实名窗口
                    if (data.mode == CheckRealNameData.MODE_FORCE) {
                        newBundle.putParcelable(RealNameIdentifyDialogFragment.EXTRA_REAL_NAME_DATA, data);
                        // This branch sends no start notification; it only opens the
                        // identification dialog with the data.
                        GenericFramework.getInstance().getEnvironment().startFragment(RealNameIdentifyDialogFragment.class.getName(), newBundle);
                    } else if (data.mode == CheckRealNameData.MODE_NON_FORCE) {// 如果是弹框提示实名认证，则继续下载并显示认证提示
                        newBundle.putBoolean("download_realname_checked_passed", true);
                        GenericFramework.getInstance().getEnvironment().sendNotificationForResult("download_start_download_app", newBundle, resultListener);
                        // The count persists in storage. With frequency 3 the message shows at
                        // counts 0, 1 and 2 and then stops; with frequency 0 it never shows.
                        int showCount = AppVersionStep.getInstance().getStorage().getInt("key_real_name_mobile_show", 0);
                        if (showCount < data.frequency) {
                            // The message's duration is showTime times 1000 (5 becomes 5000), and
                            // its action button opens the identification dialog through
                            // RealNameDialogListener.
                            new MessageHelper.MessageBuilder(GenericFramework.getInstance().getEnvironment().getCurrentActivity())
                                    .setMessage("<font color='#666666'>\u6839\u636e\u56fd\u5bb6\u89c4\u5b9a,</font><font color='#333333'>\u4e0b\u8f7d\u6e38\u620f\u9700\u8981\u8fdb\u884c\u7528\u6237\u5b9e\u540d\u8ba4\u8bc1,</font><font color='#666666'>\u8bf7\u5c3d\u5feb\u9a8c\u8bc1.</font>")
                                    .setTextSize(13.0F)
                                    .setDuration(data.showTime * 1000)
                                    .setAction(R.string.identify, new RealNameDialogListener(this, newBundle, data)).show();
                            StatManager.getInstance().recordWithThree("block_show", "smrz_message", game.getGameIdStr(), null);
                            // Incremented only after a show, so the frequency limit counts
                            // messages actually shown.
                            AppVersionStep.getInstance().getStorage().putInt("key_real_name_mobile_show", showCount + 1);
                        }
                    } else {// 静默通过认证
                        newBundle.putBoolean("download_realname_checked_passed", true);
                        GenericFramework.getInstance().getEnvironment().sendNotificationForResult("download_start_download_app", newBundle, resultListener);
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * On error nothing is done: no start notification is sent and the result listener is not
     * called.
     */
    @Override
    public void onRequestError(Request request, Bundle resultData, int errorCode, int bizCode, String msg) {
    }
}
