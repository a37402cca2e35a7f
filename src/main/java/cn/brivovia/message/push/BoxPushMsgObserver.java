/*
 * Listens for Agoo push messages. It turns payloads whose type field equals
 * PushMsgConfig.MESSAGE_TYPE_BOX into a BoxPushMessage, reports that item's statistics, and hands
 * the module name and item to PushMessageManager. One shared instance is created lazily the first
 * time getInstance loads the holder class.
 */
package cn.brivovia.message.push;

import android.text.TextUtils;

import cn.brivovia.library.agoo.AgooMessageListener;
import cn.brivovia.library.agoo.model.AgooMessage;
import cn.brivovia.library.agoo.stat.AgooStatReporter;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONObject;

/**
 * Agoo推送消息观察者，解析消息盒子类型的推送并转交给 PushMessageManager
 */
public class BoxPushMsgObserver implements AgooMessageListener {

    private static final String TAG = "BoxPushMsgObserver";

    public static BoxPushMsgObserver getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void onMessage(AgooMessage msg) {
        if (TextUtils.isEmpty(msg.module) || TextUtils.isEmpty(msg.moduleData)) {
            return;
        }
        // item stays null when the type is not the box type, when data is absent, or when parsing
        // fails. It is still forwarded below, so PushMessageManager also receives null items for
        // such messages.
        BoxPushMessage item = null;
        try {
            JSONObject data = new JSONObject(msg.moduleData);
            String msgChannel = data.optString("type");
            if (PushMsgConfig.MESSAGE_TYPE_BOX.equals(msgChannel) && data.has("data")) {
                item = BoxPushMessage.fromAgooMessage(msg, msgChannel, data.optString("data"));
                if (item != null) {
                    AgooStatReporter.report(item.toStatMap());
                }
            }
        } catch (Throwable e) {
            NgLog.error(e);
        }
        NgLog.info("BoxPushMsgObserver#messageType=%s, messageData=%s", msg.module, msg.moduleData);
        PushMessageManager.getInstance().onMessageReceived(msg.module, item);
    }

    private static class InstanceHolder {
        private static final BoxPushMsgObserver INSTANCE = new BoxPushMsgObserver();
    }
}
