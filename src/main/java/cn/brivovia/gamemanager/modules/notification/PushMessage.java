/*
 * Holds one push message decoded from an Agoo message and converts it for the rest of the app.
 * parse reads the module name and the JSON moduleData, joins the module with the node's type into
 * msgType, and copies the fields of the data object, using an empty string or -1 for absent keys.
 * toNotificationResult maps it to the notification model, turning three of the time strings into
 * millisecond values, and buildStatMap gives the keyed map used for statistics reports. The parcel
 * writer and the parcel constructor must keep the same field order, since values are read back by
 * position.
 */
package cn.brivovia.gamemanager.modules.notification;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.gamemanager.modules.notification.model.NotificationResult;
import cn.brivovia.library.agoo.model.AgooMessage;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.DateUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Agoo的推送消息
 */
public class PushMessage implements Parcelable {

    /**
     * Module name followed by the node type; for example, module OP with type 001 gives OP001, the
     * code PushMsgController routes on.
     */
    public String msgType;

    /**
     * 延迟执行时间
     */
    public int execDelay;

    /**
     * Kept as text; toNotificationResult converts it with Integer.valueOf, so it must then be a
     * decimal integer.
     */
    public String id;

    /**
     * 消息类型
     */
    public int subtype;
    public String title;
    public String summary;
    public String targetLocation;

    public String displayTime;

    /**
     * startTime表示，这个消息什么时候生效，endTime表示什么时候失效，displayTime表示，这一条消息显示的时间
     */
    public String startTime;
    public String endTime;
    /**
     * Copied as raw strings into the notification model, unlike startTime, endTime and
     * displayTime, which are converted to millis.
     */
    public String showStartTime;
    public String showEndTime;
    /**
     * -1 when the data object has no such key.
     */
    public int gameId;
    public int state;

    /**
     * 图片地址
     */
    public String iconUrl;

    /**
     * 按钮文字
     */
    public String btnText;

    /**
     * 消息图片url
     */
    public String msgImgUrl;
    /**
     * Copied from the Agoo message itself, not from the JSON payload, so they are set even when
     * the payload lacks them.
     */
    public String tbMsgId;
    public String tbMsgSource;

    public static PushMessage parse(AgooMessage message) {
        // A message missing either its module or its moduleData yields null; the message itself
        // must be non-null.
        if (TextUtils.isEmpty(message.module) || TextUtils.isEmpty(message.moduleData)) {
            return null;
        }
        PushMessage pushMessage = new PushMessage();
        try {
            JSONObject nodeJO = new JSONObject(message.moduleData);
            String nodeType = nodeJO.optString("type", "");
            pushMessage.msgType = message.module + nodeType;
            pushMessage.tbMsgId = message.tbMsgId;
            pushMessage.tbMsgSource = message.tbMsgSource;
            JSONObject data = nodeJO.optJSONObject("data");
            // A node without a data object is rejected even though msgType was already computed.
            if (data == null) {
                return null;
            }
            pushMessage.execDelay = data.optInt("execDelay", -1);
            pushMessage.id = data.optString("id", "");
            pushMessage.subtype = data.optInt("subtype", -1);
            pushMessage.title = data.optString("title", "");
            pushMessage.summary = data.optString("summary", "");
            pushMessage.targetLocation = data.optString("targetLocation", "");
            pushMessage.displayTime = data.optString("displayTime", "");
            pushMessage.startTime = data.optString("startTime", "");
            pushMessage.endTime = data.optString("endTime", "");
            pushMessage.showStartTime = data.optString("showStartTime", "");
            pushMessage.showEndTime = data.optString("showEndTime", "");
            pushMessage.gameId = data.optInt("gameId", -1);
            pushMessage.state = data.optInt("state", -1);
            pushMessage.iconUrl = data.optString("iconUrl", "");

            JSONObject ext = data.optJSONObject("ext");
            if (ext != null) {
                // Without an ext object btnText stays null; with one but no btnText key, optString
                // yields an empty string.
                pushMessage.btnText = ext.optString("btnText");
            }

            // msgImgUrl is read only for OP001 messages with subtype 11 and stays null for every
            // other message.
            if (PushMsgController.textNoticeType.equals(pushMessage.msgType)) {
                if (pushMessage.subtype == 11) {
                    pushMessage.msgImgUrl = data.optString("msgImgUrl");
                }
            }

            return pushMessage;
        } catch (Exception e) {
            // Malformed JSON is logged and the method falls through to return null.
            NgLog.warn(e);
        }
        return null;
    }

    public NotificationResult toNotificationResult() {
        NotificationResult notificationResult = new NotificationResult();
        // Integer.valueOf throws NumberFormatException for an empty or non-numeric id, so only
        // messages whose id is a decimal integer can be converted.
        notificationResult.msgId = Integer.valueOf(id);
        notificationResult.typeId = subtype;
        notificationResult.title = title;
        notificationResult.summary = summary;
        notificationResult.targetLocation = targetLocation;
        // The validity window and display time receive millisecond values parsed by DateUtil,
        // while the show window is passed on as text.
        notificationResult.validStartTime = DateUtil.parseDateTimeMillis(startTime);
        notificationResult.validEndTime = DateUtil.parseDateTimeMillis(endTime);
        notificationResult.showStartTime = showStartTime;
        notificationResult.showEndTime = showEndTime;
        notificationResult.displayTime = DateUtil.parseDateTimeMillis(displayTime);
        notificationResult.iconUrl = iconUrl;
        notificationResult.btnText = btnText;
        notificationResult.msgImgUrl = msgImgUrl;
        notificationResult.bizType = msgType;

        notificationResult.tbMsgId = tbMsgId;
        notificationResult.tbMsgSource = tbMsgSource;

        return notificationResult;
    }

    /**
     * Keys k1, k2, k3, k5, k7, k8 and k9 carry the id, type, start time in millis, the fixed
     * source from_push, subtype and the two Agoo ids; k4 and k6 are not set here.
     */
    public Map<String, String> buildStatMap() {
        Map<String, String> map = new HashMap<>();
        map.put("k1", id);
        map.put("k2", msgType);
        map.put("k3", String.valueOf(DateUtil.parseDateTimeMillis(startTime)));
        map.put("k5", "from_push");
        map.put("k7", String.valueOf(subtype));
        map.put("k8", tbMsgId);
        map.put("k9", tbMsgSource);
        return map;
    }

    @Override
    public String toString() {
        // Lists every field except tbMsgId and tbMsgSource.
        return "PushMessage{" +
                "msgType='" + msgType + '\'' +
                ", execDelay=" + execDelay +
                ", id='" + id + '\'' +
                ", subtype=" + subtype +
                ", title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", targetLocation='" + targetLocation + '\'' +
                ", displayTime='" + displayTime + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", showStartTime='" + showStartTime + '\'' +
                ", showEndTime='" + showEndTime + '\'' +
                ", gameId=" + gameId +
                ", state=" + state +
                ", iconUrl='" + iconUrl + '\'' +
                ", btnText='" + btnText + '\'' +
                ", msgImgUrl='" + msgImgUrl + '\'' +
                '}';
    }

    public PushMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor field for field,
        // with ints and strings in the same positions.
        dest.writeString(this.msgType);
        dest.writeInt(this.execDelay);
        dest.writeString(this.id);
        dest.writeInt(this.subtype);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.targetLocation);
        dest.writeString(this.displayTime);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.showStartTime);
        dest.writeString(this.showEndTime);
        dest.writeInt(this.gameId);
        dest.writeInt(this.state);
        dest.writeString(this.iconUrl);
        dest.writeString(this.btnText);
        dest.writeString(this.msgImgUrl);
        dest.writeString(this.tbMsgId);
        dest.writeString(this.tbMsgSource);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote; a mismatch would shift every later
     * field.
     */
    protected PushMessage(Parcel in) {
        this.msgType = in.readString();
        this.execDelay = in.readInt();
        this.id = in.readString();
        this.subtype = in.readInt();
        this.title = in.readString();
        this.summary = in.readString();
        this.targetLocation = in.readString();
        this.displayTime = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.showStartTime = in.readString();
        this.showEndTime = in.readString();
        this.gameId = in.readInt();
        this.state = in.readInt();
        this.iconUrl = in.readString();
        this.btnText = in.readString();
        this.msgImgUrl = in.readString();
        this.tbMsgId = in.readString();
        this.tbMsgSource = in.readString();
    }

    @Override
    public int hashCode() {
        // Uses the usual 31 multiplier, with null strings adding 0; btnText and msgImgUrl do not
        // contribute to the hash.
        int result = msgType != null ? msgType.hashCode() : 0;
        result = 31 * result + execDelay;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + subtype;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (summary != null ? summary.hashCode() : 0);
        result = 31 * result + (targetLocation != null ? targetLocation.hashCode() : 0);
        result = 31 * result + (displayTime != null ? displayTime.hashCode() : 0);
        result = 31 * result + (startTime != null ? startTime.hashCode() : 0);
        result = 31 * result + (endTime != null ? endTime.hashCode() : 0);
        result = 31 * result + (showStartTime != null ? showStartTime.hashCode() : 0);
        result = 31 * result + (showEndTime != null ? showEndTime.hashCode() : 0);
        result = 31 * result + gameId;
        result = 31 * result + state;
        result = 31 * result + (iconUrl != null ? iconUrl.hashCode() : 0);
        result = 31 * result + (tbMsgId != null ? tbMsgId.hashCode() : 0);
        result = 31 * result + (tbMsgSource != null ? tbMsgSource.hashCode() : 0);
        return result;
    }

    /**
     * Used by Bundle.getParcelable when PushMsgController unpacks the message.
     */
    public static final Creator<PushMessage> CREATOR = new Creator() {
        public PushMessage createFromParcel(Parcel in) {
            return new PushMessage(in);
        }

        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };
}
