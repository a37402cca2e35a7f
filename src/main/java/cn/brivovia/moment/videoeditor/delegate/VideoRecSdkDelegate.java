/*
 * Prepares the native video recording SDK for the app. preloadNativeSdk asks the server for the
 * SDK version through VideoRecVersionModel and, when the answer holds a non-empty version, has the
 * engine shell download it, retrying a failed request up to three times. init sets up the engine
 * shell with the caller's callbacks or logging defaults, plus a host adapter that supplies a video
 * player. It then loads the native SDK at once, using a config map built from device, account and
 * version data, and reports the parsed result code and message to the caller. Each step is
 * recorded as a stat event.
 */
package cn.brivovia.moment.videoeditor.delegate;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.status.DeviceIdCache;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.videohost.VideoPlayerLoader;
import cn.brivovia.moment.videoeditor.model.VideoRecVersionModel;
import cn.brivovia.moment.videoeditor.model.pojo.GetLoadVersionOfScreencastRes;

import com.selberix.android.videorecsdk.shell.AGEventHandler;
import com.selberix.android.videorecsdk.shell.EngineCallback;
import com.selberix.android.videorecsdk.shell.HostAdapter;
import com.selberix.android.videorecsdk.shell.ResultCallback;
import com.selberix.android.videorecsdk.shell.VideoRecSdkEngineShell;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Shared through getInstance, so retryCount counts failures across every preloadNativeSdk call
 * made on this one object.
 */
public class VideoRecSdkDelegate implements NotificationListener {
    private static VideoRecSdkDelegate instance;
    /**
     * Number of delayed retries already scheduled by preloadNativeSdk. It is only ever
     * incremented, so at most three retries happen over the life of the instance.
     */
    private int retryCount;

    /**
     * Creates the instance lazily. The second null check inside the class lock stops two threads
     * that both saw null from each creating an instance.
     */
    public static VideoRecSdkDelegate getInstance() {
        if (instance == null) {
            synchronized (VideoRecSdkDelegate.class) {
                if (instance == null) {
                    instance = new VideoRecSdkDelegate();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once. The fetch, the download and any retries all run in the callbacks below.
     */
    public void preloadNativeSdk() {
        final VideoRecVersionModel videoRecModel = new VideoRecVersionModel();
        videoRecModel.fetchVersion(new DataCallback<GetLoadVersionOfScreencastRes>() {
            @Override
            public void onSuccess(GetLoadVersionOfScreencastRes getLoadVersionOfScreencastRes) {
                // A missing response or a blank version leaves nothing to download, so neither the
                // download nor the preload stat happens.
                if (getLoadVersionOfScreencastRes == null || TextUtils.isEmpty(getLoadVersionOfScreencastRes.screencastVersion)) {
                    return;
                }
                String version = getLoadVersionOfScreencastRes.screencastVersion;
                // VideoRecVersionModel stores this version before it calls back, so a later
                // getVersion in loadNativeSdk2 returns the same value.
                VideoRecSdkEngineShell.getInstance().downloadNativeSdk(GlobalContext.getInstance().getApplication(), version);
                BizLogBuilder.ofStat("jykj_preload_start").commit();
            }

            @Override
            public void onFailure(String s, String s1) {
                // Allows up to three retries, each 2000 ms after a failure. For example, the first
                // failure sets retryCount to 1 and schedules a fetch, and the fourth failure finds
                // retryCount at 3 and stops.
                if (retryCount < 3) {
                    retryCount++;
                    TaskRunner.postDelayed(2000, new Runnable() {
                        @Override
                        public void run() {
                            // The retry passes a null callback. A successful retry therefore only
                            // updates the model's stored version and starts no download, and a
                            // failed retry schedules no further attempt.
                            videoRecModel.fetchVersion(null);
                        }
                    });
                }
            }
        });
    }

    /**
     * Loads the native SDK synchronously within this call. initCallback receives the load result,
     * or is not called at all if the result can't be parsed. A null engineCallback or
     * agEventHandler is replaced by the defaults below.
     */
    public void init(EngineCallback engineCallback, AGEventHandler agEventHandler, final InitCallback initCallback) {
        BizLogBuilder.ofStat("jykj_init_start").commit();
        Application application = GlobalContext.getInstance().getApplication();
        if (engineCallback == null) {
            // The default engine callback answers true to every permission check and ignores fired
            // events.
            engineCallback = new EngineCallback() {

                @Override
                public boolean checkSelfPermission(String s, int i) {
                    return true;
                }

                @Override
                public void fireEvent(String s) {

                }
            };
        }
        if (agEventHandler == null) {
            // The default event handler records stat events only for download start, download
            // failure, download success, init failure and init success. Every other event is
            // ignored.
            agEventHandler = new AGEventHandler() {
                @Override
                public void onDownloadStartted() {
                    BizLogBuilder.ofStat("jykj_download_start").commit();
                }

                @Override
                public void onDownloadProgress(int i) {

                }

                @Override
                public void onDownloadFailed() {
                    BizLogBuilder.ofStat("jykj_download_error").commit();
                }

                @Override
                public void onDownloadSuccess() {
                    NgLog.debug("");
                    BizLogBuilder.ofStat("jykj_download_success").commit();
                }

                @Override
                public void onSDKUnzipInitSuccess() {

                }

                @Override
                public void onSDKUnzipInitFailed() {

                }

                @Override
                public void onSDKInitFailed() {
                    BizLogBuilder.ofStat("jykj_init_error").commit();
                }

                @Override
                public void onSDKPluginInitFailed() {

                }

                @Override
                public void onLowFreeDiskSpace() {

                }

                @Override
                public void onSDKInnerError(int i, String s) {

                }

                @Override
                public void onExtraCallback(int i, Object... objects) {

                }

                @Override
                public void onSDKInitSuccess(boolean canAsr) {
                    // canAsr is sent as the column_element_name field of the init stat.
                    BizLogBuilder.ofStat("jykj_init_success").put("column_element_name", canAsr).commit();
                }

                @Override
                public void onASREngineActivated() {

                }

                @Override
                public void onASREngineRecogSucc(String s) {

                }

                @Override
                public void onASREngineRecogFail(int i) {

                }

                @Override
                public boolean onStartRecord() {

                    return false;
                }
            };
        }

        // Lets the SDK ask for a video player. On success the loaded player is passed through to
        // the SDK's callback; on a load error that callback is never invoked.
        HostAdapter agHost = new HostAdapter() {
            @Override
            public void getVideoPlayer(final ResultCallback<Object> callback) {
                VideoPlayerLoader.getInstance(GlobalContext.getInstance().getApplication()).loadVideo("aliyun", new VideoPlayerLoader.VideoLoadCallback() {
                    @Override
                    public void onSuccess(Object videoPlayer) {
                        if (callback != null) {
                            callback.onResultSuccess(videoPlayer);
                        }
                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                });
            }
        };
        // Runs before loadNativeSdk2, so these handlers and the host adapter are already in place
        // when the native load starts.
        VideoRecSdkEngineShell.getInstance().initEngine(application,
                engineCallback, agEventHandler, agHost);
        loadNativeSdk2(application, initCallback);
    }

    /**
     * Builds the SDK config map and asks the engine shell to load the native SDK. The shell
     * returns a JSON string, from which the code and msg fields are read.
     */
    private void loadNativeSdk2(Context context, InitCallback initCallback) {
        String deviceId = DeviceIdCache.getUtDeviceId(context);
        // getVersion checks the in-memory value first, then the stored value, then a settings
        // default, so a version is available even if preloadNativeSdk has not finished.
        String nativeSdkVersion = VideoRecVersionModel.getVersion();
        Log.d("VideoEditor#", "loadSdk " + nativeSdkVersion);
        HashMap<String, String> configMap = new HashMap<>();
        String appId = "";
        configMap.put("appId", appId);
        configMap.put("appVersion", "7.1.11.0");
        configMap.put("deviceId", deviceId);
        configMap.put("uid", AccountFacade.getService().getUid() + "");
        configMap.put("gameId", "0");
        configMap.put("", nativeSdkVersion);
        configMap.put("orientation", "1");
        configMap.put("asrEnable", "false");

        String result = VideoRecSdkEngineShell.getInstance().loadNativeSdk(configMap, true, false);
        try {
            // Parsing throws if the result is null, is not JSON, or lacks code or msg. That
            // exception is only logged, and initCallback is then never called.
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            String msg = jsonObject.getString("msg");
            if (initCallback != null) {
                initCallback.onResult(code, msg);
            }
        } catch (Exception e) {
            NgLog.warn(e);
        }
    }

    @Override
    public void onNotify(Notification2 notification2) {

    }

    private void reset() {

    }

    /**
     * Receives the code and msg fields parsed from the native SDK load result.
     */
    public interface InitCallback {
        void onResult(int result,String msg);
    }
}
