/*
 * Process-wide session that waits for the "base_biz_flex_param_changes" notification so a
 * postponed jump can run once it arrives. UrlJumper stores the URL here when no config exists for
 * a page type. onNotify runs pendingTask only if that URL now resolves to a fragment name. release
 * tears the session down, so the next getInstance builds and registers a fresh one.
 */
package cn.brivovia.framework.urljump2;

import android.os.Handler;
import android.os.Looper;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;

public class JumpSession implements NotifyListener {
    private static JumpSession instance;
    String url;
    public Runnable pendingTask;
    public Handler handler = new Handler(Looper.getMainLooper());

    private JumpSession() {
        // Registration happens once per instance. onNotify unregisters but keeps the instance, so
        // further notifications are missed until release and a new getInstance.
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_flex_param_changes", (NotifyListener) this);
    }

    public static JumpSession getInstance() {
        if (instance == null) {
            synchronized (JumpSession.class) {
                if (instance == null) {
                    instance = new JumpSession();
                }
            }
        }
        return instance;
    }

    @Override
    public void onNotify(BizMessage bizMessage) {
        if ("base_biz_flex_param_changes".equals(bizMessage.messageId)) {
            clearCallbacks();
            if (JumpUtils.getFragmentName(this.url) != null && this.pendingTask != null) {
                this.pendingTask.run();
            }
            GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_flex_param_changes", (NotifyListener) this);
        }
    }

    private void clearCallbacks() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    public final void release() {
        if (instance != null) {
            GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_flex_param_changes", (NotifyListener) this);
            clearCallbacks();
            // After release the handler is null, which is why clearCallbacks checks it.
            this.handler = null;
            this.pendingTask = null;
            this.url = null;
            instance = null;
        }
    }
}
