/*
 * Background task that initializes the app-link SDK with the app key and credential read from
 * string resources, plus the channel from ChannelUtil.
 */
package cn.brivovia.gamemanager.startup.init;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.ChannelUtil;

import com.tmall.applink.TMAppLinkParam;
import com.tmall.applink.TMAppLinkSDK;

import elritia.wk.R;

final class TmallAppLinkInitTask extends BaseTask {
    /**
     * The caller chooses the thread strategy and type; this class only passes them on to BaseTask.
     */
    TmallAppLinkInitTask(String threadStrategy, ThreadType type) {
        super(threadStrategy, type);
    }

    @Override
    public final void run() {
        AfuBaseApplication ctx = BrivoViaClientApplication.getUpgradedApplication();
        TMAppLinkParam mAppLinkParam = new TMAppLinkParam(ctx.getString(R.string.tmall_app_key), ctx.getString(R.string.tmall_app_secret), ChannelUtil.getChannel());
        TMAppLinkSDK.getInstance().init(mAppLinkParam);
    }
}
