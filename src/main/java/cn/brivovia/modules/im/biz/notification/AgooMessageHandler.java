/*
 * Receives push messages as a process-wide singleton listener. For each message it reports a
 * statistics event built from the message's module payload, then forwards the whole message to the
 * IM side as a framework notification. The statistics step sits inside a catch-all, so a malformed
 * payload only logs an error and the forwarding still happens.
 */
package cn.brivovia.modules.im.biz.notification;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.agoo.AgooMessageListener;
import cn.brivovia.library.agoo.model.AgooMessage;
import cn.brivovia.library.agoo.stat.AgooStatReporter;
import cn.brivovia.library.stat.log.NgLog;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 消息推送的Handler，收到推送后打点统计，并向IM传递推送的消息
 */
public class AgooMessageHandler implements AgooMessageListener {

    /**
     * Created on the first getInstance call and reused afterwards; the private constructor leaves
     * getInstance as the only way to obtain one.
     */
    private static AgooMessageHandler instance;

    public static AgooMessageHandler getInstance() {
        if (instance == null) {
            instance = new AgooMessageHandler();
        }
        return instance;
    }

    private AgooMessageHandler() {
    }

    @Override
    public void onMessage(final AgooMessage message) {
        try {
            // moduleData is a JSON object whose "data" field is itself a JSON string, so it is
            // parsed a second time. If "data" is absent, optString yields an empty string, the
            // second parse throws, and no stat is reported.
            JSONObject jsonObject = new JSONObject(message.moduleData);
            String type = jsonObject.optString("type");
            JSONObject jsonData = new JSONObject(jsonObject.optString("data"));
            String msgId = jsonData.optString("msgId");
            long msgTime = jsonData.optLong("msgTime");

            HashMap<String, String> dataMap = new HashMap<>();
            dataMap.put("k1", msgId);
            // k2 joins module and type with no separator; for example, module "im" and type "chat"
            // give "imchat".
            dataMap.put("k2", String.format("%s%s", message.module, type));
            dataMap.put("k3", String.valueOf(msgTime));
            dataMap.put("k5", "from_im");

            AgooStatReporter.statMessage(dataMap);
        } catch (Throwable e) {
            NgLog.error(e);
        }

        // 发送消息给IM
        Bundle bd = new BundleBuilder().put("agoo_msg", message).create();
        // Runs after and outside the try block, so the message reaches IM under the "agoo_msg" key
        // even when parsing or stat reporting fails.
        Framework.getInstance().getEnvironment().sendNotification("im_chat_agoo_push_message", bd);
    }
}
