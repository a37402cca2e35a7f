/*
 * Hosts the video SDK's home window and, when needed, the SDK's first-time setup. initViews posts
 * a check: if VideoRecManager reports the SDK ready, the home window is shown at once; otherwise
 * VideoRecSdkDelegate.init starts with engineCallback and eventHandler. During the plugin
 * download, eventHandler shows and updates a VideoDownloadDialog; on init success it marks the SDK
 * ready, attaches a floating window, closes the dialog and shows the home window. The lifecycle
 * callback returned by showVideoHomeWindow receives the fragment's lifecycle, activity results,
 * permission results and back presses, and each forward is skipped while it is null.
 * recorderCallback serves the floating recorder opened by onStartRecord and routes its permission
 * and activity-result requests through this fragment and the host activity.
 */
package cn.brivovia.moment.videoeditor.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.ActivityResultListener;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.FragmentHostActivity;
import cn.brivovia.gamemanager.modules.moment.R;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.config.SettingsStore;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.ChannelHelper;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.moment.videoeditor.delegate.VideoRecSdkDelegate;
import cn.brivovia.videouploader.videorec.VideoRecManager;

import com.selberix.android.videorecsdk.shell.AGEventHandler;
import com.selberix.android.videorecsdk.shell.EngineCallback;
import com.selberix.android.videorecsdk.shell.SdkViewLifeCallBack;
import com.selberix.android.videorecsdk.shell.VideoRecSdkEngineShell;
import com.selberix.android.videorecsdk.shell.VideoRecSdkRecorderViewCallback;

public class VideoEditorHomeFragment extends BaseVideoEditorFragment implements NotificationListener {
    private static final String TAG = "VideoEditor#EditorHome";
    private static final String SHOW_REC_KEY = "video_editor_show_rec";
    /**
     * Null until showHomeWindow runs, so forwards from before then are dropped.
     */
    private SdkViewLifeCallBack sdkViewCallback;
    private View spaceView;
    private FrameLayout homeContainer;
    /**
     * The pending SDK permission answer for request 11024; it is held only until the next matching
     * result, then cleared.
     */
    private ValueCallback<Bundle> permissionCallback;
    /**
     * Created on each download start; it stays null if the SDK was already ready or no download
     * ever began.
     */
    private VideoDownloadDialog progressDialog;
    private int slotA;
    private int slotB;

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_video_editor_home, container, false);
    }

    @Override
    public void initViews() {
        setupViews();
        checkAndLoadEditor();
    }

    private void checkAndLoadEditor() {
        // Runs on a later UI-thread message, so initViews returns before the SDK window is added
        // or init starts.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (VideoRecManager.getInstance().isSdkReady()) {
                    showHomeWindow();
                    return;
                }
                loadSdkPlugin();
            }
        });
    }

    private void setupViews() {
        homeContainer = (FrameLayout) rootView.findViewById(R.id.flyt_video_sdk_home);
        spaceView = findView(R.id.uikit_space_view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup.LayoutParams layoutParams = spaceView.getLayoutParams();
            layoutParams.height = KeyboardUtil.getStatusBarHeight();
            spaceView.setLayoutParams(layoutParams);
        }
        setObserveUserVisibleHint(true);
    }


    @Override
    protected void onForeground() {
        super.onForeground();
    }

    @Override
    protected void onBackground() {
        super.onBackground();
    }

    /**
     * 添加home_window
     */
    public void showHomeWindow() {
        // Expects fragment arguments to exist: they are passed whole under bundleArgs, and single
        // values such as ac_page and template_id (as mvId) are also copied out as flat keys.
        Bundle bundle = getBundleArguments();
        Bundle args = new Bundle();
        args.putParcelable("bundleArgs", bundle);
        args.putInt("pageId", getPageId());
        args.putString("app_ver", "7.1.11.0");
        args.putString("channelId", ChannelHelper.getChannelId(getContext()));
        args.putString("ac_page", bundle.getString("ac_page"));
        args.putLong("mvId", BundleArgs.getLong(bundle, "template_id"));

        // Defaults to true when the setting has never been stored.
        boolean showRec = SettingsStore.getInstance().get(SHOW_REC_KEY, Boolean.valueOf(true));
        args.putBoolean("showRec", showRec);

        sdkViewCallback = VideoRecSdkEngineShell.getInstance().showVideoHomeWindow(homeContainer, editorCallback, stateHandler, args);
        homeContainer.setVisibility(View.VISIBLE);
        homeContainer.invalidate();
    }

    /**
     * page_id wins when non-zero; a 0 counts as unset, so page_id 0 with pageId 5 returns 5.
     */
    public int getPageId() {
        int k = BundleArgs.getInt(getBundleArguments(), "page_id");
        if (k != 0) {
            return k;
        }
        return BundleArgs.getInt(getBundleArguments(), "pageId");
    }

    private void loadSdkPlugin() {
        VideoRecSdkDelegate.getInstance().init(engineCallback, eventHandler, new VideoRecSdkDelegate.InitCallback() {
            @Override
            public void onResult(int errorCode, String msg) {
                // Only error codes of zero or below show the message; positive codes pass
                // silently.
                if (errorCode <= 0) {
                    showToast(msg);
                }
            }
        });
    }

    private void showToast(final String msg) {
        // Null or empty messages are skipped; the toast is posted to the UI thread because SDK
        // callbacks such as those in eventHandler call this directly.
        if (!TextUtils.isEmpty(msg)) {
            TaskRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(msg);
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (sdkViewCallback != null) {
            sdkViewCallback.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sdkViewCallback != null) {
            sdkViewCallback.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sdkViewCallback != null) {
            sdkViewCallback.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (sdkViewCallback != null) {
            sdkViewCallback.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sdkViewCallback != null) {
            sdkViewCallback.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (sdkViewCallback != null) {
            sdkViewCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPermissionGranted(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A pending SDK request for code 11024 takes this result. The field is cleared before the
        // callback runs, so a new request made inside it is kept. The callback always gets an
        // empty bundle, whatever grantResults hold.
        if (requestCode == 11024 && permissionCallback != null) {
            ValueCallback<Bundle> callback = permissionCallback;
            permissionCallback = null;
            callback.onReceiveValue(Bundle.EMPTY);
            return;
        }
        if (sdkViewCallback != null) {
            sdkViewCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean goBack() {
        Log.d(TAG, "goBack");
        // The SDK window gets the first chance; with no window, or when it declines, the base
        // class handles back.
        boolean handled = sdkViewCallback != null ? sdkViewCallback.onBackPressed() : false;
        if (!handled) {
            return super.goBack();
        }
        return true;
    }

    EngineCallback engineCallback = new EngineCallback() {

        @Override
        public void fireEvent(String data) {
            Log.d(TAG, "engineCallback:" + data);
        }

        @Override
        public boolean checkSelfPermission(String permission, int pid) {
            return true;
        }
    };

    VideoRecSdkRecorderViewCallback recorderCallback = new VideoRecSdkRecorderViewCallback() {
        @Override
        public void onRecExit(String route) {
            Log.d(TAG, "onExit");
            // Only the exit route clears the active recorder and removes the activity-result
            // listener that onStartRecord installed; other routes only log.
            if ("exit".equals(route)) {
                VideoRecManager.getInstance().setActiveRecorder(null);
                Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();
                if (activity instanceof FragmentHostActivity) {
                    FragmentHostActivity fragmentHost = (FragmentHostActivity) activity;
                    fragmentHost.setActivityResultListener(null);
                }
            }
        }

        @Override
        public void onRecScreenEnd(String taskId, int code) {
            Log.d(TAG, "onRecScreenEnd:" + taskId);
        }

        @Override
        public void onRecScreenFailed(String taskId, String msg) {
            Log.d(TAG, "onRecScreenFailed:" + msg);
        }

        @Override
        public void onRecScreenReady() {
            Log.d(TAG, "onRecScreenReady:");
        }

        @Override
        public void onRecScreenCancel(String taskId, String msg) {
            Log.d(TAG, "onRecScreenCancel:" + taskId);
        }

        @Override
        public void onRecScreenStarted(String taskId, int code, int cameraState) {
            Log.d(TAG, "onRecScreenStarted:");
        }

        @Override
        public void onRequestPermission(String[] permissions, ValueCallback<Bundle> result) {
            Log.d(TAG, "onRequestPermission");
            // From API 23 the request goes through this fragment, but only while it is attached;
            // if it is not attached, result is never called. Below API 23 the answer is an empty
            // bundle at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (isAdded()) {
                    permissionCallback = result;
                    // Asked through this fragment, so the result comes back to onPermissionGranted.
                    requestPermissions(permissions, 11024);
                }
            } else {
                if (result != null) {
                    result.onReceiveValue(Bundle.EMPTY);
                }
            }
        }

        @Override
        public void onError(String route, String msg) {
            Log.d(TAG, "onRecScreenCancel: onError " + msg);
        }

        @Override
        public void onEditorStarted(String data) {
            // Writes project_id into the fragment's own argument bundle when there is one, then
            // opens the editor page with it; VideoEditorViewFragment reads this same key.
            Bundle bundle = getBundleArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("project_id", data);
            PageType.VIDEO_REC_SDK_EDITOR.jumpTo(bundle);
        }

        @Override
        public void onRecStartActivityForResult(Intent intent, int requestCodeWrapper) {
            try {
                // Starts from the current activity, not this fragment, so the result returns to
                // that activity; with no current activity nothing starts and the caller is not
                // told.
                Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();
                if (activity != null) {
                    activity.startActivityForResult(intent, requestCodeWrapper);
                }
            } catch (Throwable e) {
            }
        }

        @Override
        public void onNavigateToPage(Bundle bundle) {

        }

        @Override
        public void onNavigateToApp(String url) {

        }

        @Override
        public void onPlayVideo(String url) {

        }

    };


    AGEventHandler eventHandler = new AGEventHandler() {

        @Override
        public boolean onStartRecord() {
            // Returns true only when the floating recorder window was created. The result listener
            // is installed only on a FragmentHostActivity; it replaces any earlier one and passes
            // on only request code 2008, dropping every other code.
            Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();
            if (activity != null) {
                SdkViewLifeCallBack callBack = VideoRecSdkEngineShell.getInstance().showRecFloatingWindow(activity.getWindowManager(), recorderCallback, stateHandler);
                if (callBack != null) {
                    if (activity instanceof FragmentHostActivity) {
                        FragmentHostActivity fragmentHost = (FragmentHostActivity) activity;
                        final SdkViewLifeCallBack cb = callBack;
                        // hand results of request 2008 on to the floating recorder window
                        fragmentHost.setActivityResultListener(new ActivityResultListener() {
                            @Override
                            public void deliverActivityResult(int requestCode, int resultCode, Intent data) {
                                if (2008 == requestCode) {
                                    if (cb != null) {
                                        cb.onActivityResult(requestCode, resultCode, data);
                                    }
                                }
                            }
                        });
                    }
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onSDKInitSuccess(boolean shouldRetry) {
            // The state change and UI work run on the UI thread. The order matters: the ready flag
            // is set first so later checkAndLoadEditor calls skip init, and the dialog closes
            // before the home window is added. The log event below is committed at once on the
            // calling thread, possibly before this runnable runs.
            TaskRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoRecManager.getInstance().setSdkReady(true);
                    VideoRecSdkEngineShell.getInstance().attachFloatingWindow(Framework.getInstance().getEnvironment().getCurrentActivity(), 2);
                    Log.d(TAG, "progress - onSDKInitSuccess");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    showHomeWindow();
                }
            });

            BizLogBuilder.make("jykj_init_success").put("column_element_name", Boolean.valueOf(shouldRetry)).commit();
        }

        @Override
        public void onSDKInitFailed() {
            Log.e(TAG, "onSDKInitFailed");
            showToast("初始化失败");
            BizLogBuilder.make("jykj_init_error").commit();
        }

        @Override
        public void onSDKInnerError(int code, String msg) {
            Log.e(TAG, "onSDKInnerError,code=" + code + ",msg=" + msg);
            showToast("onSDKInnerError,code=" + code + ",msg=" + msg);
        }

        @Override
        public void onExtraCallback(int type, Object... data) {
            Log.d(TAG, "type:" + type + ",onExtraCallback:" + data[0]);
        }

        @Override
        public void onASREngineActivated() {
            Log.e(TAG, "onASREngineActivated=");
        }

        @Override
        public void onASREngineRecogSucc(String msg) {
            Log.e(TAG, "onASREngineRecogSucc,code=" + msg);
        }

        @Override
        public void onASREngineRecogFail(int code) {
            Log.e(TAG, "onASREngineRecogFail,code=" + code);
        }

        @Override
        public void onDownloadStartted() {
            Log.d(TAG, "progress - onDownloadStartted");
            TaskRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A new dialog is built on each start notification and replaces the reference.
                    // Cancelling it by back key leaves the page through Navigation.goBack, while a
                    // plain dismiss only logs.
                    progressDialog = new VideoDownloadDialog(getContext());
                    progressDialog.setCancelable(true);
                    progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Log.d(TAG, "progress - dialog onDismiss");
                        }
                    });
                    progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            Navigation.goBack();
                        }
                    });
                    progressDialog.show();
                    BizLogBuilder.make("jykj_download_start").commit();
                }
            });

        }

        @Override
        public void onDownloadProgress(final int progress) {
            TaskRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "progress - " + progress);
                    // Progress posted before the dialog exists is dropped by this null check.
                    if (progressDialog != null) {
                        progressDialog.setProgress(progress);
                    }
                }
            });

        }

        @Override
        public void onDownloadSuccess() {
            Log.d(TAG, "onDownloadSuccess");
            BizLogBuilder.make("jykj_download_success").commit();

        }

        @Override
        public void onSDKPluginInitFailed() {
            Log.e(TAG, "onSDKInnerError,code=");
            showToast("插件初始化失败");
        }

        @Override
        public void onDownloadFailed() {
            Log.e(TAG, "onDownloadFailed");
            showToast("下载失败");
            BizLogBuilder.make("jykj_download_error").commit();
        }

        @Override
        public void onSDKUnzipInitSuccess() {
            Log.d(TAG, "onSDKUnzipInitSuccess");
            showToast("插件解压成功");
        }

        @Override
        public void onSDKUnzipInitFailed() {
            Log.e(TAG, "onSDKUnzipInitFailed");
            showToast("插件解压失败");
        }

        @Override
        public void onLowFreeDiskSpace() {
            Log.e(TAG, "onLowFreeDiskSpace,磁盘空间低=");
            showToast("磁盘空间低");
        }
    };

    private int requestCode = -1;
}
