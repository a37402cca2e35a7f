/*
 * Holds the shared services of a push session: application context, main-thread handler, task
 * executor, scheduled executor, log printer, network monitor, cipher provider and PushOptions.
 * Builder collects these, and build() fills each missing one with a default, so execute,
 * postDelayed and setLoginInfo depend on build having run. postDelayed turns a runnable into a
 * repeating task: a first delay on the main thread, then fixed-delay runs on the scheduled
 * executor. merge overlays the non-null services of another context onto this one.
 */
package cn.brivovia.im.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.brivovia.im.push.listener.LogPrinter;
import cn.brivovia.im.push.listener.CipherProvider;
import cn.brivovia.im.push.listener.NetworkMonitor;
import cn.brivovia.im.push.listener.LibraryLoader;
import cn.brivovia.im.push.util.log.AndroidLogger;
import cn.brivovia.im.push.util.log.LogProxy;
import cn.brivovia.im.push.util.network.NetworkStateDetector;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 上下文类
 *
 */
public class MessageContext {

    /**
     * Static, so setRuntimeClass on any Builder changes it for every context.
     */
    public static Class<? extends LibraryLoader> runtimeClass;
    /**
     * Bound to the main looper at construction. postToMain and the first hop of postDelayed go
     * through it.
     */
    private final Handler mainHandler;
    private Executor executor = null;
    private ScheduledThreadPoolExecutor scheduledExecutor = null;
    private LogPrinter connectionConfig;
    private NetworkMonitor networkStateProvider;
    private PushOptions pushOptions;
    private Context appContext;
    private CipherProvider messageHandler;
    /**
     * Cache for getDataDir. It is filled on the first call and never recomputed, so later changes
     * to pushOptions.dataDir are not seen.
     */
    private String dataDirectory;

    public Context getAppContext() {
        return this.appContext;
    }

    public LogPrinter getConnectionConfig() {
        return this.connectionConfig;
    }

    public void setConnectionConfig(LogPrinter connectionConfig) {
        this.connectionConfig = connectionConfig;
    }

    public CipherProvider getMessageHandler() {
        return messageHandler;
    }

    public MessageContext setMessageHandler(CipherProvider messageHandler) {
        this.messageHandler = messageHandler;
        return this;
    }

    public NetworkMonitor getNetworkStateProvider() {
        return this.networkStateProvider;
    }

    public void postToMain(Runnable r) {
        this.mainHandler.post(r);
    }

    public void execute(Runnable r) {
        this.executor.execute(r);
    }

    public Executor getExecutor() {
        return this.executor;
    }

    public PushOptions getPushOptions() {
        return this.pushOptions;
    }

    /**
     * Worked example with delayMillis 30000: the main handler waits 30 s, then the runnable runs
     * on the scheduled executor. After each run finishes it is scheduled again 30 s later, so runs
     * on the default one-thread executor never overlap, and each cycle lasts 30 s plus the run
     * time.
     */
    public void postDelayed(Runnable r, final long delayMillis) {
        final Runnable runnable = r;
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scheduleRepeating(delayMillis, runnable);
            }
        }, delayMillis);
    }

    private void scheduleRepeating(final long intervalMillis, final Runnable runnable) {
        this.scheduledExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only Exception is caught. It is logged and the task still reschedules, so
                    // one failing run does not end the cycle.
                    runnable.run();
                } catch (Exception ex) {
                    LogProxy.warn("MessageContext", "Exception on runScheduleTask()", ex);
                }

                scheduledExecutor.schedule(this, intervalMillis, TimeUnit.MILLISECONDS);
            }
        });
    }

    /**
     * Copies each non-null service from other. pushOptions, mainHandler, the cached data directory
     * and the static runtimeClass stay as they are.
     */
    public void merge(MessageContext other) {
        if (other == null) return;

        if (other.appContext != null) {
            this.appContext = other.appContext;
        }
        if (other.connectionConfig != null) {
            this.connectionConfig = other.connectionConfig;
        }
        if (other.networkStateProvider != null) {
            this.networkStateProvider = other.networkStateProvider;
        }

        if (other.scheduledExecutor != null) {
            this.scheduledExecutor = other.scheduledExecutor;
        }
        if (other.executor != null) {
            this.executor = other.executor;
        }
        if (other.messageHandler != null) {
            this.messageHandler = other.messageHandler;
        }

    }


    /**
     * Package-private; Builder.newBuilder is the public way in. Only the application context of
     * the given context is kept.
     */
    MessageContext(Context context) {
        this.appContext = context.getApplicationContext();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Writes into pushOptions, so build() or setPushOptions must have supplied one.
     */
    public void setLoginInfo(long uid, String token, String sessionKey) {
        this.pushOptions.uid = uid;
        this.pushOptions.sessionKey = sessionKey;
        this.pushOptions.token = token;
    }

    public void clearLoginInfo() {
        this.pushOptions.uid = 0;
        this.pushOptions.sessionKey = null;
        this.pushOptions.token = null;
    }

    /**
     * Prefers pushOptions.dataDir and falls back to the app's own data directory. build() already
     * copies that directory into pushOptions.dataDir when none was configured.
     */
    public String getDataDir() {
        if (this.dataDirectory == null) {
            this.dataDirectory = (this.pushOptions != null && this.pushOptions.dataDir != null)
                    ? this.pushOptions.dataDir : this.appContext.getApplicationInfo().dataDir;
        }
        return this.dataDirectory;
    }

    public long getUid() {
        return this.pushOptions.uid;
    }

    public static class Builder {
        private MessageContext messageContext;

        /**
         * Wraps an existing context, so the setters and build() change that context in place.
         */
        Builder(MessageContext messageContext) {
            this.messageContext = messageContext;
        }

        private Builder(Context context) {
            this.messageContext = new MessageContext(context);
        }

        public Builder setExecutor(Executor executor) {
            this.messageContext.executor = executor;
            return this;
        }

        public Builder setScheduledExecutor(ScheduledThreadPoolExecutor scheduledExecutor) {
            this.messageContext.scheduledExecutor = scheduledExecutor;
            return this;
        }

        public Builder setConnectionConfig(LogPrinter config) {
            this.messageContext.setConnectionConfig(config);
            return this;
        }

        public Builder setNetworkStateProvider(NetworkMonitor stateProvider) {
            this.messageContext.networkStateProvider = stateProvider;
            return this;
        }

        public Builder setPushOptions(PushOptions pushOptions) {
            this.messageContext.pushOptions = pushOptions;
            return this;
        }

        /**
         * 信息
         * @param runtimeClass class
         * @return Builder
         */
        public Builder setRuntimeClass(Class<? extends LibraryLoader> runtimeClass) {
            MessageContext.runtimeClass = runtimeClass;
            return this;
        }

        public Builder setMessageHandler(CipherProvider messageHandler) {
            this.messageContext.setMessageHandler(messageHandler);
            return this;
        }

        /**
         * 创建一个上下文
         * @return MessageContext
         */
        public MessageContext build() {
            // Defaults: AndroidLogger, a NetworkStateDetector on the app context, a one-thread
            // scheduled executor, a single-thread executor, and PushOptions from an empty builder.
            // Only missing services are replaced.
            if (this.messageContext.getConnectionConfig() == null) {
                this.messageContext.setConnectionConfig(new AndroidLogger());
            }
            if (this.messageContext.networkStateProvider == null) {
                this.messageContext.networkStateProvider = new NetworkStateDetector(this.messageContext.getAppContext());
            }
            if (this.messageContext.scheduledExecutor == null) {
                this.messageContext.scheduledExecutor = new ScheduledThreadPoolExecutor(1);
            }
            if (this.messageContext.executor == null) {
                this.messageContext.executor = Executors.newSingleThreadExecutor();
            }
            if (this.messageContext.pushOptions == null) {
                this.messageContext.pushOptions = PushOptions.Builder.newBuilder().build();
            }
            // Runs after the options default above, so pushOptions is non-null here. The app's
            // data directory is stored when no dataDir was configured.
            if (this.messageContext.pushOptions != null &&
                    this.messageContext.pushOptions.dataDir == null &&
                    this.messageContext.appContext != null) {
                this.messageContext.pushOptions.dataDir = this.messageContext.appContext.getApplicationInfo().dataDir;
            }
            // Returns the same instance on every call, so a second build() after more setters
            // changes the context already handed out.
            return this.messageContext;
        }

        public static Builder newBuilder(Context context) {
            return new Builder(context);
        }
    }
}
