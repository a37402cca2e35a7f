/*
 * Runs local video uploads one at a time. upload() maps each path to an UploadTask. It starts that
 * task at once if none is current, or appends it to a FIFO queue otherwise. A started task first
 * asks the server (getUploadVideo) for a videoId, upload address and auth, then hands the file to
 * its own upload client. The client's callbacks end the task through succeed(), fail() or
 * cancel(). succeed() and fail() always call startNext(); cancel() does so only for the current
 * task. Queue and map changes go through synchronized methods, and every listener callback is
 * posted through TaskRunner.runOnUiThread.
 */
package cn.brivovia.videouploader;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.videouploader.model.pojo.CreateUploadAliVideo;

import com.alibaba.sdk.android.vod.upload.b.a_2;
import com.alibaba.sdk.android.vod.upload.d;
import com.alibaba.sdk.android.vod.upload.e;
import com.alibaba.sdk.android.vod.upload.f;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 视频上传器。
 *
 * 负责针对单个视频、多个视频的上传，多个视频会进入上传队列，当其中一个上传完成，则继续进行下一个的上传。
 */
public class VideoUploader {
    private static final String TAG = "VideoUploader";

    /**
     * Created on the first getInstance() call; contexts passed to later calls are ignored.
     */
    private static VideoUploader instance;

    /**
     * 单例
     */
    public static VideoUploader getInstance(Context context) {
        // The check is repeated inside the lock so that two threads racing on first use build only
        // one instance.
        if (instance == null) {
            synchronized (VideoUploader.class) {
                if (instance == null) {
                    instance = new VideoUploader(context);
                }
            }
        }
        return instance;
    }

    private final Context context;

    /**
     * 以本地文件路径为Key，保存当前上传的任务
     */
    private final Map<String, UploadTask> tasksByPath = new HashMap<>();

    /**
     * 当前正在上传的任务
     */
    private UploadTask currentTask;

    /**
     * 待上传任务列表
     */
    private final LinkedList<UploadTask> pendingTasks = new LinkedList<>();

    /**
     * 上传侦听者
     */
    private final List<UploadListener> listeners = new ArrayList<>();

    private VideoUploader(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold on to
        // the caller's Activity or other short-lived component.
        this.context = context.getApplicationContext();
    }

    /**
     * 生成上传配置
     */
    private static a_2 buildUploadConfig() {
        // Called once per UploadTask constructor, so each task's client gets its own config object
        // built with the same fixed values.
        a_2.a_3 builder = new a_2.a_3();
        builder.a(2);
        builder.b(15000);
        builder.c(15000);

        return builder.a();
    }

    /**
     * 增加事件侦听者
     */
    public synchronized void addListener(UploadListener listener) {
        // Null and already-added listeners are ignored, so each listener receives each event once,
        // in registration order.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 移除事件侦听者
     */
    public synchronized void removeListener(UploadListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * 添加一个待上传视频
     *
     * @param filePath
     *            视频文件路径
     */
    public synchronized void upload(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // A task that failed stays in tasksByPath, so uploading the same path again reuses that
        // object; its running flag is false, so start() runs again.
        UploadTask task = tasksByPath.get(filePath);
        if (task == null) {
            task = new UploadTask(filePath);
            tasksByPath.put(filePath, task);
        }
        // Example: upload("a") starts a; upload("b") queues b; upload("a") again changes nothing,
        // because a is current.
        if (currentTask == null) {
            currentTask = task;
            task.start();
        } else if (task != currentTask && !pendingTasks.contains(task)) {
            // A path that is already current or pending is not queued again.
            pendingTasks.addLast(task);
        }
    }

    /**
     * 取消上传
     */
    public synchronized void cancelUpload(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // Unknown paths are ignored. Cancelling a queued path removes it without touching the
        // upload in progress.
        UploadTask task = tasksByPath.get(filePath);
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * 开始下一个上传任务。
     */
    private synchronized void startNext() {
        // pollFirst() returns null on an empty queue, which leaves currentTask null, so the next
        // upload() call starts its task immediately.
        currentTask = pendingTasks.pollFirst();
        if (currentTask != null) {
            currentTask.start();
        }
    }

    /**
     * 移除一个上传任务
     */
    private synchronized void removeTask(UploadTask task) {
        // Also removes the task from pendingTasks, which is how cancelling a queued task takes it
        // out of the queue.
        tasksByPath.remove(task.localPath);
        pendingTasks.remove(task);
        if (currentTask == task) {
            currentTask = null;
        }
    }

    /**
     * 通知上传开始
     */
    private synchronized void notifyStarted(final UploadTask task) {
        // The loop runs under the uploader's lock, so addListener/removeListener cannot change the
        // list mid-iteration. Each listener gets its own Runnable that captures the listener and
        // the task.
        for (final UploadListener listener : listeners) {
            TaskRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onUploadStarted(task.localPath, task.fileSize);
                }
            });
        }
    }

    /**
     * 通知上传成功
     */
    private synchronized void notifySucceeded(final UploadTask task) {
        // The time is taken when the notification is issued, not when the Runnable runs. Example:
        // startTime 10000 and now 14250 give costMills 4250.
        final long now = SystemClock.uptimeMillis();
        for (final UploadListener listener : listeners) {
            TaskRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // videoId is the value stored from the getUploadVideo response in start().
                    listener.onUploadSucceeded(task.localPath, task.videoId, task.fileSize, now - task.startTime);
                }
            });
        }
    }

    /**
     * 通知上传失败
     */
    private synchronized void notifyFailed(final UploadTask task, final String code, final String message) {
        for (final UploadListener listener : listeners) {
            TaskRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onUploadFailed(task.localPath, code, message);
                }
            });
        }
    }

    /**
     * Elapsed time counts from startTime, which start() sets before the server request, so
     * costMills includes that request's round trip.
     */
    private synchronized void notifyProgress(final UploadTask task, final long current, final long total) {
        final long now = SystemClock.uptimeMillis();
        for (final UploadListener listener : listeners) {
            TaskRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onUploadProgress(task.localPath, current, total, now - task.startTime);
                }
            });
        }
    }

    private synchronized void notifyCanceled(final UploadTask task) {
        for (final UploadListener listener : listeners) {
            TaskRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onUploadCanceled(task.localPath);
                }
            });
        }
    }

    /**
     * 封装了一个上传任务的调用细节。
     */
    private class UploadTask {

        /**
         * Also the key in tasksByPath, used by removeTask().
         */
        private final String localPath;
        /**
         * Read once, when the task is created. File.length() returns 0 for a missing file, so such
         * a path reports fileSize 0 to listeners.
         */
        private final long fileSize;
        /**
         * Set by start() and cleared when the task ends; while true, a second start() returns
         * without doing anything.
         */
        private boolean running;
        /**
         * Once set, never reset. Every callback and server response checks it, so late events from
         * a cancelled upload neither notify listeners nor advance the queue.
         */
        private boolean cancelled;
        /**
         * Reset on each start(), so a task that is restarted after a failure measures its cost
         * from the latest start.
         */
        private long startTime;

        /**
         * Each task owns its own client; cancel() acts on this instance only.
         */
        private final e uploadClient;

        // 服务器端返回的值
        private String videoId;
        /**
         * uploadAddress and uploadAuth come from the getUploadVideo response; uploadAuth is
         * replaced again when the auth is refreshed.
         */
        private String uploadAddress;
        private String uploadAuth;

        public UploadTask(String localPath) {
            this.localPath = localPath;
            this.fileSize = new File(localPath).length();

            // The client is built in the constructor, so queued tasks already hold a configured
            // client before they start.
            uploadClient = new f(context);
            uploadClient.b(true);

            uploadClient.a(buildUploadConfig());

            uploadClient.a(1 * 1048576L);

            // 设置上传回调
            uploadClient.a(new d() {

                // Answers this callback with the stored uploadAuth and uploadAddress. Any
                // exception becomes fail("-1", ...), which advances the queue.
                @Override
                public void b(com.alibaba.sdk.android.vod.upload.model.d vodInfo) {
                    NgLog.debug("VideoUploader onUploadStarted " + UploadTask.this);
                    if (cancelled) {
                        return;
                    }
                    try {
                        uploadClient.a(vodInfo, uploadAuth, uploadAddress);
                    } catch (Exception e) {
                        NgLog.warn(e);
                        UploadTask.this.fail("-1", e.getMessage());
                    }
                }

                // Forwards the client's code and message; fail() itself ignores the call if the
                // task was cancelled.
                @Override
                public void a(com.alibaba.sdk.android.vod.upload.model.d uploadInfo, String code, String message) {
                    NgLog.debug("VideoUploader onUploadFailed " + UploadTask.this + " " + code + " " + message);
                    UploadTask.this.fail(code, message);
                }

                // Progress is dropped after cancellation so listeners get no events for a task
                // they were told was cancelled.
                @Override
                public void a(com.alibaba.sdk.android.vod.upload.model.d uploadInfo, long uploadedSize, long totalSize) {
                    NgLog.debug("VideoUploader onUploadProgress " + UploadTask.this + " " + uploadedSize + "/" + totalSize);
                    if (cancelled) {
                        return;
                    }
                    notifyProgress(UploadTask.this, uploadedSize, totalSize);
                }

                // succeed() checks cancelled itself, so no check is needed here.
                @Override
                public void a(com.alibaba.sdk.android.vod.upload.model.d uploadInfo) {
                    NgLog.debug("VideoUploader onUploadSucceed " + UploadTask.this);
                    UploadTask.this.succeed();
                }

                // Requests a new auth for the same videoId received from getUploadVideo, then
                // passes it to the client.
                @Override
                public void a() {
                    NgLog.debug("VideoUploader onUploadTokenExpired " + UploadTask.this);
                    if (cancelled) {
                        return;
                    }
                    // 当Token过期时，刷新UploadAuth。
                    NGRequest.createMtop("mtop.brivovia.cscore.content.refreshUploadVideo")
                            .put("videoId", videoId)
                            .execute(new DataCallback<CreateUploadAliVideo>() {
                                @Override
                                public void onSuccess(CreateUploadAliVideo data) {
                                    if (cancelled) {
                                        return;
                                    }
                                    // A null refresh response is ignored: uploadAuth stays the
                                    // same, fail() is not called, and the task stays current.
                                    if (data != null) {
                                        uploadAuth = data.uploadAuth;
                                        NgLog.debug("VideoUploader RefreshVideoUploadAuth");

                                        try {
                                            // An exception while passing the new auth fails the
                                            // whole task with code "-1".
                                            uploadClient.c(uploadAuth);
                                        } catch (Exception e) {
                                            NgLog.warn(e);
                                            UploadTask.this.fail("-1", e.getMessage());
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(String errorCode, String errorMessage) {
                                    // A failed refresh request fails the task, which then moves
                                    // the queue on.
                                    UploadTask.this.fail(errorCode, errorMessage);
                                }
                            });
                }

                // This callback and b() only log; they change no state.
                @Override
                public void a(String code, String message) {
                    NgLog.debug("VideoUploader onUploadRetry " + UploadTask.this + " " + code + " " + message);
                }

                @Override
                public void b() {
                    NgLog.debug("VideoUploader onUploadRetryResume " + UploadTask.this);
                }

            });
        }

        /**
         * 本次上传失败
         */
        private void fail(String code, String message) {
            // The log line is written even for a cancelled task; the early return follows it.
            NgLog.debug("VideoUploader doFail " + this + " " + code + " " + message);
            if (cancelled) {
                return;
            }
            // Unlike succeed(), this leaves the task in tasksByPath, so a later upload() of the
            // same path restarts this same object.
            running = false;
            notifyFailed(this, code, message);
            // Replaces currentTask with the next queued task, or null if the queue is empty.
            startNext();
        }

        /**
         * 本次上传成功
         */
        private void succeed() {
            NgLog.debug("VideoUploader doSuccess " + this);

            if (cancelled) {
                return;
            }
            running = false;
            // Removed before listeners run, so a listener that calls upload() with the same path
            // gets a fresh UploadTask.
            removeTask(this);
            notifySucceeded(this);
            startNext();
        }

        /**
         * 取消上传任务
         */
        public void cancel() {
            // 只有取消的是当前任务时才开始下一个，避免同时上传多个
            boolean wasCurrent = currentTask == this;
            // wasCurrent has to be read before removeTask(), because removeTask() clears
            // currentTask when it points at this task.
            cancelled = true;
            running = false;
            removeTask(this);
            // Called even when the task never started, for example when a queued task is
            // cancelled.
            uploadClient.d();
            // Cancellation is reported for queued tasks too, not only for the running one.
            notifyCanceled(this);
            if (wasCurrent) {
                startNext();
            }
        }

        public void start() {
            if (running) {
                return;
            }
            running = true;
            // Timing starts before the address request, and listeners hear onUploadStarted before
            // any failure the request may cause.
            startTime = SystemClock.uptimeMillis();
            notifyStarted(this);

            NGRequest.createMtop("mtop.brivovia.cscore.content.getUploadVideo")
                    .execute(new DataCallback<CreateUploadAliVideo>() {
                        @Override
                        public void onSuccess(CreateUploadAliVideo data) {
                            // If cancel() ran while the request was in flight, the response is
                            // dropped. cancel() has already moved the queue on if needed.
                            if (cancelled) {
                                return;
                            }
                            // A null response fails the task, so the queue moves on.
                            if (data != null) {
                                videoId = data.videoId;
                                uploadAddress = data.uploadAddress;
                                uploadAuth = data.uploadAuth;

                                NgLog.debug("VideoUploader GetVideoUploadAddressAuth vid=" + videoId + " address=" + uploadAddress);

                                // Calls d() (also used by cancel()) before adding localPath with a
                                // new model object, then calls f(). The stored auth and address
                                // reach the client later, through callback b(vodInfo).
                                uploadClient.d();
                                uploadClient.a(localPath, new com.alibaba.sdk.android.vod.upload.model.f());
                                uploadClient.f();
                            } else {
                                UploadTask.this.fail("-1", "empty response");
                            }
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMessage) {
                            // A failed address request fails the task with the server's code and
                            // message.
                            UploadTask.this.fail(errorCode, errorMessage);
                        }
                    });
        }

        @Override
        public String toString() {
            // Used by every debug log line. It includes path, videoId and address, but not
            // uploadAuth or fileSize.
            return "UploadTask{" +
                    "localPath='" + localPath + '\'' +
                    ", videoId='" + videoId + '\'' +
                    ", uploadAddress='" + uploadAddress + '\'' +
                    '}';
        }
    }
}
