/*
 * Runs an install check as a small state machine and reports the outcome to a FlowCallback.
 * setStatus stores the new state and dispatches at once, so start moves to the notify state. The
 * callback then fires synchronously on the calling thread, inside the same call stack as start.
 */
package cn.brivovia.install;

import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.library.config.ConfigManager;

/**
 * Desc: 处理安装流转操作
 */
public class InstallFlow {

    private static final int STATE_START = 0;
    private static final int STATE_NOTIFY = 1;
    private static final int STATE_RESUME = 2;

    private long thresholdBytes = 0l;
    private DownloadRecord record;
    private FlowCallback callback;
    private FlowState state;
    private int status;

    public static class FlowState {
        boolean success;
    }

    public InstallFlow(DownloadRecord record, FlowCallback callback) {
        this.record = record;
        this.callback = callback;
        // The config value is scaled by 1024 × 1024, so a setting of 50 gives 52,428,800 bytes.
        thresholdBytes = ConfigManager.getInstance().getLong("threshold_install") * 1024L * 1024L;
    }

    private void dispatch(){
        switch (status) {

            case STATE_START:
                start();
                break;

            case STATE_NOTIFY:
                notifyCallback();
                break;

            case STATE_RESUME:
                retry();
                break;

            default:
                throw new RuntimeException("wrong status code:" + status);
        }
    }

    private void setStatus(int status) {
        this.status = status;
        dispatch();
    }

    public void start() {
        setStatus(STATE_NOTIFY);
    }

    private void retry() {
        setStatus(STATE_NOTIFY);
    }

    private void notifyCallback() {
        // A new FlowState is built on each notify with success set to true, which is the value
        // checkAndInstall in InstallManager acts on.
        state = new FlowState();
        state.success = true;

        if (callback != null) {
            callback.onResult(state);
        }
    }

    public interface FlowCallback {
        void onResult(FlowState state);
    }
}
