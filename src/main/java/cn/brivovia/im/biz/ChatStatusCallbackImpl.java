/*
 * Reacts to IM state callbacks by refreshing chat state, syncing the disturb block list and
 * watching screen on/off broadcasts. onStateChanged registers the screen receiver and onConnected
 * removes it, so screen events are forwarded only between a state change and the next connection.
 * The receiver reads the shared isActive flag at each broadcast and posts pause or resume events
 * only while it is false.
 */
package cn.brivovia.im.biz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.im.base.contract.StateListener;
import cn.brivovia.im.biz.block.DisturbBlockManager;
import cn.brivovia.library.status.ActivityStatusManager;

public class ChatStatusCallbackImpl implements StateListener {
    private final Context mContext;
    /**
     * Read by ScreenStatusReceiver on each broadcast; after onStateChanged it holds whether the
     * app is in the foreground.
     */
    private boolean isActive;

    public void setActive(boolean active) {
        isActive = active;
    }

    private BroadcastReceiver screenReceiver;

    public ChatStatusCallbackImpl(Context context) {
        mContext = context;
    }

    @Override
    public void onStateChanged(boolean isChanged, boolean isNetWork) {
        setActive(isNetWork);
        // 监测屏幕点亮/熄灭状态
        registerScreenReceiverWithRetry();
        DisturbBlockManager.getInstance(mContext).loadBlocklist();

        // This replaces the value set from isNetWork above, so the receiver sees the foreground
        // state.
        isActive = ActivityStatusManager.getInstance().isAppForeground();
        ImBizManager.getInstance().getChatService().refresh();
    }

    @Override
    public void onLoginChanged(boolean isHasLogin) {
        if (isHasLogin) {
            // A login triggers a block list sync; a logout does nothing.
            DisturbBlockManager.getInstance(mContext).syncNow();
        }
    }

    @Override
    public void onConnected() {
        // 取消屏幕状态的监听。
        unregisterScreenReceiver();
        ImBizManager.getInstance().getChatService().reconnect();
    }

    @Override
    public void onError(int i, String s) {
        ImBizManager.getInstance().getErrorReporter().report(i, s);
    }

    public class ScreenStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 仅在非活跃状态下转发屏幕状态事件
            if (isActive) {
                return;
            }

            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                Framework.getInstance().getEventBus().post("im_chat_pause");
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                Framework.getInstance().getEventBus().post("im_chat_resume");
            }
        }

    }

    /**
     * Trace: a first failure brings retryCount to 2 after catch and finally, so the loop runs
     * again; a second failure reaches 3 in catch and breaks. Registration is tried at most twice,
     * and its exceptions are not rethrown.
     */
    private void registerScreenReceiverWithRetry() {
        boolean shouldRetry = true;//标识是否应该再次尝试
        int retryCount = 0;//重试次数
        do {
            try {
                registerScreenReceiver();
                break;//没有异常,跳出循环
            } catch (Exception e) {
                unregisterScreenReceiver();
                retryCount++;
                //检测是否应该重试
                if (!shouldRetry || retryCount >= 2) {
                    break;//不需要重试,跳出循环
                }

            } finally {
                retryCount++;
            }

        } while (shouldRetry);
    }

    // 注册监听当前屏幕的receiver
    private void registerScreenReceiver() {
        // The null check keeps repeated onStateChanged calls from registering a second receiver.
        if (screenReceiver != null)
            return;
        screenReceiver = new ScreenStatusReceiver();
        IntentFilter screenStatusIF = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenStatusIF.addAction(Intent.ACTION_SCREEN_ON);
        mContext.registerReceiver(screenReceiver, screenStatusIF);
    }

    private void unregisterScreenReceiver() {
        if (screenReceiver != null) {
            mContext.unregisterReceiver(screenReceiver);
        }
        // Cleared even when nothing was registered, so the next registerScreenReceiver call
        // creates a fresh receiver.
        screenReceiver = null;

    }
}
