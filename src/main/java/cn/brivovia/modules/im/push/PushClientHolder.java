package cn.brivovia.modules.im.push;

import android.app.Application;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;

import cn.brivovia.im.push.MessageBroker;
import cn.brivovia.im.push.MessageContext;
import cn.brivovia.im.push.PushOptions;
import cn.brivovia.im.push.listener.CommonDataListener;
import cn.brivovia.library.config.ConfigManager;
import cn.brivovia.library.network.impl.host.NGHost;
import cn.brivovia.library.status.DeviceIdCache;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.ChannelHelper;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.UuidManager;
import cn.brivovia.modules.im.MessageBizConst;

/**
 * Lazily created process-wide holder for the push context and the message broker built on it.
 */
public class PushClientHolder {

    /**
     * Five minutes: 5 * 60 * 1000 = 300000 ms, passed as the message control interval.
     */
    private static final long CONTROL_INTERVAL_MS = 5 * 60 * 1000;

    private static PushClientHolder instance;

    private MessageContext pushClient;
    private MessageBroker imClient;

    /**
     * Double-checked lock without volatile on instance, so initialisation relies on the class
     * monitor for visibility.
     */
    public static PushClientHolder getInstance() {
        if (instance == null) {
            synchronized (PushClientHolder.class) {
                if (instance == null) {
                    instance = new PushClientHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the message control settings from ConfigManager once; later config changes do not
     * reach an existing client.
     */
    private PushClientHolder() {
        Application application = GlobalContext.getInstance().getApplication();

        ConfigManager cm = ConfigManager.getInstance();
        boolean messageControlEnable = cm.getBoolean("im_message_control_enable");
        int maxMsgCount = cm.getInt("im_message_control_number");
        // Boxed Long values are unboxed by intValue below, so a null from the config would throw
        // here at construction.
        Long maxAllowTime = cm.getLong("im_message_control_time");
        Long measureTimeGauge = cm.getLong("im_message_control_gauge");

        Uri chatUri = NGHost.IM_CHAT_SERVICE.getHostUri();
        Uri dispatchUri = NGHost.IM_DISPATCH_SERVICE.getHostUri();

        String imChatServiceHost = chatUri.getHost();
        String imDispatchServiceHost = dispatchUri.getHost();

        // Uri.getPort returns -1 when the host URI has no explicit port, so both services fall
        // back to 80.
        int imChatServicePort = chatUri.getPort() > 0 ? chatUri.getPort() : 80;
        int imDispatchServicePort = dispatchUri.getPort() > 0 ? dispatchUri.getPort() : 80;
        pushClient = MessageContext.Builder.create(application)
                .setPushOptions(PushOptions.Builder.create()
                        .setChatServiceHost(imChatServiceHost).setChatServicePort(imChatServicePort)
                        .setDispatchServiceHost(imDispatchServiceHost).setDispatchServicePort(imDispatchServicePort)
                        .setChannelId(ChannelHelper.getChannelId(application)).setVersionName("7.1.11.0")
                        .setAppId(2310).setBuildId("200710032208")
                        .setClientType(0).setClientFlag(0).setUuid(UuidManager.getUuid())
                        .setSubscribeMessageTypes(new int[]{MessageBizConst.MessageType.GroupChat.value,
                                MessageBizConst.MessageType.PublicAccount.value}) // 群聊、订阅号消息
                        .setTargetMessageType(MessageBizConst.MessageType.PublicAccount.value)
                        .setListenMessageTypes(new int[]{2, 3})
                        .setAutoConnect(true)
                        .setMessageControlNumber(maxMsgCount)
                        .setMessageControlTime(maxAllowTime.intValue())
                        .setMessageControlGauge(measureTimeGauge.intValue())
                        .setMessageControlEnabled(messageControlEnable).setMessageControlInterval(CONTROL_INTERVAL_MS)
                        .setHeartbeatControlEnabled(false).setFlowControlEnabled(false)
                        .setProtocolVersion(112).setDeviceId(DeviceIdCache.getUtDeviceId(application))
                        .setDeviceModel(Build.MODEL).setImei(KeyboardUtil.getImei(application))
                        .setImsi(KeyboardUtil.getImsi(application)).setMacAddress(KeyboardUtil.getMacAddress(application))
                        .build()) // 配置消息选项
                .setLibraryLoader(NativeLibLoader.class) // 自定义so加载器
                .setCipherProvider(new PushCipher()) // 自定义加密器
                .build();
        // The broker wraps the same context returned by getPushClient, so both share one
        // connection and configuration.
        imClient = new MessageBroker(pushClient);
    }

    public MessageBroker getImClient() {
        return imClient;
    }

    public MessageContext getPushClient() {
        return pushClient;
    }

    /**
     * Each subscribe and unsubscribe overload forwards straight to the broker; pass the same
     * listener instance to unsubscribe that was used to subscribe.
     */
    public void subscribe(@NonNull String[] topics, @NonNull CommonDataListener dataListener) {
        imClient.subscribeTopics(topics, dataListener);
    }

    public void subscribe(@NonNull String topicName, @NonNull CommonDataListener dataListener) {
        imClient.subscribeTopic(topicName, dataListener);
    }

    public void unsubscribe(@NonNull String[] topics, @NonNull CommonDataListener dataListener) {
        imClient.unsubscribeTopics(topics, dataListener);
    }

    public void unsubscribe(@NonNull String topicName, @NonNull CommonDataListener dataListener) {
        imClient.unsubscribeTopic(topicName, dataListener);
    }
}
