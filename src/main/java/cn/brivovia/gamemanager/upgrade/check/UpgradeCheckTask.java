/*
 * Builds and sends the upgrade-check request on the thread type given at construction. run
 * resolves the APK channel, stores it in the holder shared with ClientUpgradeChecker, and sends a
 * request carrying channel, version code, baseline and an optional bizType. The response goes to
 * an UpgradeCheckCallback that reads dynamicLoad and callback back from this task, so these fields
 * are the link between sending and answering.
 */
package cn.brivovia.gamemanager.upgrade.check;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.ResultCallback;

final class UpgradeCheckTask extends BaseTask {
    final String[] channelHolder;
    final Context context;
    final String versionCode;
    final PackageInfo packageInfo;
    final String baseline;
    final String bizType;
    final boolean dynamicLoad;
    /**
     * This is a raw ResultCallback. UpgradeCheckCallback gives it a ClientUpgradeResult or null on
     * success, or an error code and message on failure.
     */
    final ResultCallback callback;

    UpgradeCheckTask(ThreadType type, String[] channelHolder, Context context, String versionCode, PackageInfo packageInfo,
                     String baseline, String bizType, boolean dynamicLoad, ResultCallback callback) {
        super(type);
        this.channelHolder = channelHolder;
        this.context = context;
        this.versionCode = versionCode;
        this.packageInfo = packageInfo;
        this.baseline = baseline;
        this.bizType = bizType;
        this.dynamicLoad = dynamicLoad;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Writes into the array created by ClientUpgradeChecker, so holders of that array see the
        // channel id after this line runs.
        channelHolder[0] = AppUtil.getApkChannelId(context);
        StatLogger.debug("checkNewVersion ch=" + channelHolder[0] + " vc=" + versionCode + " vn=" + packageInfo.versionName
                + " baseline=" + baseline);
        NetworkRequestManager requestManager = NetworkRequestManager.getInstance();
        Request request = new Request(1501);
        request.setRequestPath("/api/client.basic.upgrade");
        // A zero cache time and a disabled memory cache ask the request manager not to reuse an
        // earlier upgrade answer.
        request.setCacheTime(0);
        request.setMemoryCacheEnabled(false);
        // The keys come from UpgradeRequestHandler, which reads the same keys back from the
        // Request when it builds the JSON body.
        request.put(UpgradeRequestHandler.apkChannelKey, channelHolder[0]);
        request.put(UpgradeRequestHandler.versionCodeKey, versionCode);
        request.put(UpgradeRequestHandler.baselineKey, baseline);
        // bizType is added only when it is non-empty. The handler likewise leaves it out of the
        // body when it reads an empty value.
        if (!TextUtils.isEmpty(bizType)) {
            request.put(UpgradeRequestHandler.bizTypeKey, bizType);
        }
        requestManager.sendRequest(request, new UpgradeCheckCallback(this));
    }
}
