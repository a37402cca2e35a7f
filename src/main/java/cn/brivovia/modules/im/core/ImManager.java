/*
 * Builds the single instant-messaging connection for the app and exposes listener registration on
 * top of it. The constructor takes primary and backup host and port from debug host settings or
 * from app resources, reads four dynamic-config values, and loads all of these, together with
 * channel, version and device details, into PushOptions. It then builds a MessageContext with a
 * message cipher, a logger and two single-thread executors, and wraps it in a MessageBroker. The
 * add and remove methods pass topic arrays and listeners to that broker.
 */
package cn.brivovia.modules.im.core;

import android.content.Context;
import android.os.Build;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.im.push.MessageBroker;
import cn.brivovia.im.push.MessageContext;
import cn.brivovia.im.push.PushOptions;
import cn.brivovia.im.push.listener.CommonDataListener;
import cn.brivovia.im.push.util.log.AndroidLogger;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
import cn.brivovia.library.network.net.dns.HostResolver;
import cn.brivovia.library.network.net.dns.ImHostConfig;
import cn.brivovia.library.ngdid.DeviceUtil;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.AppUtils;
import cn.brivovia.library.util.UniqueIdHolder;
import cn.brivovia.modules.im.MessageBizConst.MessageType;
import cn.brivovia.modules.im.push.NativeLibLoader;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import elritia.wk.R;

/**
 * im模块管理类
 */
public class ImManager{

    private static ImManager instance;


    public MessageContext pushService;
    public MessageBroker messageManager;

	/**
	 * The first call runs the whole constructor, including the resource and dynamic-config reads,
	 * on the calling thread. Later calls return the same instance and never rebuild it.
	 */
	public static ImManager getInstance() {
		if(instance == null){
			synchronized (ImManager.class) {
				if(instance == null) {
					instance = new ImManager();
				}
			}
		}
		return instance;
	}

    private ImManager() {
        Context context = BrivoViaClientApplication.getUpgradedApplication();
        String nameSrv;
        int nameSrvPort;
        String backupNameSrv;
        int backupNameSrvPort;
        // In debug mode hosts come from ImHostConfig and HostResolver's level is set to 3.
        // Otherwise the four values come from string and integer resources bundled with the app.
        if (StatLogger.isDebug()) {
            HostResolver.setLevel(3);
            nameSrv = ImHostConfig.getChatHost();
            nameSrvPort = ImHostConfig.getChatPort();
            backupNameSrv = ImHostConfig.getDispatchHost();
            backupNameSrvPort = ImHostConfig.getDispatchPort();
        } else {
        	nameSrv = context.getString(R.string.im_chat_server_host);
        	nameSrvPort = context.getResources().getInteger(R.integer.im_chat_server_port);
        	backupNameSrv = context.getString(R.string.im_dispatch_server_host);
        	backupNameSrvPort = context.getResources().getInteger(R.integer.im_dispatch_server_port);
         }

        DynamicConfigCenter dc = DynamicConfig.getInstance();
        boolean ctlBat = dc.getBoolean("im_message_control_enable");
        int ctlNum = dc.getInt("im_message_control_number");
        // Both values are read as Long and later narrowed with intValue, which keeps only the low
        // 32 bits, so a configured value above 2147483647 reaches the builder changed.
        Long ctlDay = dc.getLong("im_message_control_time");
        Long ctlGauge = dc.getLong("im_message_control_gauge");

        MessageContext.Builder builder = MessageContext.Builder.newBuilder(context);
        PushOptions.Builder pushConfigBuilder = PushOptions.Builder.newBuilder();
        pushConfigBuilder.setPrimaryHost(nameSrv).setPrimaryPort(nameSrvPort);
        pushConfigBuilder.setBackupHost(backupNameSrv).setBackupPort(backupNameSrvPort);
        pushConfigBuilder.setChannelName(AppUtil.getChannelId(context));
        pushConfigBuilder.setChannelVersion(AppUtil.getVersionName(context));
        pushConfigBuilder.setAppKey(AppUtils.getVersionCode(context));
        pushConfigBuilder.setServerHost(context.getString(R.string.build));
        // account type 0 is the access type
        pushConfigBuilder.setAppId(0);
        pushConfigBuilder.setPushServiceName(UniqueIdHolder.getUniqueId());
        // Two server ids come from the MessageType enum values for group chat and public account,
        // next to the literal server list {2, 3}.
        pushConfigBuilder.setServerIds(new int[]{MessageType.GroupChat.value, MessageType.PublicAccount.value});
        pushConfigBuilder.setServerList(new int[]{2, 3});
        pushConfigBuilder.setAutoReconnect(true);
        // the message control values go to the core's flow control threshold (enable, number, time, gauge)
        pushConfigBuilder.setKeepAlive(ctlBat);
        pushConfigBuilder.setHeartbeatSeconds(ctlNum);
        pushConfigBuilder.setReconnectMs(ctlDay.intValue());
        pushConfigBuilder.setIntervalMs(ctlGauge.intValue());
        // The timeout is fixed at 300000 ms, which is five minutes, and does not depend on dynamic
        // config.
        pushConfigBuilder.setTimeoutMs(300000L);
        // The debug and verbose flags both follow StatLogger.isDebug, the same check that picked
        // the host source above.
        pushConfigBuilder.setDebugEnabled(StatLogger.isDebug());
        pushConfigBuilder.setVerboseEnabled(StatLogger.isDebug());
        pushConfigBuilder.setPlatformCode(112);
        // the core's device info: device id, utdid, model, imei, imsi, mac address
        pushConfigBuilder.setLoginUrl(DeviceUtil.getDeviceId());
        pushConfigBuilder.setLogoffUrl(AppUtil.getUtdid(context));
        pushConfigBuilder.setHeartbeatUrl(Build.MODEL);
        pushConfigBuilder.setReportUrl(AppUtil.getDeviceId4(context));
        pushConfigBuilder.setStatUrl(AppUtil.getImsi());
        pushConfigBuilder.setConfigUrl(AppUtil.getMacAddress2(context));
        pushConfigBuilder.setDataDir(context.getApplicationInfo().dataDir);
        builder.setPushOptions(pushConfigBuilder.build());
        // The loader is static, so this setting applies to every MessageContext, not just this one.
        builder.setRuntimeClass(NativeLibLoader.class);
        // The cipher is passed as the message handler, so message bytes go through
        // ImMessageCipher's encrypt and decrypt.
        ImMessageCipher encryption = new ImMessageCipher();
        builder.setMessageHandler(encryption);
        builder.setConnectionConfig(new AndroidLogger());
        // Each executor has one thread, so scheduled tasks run one after another, and so do plain
        // tasks, each on its own dedicated thread.
        builder.setScheduledExecutor(new ScheduledThreadPoolExecutor(1));
        builder.setExecutor(Executors.newSingleThreadExecutor());
        pushService = builder.build();
        // The broker is built only after the context exists, and every subscribe and unsubscribe
        // call goes through it.
        messageManager = new MessageBroker(pushService);

    }

    /**
     * 注册CommonDataListener监听消息
     *
     * @param type 消息类型type
     * @param listener CommonDataListener监听
     */
    public final void addCommonDataListener2(String[] type,CommonDataListener listener){
        // Null type entries are logged and skipped by the broker, and the remaining types are
        // still registered; each type keeps a set of listeners.
        messageManager.subscribeTopics(type, listener);
    }

    public final void addCommonDataListener(String[] type,CommonDataListener listener){
        // This is only a forwarder to addCommonDataListener2, so both names register through the
        // same broker call.
        addCommonDataListener2(type, listener);
    }

    /**
     * 取消CommonDataListener监听消息
     *
     * @param type 消息类型type
     * @param listener CommonDataListener监听
     */
    public final void removeCommonDataListener2(String[] type,CommonDataListener listener){
        // To remove a listener, pass the same listener instance and the type strings it was
        // subscribed under.
        messageManager.unsubscribeTopics(type, listener);
    }

}
