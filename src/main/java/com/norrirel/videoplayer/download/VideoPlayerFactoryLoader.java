/*
 * Obtains a player factory object through VersionLoader and hands it to waiting callers. whenReady
 * first tries the already-installed version; whether that succeeds or fails, checkUpdate then
 * reads the remote config. When no version is loaded or the remote one is newer, it downloads the
 * .so into a temp file on an AsyncTask and installs it. Callers wait in pendingCallbacks until
 * onLoaded or notifyLoadFailed drains them onto the main thread; the queue, the loading flag and
 * the factory field are all guarded by lock. The loaded factory is driven only by reflection
 * through its invoke(String, Map) method, and this class also supplies VersionLoader's load
 * parameters.
 */
package com.norrirel.videoplayer.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.norrirel.dynamicloader.LoadConfig;
import com.norrirel.dynamicloader.VersionInfo;
import com.norrirel.dynamicloader.VersionLoader;
import com.norrirel.videoplayer.log.LoggerFacade;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 视频播放器加载器
 * 1.首次加载已有版本的 uvp加载器
 * 2.拉取云端升级信息
 * 3.如果是首次安装 插件，异步拉取升级资源，并等待安装完成
 * 4.如果是升级， 异步拉取升级资源并安装，不通知到外部
 */
public class VideoPlayerFactoryLoader implements VersionLoader.LoadParams{

    private static final String LOG_TAG = "VideoPlayerFactoryLoader";

    private final Context context;
    /**
     * True from the whenReady call that starts a load until onLoaded or notifyLoadFailed resets
     * it; it is read and written only under lock, so at most one load runs at a time.
     */
    private volatile boolean loading;
    /**
     * Non-null means a version is loaded; it is set only in onLoaded and never cleared, so once
     * set, isLoaded stays true.
     */
    private volatile Object factory;
    /**
     * Used as a set, since every value is null: registering the same callback twice while loading
     * still notifies it only once.
     */
    private final HashMap<GestureController, Void> pendingCallbacks = new HashMap<>();
    /**
     * Zero-length array used purely as the monitor for factory, loading and pendingCallbacks.
     */
    private final byte[] lock = new byte[0];
    /**
     * Not guarded by lock; every reader copies it into a local first, so a setListener during a
     * load cannot swap it mid-notification.
     */
    private HideViewTask listener;
    private final Handler mainHandler;


    public VideoPlayerFactoryLoader(Context context) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.context = context;
    }


    public void setListener(HideViewTask listener) {
        this.listener = listener;
    }


    /**
     * Runs callback.onReady on the main thread once a factory exists, or callback.onError if the
     * first-time load fails. If nothing is loaded, it queues the callback and starts a load unless
     * one is already running.
     */
    public void whenReady(final GestureController callback) {
        //已加载，直接回调对外接口，如果不在主线程，转移到主线程
        if(isLoaded()) {
            if (callback != null) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    callback.onReady();
                } else {
                    mainHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            callback.onReady();
                        }

                    });
                }
            }
            return;
        }

        // Queuing and testing loading in one block means a caller arriving mid-load is queued
        // before the load can drain the queue. It then returns without starting a second load.
        synchronized (lock) {
            // A null callback still starts a load; it is simply not queued.
            if (callback != null) {
                pendingCallbacks.put(callback, null);
            }
            if (loading) {
                return;
            }
            //loading 用于防止重复加载
            loading = true;
        }

        VersionLoader.setDebug(false);//禁止打印
        // Passes this as LoadParams, so VersionLoader takes getConfig, the constructor types and
        // arguments, and the target class name from the overrides below.
        VersionLoader.loadExistingVersion(context, this, new VersionLoader.LoadCallback() {
            @Override
            public void onStart() {
                //通知主线回调
                final HideViewTask currentListener = listener;
                if(currentListener != null){
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            currentListener.onLoadStart();
                        }
                    });
                }
            }
            @Override
            public void onSuccess(VersionInfo info, final Object factory) {
                //已有版本加载成功
                onLoaded(factory,false);
                //检查更新
                checkUpdate(info);
            }

            @Override
            public void onFailure(Throwable e) {
                // Passing null makes checkUpdate treat this as a first install, so a download,
                // install or config failure reaches the queued callbacks through notifyLoadFailed.
                checkUpdate(null);
            }
        });
    }

    /**
     * Snapshots and clears the queue under lock, then delivers on the main thread outside it.
     * Callers that arrive after factory is set see isLoaded true and are answered directly rather
     * than queued.
     */
    private void onLoaded(Object  factory,boolean isUpdate) {
        Set<GestureController> callbacks;
        synchronized (lock) {
            this.factory = factory;
            loading = false;
            callbacks = new HashSet<>(pendingCallbacks.keySet());
            pendingCallbacks.clear();
        }
        // getVersionName goes through invokeSafely, so a reflection failure here only logs a
        // warning and prints null.
        LoggerFacade.debug("VideoPlayerFactoryLoader load video version " + getVersionName());
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                for (GestureController callback : callbacks) {
                    if (callback != null) {
                        callback.onReady();
                    }
                }
                final HideViewTask currentListener = listener;
                if(currentListener != null){
                    currentListener.onLoadSuccess(isUpdate);
                }
            }

        });
    }

    /**
     * Resets loading so the next whenReady retries a full load. factory is left untouched, so an
     * already-loaded version stays usable.
     */
    private void notifyLoadFailed(final int code, final String reason) {
        Set<GestureController> callbacks;
        synchronized (lock) {
            loading = false;
            callbacks = new HashSet<>(pendingCallbacks.keySet());
            pendingCallbacks.clear();
        }
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                for (GestureController callback : callbacks) {
                    if (callback != null) {
                        callback.onError(code, reason);
                    }
                }
                final HideViewTask currentListener = listener;
                if (currentListener != null) {
                    currentListener.onLoadFail(code, reason);
                }
            }

        });
    }

    /**
     * 检查更新
     * @param loadedVersion 已经安装的版本，如果空，需要升级为首次安装
     * 如果升级成功，不通知到外层
     * 只有首次安装，状态变化通知到外层
     */
    private void checkUpdate(final VersionInfo loadedVersion) {
        // Snapshot of the listener, shared by the config callback and the onError path below.
        final HideViewTask currentListener = listener;
        if(currentListener != null){
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    currentListener.onCheckUpdateStart();
                }
            });
        }
        VideoConfigLoader.create().load(new VideoConfigLoader.ConfigCallback() {
            @Override
            public void onConfigLoaded(VideoPlayerConfig config) {
                // A missing config takes the same path as a config error, including failing
                // first-time waiters.
                if(config == null){
                    onError(0,"update info is null");
                    return;
                }
                final String updateUrl = config.updateUrl;
                final String newVersion = config.videoPlayerVersion;
                LoggerFacade.debug("VideoPlayerFactoryLoader check version newVersion " + newVersion + ", loaded version " + loadedVersion);
                if (TextUtils.isEmpty(updateUrl) || TextUtils.isEmpty(newVersion)) {
                    onError(0,"version or url is empty");
                    return;
                }
                // Called on whichever thread delivers the config, whereas the start and failure
                // listener calls are posted to the main thread.
                if(currentListener != null){
                    currentListener.onCheckUpdateSuccess();
                }
                // Downloads only when nothing is loaded or the remote version is newer: "2.4.0"
                // against a loaded "2.3.3" compares above 0 and downloads. If both are "2.3.3",
                // nothing further happens.
                if (loadedVersion == null || VersionInfo.compareVersion(newVersion, loadedVersion.versionName) > 0) {
                    //e.g. 2.4.0 > 2.3.3
                    // 下载配置中的插件版本
                    new AsyncTask<Object, Object, Object>() {

                        @Override
                        protected Object doInBackground(Object... params) {
                            // The file becomes files/tmp/uvp_<version>.so, for example
                            // tmp/uvp_2.4.0.so for "2.4.0". Any file left under that name is
                            // deleted first so a stale copy can't pass the exists check.
                            File tempDir = new File(context.getFilesDir(), "tmp");
                            tempDir.mkdirs();
                            final File downloadFile = new File(tempDir, "uvp_" + newVersion + ".so");
                            downloadFile.delete();
                            try {
                                FileDownloader.downloadToFile(updateUrl, downloadFile, null);
                                // A download that returns without producing the file is treated
                                // like a thrown failure.
                                if (!downloadFile.exists()) {
                                    throw new Exception("Download file not exist");
                                }
                            } catch (Throwable e) {
                                LoggerFacade.warn("VideoPlayerFactoryLoader new version load download fail, sad!!!");
                                LoggerFacade.warn(e);
                                //下载失败，删除临时文件
                                downloadFile.delete();
                                //再次升级，不把失败状态通知到外部
                                if(loadedVersion == null){//首次加载，通知到外部
                                    // The root cause's message can be null, and that null is
                                    // passed on as the reason.
                                    notifyLoadFailed(0, getRootCause(e).getMessage());//下载异常
                                }
                                return null;
                            }
                            // The first argument is true for an upgrade. The old version name is
                            // passed only when one is loaded, and this object again supplies the
                            // load parameters.
                            VersionLoader.installNewVersion(loadedVersion != null, context, loadedVersion == null ? null : loadedVersion.versionName, newVersion, downloadFile, VideoPlayerFactoryLoader.this, new VersionLoader.LoadCallback() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(VersionInfo info, Object factory) {
                                    downloadFile.delete();//成功，从临时目录下删除属下载文件
                                    if(loadedVersion == null){//首次加载，通知到外部
                                        // Only a first install replaces the factory and notifies;
                                        // on an upgrade the running factory is kept and nobody is
                                        // told.
                                        onLoaded(factory,true);
                                    }
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    //安装失败，删除临时文件
                                    downloadFile.delete();
                                    //再次升级，不把失败状态通知到外部
                                    if(loadedVersion == null){//首次加载，通知到外部
                                        notifyLoadFailed(1, getRootCause(e).getMessage());//安装异常
                                    }
                                }
                            });
                            return null;
                        }
                    }.execute();
                }
            }

            @Override
            public void onError(int code, final String message) {
                LoggerFacade.warn("VideoPlayerFactoryLoader video check update onFailure " + code + " " + message);
                //检查更新异常，回调到外部
                if(currentListener != null){
                   mainHandler.post(new Runnable() {
                       @Override
                       public void run() {
                           currentListener.onCheckUpdateFail(0,message);
                       }
                   });
                }
                //再次升级，不把失败状态通知到外部
                if(loadedVersion == null){//首次加载，通知到外部
                    notifyLoadFailed(0, message);//config 配置或错误
                }
            }

        });
    }


    /**
     * Locked read so that it agrees with the state onLoaded sets under the same lock.
     */
    public boolean isLoaded() {
        synchronized (lock) {
            return factory != null;
        }
    }


    /**
     * Waits through whenReady, then on the main thread asks the factory for a player via its
     * "getVideoPlayer" operation. "video_type" is put into the caller's own params map, not a
     * copy; a null params gets a fresh map.
     */
    public void createVideoPlayer(final String videoType, final Map<String, Object> params,
                                  final LoaderCallback callback) {

        whenReady(new GestureController() {

            @Override
            public void onReady() {
                Map<String, Object> args = params != null ? params : new HashMap<String, Object>();
                args.put("video_type", videoType);
                Object videoPlayer = null;
                try {
                    videoPlayer = invokeReflect(factory, "getVideoPlayer", args);
                } catch (Throwable e) {
                    LoggerFacade.warn(e);
                    Throwable cause = getRootCause(e);
                    onError(0, cause == null ? "invoke error" : cause.getMessage());
                }
                if (videoPlayer == null) {
                    onError(0, "Video Object is null");
                } else {
                    callback.onSuccess(videoPlayer);
                }
            }

            @Override
            public void onError(int error, String message) {
                callback.onError(error, message);
            }

        });
    }

    /**
     * Returns null when nothing is loaded or the reflective call fails, since invokeSafely
     * swallows the error.
     */
    public String getVersionName() {
        final Object versionName = invokeSafely(factory, "getVersionName", null);
        return (String) versionName;
    }

    /**
     * Wraps invokeReflect so that any failure becomes a logged warning and a null result.
     */
    private static Object invokeSafely(Object factory, String method, Map<String, Object> args) {
        try {
            return invokeReflect(factory, method, args);
        } catch (Throwable e) {
            LoggerFacade.warn(e);
        }
        return null;
    }

    /**
     * Cached once, from the class of the first factory passed in, and reused for every later call.
     */
    private static Method invokeMethod;

    /**
     * Throws IllegalArgumentException on a null factory. Exceptions thrown inside the target
     * arrive wrapped in InvocationTargetException, which is why callers unwrap them with
     * getRootCause.
     */
    private static Object invokeReflect(final Object factory, final String method, final Map<String, Object> args) throws Throwable {
        if (factory == null) {
            throw new IllegalArgumentException("video factory object is null");
        }
        if (invokeMethod == null) {
            invokeMethod = factory.getClass().getMethod("invoke", String.class, Map.class);
        }
        return invokeMethod.invoke(factory, method, args);
    }

    /**
     * Follows getCause to the innermost throwable, and returns null for null input. For example,
     * an InvocationTargetException wrapping a RuntimeException that wraps an IOException yields
     * the IOException.
     */
    private static Throwable getRootCause(Throwable e) {
        Throwable result = e;
        while (result != null && result.getCause() != null) {
            result = result.getCause();
        }
        return result;
    }



    /**
     * @return 内置兜底版本的配置
     * */
    @Override
    public LoadConfig getConfig() {
        // Returns a new UniformVideoPlayerInfo on each call.
        return new UniformVideoPlayerInfo();
    }

    /**
     * @return 视频加载器类构造器参数
     */
    @Override
    public Class [] getConstructorTypes(){
        return new Class[]{Context.class};
    }

    /**
     *
     * @param context 视频加载器类构造器，参数实例
     * @return 视频加载器类构造器，参数实例
     *
     */
    @Override
    public Object[] getConstructorArgs(Context context, com.norrirel.dynamicloader.VersionInfo versionInfo) {
        // Must match getConstructorTypes position for position: a single Context, with versionInfo
        // unused.
        return new Object[]{context};
    }

    /**
     * @return TargetClassName 用于获取视频加载器实例
     */
    @Override
    public String getTargetClassName(){
        // Class that VersionLoader instantiates with the constructor arguments above; the instance
        // becomes the factory field.
        return "com.norrirel.videoplayer.VideoPlayerFactory";
    }

    @Override
    public String getLogTag() {
        return "uvp_loader";
    }

    /**
     * @return 允许加载的最小版本
     */
    @Override
    public String getMinVersion() {
        return "1.1.0";
    }

    @Override
    public boolean needsWrapper() {
        return false;
    }

}
