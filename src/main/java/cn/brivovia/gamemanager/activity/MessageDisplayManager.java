package cn.brivovia.gamemanager.activity;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.brivovia.library.util.DensityUtil;

/**
 * Shows the messages the server hands back with a request's answer (see ShowMessageHandler) to the
 * user, as a toast on the main thread.
 */
public final class MessageDisplayManager {

    private static final MessageDisplayManager INSTANCE = new MessageDisplayManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MessageDisplayManager() {
    }

    public static MessageDisplayManager getInstance() {
        return INSTANCE;
    }

    /**
     * An empty message shows nothing.
     */
    public void showMessage(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DensityUtil.showToast(message);
            }
        });
    }
}
