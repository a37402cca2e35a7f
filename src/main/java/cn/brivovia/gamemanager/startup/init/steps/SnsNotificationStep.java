/*
 * Turns IM push data into framework messages. The main process registers this step with ImManager
 * for three SNS types. onCommonData reads the id field for each type from the JSON payload. When
 * that id is positive, it sends the matching sns_relationship_* message with the id stored under
 * "targetUcid". The single instance is created lazily by getInstance.
 */
package cn.brivovia.gamemanager.startup.init.steps;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.im.push.listener.CommonDataListener;
import cn.brivovia.im.push.model.message.CommonDataInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.modules.im.core.ImManager;

import org.json.JSONObject;

public final class SnsNotificationStep extends InitStep implements CommonDataListener {

    private static SnsNotificationStep instance = null;

    public static SnsNotificationStep getInstance() {
        if (null == instance) {
            instance = new SnsNotificationStep();
        }
        return instance;
    }

    @Override
    protected final void handleCommon(Context context) {

    }

    @Override
    protected final void handleMainProcess(Context context) {
        // 注册关系链相关的通知
        ImManager.getInstance().addCommonDataListener2(
                new String[]{"sns-friend-add", "sns-fans-add", "sns-fans-cancel"}, this);
    }

    @Override
    protected final void handleBackProcess(Context context) {

    }

    @Override
    public final boolean onCommonData(CommonDataInfo data) {
        String type = data.getType();
        // A null payload sends nothing, and the method falls through to return false.
        JSONObject jsonObject = data.getData();
        if (jsonObject != null) {
            if ("sns-friend-add".equals(type)) {
                // optLong returns 0 when the key is missing or not numeric, and the check below
                // filters that out. For example, {"friendUcid":42} sends friend_added with
                // targetUcid 42, while {} sends nothing.
                long targetId = jsonObject.optLong("friendUcid", 0L);
                StatLogger.debug("receive common, redirect notification: SNS_RELATIONSHIP_FRIEND_ADDED(targetId=%d)",
                        targetId);
                if (targetId > 0L) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("targetUcid", targetId);
                    GenericFramework.getInstance().getEnvironment()
                            .sendMessage(BizMessage.create("sns_relationship_friend_added", bundle));
                }
            } else if ("sns-fans-add".equals(type)) {
                // Both fans types read "fansUcid"; only the friend type reads "friendUcid". All
                // three messages use the same "targetUcid" key.
                long targetId = jsonObject.optLong("fansUcid", 0L);
                StatLogger.debug("receive common, redirect notification: SNS_RELATIONSHIP_FANS_ADDED(targetId=%d)",
                        targetId);
                if (targetId > 0L) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("targetUcid", targetId);
                    GenericFramework.getInstance().getEnvironment()
                            .sendMessage(BizMessage.create("sns_relationship_fans_added", bundle));
                }
            } else if ("sns-fans-cancel".equals(type)) {
                long targetId = jsonObject.optLong("fansUcid", 0L);
                StatLogger.debug("receive common, redirect notification: SNS_RELATIONSHIP_FANS_REMOVED(targetId=%d)",
                        targetId);
                if (targetId > 0L) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("targetUcid", targetId);
                    GenericFramework.getInstance().getEnvironment()
                            .sendMessage(BizMessage.create("sns_relationship_fans_removed", bundle));
                }
            }
        }
        // Returns false for every input, including the types that were handled and sent.
        return false;
    }
}
