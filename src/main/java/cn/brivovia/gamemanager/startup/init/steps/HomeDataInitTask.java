/*
 * Startup step that preloads home and discovery data and owns the callbacks for several startup
 * requests. onInit registers for follow-sync completion and queues DiscoveryPreloadTask, which
 * calls back into requestDiscoveryPreload and may schedule LaunchTimeUploadTask. The requests
 * built here and by that task all report to onRequestFinished, which dispatches on the request
 * type. Splash results go to SplashUpdateTask for download. StartupPreferences holds the
 * timestamps that decide whether the launch-time upload and the splash check run again.
 */
package cn.brivovia.gamemanager.startup.init.steps;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.gamemanager.home.index.model.RecycleStatusManager;
import cn.brivovia.gamemanager.startup.splash.SplashManager;
import cn.brivovia.gamemanager.startup.splash.SplashResult;
import cn.brivovia.gamemanager.startup.splash.request.SplashRequestKeys;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.hybird.api.bridge.data.FollowSyncHelper;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api.ApiRequests;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.gamemanager.business.common.storage.cache.KVCacheManager;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.DensityUtil;

public final class HomeDataInitTask extends InitStep implements NotifyListener, RequestManager.b {

    private static HomeDataInitTask instance = null;

    /**
     * Static helper used by DiscoveryPreloadTask. It asks the framework to pre-request discovery
     * data, then starts the combine request, whose answer arrives as type 2102.
     */
    static void requestDiscoveryPreload(HomeDataInitTask task) {
        GenericFramework.getInstance().getEnvironment().sendMessage("base_msg_discovery_data_pre_request", Bundle.EMPTY);
        task.requestCombineData();
    }

    /**
     * Returns the shared instance, creating it on the first call and reusing it on later calls.
     */
    public static HomeDataInitTask getInstance() {
        if (instance == null) {
            instance = new HomeDataInitTask();
        }
        return instance;
    }

    @Override
    protected final void onPreInit(Context application) {
    }

    @Override
    protected final void onInit(Context application) {
        // Lets onNotify clear isSyncingFollow when any follow sync finishes, including the sync
        // started on the account login path.
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_sync_follow_complete", this);
        TaskExecutor.execute(new DiscoveryPreloadTask(this, ThreadType.NETWORK, TaskPriority.HIGHER));
    }

    @Override
    protected final void onPostInit(Context application) {
        GenericFramework.getInstance().getEnvironment().sendMessage("msg_update_coin_notification");
    }

    @Override
    public final void onNotify(BizMessage bizMessage) {
        if ("base_biz_sync_follow_complete".equals(bizMessage.name)) {
            StatLogger.log("Follow#sync follow data complete");
            KVCacheManager.getInstance().putKVBoolean("isSyncingFollow", false);
        }
    }

    @Override
    public final void onRequestFinished(Request request, Bundle response) {
        // Dispatches on the type set when each request was built: 1701 by requestSplashUpdate,
        // 2102 by requestCombineData and 8003 by LaunchTimeUploadTask.
        switch (request.getRequestType()) {
            case 1701:
                if (response != null) {
                    // The Bundle needs the app class loader before getParcelable can rebuild a
                    // SplashResult. A null response skips the splash update entirely.
                    response.setClassLoader(SplashResult.class.getClassLoader());
                    SplashResult result = (SplashResult) response.getParcelable(SplashRequestKeys.resultKey);
                    // The download work moves to an IO thread instead of running inside this
                    // callback.
                    TaskExecutor.execute(new SplashUpdateTask(this, ThreadType.IO, TaskPriority.HIGHER, result));
                }
                return;
            case 2102:
                // Passes the combine response on to the search keyword cache handler.
                GenericFramework.getInstance().getEnvironment().sendMessageForResult("search_cache_recommend_keyword", response);
                return;
            case 8003:
                // The time is recorded only on success, which makes the daily check in
                // DiscoveryPreloadTask upload again after a failed attempt.
                StartupPreferences.getInstance().getStore().put("pref_last_launch_time", System.currentTimeMillis());
                return;
            case 8004:
                SplashManager.handleResponse(response);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int i, int i1, String s) {

    }

    public final void requestCombineData() {
        NetworkRequestManager networkRequestManager = NetworkRequestManager.getInstance();
        Request request = new Request(2102);
        request.setRequestPath("/combine");
        // Caches the result both in memory and in the data cache for the given cache time, so
        // repeated calls within that window can reuse the combine result.
        request.setCacheTime(3600);
        request.setMemoryCacheEnabled(true);
        request.setDataCacheEnabled(true);

        networkRequestManager.execute(request, this);
    }


    public final void requestSplashUpdate( boolean z) {
        // Runs when forced or when no check time is stored. SplashUpdateTask stores that time for
        // any non-null result, so unforced calls stop fetching after the first handled response.
        if (z || StartupPreferences.getInstance().getStore().get("pref_splahs_update_last_check_time", 0L) == 0L) {
            NetworkRequestManager networkRequestManager = NetworkRequestManager.getInstance();
            String resolution = DensityUtil.getResolution(GlobalContext.getInstance().getApplication());
            Request request = new Request(1701);
            request.setRequestPath("/tclient/splashupdate.html");
            request.setCacheTime(300);
            request.setMemoryCacheEnabled(true);
            request.put(SplashRequestKeys.resolutionKey, resolution);
            networkRequestManager.execute(request, this);
        }
    }

    /**
     * Starts the follow sync; the flag is cleared when "base_biz_sync_follow_complete" arrives in
     * onNotify.
     */
    public final void requestFollowSync(boolean fromServer) {
        KVCacheManager.getInstance().putKVBoolean("isSyncingFollow", true);
        FollowSyncHelper.syncFollowIfForeground(false, fromServer);
    }

    public static void preloadDiscoveryIndex() {
        RecycleStatusManager.getInstance().restart();
    }

    public final void requestSplashConfig(boolean useCallback) {
        // With useCallback the list goes to SplashDataCallback, which only parses its data string.
        // Otherwise the response comes to onRequestFinished and is handled by whichever case
        // matches its type.
        if (useCallback) {
            NetworkRequestManager.getInstance().execute(ApiRequests.getSplashList(), new SplashDataCallback(this));
        } else {
            NetworkRequestManager.getInstance().execute(ApiRequests.getSplashList(), this);
        }
    }
}
