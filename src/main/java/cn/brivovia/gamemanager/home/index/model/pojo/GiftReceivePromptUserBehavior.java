package cn.brivovia.gamemanager.home.index.model.pojo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the user did with a gift-receive prompt for one game: when its message arrived and whether
 * and when it was opened or closed. Kept as JSON in storage and sent as "userMsgBehavior".
 */
public class GiftReceivePromptUserBehavior {

    public enum Action {
        OPEN,
        CLOSE
    }

    private int id;
    private String msgId;
    private long msgReceiveTime;
    private long actionTime;
    private Action action;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgReceiveTime() {
        return msgReceiveTime;
    }

    public void setMsgReceiveTime(long msgReceiveTime) {
        this.msgReceiveTime = msgReceiveTime;
    }

    public long getActionTime() {
        return actionTime;
    }

    public void setActionTime(long actionTime) {
        this.actionTime = actionTime;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    /**
     * Null for a null object; an unknown or missing action reads as none.
     */
    public static GiftReceivePromptUserBehavior parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        GiftReceivePromptUserBehavior behavior = new GiftReceivePromptUserBehavior();
        behavior.id = object.optInt("id");
        behavior.msgId = object.optString("msgId");
        behavior.msgReceiveTime = object.optLong("msgReceiveTime");
        behavior.actionTime = object.optLong("actionTime");
        String action = object.optString("action");
        for (Action value : Action.values()) {
            if (value.name().equalsIgnoreCase(action)) {
                behavior.action = value;
            }
        }
        return behavior;
    }

    public static JSONObject toJSONObject(GiftReceivePromptUserBehavior behavior) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", behavior.id);
            object.put("msgId", behavior.msgId);
            object.put("msgReceiveTime", behavior.msgReceiveTime);
            object.put("actionTime", behavior.actionTime);
            if (behavior.action != null) {
                object.put("action", behavior.action.name().toLowerCase());
            }
        } catch (JSONException e) {
            // values are plain numbers and strings
        }
        return object;
    }
}
