/*
 * Holds one friend notification (sender id, name, avatar URL and send time) as a Serializable
 * value built from JSON.
 */
package cn.brivovia.modules.im.biz.pojo;

import java.io.Serializable;

import org.json.JSONObject;

public class FriendNotification implements Serializable {
    public long ucid;
    public String logoUrl;
    public String name;
    public String sendTime;

    public FriendNotification() {
        super();
    }

    public FriendNotification(JSONObject json) {
        this.ucid = json.optLong("ucid");
        this.name = json.optString("name");
        this.logoUrl = json.optString("logoUrl");
        // The send time comes from the key notificationTime; missing keys give 0 or an empty
        // string, and json must not be null.
        this.sendTime = json.optString("notificationTime");
    }
}
