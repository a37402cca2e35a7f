/*
 * Holds one group notification (a request, plain notice, invite or join event) as public fields,
 * filled either from a server JSON object or by copying from another instance. The JSON
 * constructor reads each field with org.json opt getters, so absent keys give 0 or empty text
 * instead of throwing, and every parsed notification starts unhandled. merge then overlays a newer
 * copy onto an existing one, keeping the existing group, user and handler identity when the newer
 * copy has no positive id for them.
 */
package cn.brivovia.modules.im.biz.pojo;

import java.io.Serializable;

import org.json.JSONObject;

public class GroupNotification implements Serializable {

    private static final long serialVersionUID = -6074191746063015726L;
    /**
     * Values kept in state; the JSON constructor always sets the first, and merge takes whatever
     * the other instance holds.
     */
    public static final int NOTIFICATION_STATE_UNHANDLED = 1;
    public static final int NOTIFICATION_STATE_HANDLED = 2;
    public static final int NOTIFICATION_STATE_INVALIDATED = 3;
    /**
     * Decides which JSON key the avatar comes from: the group subtype reads "avatar", and any
     * other value, including an absent 0, reads "logoUrl".
     */
    public static final int NOTIFICATION_SUBTYPE_USER = 1;
    public static final int NOTIFICATION_SUBTYPE_GROUP = 2;
    public static final int NOTIFICATION_GROUP_TYPE_COMMON = 1;//普通游戏群
    public static final int NOTIFICATION_GROUP_TYPE_GUILD = 2;//公会
    public static final int NOTIFICATION_GROUP_TYPE_ARMY = 3;//军团
    
    
    public static final int NOTIFICATION_TYPE_REQUEST = 1;//通知类型：APPLY：申请
    public static final int NOTIFICATION_TYPE_PLAIN = 2;//固定内容
    public static final int NOTIFICATION_TYPE_INVITE = 3;
    public static final int NOTIFICATION_TYPE_JOIN = 4;
    
    /**
     * Neither the JSON constructor nor merge sets this, so it stays 0 unless assigned directly.
     */
    public int id;
    public long groupId;
    public String groupName;
    public long userId;
    public String userName;
    public String avatar;// group avatarUrl or user avatarUrl
    public int type;// 1，申请；2，固定内容; 3,邀请
    public int subType;
    public String title;
    public String summary;
    public String text;
    public String extraText; // 添加json字段，用于不同的通知类型的属性扩展
    public int state;
    public long handlerId;// 操作人Id
    public String handlerName;// 操作人name
    public String applyMsgId;// 入群申请消息ID
    public String notificationTime;
    public int groupType; //群组类型 
    public String tips;

    public GroupNotification() {

    }

    /**
     * parse from json
     *
     * @param o
     */
    public GroupNotification(JSONObject o) {
        groupId = o.optLong("groupId");
        groupName = o.optString("groupName");
        userId = o.optLong("userId");
        userName = o.optString("userName");
        type = o.optInt("type");
        subType = o.optInt("subType");
        title = o.optString("title");
        text = o.optString("text");
        extraText = o.optString("extraText");
        handlerId = o.optLong("handlerId");
        handlerName = o.optString("handlerName");
        notificationTime = o.optString("notificationTime");
        applyMsgId = o.optString("applyMsgId");
        groupType = o.optInt("groupType");
        tips = o.optString("tips");
        
        if (NOTIFICATION_SUBTYPE_GROUP == subType) {
            avatar = o.optString("avatar");// group avatarUrl
        } else {
            avatar = o.optString("logoUrl");// user avatarUrl
        }
        summary = o.optString("summary");
        // Any state in the payload is ignored; a freshly parsed notification is always unhandled.
        state = NOTIFICATION_STATE_UNHANDLED;
    }

    /**
     * Group name and type move only together with a positive groupId, user name only with a
     * positive userId, and handler name only with a positive handlerId; for example, an origin
     * with groupId 0 leaves this groupId, groupName and groupType untouched. All other copied
     * fields, state and text included, are overwritten even when origin's value is null or empty.
     */
    public void merge(GroupNotification origin) {
        if (origin.groupId > 0) {
            this.groupId = origin.groupId;
            this.groupName = origin.groupName;
            this.groupType = origin.groupType;
        }

        if (origin.userId > 0) {
            this.userId = origin.userId;
            this.userName = origin.userName;
        }

        this.type = origin.type;
        this.subType = origin.subType;
        this.title = origin.title;
        this.avatar = origin.avatar;
        this.text = origin.text;
        this.extraText = origin.extraText;
        if (origin.handlerId > 0) {
            this.handlerId = origin.handlerId;
            this.handlerName = origin.handlerName;
        }
        this.state = origin.state;
        this.notificationTime = origin.notificationTime;
        this.applyMsgId = origin.applyMsgId;
        this.tips = origin.tips;
        this.summary = origin.summary;
    }
}
