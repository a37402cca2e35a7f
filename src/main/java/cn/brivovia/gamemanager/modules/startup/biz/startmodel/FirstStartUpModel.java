/*
 * Used when nothing is stored: it races a network fetch against a 2000 ms timer on a dedicated
 * HandlerThread. Whichever finishes first sends a deliver message. Delivery calls the listener and
 * quits the thread, and quitting the looper discards any still-pending message, such as the timer
 * after a fast response. On timeout, parameters bundled as a base64 raw resource are decoded and
 * stored instead.
 */
package cn.brivovia.gamemanager.modules.startup.biz.startmodel;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Base64;

import cn.brivovia.gamemanager.modules.startup.StartupResources;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.FileUtils2;

/**
 * 首次启动的模式
 */
class FirstStartUpModel extends BaseStartUpModel {

    private static final int msgRequest = 1; // 请求网络数据
    private static final int msgTimeout = 2; // 默认配置
    private static final int msgDeliver = 3; // 交付结果

    private IResultListener listener;

    private Handler handler;
    HandlerThread workThread;

    public FirstStartUpModel() {}

    @Override
    public void loadParams(IResultListener listener) {
        // A thread that has quit after an earlier delivery cannot be reused, so a new thread and
        // handler are built. The listener is replaced on every call.
        if (workThread == null || !workThread.isAlive()) {
            initWorker();
        }
        this.listener = listener;
        handler.sendEmptyMessage(msgRequest);
        //加载默认配置并发送延时信息
        handler.sendEmptyMessageDelayed(msgTimeout, 2000);
    }

    private void initWorker() {
        workThread = new HandlerThread("startup");
        workThread.start();
        handler = new Handler(workThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == msgRequest) {
                    requestParams();
                } else if (msg.what == msgTimeout) {
                    handleTimeout();
                } else if (msg.what == msgDeliver) {
                    deliverResult();
                    workThread.quit();
                }
            }
        };
    }

    private void handleTimeout () {
        StatLogger.i("#FirstStartUpModel#handleDefaultConfigurationOnNetOverTime#");
        BizLogBuilder.ofStat("startup_request_overtime").commit();
        String base64 = FileUtils2.readRawResource(GlobalContext.getInstance().getApplication(), StartupResources.raw.startup_params);
        // The defaults go to the same preference key as fetched data. A network response that
        // arrives later still overwrites them, because requestActiveData saves before it calls
        // back.
        saveActiveParams(new String(Base64.decode(base64, Base64.DEFAULT)));
        sendMessageWhat(msgDeliver);
    }

    /**
     * 请求启动参数
     */
    private void requestParams() {
        requestActiveData(new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                StatLogger.i("#FirstStartUpModel#requestStartupParams#onSuccess");
                sendMessageWhat(msgDeliver);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {

            }
        });
    }

    private void sendMessageWhat (int what) {
        // Once the thread is no longer alive, for example after a delivery, messages are dropped
        // instead of being sent to a looper that has exited.
        if (workThread.isAlive()) {
            Message message = new Message();
            message.what = what;
            handler.sendMessage(message);
        }
    }

    /**
     * 交付结果
     */
    private void deliverResult () {
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                StatLogger.i("#FirstStartUpModel#handleGetParams");
                if (listener != null) {
                    listener.onResult(null);
                }
                // Cleared after the first call, so a second delivery that runs afterwards finds
                // null and does nothing.
                listener = null;
            }
        });
    }

}
