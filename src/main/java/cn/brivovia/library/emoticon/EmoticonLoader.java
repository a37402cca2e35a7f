/*
 * Decodes emoticon image files on worker threads and hands each Bitmap back on the Handler's
 * thread. load queues a task on a pool that all instances share. The task asks the EmoticonManager
 * to decode the path, wraps the result with its callback in a LoadRequest, and posts it. The
 * Handler unwraps the request and calls onLoaded. shutdown stops that shared pool for every
 * instance, and the next load builds a new one.
 */
package cn.brivovia.library.emoticon;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 表情文件加载类
 */
public class EmoticonLoader {
    private static final int CORE_POOL_SIZE = 1;
    private static final int MAX_POOL_SIZE = 24;
    private static final int KEEP_ALIVE_SECONDS = 1;
    private static volatile Executor executor;

    private final EmoticonManager manager;
    private final Context context;
    private Handler handler;

    /**
     * Holds at most 48 waiting tasks and is shared by every pool built here. Because it is
     * bounded, the pool grows past its one core thread only once the queue is full, up to 24
     * threads. After that, DiscardOldestPolicy drops the oldest queued request, and that request's
     * callback never fires.
     */
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(48);

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "EmoticonLoader #" + counter.incrementAndGet());
        }
    };

    private static final int WHAT_LOAD_BITMAP = 2457;
    static class LoadRequest {
        BitmapCallback callback;
        Bitmap bitmap;

        LoadRequest(BitmapCallback callback, Bitmap bitmap) {
            this.callback = callback;
            this.bitmap = bitmap;
        }
    }

    public EmoticonLoader(Context context, EmoticonManager manager) {
        this.context = context;
        this.manager = manager;

        // Handler(Callback) binds to the looper of the constructing thread, so the loader must be
        // created on a thread that has a looper, and callbacks run on that thread.
        handler = new Handler(new Handler.Callback(){

            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == WHAT_LOAD_BITMAP
                        && msg.obj instanceof LoadRequest) {
                    LoadRequest request = (LoadRequest)msg.obj;
                    if (request.callback != null) {
                        request.callback.onLoaded(request.bitmap);
                    }
                }
                return false;
            }
        });

    }

    public void load(final String path, final BitmapCallback callback) {
        ensureExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // 实际加载地方
                Bitmap bitmap = manager.decodeFile(context, path);
                // The callback receives exactly what decodeFile returned for this path; the
                // Message only carries it across threads.
                handler.sendMessage(handler.obtainMessage(WHAT_LOAD_BITMAP,
                        new LoadRequest(callback, bitmap)));

            }
        });
    }

    private void ensureExecutor() {
        // Rebuilds the pool after shutdown. shutdownNow has already drained the shared queue, so
        // the new pool starts with it empty.
        if (executor == null || ((ExecutorService) executor).isShutdown()) {
            executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                    workQueue, threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
        }
    }

    public void shutdown() {
        if (executor != null) {
            ExecutorService exec = (ExecutorService) executor;
            if (!exec.isShutdown()) {
                // Queued tasks are removed and never run, and running decodes are interrupted.
                exec.shutdownNow();
            }
        }
    }

    interface BitmapCallback {
        void onLoaded(Bitmap bitmap);
    }

}
