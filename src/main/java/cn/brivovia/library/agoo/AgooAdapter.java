/*
 * Starts push delivery for the app. init stores the module listener map and runs registerAgoo on
 * TaskRunner. registerAgoo picks the environment, initializes the ACCS client, registers the
 * device and adds every listener to AgooMessageDispatcher. After a successful registration it asks
 * UuidManager for a user id, and only then binds Agoo and sets that id as the alias. reInit
 * repeats init with the stored map, and unInit unbinds. Each SDK call is wrapped so that failures
 * are logged, not thrown.
 */
package cn.brivovia.library.agoo;

import android.content.Context;

import cn.brivovia.agoo.adapt.AgooAppReceiver;
import cn.brivovia.library.agoo.stat.AgooStatReporter;
import cn.brivovia.library.agoo.thirdpart.AgooThirdPartInit;
import cn.brivovia.library.ipc.IPCProcessState;
import cn.brivovia.library.network.impl.host.NGHost;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.DelayedStringProvider;
import cn.brivovia.library.util.UuidManager;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.ICallback;
import com.taobao.agoo.IRegister;
import com.taobao.agoo.TaobaoRegister;

import java.util.Map;

/**
 * AGOO推送适配器
 */
public class AgooAdapter {

    /**
     * Created lazily by getInstance under a class lock; the second null check stops two threads
     * that both passed the first check from each creating an instance.
     */
    private static AgooAdapter instance;

    /**
     * Listener map from the last init call, kept so reInit can register the same listeners again;
     * each key is an array of module names.
     */
    private Map<String[], AgooMessageListener> messageHandlers;

    public static AgooAdapter getInstance() {
        if (instance == null) {
            synchronized (AgooAdapter.class) {
                if (instance == null) {
                    instance = new AgooAdapter();
                }
            }
        }
        return instance;
    }

    private void bindAgoo(final Context context) {
        try {
            TaobaoRegister.bindAgoo(context, new ICallback() {

                @Override
                public void onSuccess() {
                    AgooLog.info("AgooAdapter bindAgoo onSuccess");
                }

                @Override
                public void onFailure(String s, String s1) {
                    AgooLog.info("AgooAdapter bindAgoo onFailure:" + s + " , " + s1);
                }

            });
        } catch (Throwable e) {
            AgooLog.exception(e);
        }
    }

    /**
     * Sets the user id as the push alias; a failure is logged at warning level and is not retried.
     */
    private void bindAlias(final Context context, final String userId) {
        try {
            TaobaoRegister.setAlias(context, userId, new ICallback() {

                @Override
                public void onSuccess() {
                    AgooLog.info("AgooAdapter setAlias onSuccess userId=" + userId);
                }

                @Override
                public void onFailure(String s, String s1) {
                    AgooLog.error("AgooAdapter setAlias onFailure userId=" + userId + ", " + s + " " + s1);
                }

            });
        } catch (Throwable e) {
            AgooLog.exception(e);
        }
    }


    /**
     * Returns at once; the handlers are stored before the background task runs, so reInit can
     * reuse them even if registration later fails.
     */
    public void init(final Context context,
                     final String appkey,
                     final String ttid,
                     final Map<String[], AgooMessageListener> handlers) {
        messageHandlers = handlers;
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                registerAgoo(context, appkey, ttid, handlers);
            }
        });
    }

    private void registerAgoo(final Context context,
                              String appkey,
                              String ttid,
                              Map<String[], AgooMessageListener> handlers) {
        // By default env is 0 and the secret is null; only in mtop test mode are env 2 and the
        // test key and secret used, replacing the appkey argument.
        int env = 0;
        String appSecret = null;
        try {
            if (NGHost.MTOP_SERVICE.isTest()) {
                env = 2;
                appkey = "YOUR_TEST_APP_KEY";
                appSecret = "YOUR_TEST_APP_SECRET";
            }
            TaobaoRegister.setEnv(context, env);

            // 设定Agoo消息接受服务
            TaobaoRegister.setAgooMsgReceiveService("elritia.wk.CustomAgooIntentService");

            // init ACCS
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder()
                    .setAppKey(appkey)
                    .setConfigEnv(env)
                    .setTag(AccsClientConfig.DEFAULT_CONFIGTAG);
            if (NGHost.MTOP_SERVICE.isTest()) {
                builder.setAppSecret(appSecret);
            }
            // ACCS is initialized before register, and register passes the same DEFAULT_CONFIGTAG
            // that the builder was tagged with.
            ACCSClient.init(context, builder.build());
            ACCSClient.setAppReceiver(new AgooAppReceiver());

            // The start stat is recorded before register; the matching success stat comes from
            // AgooMessageReceiver when the service broadcasts the registered command.
            AgooStatReporter.statRegisterStart();

            TaobaoRegister.register(context,
                    AccsClientConfig.DEFAULT_CONFIGTAG,
                    appkey,
                    appSecret,
                    ttid,
                    new IRegister() {
                        @Override
                        public void onSuccess(String deviceToken) {
                            AgooLog.info("AgooAdapter register app onSuccess deviceToken=" + deviceToken);
                            // Binding waits for the user id; if the request times out or errors,
                            // the empty callbacks mean neither Agoo nor the alias is bound in this
                            // run.
                            UuidManager.requestUuid(new DelayedStringProvider.ValueCallback2() {
                                @Override
                                public void onSuccess(String userId) {
                                    bindAgoo(context);
                                    AgooStatReporter.statBindStart();
                                    bindAlias(context, userId);
                                }

                                @Override
                                public void onTimeout(int tick) {
                                }

                                @Override
                                public void onError(Exception e) {
                                }
                            }, -1);
                        }

                        @Override
                        public void onFailure(String errorCode, String errorDesc) {
                            AgooLog.error("AgooAdapter register app onFailure " + errorCode + " " + errorDesc);
                        }
                    });
            // addListener skips a listener already held for a module, so running init again
            // through reInit does not duplicate listeners.
            if (handlers != null) {
                for (Map.Entry<String[], AgooMessageListener> entry : handlers.entrySet()) {
                    AgooMessageDispatcher.getInstance().addListener(entry.getKey(), entry.getValue());
                }
            }

            // 初始化第三方厂商
            if (IPCProcessState.getInstance().isMainProcess()) {
                // Vendor setup is skipped in every process other than the main one.
                AgooThirdPartInit.init();
            }
        } catch (Throwable e) {
            // Any throw stops the remaining steps; for example, a failing ACCS init also skips
            // listener registration and vendor setup.
            AgooLog.exception(e);
        }
    }


    /**
     * Reruns init with the application context, the built-in key and ttid, and the stored
     * listeners; before any init the map is null, so no listeners are added.
     */
    public void reInit() {
        AgooLog.info("AgooAdapter reInitAgoo");
        init(GlobalContext.getInstance().getApplication(),
                "YOUR_APP_KEY",
                "brivovia",
                messageHandlers);
    }

    /**
     * Only unbinds Agoo; ACCS and the dispatcher's listeners stay as they are.
     */
    public void unInit() {
        try {
            AgooLog.info("AgooAdapter unInitAgoo");
            TaobaoRegister.unbindAgoo(GlobalContext.getInstance().getApplication(), new ICallback() {

                @Override
                public void onSuccess() {
                    AgooLog.info("AgooAdapter unbindAgoo onSuccess");
                }

                @Override
                public void onFailure(String s, String s1) {
                    AgooLog.info("AgooAdapter unbindAgoo onFailure:" + s + " , " + s1);
                }

            });
        } catch (Throwable e) {
            AgooLog.exception(e);
        }
    }
}
