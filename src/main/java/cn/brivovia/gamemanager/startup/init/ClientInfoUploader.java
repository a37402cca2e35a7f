/*
 * Uploads the device's basic info and keeps trying until one upload succeeds. Each of the three
 * upload methods records its kind in initState (0 plain, -1 loop, 1 activate) and sends the same
 * value to ApiRequests.uploadInfo, so network-change handling and RetryUploadTask can resend the
 * same kind. The constructor subscribes to network-state changes. A finished request saves the
 * next allowed request time and the init timestamps, unsubscribes and clears the shared instance,
 * so the next getInstance call builds a fresh, subscribed uploader. A failed request schedules a
 * retry ten seconds later while the network is up and fewer than ten retries have run.
 */
package cn.brivovia.gamemanager.startup.init;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api.ApiRequests;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.DeviceInfoUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import elritia.wk.R;

public final class ClientInfoUploader implements NotifyListener, RequestManager.RequestListener {
    /**
     * Set back to null after a successful upload, so getInstance then creates a new uploader.
     */
    public static ClientInfoUploader instance = null;
    /**
     * Kind of the last upload sent: 0, -1 or 1. RetryUploadTask and onNotify read it to repeat
     * that kind.
     */
    int initState;
    /**
     * Counts the retries scheduled after failures. RetryUploadTask increments it, and
     * onRequestError stops scheduling once it reaches 10.
     */
    public int retryCount = 0;

    public ClientInfoUploader() {
        this.retryCount = 0;
        // The uploader stays subscribed until a request finishes successfully, so onNotify can
        // start new attempts whenever connectivity returns before then.
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_network_state_changed", this);
    }

    public static ClientInfoUploader getInstance(Context context) {
        if (instance == null) {
            instance = new ClientInfoUploader();
        }
        return instance;
    }

    public final void uploadInit() {
        this.initState = 0;
        StatLogger.debug("request uploadClientBasicInfo");
        AfuBaseApplication upgradedApplication = BrivoViaClientApplication.getUpgradedApplication();
        AppVersionStep.getInstance();
        AppVersionStep.getVersionName();
        RequestHelper.clearCache();
        // The IMSI and the build string resource go out with state 0. The listener is this object,
        // so its onRequestFinished or onRequestError handles the outcome.
        NetworkRequestManager.getInstance().execute(ApiRequests.uploadInfo(DeviceInfoUtil.getImsi(), upgradedApplication.getString(R.string.build), 0), this);
    }

    public final void uploadInitLoop() {
        // -1 marks the loop kind; any initState other than 0 and 1 is resent through this method.
        this.initState = -1;
        StatLogger.debug("request uploadClientBasicInfoLoop");
        AfuBaseApplication upgradedApplication = BrivoViaClientApplication.getUpgradedApplication();
        AppVersionStep.getInstance();
        AppVersionStep.getVersionName();
        RequestHelper.clearCache();
        NetworkRequestManager.getInstance().execute(ApiRequests.uploadInfo(DeviceInfoUtil.getImsi(), upgradedApplication.getString(R.string.build), -1), this);
    }

    public final void uploadInitActivate() {
        // Only a success of this kind sets pref_posted_device_specs, which in turn stops
        // network-change resends.
        this.initState = 1;
        StatLogger.debug("request uploadClientBasicInfoActivate");
        AfuBaseApplication upgradedApplication = BrivoViaClientApplication.getUpgradedApplication();
        AppVersionStep.getInstance();
        AppVersionStep.getVersionName();
        RequestHelper.clearCache();
        NetworkRequestManager.getInstance().execute(ApiRequests.uploadInfo(DeviceInfoUtil.getImsi(), upgradedApplication.getString(R.string.build), 1), this);
    }

    @Override
    public final void onNotify(BizMessage bizMessage) {
        if ("base_biz_network_state_changed".equals(bizMessage.id)) {
            StatLogger.debug("network changed:");
            StatLogger.debug("state" + AppVersionStep.getInstance().getStorage().getBoolean("pref_posted_device_specs", false));
            StatLogger.debug("net" + NetworkStateMonitor.isNetworkAvailable());
            // Resends only when connectivity is back and the device specs have not been posted.
            // retryCount restarts at 0, so a fresh run of up to ten retries is allowed.
            if (NetworkStateMonitor.isNetworkAvailable() && !AppVersionStep.getInstance().getStorage().getBoolean("pref_posted_device_specs", false)) {
                this.retryCount = 0;
                StatLogger.debug("network changed uploadInit:");
                if (this.initState == 0) {
                    uploadInit();
                } else if (this.initState == 1) {
                    uploadInitActivate();
                } else {
                    uploadInitLoop();
                }
            }
        }
    }

    /**
     * Stores now plus a delay under prefs_key_upload_info_next_request_time. The delay is the
     * server's delayUploadTime when that is non-zero. With a null bundle or a zero delay, it is
     * 86400000 ms (one day) plus DensityUtil.nextInt(86400000).
     */
    private static void saveNextRequestTime(Bundle bundle) {
        long j;
        if (bundle != null) {
            j = bundle.getLong("delayUploadTime", 0);
        } else {
            j = 0;
        }
        if (j == 0) {
            j = DensityUtil.nextInt(86400000) + 86400000;
        }
        AppVersionStep.getInstance().getStorage().putLong("prefs_key_upload_info_next_request_time", System.currentTimeMillis() + j);
    }

    /**
     * Returns 0 when no time has been saved yet.
     */
    public static long getNextRequestTime() {
        return AppVersionStep.getInstance().getStorage().getLong("prefs_key_upload_info_next_request_time", 0);
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        switch (request.getRequestType()) {
            // Other request types fall through to default and are ignored.
            case 8002:
                StatLogger.debug("success initState:" + this.initState);
                saveNextRequestTime(bundle);
                long time = new Date().getTime();
                if (time != 0) {
                    try {
                        Date date = new Date(time);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        // Formatting to yyyy-MM-dd and parsing back gives local midnight of today.
                        // Adding 172800000 ms (48 hours) means a success at 15:30 yields midnight
                        // of the day after tomorrow.
                        long time2 = simpleDateFormat.parse(simpleDateFormat.format(date)).getTime() + 172800000;
                        KeyValueStore storage = AppVersionStep.getInstance().getStorage();
                        // pref_init_time keeps the exact success time, while pref_init_time_valida
                        // keeps the midnight-rounded value two days later.
                        storage.putLong("pref_init_time", time);
                        storage.putLong("pref_init_time_valida", time2);
                    } catch (ParseException e2) {
                        StatLogger.printException(e2);
                    }
                }
                if (this.initState == 1) {
                    AppVersionStep.getInstance().getStorage().putBoolean("pref_posted_device_specs", true);
                }
                // Unsubscribing and nulling instance end this uploader's life; a later getInstance
                // starts over with retryCount at 0.
                GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_network_state_changed", this);
                this.retryCount = 0;
                instance = null;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int i, int i2, String str) {
        switch (request.getRequestType()) {
            case 8002:
                StatLogger.debug("uploadInit failed");
                // A failure still pushes the next request time forward, using the server's delay
                // if the error bundle carries one.
                saveNextRequestTime(bundle);
                // Trace: the first failure sees 0 and posts a retry that raises the count to 1.
                // The failure seen at 9 posts the tenth retry, and a failure at 10 stops, so at
                // most ten retries follow unless a network change resets the counter.
                if (NetworkStateMonitor.isNetworkAvailable() && this.retryCount < 10) {
                    TaskExecutor.postDelayed(10000L, new RetryUploadTask(this));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
