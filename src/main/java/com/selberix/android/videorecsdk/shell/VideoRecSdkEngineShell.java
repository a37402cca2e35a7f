/*
 * Routes a host app's calls into a dynamically loaded video-recording SDK core, and manages
 * getting that core onto the device. A JSON command string or a parameter map leads to
 * loadSdkCore, which asks the Loader whether the requested version is present. If it is, loadSdk
 * obtains the VideoRecSdkEngineCore delegate and configures it; if not, the library bundled in the
 * APK is unpacked, or a background UpdateTask downloads it and reports back through
 * callbackWrapper and callBackMap. The SdkStateFlags values loading, upgrading, taskRunning and
 * setupDone carry state between the calling thread and the download thread. The UI and ASR methods
 * only forward to the loaded core and return null, false or a failure JSON (or do nothing) when it
 * is absent. Results are JSON strings with a numeric code and a msg.
 */
package com.selberix.android.videorecsdk.shell;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;

import org.json.JSONObject;

public class VideoRecSdkEngineShell {

    /**
     * Action names for the "action" field of execute. Only ACTION_INIT and ACTION_DOWNLOAD are
     * dispatched; every other value yields code -3.
     */
    public static final String ACTION_INIT = "action_init";
    public static final String ACTION_DOWNLOAD = "sdk_download";
    public static final String ACTION_SHOW_REC = "show_rec_screen";
    public static final String ACTION_HIDDEN_REC = "hidden_rec_screen";
    public static final String ACTION_IMPORT_EDITOR = "import_editor";
    public static final String ACTION_SHOW_WORK = "show_work";
    public static final String ACTION_PUBLISH_WORK = "publish_work";


    /**
     * Event names posted as the eventName field through postNotificationToJS by the download and
     * setup handlers in callBackMap.
     */
    public static final String WV_EVENT_VOICE_DOWNLOADED = "Event.Downloaded";
    public static final String WV_EVENT_VOICE_DOWNLOADFAILED = "Event.DownloadFailed";
    public static final String WV_EVENT_VOICE_INIT_FAILED = "Event.InitFailed";
    public static final String WV_EVENT_VOICE_INIT_SUCC = "Event.InitSuccess";

    /**
     * Values of the "code" field in the JSON results built by the helper methods at the end of the
     * class. 1 is success, 2 is returned while a download is being started or is running, and 0
     * and the negative values report the different failures.
     */
    private static final int CODE_SUCCESS = 1;
    private static final int CODE_FAILED = -1;
    private static final int CODE_NO_SDK_FUNCTION = -3;
    private static final int CODE_NO_SDK_CORE = -2;
    private static final int CODE_SDK_UPGRAD_ERROR = -4;
    private static final int CODE_SDK_UPGRADING = 2;
    private static final int CODE_SDK_NOT_SUPPORT_ERROR = -5;
    private static final int CODE_NO_PERMISSION = -99;
    private static final int CODE_SDK_NOT_INIT = 0;
    private static final String KEY_MICROPHONE_SETTING = "microphone";
    private static final String KEY_SPEAKER_SETTING = "speaker";
    private static final String KEY_SWITCH_ON = "on";
    private static final String KEY_SWITCH_OFF = "off";

    /**
     * Request code passed along with the permission check in init.
     */
    private static final int PERMISSION_REQ_ID_RECORD_AUDIO = 22;

    /**
     * Free-space thresholds for the SDK update directory, checked in loadSdkCore. Below 80 × 1024
     * × 1024 = 83,886,080 bytes a low-space warning fires. Below 40 × 1024 × 1024 = 41,943,040
     * bytes the local setup is abandoned with code 0.
     */
    public static final long WR_FREE_DISK_SPACE = 80 * 1024 * 1024L;
    public static final long ERR_FREE_DISK_SPACE = 40 * 1024 * 1024L;

    public static final int NO_NETWORK_CONNECTION = 3;

    /**
     * Base of each download URL; loadSdkCore and downloadNativeSdk append <ver>/<abi>/SO_7Z_NAME
     * to it.
     */
    private static final String CDN_PATH = "https://downloads.example/videorecsdk/";

    /**
     * Created lazily by getInstance, which is synchronized, so only one instance is built.
     */
    private static volatile VideoRecSdkEngineShell jsBridge;

    private EngineCallback callback;
    private Context appContext;
    /**
     * Created once by initEngine or downloadNativeSdk. loadSdkCore and loadSdk use it without a
     * null check, so one of those two must run first.
     */
    private Loader loader;
    /**
     * Identity values handed to initConfig in loadSdk; they are set by init or by either
     * loadNativeSdk.
     */
    private String appId, uid, deviceId, gameId;
    /**
     * Options given to UpdateTask in updateSetupTask: the application context, the target URL and
     * version, and, in quiet mode, a Wi-Fi checker. The map is shared with the download thread,
     * which is why it is a concurrent map. It is cleared when a download fails.
     */
    protected ConcurrentHashMap<String, Object> mOptions = new ConcurrentHashMap<String, Object>();
    /**
     * File name of the bundled SDK library in the app's native library directory, and also the
     * last segment of each download URL.
     */
    private static final String SO_7Z_NAME = "libvideorecsdkloader.so";

    /**
     * The loaded SDK core. It is obtained once in loadSdk and kept afterwards, onDestroy included,
     * so later loads reuse it whatever version they name.
     */
    private VideoRecSdkEngineCore voiceEngineCore;
    /**
     * Set to null by onDestroy, so nearly every use below checks it for null first.
     */
    private AGEventHandler agEventHandler;
    /**
     * Extra configuration handed to initConfig. The map-based loadNativeSdk replaces it with the
     * caller's own map object.
     */
    private HashMap<String, String> configParams = new HashMap<String, String>();
    private HostAdapter mHostAdapter;

    public static synchronized VideoRecSdkEngineShell getInstance() {
        if (jsBridge == null) {
            jsBridge = new VideoRecSdkEngineShell();
        }
        return jsBridge;
    }

    /**
     * Stores the host's callbacks, adapter and context for all later calls; these are replaced on
     * every call, while the loader is created only the first time. The context is also handed to
     * NetworkStatus.ContextHolder. init and loadSdkCore depend on the callback and loader set
     * here.
     */
    public synchronized void initEngine(Context context, EngineCallback engineCallback, AGEventHandler agEventHandler, HostAdapter hostAdapter) {
        this.callback = engineCallback;
        this.appContext = context;
        this.mHostAdapter = hostAdapter;
        if (loader == null) {
            loader = JavaLoader.instance();
        }
        this.agEventHandler = agEventHandler;
        NetworkStatus.ContextHolder.setContext(this.appContext);
    }


    /**
     * Passes the SDK "updates" directory to UCCyclone.a. Any exception is printed and swallowed,
     * so the caller gets no failure signal.
     */
    public synchronized void deleteSdkCache(Context context) {
        try {
            UCCyclone.a(ShellConfig.getSdkDir(context,
                    "updates"), false, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After this, postNotificationToJS stops posting, loadSdk returns code 0 because
     * agEventHandler is null, and the ASR event forwards do nothing. The loaded core and the
     * identity values are kept.
     */
    public synchronized void onDestroy() {
        NetworkStatus.unregisterReceiver2();
        callback = null;
        agEventHandler = null;
    }


    /**
     * Wraps an event as {"eventName": ..., "eventData": ...} and passes the string to
     * callback.fireEvent. Nothing is sent when callback is null.
     */
    private void postNotificationToJS(String eventName, String eventData) {
        if (callback != null) {
            try {
                JSONObject json = new JSONObject();
                json.put("eventName", eventName);
                // org.json's put with a null value removes the key, so an empty eventData leaves
                // the field out entirely, e.g. {"eventName":"Event.Downloaded"}.
                if (TextUtils.isEmpty(eventData)) {
                    json.put("eventData", null);
                } else {
                    // eventData must itself be a JSON object string. An array or malformed text
                    // throws, and is reported through onSDKInnerError with code 0 instead of being
                    // posted.
                    json.put("eventData", new JSONObject(eventData));
                }
                Log.d("VideoRecSdkEngineShell", "postNotificationToJS:" + json.toString());
                callback.fireEvent(json.toString());

            } catch (Exception e) {
                if (agEventHandler != null) {
                    agEventHandler.onSDKInnerError(0, e.getMessage());
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置是否启用ASR引擎
     */
    public void setASREngineEnable(boolean enabled) {
        // Ignored when no core is loaded.
        if (voiceEngineCore != null) {
            voiceEngineCore.setASREngineEnable(enabled);
        }
    }

    /**
     * 直接启动ASR引擎
     */
    public boolean initASREngine() {
        // false means either that no core is loaded or that the core returned false; the caller
        // cannot tell which.
        if (voiceEngineCore != null) {
            return voiceEngineCore.initASREngine();
        } else {
            return false;
        }
    }

    /**
     * 暂停ASR引擎
     */
    public boolean pauseASREngine() {
        if (voiceEngineCore != null) {
            return voiceEngineCore.pauseASREngine();
        } else {
            return false;
        }
    }

    /**
     * 恢复ASR引擎
     */
    public boolean resumeASREngine() {
        if (voiceEngineCore != null) {
            return voiceEngineCore.resumeASREngine();
        } else {
            return false;
        }
    }

    public boolean isSupportVideoRecSdk() {
        // KITKAT_WATCH is API level 20, so this is true on API 20 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH;
    }

    /**
     * Both recorder entry points call showRec and differ only in the boolean passed: false here,
     * true in startRecScreen. Both return null when no core is loaded.
     */
    public SdkViewLifeCallBack showRecFloatingWindow(WindowManager windowManager, VideoRecSdkRecorderViewCallback videoRecSdkRecorderViewCallback, SdkStateHandler sdkStateHandler) {
        return voiceEngineCore == null ? null : voiceEngineCore.showRec(windowManager, false, videoRecSdkRecorderViewCallback, sdkStateHandler);
    }

    public SdkViewLifeCallBack startRecScreen(WindowManager windowManager, VideoRecSdkRecorderViewCallback videoRecSdkRecorderViewCallback, SdkStateHandler sdkStateHandler) {
        return voiceEngineCore == null ? null : voiceEngineCore.showRec(windowManager, true, videoRecSdkRecorderViewCallback, sdkStateHandler);
    }

    /**
     * Unlike hiddenEditor and hiddenPublishWork, this also requires isEngineReady. No core gives
     * the init-failed JSON and an unready core gives noEngineReady: both code 0, with different
     * msg text. An exception from hiddenRec becomes code -1 carrying its message.
     */
    public String interruptRecord() {
        if (voiceEngineCore == null) {
            return returnSDKInitedFailed();
        } else {
            if (voiceEngineCore.isEngineReady()) {
                try {
                    voiceEngineCore.hiddenRec();
                } catch (Exception e) {
                    return returnFailedCall(e.getMessage());
                }
                return returnSucessCall(null);
            } else {
                return noEngineReady();
            }
        }
    }

    /**
     * The showRecEditorWindow overloads differ in the host (an Activity or a ViewGroup) and in
     * what is opened: one record id, one id with an editorPage, or a list of ids. All of them
     * return null without a loaded core.
     */
    public SdkViewLifeCallBack showRecEditorWindow(Activity activity, String recordId, VideoRecSdkEditorViewCallback videoRecSdkEditorViewCallback, SdkStateHandler sdkStateHandler) {
        return voiceEngineCore == null ? null : voiceEngineCore.startEditor(activity, recordId, videoRecSdkEditorViewCallback, sdkStateHandler);
    }

    public SdkViewLifeCallBack showRecEditorWindow(ViewGroup viewGroup, String recordId, VideoRecSdkEditorViewCallback videoRecSdkEditorViewCallback, SdkStateHandler sdkStateHandler) {
        return voiceEngineCore == null ? null : voiceEngineCore.startEditor(viewGroup, recordId, videoRecSdkEditorViewCallback, sdkStateHandler);
    }

    public SdkViewLifeCallBack showRecEditorWindow(Activity activity, String recordId, int editorPage, VideoRecSdkEditorViewCallback videoRecSdkEditorViewCallback, SdkStateHandler sdkStateHandler) {
        return voiceEngineCore == null ? null : voiceEngineCore.startEditor(activity, recordId, editorPage, videoRecSdkEditorViewCallback, sdkStateHandler);
    }

    public SdkViewLifeCallBack showRecEditorWindow(ViewGroup viewGroup, String recordId, int editorPage, VideoRecSdkEditorViewCallback videoRecSdkEditorViewCallback, SdkStateHandler sdkStateHandler) {
        return voiceEngineCore == null ? null : voiceEngineCore.startEditor(viewGroup, recordId, editorPage, videoRecSdkEditorViewCallback, sdkStateHandler);
    }

    public SdkViewLifeCallBack showRecEditorWindow(Activity activity, List<String> recordIds, VideoRecSdkEditorViewCallback videoRecSdkEditorViewCallback, SdkStateHandler sdkStateHandler) {
        return voiceEngineCore == null ? null : voiceEngineCore.startEditor(activity, recordIds, videoRecSdkEditorViewCallback, sdkStateHandler);
    }

    public SdkViewLifeCallBack showRecEditorWindow(ViewGroup viewGroup, List<String> recordIds, VideoRecSdkEditorViewCallback videoRecSdkEditorViewCallback, SdkStateHandler sdkStateHandler) {
        return voiceEngineCore == null ? null : voiceEngineCore.startEditor(viewGroup, recordIds, videoRecSdkEditorViewCallback, sdkStateHandler);
    }

    /**
     * Returns null without a loaded core, like the other window methods.
     */
    public SdkViewLifeCallBack showPublishWindow(Activity activity, String postWorkId, VideoRecSdkPublishViewCallback videoRecSdkEditorViewCallback, SdkStateHandler sdkStateHandler) {
        return voiceEngineCore == null ? null : voiceEngineCore.startPublishWork(activity, postWorkId, videoRecSdkEditorViewCallback, sdkStateHandler);
    }

    /**
     * The Bundle is passed to startHome as given; the ViewGroup overload below does the same.
     */
    public SdkViewLifeCallBack showVideoHomeWindow(Activity activity, VideoRecSdkEditorViewCallback videoRecSdkEditorViewCallback, SdkStateHandler sdkStateHandler, Bundle data) {
        return voiceEngineCore == null ? null : voiceEngineCore.startHome(activity, videoRecSdkEditorViewCallback, sdkStateHandler, data);
    }

    public SdkViewLifeCallBack showVideoHomeWindow(ViewGroup viewGroup, VideoRecSdkEditorViewCallback videoRecSdkEditorViewCallback, SdkStateHandler sdkStateHandler, Bundle data) {
        return voiceEngineCore == null ? null : voiceEngineCore.startHome(viewGroup, videoRecSdkEditorViewCallback, sdkStateHandler, data);
    }

    public SdkViewLifeCallBack showVideoMixEditorWindow(Activity activity, VideoRecSdkEditorViewCallback videoRecSdkEditorViewCallback, SdkStateHandler sdkStateHandler) {
        return voiceEngineCore == null ? null : voiceEngineCore.startVideoMixEditor(activity, videoRecSdkEditorViewCallback, sdkStateHandler);
    }

    public SdkViewLifeCallBack showVideoMixEditorWindow(ViewGroup viewGroup, VideoRecSdkEditorViewCallback videoRecSdkEditorViewCallback, SdkStateHandler sdkStateHandler) {
        return voiceEngineCore == null ? null : voiceEngineCore.startVideoMixEditor(viewGroup, videoRecSdkEditorViewCallback, sdkStateHandler);
    }

    /**
     * Stores the four ids, plus "ver" and "url", into configParams, then loads with autoUpgrade
     * and checkSdkStatus both true. Any exception calls onSDKInitFailed and returns code -1.
     */
    @Deprecated
    private String loadNativeSdk(String downloadUrl, String version, String appId, String gameId, String deviceId, String uid) {
        try {
            this.appId = appId;
            this.deviceId = deviceId;
            this.uid = uid;
            this.gameId = gameId;
            configParams.put("appId", this.appId);
            configParams.put("deviceId", this.deviceId);
            configParams.put("uid", this.uid);
            configParams.put("gameId", this.gameId);
            configParams.put("ver", version);
            configParams.put("url", downloadUrl);


            return loadSdkCore(version, downloadUrl, false, true, true);
        } catch (Exception e) {
            if (agEventHandler != null) {
                agEventHandler.onSDKInitFailed();
            }
            return returnFailedCall(e.getMessage());
        }
    }

    /**
     * Downloads the SDK for the given version only when the loader reports it absent; it does not
     * configure the core itself. It returns code 2 at once if the loading flag is already set by
     * loadSdkCore.
     */
    public String downloadNativeSdk(Context context, String version) {
        if (SdkStateFlags.loading) return returnSdkUpgrading();
        this.appContext = context;
        if (loader == null) {
            loader = JavaLoader.instance();
        }
        //检查SDK版本，如果符合并存在。
        boolean engineAvailable = loader.checkSdkCore(this.appContext, version, null);
        if (!engineAvailable) {
            String downloadUrl;
            try {
                // The ABI folder comes from JavaLoader.isART64. For version "1.2" on a 64-bit
                // runtime the URL becomes CDN_PATH + "1.2/arm64-v8a/libvideorecsdkloader.so",
                // since File.separator is "/" on Android.
                String sdkName = (JavaLoader.isART64(appContext) ? "arm64-v8a" : "armeabi-v7a");
                downloadUrl = CDN_PATH + version + File.separator + sdkName + File.separator + SO_7Z_NAME;
                // updateSetupTask starts the background download and returns code 2 right away;
                // completion arrives later through callBackMap.
                return updateSetupTask(version, downloadUrl, false);
            } catch (Exception e) {
                e.printStackTrace();
                return returnFailedCall(e.getMessage().toString());
            }
        } else {
            return returnSucessCall(null);
        }

    }

    /**
     * Requires the keys appId, deviceId, uid, gameId and ver. "url" is optional: when it is
     * absent, get returns null, which TextUtils.isEmpty treats as empty, so loadSdkCore takes the
     * local or default-CDN path. saveConfig is passed on as checkSdkStatus and ends up in
     * onSDKInitSuccess.
     */
    public String loadNativeSdk(HashMap<String, String> params, boolean autoUpgrade, boolean saveConfig) {
        try {
            if (params.containsKey("appId")) {
                if (params.containsKey("deviceId")) {
                    if (params.containsKey("uid")) {
                        if (params.containsKey("gameId")) {
                            if (params.containsKey("ver")) {
                                // The caller's map object itself becomes configParams, so that
                                // same map reaches initConfig in loadSdk.
                                configParams = params;
                                appId = configParams.get("appId");
                                deviceId = configParams.get("deviceId");
                                uid = configParams.get("uid");
                                gameId = configParams.get("gameId");
                                return loadSdkCore(configParams.get("ver"), configParams.get("url"), false, autoUpgrade, saveConfig);
                            }
                        }
                    }
                }
            }
            // Reached when any required key is missing; for example, a map without "gameId"
            // triggers onSDKInitFailed and code -1.
            if (agEventHandler != null) {
                agEventHandler.onSDKInitFailed();
            }
            return returnFailedCall("缺少初始化参数!");

        } catch (Exception e) {
            if (agEventHandler != null) {
                agEventHandler.onSDKInitFailed();
            }
            return returnFailedCall(e.getMessage());
        }
    }


    public boolean attachFloatingWindow(Activity activity, int downX) {
        // false without a loaded core.
        return voiceEngineCore == null ? false : voiceEngineCore.attachFloatingWindow(activity, downX);
    }


    /**
     * 执行Json指令，格式为 {"action": ..., "params": {...}}
     */
    public String execute(String params) {
        // "action" is required: getString throws when it is absent, which gives code -1. "params"
        // is optional and is used only when it is a JSON object.
        try {
            JSONObject json = new JSONObject(params);
            String funName = json.getString("action");
            JSONObject jsonParams = json.optJSONObject("params");
            if (jsonParams != null) {
                return execute(funName, jsonParams.toString());
            } else {
                // With no params the handler receives an empty string; init and startDownload then
                // fail to parse it and return code -1.
                return execute(funName, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return returnFailedCall(e.getMessage());
        }
    }

    /**
     * 按 action 名称分发Json指令
     */
    private String execute(String funName, String jsonData) {
        // The string switch is case-sensitive. Every name except the two handled here,
        // ACTION_SHOW_REC and the other ACTION_ constants included, returns code -3.
        switch (funName) {
            case ACTION_INIT:
                return init(jsonData);
            case ACTION_DOWNLOAD:
                return startDownload(jsonData);
            default:
                return returnNoSdkFunctionCall();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean supportArmeabi() {
        // From API 21 the whole SUPPORTED_ABIS list is scanned for an exact, case-insensitive
        // armeabi, armeabi-v7a or arm64-v8a entry; a device listing only x86_64 and x86 gets
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] abis = Build.SUPPORTED_ABIS;
            if (abis != null) {
                for (String abi : abis) {
                    if (abi.equalsIgnoreCase("armeabi") || abi.equalsIgnoreCase("armeabi-v7a")
                            || abi.equalsIgnoreCase("arm64-v8a")) {
                        return true;
                    }
                }
            }
        } else {
            // Before API 21 a substring match is used, so a CPU_ABI of "armeabi-v7a" also passes.
            if (Build.CPU_ABI.contains("armeabi")
                    || Build.CPU_ABI2.contains("armeabi")) {
                return true;
            }
        }

        return false;
    }

    private String init(String jsonData) {
        // The order matters. The permission check (code -99) and the ABI check (code -5) return
        // before any parsing, and these early returns do not call onSDKInitFailed; parse errors
        // do.
        if (!callback.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, PERMISSION_REQ_ID_RECORD_AUDIO)) {
            return noManifestPermission();
        }
        if (!supportArmeabi()) {
            return returnNotSupportArmeabi();
        }
        try {
            // All six keys (ver, url, appId, gameId, deviceId and uid) are required strings;
            // getString throws on a missing one, giving code -1. This route leaves configParams as
            // it was.
            JSONObject jsonObject = new JSONObject(jsonData);
            String ver = jsonObject.getString("ver");
            String url = jsonObject.getString("url");
            appId = jsonObject.getString("appId");
            gameId = jsonObject.getString("gameId");
            deviceId = jsonObject.getString("deviceId");
            uid = jsonObject.getString("uid");

            // Always uses quietUpgrade false, and autoUpgrade and checkSdkStatus true.
            return loadSdkCore(ver, url, false, true, true);
        } catch (Exception e) {
            if (agEventHandler != null) {
                agEventHandler.onSDKInitFailed();
            }
            return returnFailedCall(e.getMessage());
        }
    }

    private String loadSdkCore(String ver, String url, boolean quietUpgrade, boolean autoUpgrade, boolean checkSdkStatus) {
        // Chooses between an installed core, the library bundled in the native library directory,
        // and a download. The loading flag is set before anything else, and loadSdk will only
        // proceed once it is set. While a download is in progress, this returns code 2 and leaves
        // that download alone.
        SdkStateFlags.loading = true;
        if (SdkStateFlags.upgrading) {
            return returnSdkUpgrading();
        }
        // An available version goes straight to loadSdk.
        if (loader.checkSdkCore(appContext, ver, url)) {
            return loadSdk(ver, checkSdkStatus);
        } else if (TextUtils.isEmpty(url)) {
            try {
                File sdkDir = ShellConfig
                        .getSdkDir(appContext,
                                "updates");
                StatFs stats = new StatFs(sdkDir.getAbsolutePath());
                // With 50 MiB free, the amount is under the 80 MiB warning level, so
                // onLowFreeDiskSpace fires but setup continues. With 30 MiB free, it is also under
                // 40 MiB, so the call ends with code 0. The check runs only when agEventHandler is
                // set.
                long fsAvailable = getFreeSpaceBytes(stats);
                if (agEventHandler != null && fsAvailable < WR_FREE_DISK_SPACE) {
                    agEventHandler.onLowFreeDiskSpace();
                    if (fsAvailable < ERR_FREE_DISK_SPACE) {
                        if (agEventHandler != null) {
                            agEventHandler.onLowFreeDiskSpace();
                        }
                        return returnSDKInitedFailed();
                    }
                }

                // The target directory is <updates dir>/<ver>/, with a trailing separator.
                StringBuilder builder = new StringBuilder()
                        .append(sdkDir.getAbsolutePath())
                        .append(File.separator)
                        .append(ver)
                        .append(File.separator);
                File soFile = new File(appContext.getApplicationInfo().nativeLibraryDir, SO_7Z_NAME);
                // The bundled library is unpacked only if it is present. Otherwise the outcome
                // depends on autoUpgrade and, for quiet upgrades, on Wi-Fi.
                if (soFile.exists()) {
                    if (extractCore(appContext, builder.toString())) {
                        return loadSdk(ver, checkSdkStatus);
                    } else {
                        if (agEventHandler != null) {
                            agEventHandler.onSDKUnzipInitFailed();
                        }
                        return returnSDKInitedFailed();
                    }
                } else {
                    if (!autoUpgrade) {
                        return returnSDKInitedFailed();
                    } else {
                        if (quietUpgrade) {
                            // Quiet upgrades do not download off Wi-Fi; code -2 reports that the
                            // core is missing.
                            if (!NetworkStatus.isWifi()) {
                                return returnSdkNeedUpgrad();
                            }
                        }
                        if (agEventHandler != null) {
                            agEventHandler.onDownloadStartted();
                        }
                        String sdkName = (JavaLoader.isART64(appContext) ? "arm64-v8a" : "armeabi-v7a");
                        // The empty url is replaced with the default CDN address for this ABI,
                        // built the same way as in downloadNativeSdk.
                        url = CDN_PATH + ver + File.separator + sdkName + File.separator + SO_7Z_NAME;
                        return updateSetupTask(ver, url, quietUpgrade);

                    }
                }
            } catch (Exception e) {
                // After an exception in the local path, control falls through to the download step
                // below with the original url.
                if (agEventHandler != null) {
                    agEventHandler.onSDKInitFailed();
                }
                e.printStackTrace();
            }
        }


        // Reached for a missing version with a non-empty url. It downloads unless a quiet upgrade
        // is off Wi-Fi, which returns code -2.
        if (!quietUpgrade || NetworkStatus.isWifi()) {
            if (agEventHandler != null) {
                agEventHandler.onDownloadStartted();
            }
            return updateSetupTask(ver, url, quietUpgrade);
        } else {
            return returnSdkNeedUpgrad();
        }
    }

    private String loadSdk(String ver, boolean checkSdkStatus) {
        // Called both directly from loadSdkCore and from the setup handler after a download. It
        // proceeds only when the loading flag is set and an event handler is registered; otherwise
        // it returns code 0.
        if (!SdkStateFlags.loading) {
            return noEngineReady();
        }
        if (agEventHandler == null) {
            return returnSDKInitedFailed();
        }
        // getSdkDelegate is called only until a core has been obtained; later calls with another
        // ver reuse the existing one.
        if (voiceEngineCore == null) {
            voiceEngineCore = loader.getSdkDelegate(appContext, ver);
        }
        if (voiceEngineCore == null) {
            return returnSDKInitedFailed();
        } else {
            // The host adapter is attached before initConfig, which receives the ids and
            // configParams.
            voiceEngineCore.setHostAdapter(mHostAdapter);
            boolean initSDKSuccess = voiceEngineCore.initConfig(appId, gameId, deviceId, uid, configParams);
            if (agEventHandler != null) {
                if (initSDKSuccess) {
                    // The ASR event forwarder is registered only after a successful initConfig.
                    voiceEngineCore.initSdkEngineEventHandler(videoRecSdkEngineEventHandler);
                    agEventHandler.onSDKInitSuccess(checkSdkStatus);
                } else {
                    agEventHandler.onSDKPluginInitFailed();
                }

            }
            // Gives {"code":1,"msg":""} on success, otherwise the code 0 init-failed JSON.
            return initSDKSuccess ? returnSucessCall(null) : returnSDKInitedFailed();
        }
    }

    public String hiddenEditor() {
        // Code 0 without a core; an exception from the core becomes code -1 with its message.
        // There is no isEngineReady check here.
        if (voiceEngineCore == null) {
            return returnSDKInitedFailed();
        } else {
            try {
                voiceEngineCore.hiddenEditor();
            } catch (Exception e) {
                return returnFailedCall(e.getMessage());
            }
            return returnSucessCall(null);
        }
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public static long getFreeSpaceBytes(StatFs stats) {
        // From API 18, getAvailableBytes returns a long directly. Older releases multiply
        // available blocks by block size, casting to long first so that, e.g., 1,000,000 blocks ×
        // 4,096 bytes = 4,096,000,000 does not overflow an int (max 2,147,483,647).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return stats.getAvailableBytes();
        } else {
            return ((long) stats.getAvailableBlocks()) * stats.getBlockSize();
        }
    }

    /**
     * Registered on the core in loadSdk. It forwards ASR events to agEventHandler, checking for
     * null each time because onDestroy may have cleared it. onASREngineDisabled forwards nothing.
     */
    VideoRecSdkEngineEventHandler videoRecSdkEngineEventHandler = new VideoRecSdkEngineEventHandler() {
        @Override
        public void onASREngineActivated() {
            if (agEventHandler != null) {
                agEventHandler.onASREngineActivated();
            }
        }

        @Override
        public void onASREngineDisabled() {

        }

        @Override
        public void onASREngineRecogSucc(String message) {
            if (agEventHandler != null) {
                agEventHandler.onASREngineRecogSucc(message);
            }
        }

        @Override
        public void onASREngineRecogFail(int errorCode) {
            if (agEventHandler != null) {
                agEventHandler.onASREngineRecogFail(errorCode);
            }
        }
    };

    public String hiddenPublishWork() {
        // Same result codes as hiddenEditor.
        if (voiceEngineCore == null) {
            return returnSDKInitedFailed();
        } else {
            try {
                voiceEngineCore.hiddenPublishWork();
            } catch (Exception e) {
                return returnFailedCall(e.getMessage());
            }
            return returnSucessCall(null);
        }
    }


    private String startDownload(String params) {
        // Downloads from the url given in the JSON without checking whether that version is
        // already installed. Both ver and url are required, and code 2 is returned once the thread
        // has started.
        if (!supportArmeabi()) return returnNotSupportArmeabi();
        try {
            JSONObject json = new JSONObject(params);
            String url = json.getString("url");
            return updateSetupTask(json.getString("ver"), url, false);
        } catch (Exception e) {
            e.printStackTrace();
            return returnFailedCall(e.getMessage());
        }
    }

    private String updateSetupTask(final String ver,
                                   final String url, final boolean quietModel) {
        // Starts the download on a new thread and returns code 2 immediately. upgrading is set
        // first, so loadSdkCore calls made in the meantime return code 2. The flag is cleared by
        // the setup or exception handler, or below if the thread cannot be started.
        SdkStateFlags.upgrading = true;
        // These keys, plus an optional dlChecker, are what task.setOptions receives.
        mOptions.put("CONTEXT",
                appContext.getApplicationContext());
        mOptions.put("ucmUpdUrl", url);
        mOptions.put("ucmUpdVer", ver);
        // In quiet mode, a checker reporting whether the device is on Wi-Fi is stored as
        // dlChecker.
        if (quietModel) {
            final Callable<Boolean> wifiChecker = new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return NetworkStatus.isWifi();
                }
            };
            mOptions.put("dlChecker", wifiChecker);
        }
        try {
            new Thread() {
                @Override
                public void run() {
                    // wait up to 10 x 200ms while a setup task is running and none has finished
                    int tryTimes = 10;
                    // If a previous task is still running, this waits at most 10 × 200 ms = 2 s
                    // and then continues anyway; once setupDone is true, it does not wait at all.
                    while (tryTimes-- > 0 && !SdkStateFlags.setupDone
                            && SdkStateFlags.taskRunning) {
                        try {
                            Thread.sleep(200);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Read back from the shared mOptions rather than from a local variable.
                    @SuppressWarnings("unchecked")
                    final Callable<Boolean> c = (Callable<Boolean>) mOptions
                            .get("dlChecker");
                    // Marks a task as running so that a concurrent call waits in the loop above;
                    // the finally block resets it whatever the outcome.
                    SdkStateFlags.taskRunning = true;
                    final UpdateTask task = new UpdateTask();
                    try {
                        // The two ValueCallbacks route the task's download-failure and progress
                        // events through callbackWrapper into callBackMap.
                        task.setOptions(mOptions)
                                .put("ucmZipDir", null)
                                .put("ucmZipFile", null)
                                .put("chkMultiCore",
                                        Boolean.valueOf(true))
                                .put("downloadException",
                                        new ValueCallback<UpdateTask>() {
                                            public void onReceiveValue(
                                                    UpdateTask param) {
                                                callbackWrapper(
                                                        "downloadException",
                                                        param, callBackMap);
                                            }
                                        })
                                .put("updateProgress",
                                        new ValueCallback<UpdateTask>() {
                                            public void onReceiveValue(
                                                    UpdateTask param) {
                                                callbackWrapper(
                                                        "updateProgress",
                                                        param, callBackMap);
                                            }
                                        });
                        // For a quiet download, this extra put is made only when the device is on
                        // Wi-Fi as the task starts.
                        if (c != null && c.call()) {
                            task.put("dlChecker", c);
                        }
                        // execute runs on this worker thread. setupSuccess is reported, and
                        // setupDone set, only if it returns without throwing.
                        task.execute();
                        callbackWrapper("setupSuccess", task,
                                callBackMap);
                        SdkStateFlags.setupDone = true;
                    } catch (Throwable e) {
                        task.setException(new Exception(e));
                        callbackWrapper("updateException", task,
                                callBackMap);
                        e.printStackTrace();
                    } finally {
                        SdkStateFlags.taskRunning = false;
                    }
                }
            }.start();
            // Returned before the download has done anything.
            return returnSdkUpgrading();
        } catch (Exception e) {
            e.printStackTrace();
            if (agEventHandler != null) {
                agEventHandler.onDownloadFailed();
            }
            // Reached only if the thread cannot be created or started. The shared options and the
            // upgrading flag are reset so that a later call can start again.
            mOptions.clear();
            SdkStateFlags.upgrading = false;
            return returnSdkUpgradError(e.getMessage());
        }
    }

    /**
     * Handlers keyed by the names callbackWrapper looks up: "progress", "exception" and "setup".
     * They are built in an instance initializer, so each handler can reach this instance's
     * agEventHandler, mOptions and loadSdk.
     */
    HashMap<String, ValueCallback> callBackMap = new HashMap<String, ValueCallback>() {
        {
            put("progress", new ValueCallback<Integer>() {
                @Override
                public void onReceiveValue(Integer value) {
                    handleProgress(value);
                }

                void handleProgress(Integer value) {
                    Log.d("UCCore.updateUCCore", "progress: " + value);
                    // A value of 100 or more counts as finished and posts Event.Downloaded plus
                    // onDownloadSuccess instead of a progress callback; 99 reports progress, 100
                    // reports success.
                    if (value.intValue() >= 100) {
                        postNotificationToJS(
                                WV_EVENT_VOICE_DOWNLOADED, "");
                        if (agEventHandler != null) {
                            agEventHandler.onDownloadSuccess();
                        }
                    } else if (agEventHandler != null) {
                        agEventHandler.onDownloadProgress(value);
                    }
                }
            });
            // ON FAILED
            put("exception", new ValueCallback<Exception>() {
                @Override
                public void onReceiveValue(Exception value) {
                    handleException(value);
                }

                // Posts Event.DownloadFailed with data {"code":-4,"msg":...}. It then clears
                // upgrading, both caches and the options, so a following loadSdkCore is no longer
                // answered with code 2.
                void handleException(Exception value) {
                    Log.e("UCCore.updateUCCore", value.getMessage());
                    try {
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("code", CODE_SDK_UPGRAD_ERROR);
                        jsonObj.put("msg", value.getMessage());
                        postNotificationToJS(
                                WV_EVENT_VOICE_DOWNLOADFAILED, jsonObj.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (agEventHandler != null) {
                        agEventHandler.onDownloadFailed();
                    }
                    SdkStateFlags.upgrading = false;
                    CoreCacheHolder.cache.clear();
                    ConfigCacheHolder.cache.clear();
                    mOptions.clear();
                }
            });
            // ON SUCCESS
            put("setup", new ValueCallback<ConcurrentHashMap<String, Object>>() {
                @Override
                public void onReceiveValue(ConcurrentHashMap<String, Object> value) {
                    handleSetup(value);
                }

                // Reads the version from the "ucmUpdVer" key of the task result and loads that
                // version.
                void handleSetup(ConcurrentHashMap<String, Object> map) {
                    Log.d("UCCore.updateUCCore", "success:" + map);
                    try {
                        // Cleared before loading, so later loadSdkCore calls stop returning code 2
                        // even if the load below fails.
                        SdkStateFlags.upgrading = false;
                        String ver = (String) map.get("ucmUpdVer");
                        // loadSdk still needs the loading flag set by an earlier loadSdkCore. Its
                        // JSON result is forwarded as eventData, and its code chooses between
                        // Event.InitSuccess (code 1) and Event.InitFailed.
                        String setupResult = loadSdk(ver, true);
                        postNotificationToJS(
                                new JSONObject(setupResult).optInt("code") == CODE_SUCCESS
                                        ? WV_EVENT_VOICE_INIT_SUCC : WV_EVENT_VOICE_INIT_FAILED, setupResult);
                        // Fires whenever no exception occurred, whatever code loadSdk returned.
                        if (agEventHandler != null) {
                            agEventHandler.onSDKUnzipInitSuccess();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        postNotificationToJS(
                                WV_EVENT_VOICE_INIT_FAILED, returnSDKInitedFailed());
                        if (agEventHandler != null) {
                            agEventHandler.onSDKUnzipInitFailed();
                        }
                    }
                }
            });
        }
    };

    /**
     * Maps UpdateTask event names onto callBackMap entries. downloadException and updateException
     * both go to "exception" with the task's exception; updateProgress goes to "progress" with an
     * Integer from query; setupSuccess goes to "setup" with the task result. Unknown names and
     * missing handlers are ignored. A Throwable from a handler is printed and swallowed, so the
     * worker thread carries on.
     */
    @SuppressWarnings("unchecked")
    private static void callbackWrapper(String event, Object thiz,
                                        Map<String, ValueCallback> callbackMap) {
        if (callbackMap == null) {
            return;
        }
        if ("downloadException".equals(event)) {
            ValueCallback callback = callbackMap.get("exception");
            if (callback != null) {
                try {
                    callback.onReceiveValue(((UpdateTask) thiz)
                            .getException());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } else if ("updateProgress".equals(event)) {
            ValueCallback callback = callbackMap.get("progress");
            if (callback != null) {
                try {
                    // The cast expects query to return an Integer; a value of another type throws
                    // ClassCastException, which the catch swallows.
                    callback.onReceiveValue((Integer) ((UpdateTask) thiz).query(
                            10017, (Object[]) null));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } else if ("setupSuccess".equals(event)) {
            ValueCallback callback = callbackMap
                    .get("setup");
            if (callback != null) {
                try {
                    callback.onReceiveValue(((UpdateTask) thiz).getResult());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } else if ("updateException".equals(event)) {
            ValueCallback callback = callbackMap.get("exception");
            if (callback != null) {
                try {
                    callback.onReceiveValue(((UpdateTask) thiz)
                            .getException());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds {"code":1,"msg":""}, plus a "data" object when one is given. The catch blocks here
     * and in the helpers below rebuild the same object; if that fails too, they return whatever
     * had already been put.
     */
    private String returnSucessCall(JSONObject jsonObject) {
        String result;
        JSONObject temp = new JSONObject();
        try {
            temp.put("code", CODE_SUCCESS);
            temp.put("msg", "");
            if (jsonObject != null) {
                temp.put("data", jsonObject);
            }
            result = temp.toString();
        } catch (Exception e) {
            try {
                temp.put("code", CODE_FAILED);
                temp.put("msg", "error");
                result = temp.toString();
            } catch (Exception e1) {
                result = temp.toString();
                e1.printStackTrace();
            }
            e.printStackTrace();
        }


        return result;
    }

    /**
     * Code 0, shared with noEngineReady, which differs only in the msg text.
     */
    private String returnSDKInitedFailed() {
        String result;
        JSONObject temp = new JSONObject();
        try {
            temp.put("code", CODE_SDK_NOT_INIT);
            temp.put("msg", "SDK init failed");
            result = temp.toString();
        } catch (Exception e) {
            try {
                temp.put("code", CODE_SDK_NOT_INIT);
                temp.put("msg", "SDK init failed");
                result = temp.toString();
            } catch (Exception e1) {
                result = temp.toString();
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Code 2, returned while a download is being started or is running, and by downloadNativeSdk
     * when the loading flag is set.
     */
    private String returnSdkUpgrading() {
        String result;
        JSONObject temp = new JSONObject();
        try {
            temp.put("code", CODE_SDK_UPGRADING);
            temp.put("msg", "sdk is upgrading");
            result = temp.toString();
        } catch (Exception e) {

            try {
                temp.put("code", CODE_SDK_UPGRADING);
                temp.put("msg", "sdk is upgrading");
                result = temp.toString();
            } catch (Exception e1) {
                result = temp.toString();
                e1.printStackTrace();
            }
            e.printStackTrace();

        }
        return result;
    }

    /**
     * Code -4 with the cause appended to the message; a null msg appends the text "null".
     */
    private String returnSdkUpgradError(String msg) {
        String result;
        JSONObject temp = new JSONObject();
        try {
            temp.put("code", CODE_SDK_UPGRAD_ERROR);
            temp.put("msg", "sdk can not upgrade," + msg);
            result = temp.toString();

        } catch (Exception e) {

            try {
                temp.put("code", CODE_SDK_UPGRAD_ERROR);
                temp.put("msg", "sdk can not upgrade");
                result = temp.toString();
            } catch (Exception e1) {
                result = temp.toString();
                e1.printStackTrace();
            }
            e.printStackTrace();

        }

        return result;
    }

    /**
     * Code -2, used when a quiet upgrade cannot download off Wi-Fi.
     */
    private String returnSdkNeedUpgrad() {
        String result;
        JSONObject temp = new JSONObject();
        try {
            temp.put("code", CODE_NO_SDK_CORE);
            temp.put("msg", "sdk can not upgrade");
            result = temp.toString();

        } catch (Exception e) {

            try {
                temp.put("code", CODE_NO_SDK_CORE);
                temp.put("msg", "sdk can not upgrade");
                result = temp.toString();
            } catch (Exception e1) {
                result = temp.toString();
                e1.printStackTrace();
            }
            e.printStackTrace();

        }
        return result;
    }

    private String noEngineReady() {
        String result;
        JSONObject temp = new JSONObject();
        try {
            temp.put("code", CODE_SDK_NOT_INIT);
            temp.put("msg", "SDK没有初始化");
            result = temp.toString();

        } catch (Exception e) {

            try {
                temp.put("code", CODE_SDK_NOT_INIT);
                temp.put("msg", "SDK没有初始化");
                result = temp.toString();
            } catch (Exception e1) {
                result = temp.toString();
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Code -99, returned by init when callback.checkSelfPermission reports false.
     */
    private String noManifestPermission() {
        String result;
        JSONObject temp = new JSONObject();
        try {
            temp.put("code", CODE_NO_PERMISSION);
            temp.put("msg", "No permission for android.permission.RECORD_AUDIO");
            result = temp.toString();
        } catch (Exception e) {

            try {
                temp.put("code", CODE_NO_PERMISSION);
                temp.put("msg", "No permission for android.permission.RECORD_AUDIO");
                result = temp.toString();
            } catch (Exception e1) {
                result = temp.toString();
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Code -1 with the given message. Because put with a null value removes the key, a null msg
     * (as from an exception without a message) yields just {"code":-1}.
     */
    private String returnFailedCall(String msg) {
        String result;
        JSONObject temp = new JSONObject();
        try {
            temp.put("code", CODE_FAILED);
            temp.put("msg", msg);
            result = temp.toString();

        } catch (Exception e) {

            try {
                temp.put("code", CODE_FAILED);
                temp.put("msg", "error");
                result = temp.toString();
            } catch (Exception e1) {
                result = temp.toString();
                e1.printStackTrace();
            }
            e.printStackTrace();

        }
        return result;
    }

    /**
     * Code -5, returned by init and startDownload when supportArmeabi is false.
     */
    private String returnNotSupportArmeabi() {
        String result;
        JSONObject temp = new JSONObject();
        try {
            temp.put("code", CODE_SDK_NOT_SUPPORT_ERROR);
            temp.put("msg", "device not support armeabi");
            result = temp.toString();

        } catch (Exception e) {

            try {
                temp.put("code", CODE_SDK_NOT_SUPPORT_ERROR);
                temp.put("msg", "device not support armeabi");
                result = temp.toString();
            } catch (Exception e1) {
                result = temp.toString();
                e1.printStackTrace();
            }
            e.printStackTrace();

        }
        return result;
    }

    /**
     * Code -3, returned for any execute action other than init and download.
     */
    private String returnNoSdkFunctionCall() {
        String result;
        JSONObject temp = new JSONObject();
        try {
            temp.put("code", CODE_NO_SDK_FUNCTION);
            temp.put("msg", "No voice function");
            result = temp.toString();

        } catch (Exception e) {
            try {
                temp.put("code", CODE_NO_SDK_FUNCTION);
                temp.put("msg", "No voice function");
                result = temp.toString();
            } catch (Exception e1) {
                result = temp.toString();
                e1.printStackTrace();
            }
            e.printStackTrace();


        }
        return result;
    }

    /**
     * Produces the same code -3 JSON as returnNoSdkFunctionCall.
     */
    private String returnSDKNotInit() {
        String result;
        JSONObject temp = new JSONObject();
        try {
            temp.put("code", CODE_NO_SDK_FUNCTION);
            temp.put("msg", "No voice function");
            result = temp.toString();
        } catch (Exception e) {

            try {
                temp.put("code", CODE_NO_SDK_FUNCTION);
                temp.put("msg", "No voice function");
                result = temp.toString();
            } catch (Exception e1) {
                result = temp.toString();
                e1.printStackTrace();
            }
            e.printStackTrace();


        }

        return result;
    }

    /**
     * Unpacks the bundled library into targetDir. If the file is not already in the native library
     * directory, it is first copied there from the APK's lib/armeabi-v7a folder, and the target
     * directory is created when needed. UCCyclone.a is tried at most twice, and true is returned
     * as soon as one attempt completes without throwing.
     */
    private static boolean extractCore(final Context ctx,
                                       final String targetDir) {
        File soFile = new File(ctx.getApplicationInfo().nativeLibraryDir, SO_7Z_NAME);
        File targetDirFile = new File(targetDir);
        if (!soFile.exists()) {
            extractSoFromApk(SO_7Z_NAME, "armeabi-v7a"
                    , new File(ctx.getApplicationInfo().nativeLibraryDir));
        }
        if (!targetDirFile.exists()) {
            targetDirFile.mkdirs();
        }
        int soRetry = 2;
        while (soRetry-- > 0) {
            try {
                UCCyclone.a(ctx, false, soFile, targetDirFile, (FilenameFilter) null, false);
                return true;
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return false;
    }

    /**
     * Copies lib/<sdkAbi>/<so> out of the APK zip into targetDir through a .tmp file, so the final
     * name appears only once the copy's size matches the zip entry. Being static and synchronized,
     * concurrent callers do not write the temp file at the same time.
     */
    private static synchronized void extractSoFromApk(String so, String sdkAbi,
                                                      File targetDir) {
        int soRetry = 2;
        // At most two passes. A missing zip or entry uses up a pass through continue, while an
        // exception ends the loop through break.
        while (soRetry-- > 0) {
            try {
                final String apk_path = String.format("lib/%s/%s",
                        sdkAbi, so);
                if (ApkZipHolder.getZipFile() == null) {
                    continue;
                }
                final ZipEntry zipEntry = ApkZipHolder.getZipFile()
                        .getEntry(apk_path);
                if (zipEntry == null) {
                    continue;
                }

                File soFile = new File(targetDir, so);
                File tmpFile = new File(targetDir, so + ".tmp");
                // An existing temp file of the right size is reused instead of being copied again;
                // one with the wrong size is deleted and rewritten.
                if (!tmpFile.exists()
                        || tmpFile.length() != zipEntry.getSize()) {
                    if (tmpFile.exists()) {
                        tmpFile.delete();
                    }
                    BufferedOutputStream bos = new BufferedOutputStream(
                            new FileOutputStream(tmpFile.getAbsolutePath()));
                    BufferedInputStream bis = new BufferedInputStream(
                            ApkZipHolder.getZipFile().getInputStream(
                                    zipEntry));
                    // Copies in 512-byte chunks until read returns -1.
                    byte[] buffer = new byte[512];
                    int len = bis.read(buffer);
                    while (len != -1) {
                        bos.write(buffer, 0, len);
                        len = bis.read(buffer);
                    }
                    try {
                        bos.close();
                        bis.close();
                    } catch (Throwable e) {
                    }
                }
                if (tmpFile.exists()) {
                    // The length check catches a partial copy; a mismatched file is deleted so the
                    // next pass starts fresh.
                    if (tmpFile.length() != zipEntry.getSize()) {
                        tmpFile.delete();
                    } else {
                        // renameTo is attempted twice. The method returns only once the final file
                        // exists; otherwise the loop makes another pass.
                        tmpFile.renameTo(soFile);
                        if (!soFile.exists()) {
                            tmpFile.renameTo(soFile);
                        }
                        if (soFile.exists()) {
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }

    }

    /**
     * Asks the host through onStartRecord whether recording may start; returns false when no
     * handler is registered.
     */
    public boolean notifyRecord() {
        if (agEventHandler != null) {
            return agEventHandler.onStartRecord();
        }
        return false;
    }
}
