package cn.brivovia.modules.im.core;

import android.content.Context;
import android.os.Build;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.im.push.MessageBroker;
import cn.brivovia.im.push.PushConfig;
import cn.brivovia.im.push.PushContext;
import cn.brivovia.im.push.api.CommonDataListener;
import cn.brivovia.im.push.message.MessageManager;
import cn.brivovia.im.push.util.log.AndroidLogger;
import cn.brivovia.im.push.util.log.PushLogger;
import cn.brivovia.im.push.util.storage.LocalStorage;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.network.net.dns.HostResolver;
import cn.brivovia.library.network.net.dns.ImHostConfig;
import cn.brivovia.library.ngdid.DeviceUtil;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.AppUtils;
import cn.brivovia.library.util.UniqueIdHolder;
import cn.brivovia.modules.im.constant.ConversationType;

import java.util.HashSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import elritia.wk.R;

/**
 * im模块管理类
 */
public class ImManager{

    private static ImManager instance;


    public PushContext pushService;
    public MessageBroker messageManager;

	/**
	 * Lazily created singleton. The null check is repeated inside the lock so that only one
	 * instance is built.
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

    /**
     * Builds the push context and the message broker once, from the application context.
     */
    private ImManager() {
        Context context = BrivoViaClientApplication.getUpgradedApplication();
        String nameSrv;
        int nameSrvPort;
        String backupNameSrv;
        int backupNameSrvPort;
        // Debug builds take the chat and dispatch endpoints from the host config. Release builds
        // read them from app resources.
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

        // The message control limits come from dynamic config and are read only once, when the
        // singleton is built.
        DynamicConfig dc = DynamicConfig.getInstance();
        boolean ctlBat = dc.getBoolean("im_message_control_enable");
        int ctlNum = dc.getInt("im_message_control_number");
        Long ctlDay = dc.getLong("im_message_control_time");
        Long ctlGauge = dc.getLong("im_message_control_gauge");

        PushContext.Builder builder = new PushContext.Builder(context);
        PushConfig.Builder pushConfigBuilder = new PushConfig.Builder();
        pushConfigBuilder.chatHost = nameSrv;
        pushConfigBuilder.chatPort = nameSrvPort;
        pushConfigBuilder.dispatchHost = backupNameSrv;
        pushConfigBuilder.dispatchPort = backupNameSrvPort;
        pushConfigBuilder.channelId = AppUtil.getChannelId(context);
        pushConfigBuilder.versionName = AppUtil.getVersionName(context);
        pushConfigBuilder.versionCode = AppUtils.getVersionCode(context);
        pushConfigBuilder.buildId = context.getString(R.string.build);
        pushConfigBuilder.accountId = 0;
        pushConfigBuilder.accountType = 0;
        pushConfigBuilder.uniqueId = UniqueIdHolder.getUniqueId();
        // Only group chat and public account conversations are handled by this connection.
        pushConfigBuilder.conversationTypes = new int[]{ConversationType.GroupChat.typeId, ConversationType.PublicAccount.typeId};
        pushConfigBuilder.publicAccountType = ConversationType.PublicAccount.typeId;
        pushConfigBuilder.serverAddressTypes = new int[]{2, 3};
        pushConfigBuilder.autoReconnect = true;
        pushConfigBuilder.autoReconnectSet = true;
        // each message control value is followed by marking the control settings as explicitly set
        pushConfigBuilder.messageControlNumber = ctlNum;
        pushConfigBuilder.messageControlSet = true;
        pushConfigBuilder.messageControlTime = ctlDay.intValue();
        pushConfigBuilder.messageControlSet = true;
        pushConfigBuilder.messageControlGauge = ctlGauge.intValue();
        pushConfigBuilder.messageControlSet = true;
        pushConfigBuilder.messageControlEnabled = ctlBat;
        pushConfigBuilder.messageControlSet = true;
        // The heartbeat interval is in milliseconds: 300000 ms is 5 minutes.
        pushConfigBuilder.heartbeatInterval = 300000L;
        // In debug builds, debug mode and logging are both turned on.
        pushConfigBuilder.debugMode = StatLogger.isDebug();
        pushConfigBuilder.debugSet = true;
        pushConfigBuilder.logEnabled = StatLogger.isDebug();
        pushConfigBuilder.debugSet = true;
        pushConfigBuilder.platformId = 112;
        pushConfigBuilder.deviceId = DeviceUtil.getDeviceId();
        pushConfigBuilder.utdid = AppUtil.getUtdid(context);
        pushConfigBuilder.model = Build.MODEL;
        pushConfigBuilder.imei = AppUtil.getDeviceId4(context);
        pushConfigBuilder.imsi = AppUtil.getImsi();
        pushConfigBuilder.macAddress = AppUtil.getMacAddress2(context);
        PushConfig pushConfig = pushConfigBuilder.build();
        builder.pushContext.config = pushConfig;
        // serviceClass is static, so this setting applies to every PushContext, not just this one.
        PushContext.serviceClass = ImPushService.class;
        ImMessageCipher encryption = new ImMessageCipher();
        // Message encryption depends on ImMessageCipher, which returns null while its gate is off.
        builder.pushContext.cipher = encryption;
        // fill in defaults for everything not configured above
        if (builder.pushContext.logPrinter == null) {
            // A default is filled in only for fields still unset. Values assigned earlier in the
            // constructor are kept.
            builder.pushContext.logPrinter = new AndroidLogger();
        }
        if (builder.pushContext.storage == null) {
            builder.pushContext.storage = new LocalStorage(builder.pushContext.context);
        }
        if (builder.pushContext.scheduledExecutor == null) {
            // One scheduler thread and one executor thread, so scheduled work and queued work each
            // run in order.
            builder.pushContext.scheduledExecutor = new ScheduledThreadPoolExecutor(1);
        }
        if (builder.pushContext.executor == null) {
            builder.pushContext.executor = Executors.newSingleThreadExecutor();
        }
        if (builder.pushContext.config == null) {
            builder.pushContext.config = new PushConfig.Builder().build();
        }
        if (builder.pushContext.config != null && builder.pushContext.config.dataDir == null
                && builder.pushContext.context != null) {
            // When no data directory is configured, the application's private data directory is
            // used.
            builder.pushContext.config.dataDir = builder.pushContext.context.getApplicationInfo().dataDir;
        }
        pushService = builder.pushContext;
        // The broker is built after every default is filled in, so it sees a complete context.
        messageManager = new MessageBroker(pushService);

    }

    /**
     * 注册CommonDataListener监听消息
     *
     * @param type 消息类型type
     * @param listener CommonDataListener监听
     */
    public final void addCommonDataListener2(String[] type,CommonDataListener listener){
        MessageBroker broker = messageManager;
        // Registration is skipped entirely when the broker has no manager.
        if(broker.manager != null){
            MessageManager manager = broker.manager;
            if (type.length > 0) {
                for (String s : type) {
                    // Null type entries are logged and skipped, and the remaining types are still
                    // registered.
                    if (s == null) {
                        PushLogger.warn("MessageManager",
                                "Type should not be null on addCommonDataListener()");
                    } else {
                        HashSet<CommonDataListener> set = manager.listeners.get(s);
                        if (set == null) {
                            // Each type keeps a set of listeners, so adding the same listener
                            // twice has no effect.
                            set = new HashSet<>(1);
                            manager.listeners.put(s, set);
                        }
                        set.add(listener);
                    }
                }
            }
        }
    }

    /**
     * 取消CommonDataListener监听消息
     *
     * @param type 消息类型type
     * @param listener CommonDataListener监听
     */
    public final void removeCommonDataListener2(String[] type,CommonDataListener listener){
        MessageManager manager = messageManager.manager;
        // Nothing happens when the listener or the type array is null or empty.
        if (listener != null && type != null && type.length > 0) {
            for (String s : type) {
                if (s == null) {
                    PushLogger.warn("MessageManager",
                            "Type should not be null on removeCommonDataListener()");
                } else {
                    HashSet<CommonDataListener> set = manager.listeners.get(s);
                    if (set != null) {
                        // Removal only affects types that already have a listener set. The empty
                        // set is kept in the map.
                        set.remove(listener);
                    }
                }
            }
        }
    }



}
