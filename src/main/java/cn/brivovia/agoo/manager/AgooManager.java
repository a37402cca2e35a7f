/*
 * Wraps a pushed module and its data as an AgooMessage and hands it to the dispatcher's listeners,
 * through one instance made when the holder class loads.
 */
package cn.brivovia.agoo.manager;

import cn.brivovia.library.agoo.AgooMessageDispatcher;
import cn.brivovia.library.agoo.model.AgooMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息的模块分发：把一条消息的模块与模块数据交给推送分发器中该模块的监听器。
 */
public class AgooManager {

    public static final class AgooManagerHolder {
        private static final AgooManager INSTANCE = new AgooManager();

        public static AgooManager getInstance() {
            return INSTANCE;
        }
    }

    public void onMessage(String module, String moduleData) throws JSONException {
        AgooMessage message = new AgooMessage();
        message.module = module;
        message.moduleData = moduleData;
        // moduleData must be a JSON object, or JSONException reaches the caller before any
        // dispatch; a missing type leaves null.
        message.type = new JSONObject(moduleData).optString("type", null);
        AgooMessageDispatcher.getInstance().notifyListeners(message);
    }
}
