/*
 * Models one push message: parse turns a type prefix and a JSON payload into an instance, and
 * PushMsgController dispatches on its msgType string. The converter methods turn the same data
 * into the objects other features use: a NotificationResult, FollowMessage, BookActiveInfo or
 * NetGameKeys. Where the target needs milliseconds, they parse the time strings. As a Parcelable,
 * an instance can travel in a Bundle or an Intent extra, so writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package cn.brivovia.gamemanager.notify;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.gamemanager.game.gamedetail.active.BookActiveInfo;
import cn.brivovia.gamemanager.game.mygame.FollowMessage;
import cn.brivovia.gamemanager.game.netgame.notification.NetGameKeys;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DateTimeUtil;

import org.json.JSONObject;

public class PushMessage implements Parcelable {

    public String msgType;//消息类型 = 前缀 + type

    public int execDelay;//消息延迟执行时长
    public String id;//消息id
    public int subtype;//消息子类型
    public String title;//标题
    public String summary;//摘要
    public String targetLocation;//消息跳转地址
    public String displayTime;//显示时间
    public String startTime;//生效开始时间
    public String endTime;//生效结束时间
    public String showStartTime;//显示开始时间
    public String showEndTime;//显示结束时间
    public int gameId;//应用id
    public int state;//状态
    public String iconUrl;//图标url
    public String btnText;//按钮文字
    public String msgImgUrl;//公告类型图片url

    /**
     * Mixes the fields with the usual multiply-by-31 scheme and treats null as 0. btnText and
     * msgImgUrl are left out, so two messages that differ only in those fields hash the same.
     */
    @Override
    public int hashCode() {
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
        return result;
    }

    @Override
    public String toString() {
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

    /**
     * Returns null when either argument is empty or the payload has no data object. It also
     * returns null on any exception, such as malformed JSON, which is logged first. Callers must
     * check for null.
     */
    public static PushMessage parse(String msgTypePrefix, String content) {
        if (TextUtils.isEmpty(msgTypePrefix) || TextUtils.isEmpty(content)) {
            return null;
        }
        PushMessage message = null;
        try {
            message = new PushMessage();
            JSONObject jsonObject = new JSONObject(content);
            // A missing type becomes an empty string, so msgType is then the prefix alone. For
            // example, prefix OP with type 001 gives OP001, which equals noticeListTextType in
            // PushMsgController.
            String type = jsonObject.optString("type", "");
            message.msgType = new StringBuilder(msgTypePrefix).append(type).toString();
            JSONObject jo = jsonObject.optJSONObject("data");
            if (jo != null) {
                // Missing integer fields default to -1 and missing text fields to an empty string.
                // Later code therefore sees -1, not 0, for an absent execDelay, subtype, gameId or
                // state.
                message.execDelay = jo.optInt("execDelay", -1);
                message.id = jo.optString("id", "");
                message.subtype = jo.optInt("subtype", -1);
                message.title = jo.optString("title", "");
                message.summary = jo.optString("summary", "");
                message.targetLocation = jo.optString("targetLocation", "");
                message.displayTime = jo.optString("displayTime", "");
                message.startTime = jo.optString("startTime", "");
                message.endTime = jo.optString("endTime", "");
                message.showStartTime = jo.optString("showStartTime", "");
                message.showEndTime = jo.optString("showEndTime", "");
                message.gameId = jo.optInt("gameId", -1);
                message.state = jo.optInt("state", -1);
                message.iconUrl = jo.optString("iconUrl", "");
                // btnText comes from a nested ext object; without that object it stays null.
                JSONObject extObj = jo.optJSONObject("ext");
                if (extObj != null) {
                    message.btnText = extObj.optString("btnText");
                }
                // 公告图片链接
                if (PushMsgController.noticeListTextType.equals(message.msgType) && message.subtype == 11) {
                    message.msgImgUrl = jo.optString("msgImgUrl");
                }
            } else {
                // Without a data object the instance built so far is discarded, so a payload
                // carrying only a type is rejected.
                message = null;
            }
        } catch (Exception e) {
            StatLogger.error(e);
            message = null;
        }
        return message;
    }

    /**
     * 转换为NotificationResult数据对象
     */
    public NotificationResult toNotificationResult() {
        // gameId, state and execDelay are not carried into the result.
        NotificationResult result = new NotificationResult();
        // Integer.valueOf throws NumberFormatException when id is not decimal integer text. That
        // includes the empty default parse stores for a missing id, so this conversion needs a
        // numeric id.
        result.msgId = Integer.valueOf(id);
        result.typeId = subtype;
        result.title = title;
        result.summary = summary;
        result.targetLocation = targetLocation;
        // The time strings are converted to milliseconds through DateTimeUtil, while showStartTime
        // and showEndTime are passed on as strings.
        result.validStartTime = DateTimeUtil.parseDateTimeMillis(startTime);
        result.validEndTime = DateTimeUtil.parseDateTimeMillis(endTime);
        result.showStartTime = showStartTime;
        result.showEndTime = showEndTime;
        result.displayTime = DateTimeUtil.parseDateTimeMillis(displayTime);
        result.iconUrl = iconUrl;
        result.btnText = btnText;
        result.msgImgUrl = msgImgUrl;
        return result;
    }

    /**
     * 获取FollowMessage所属数据对象
     */
    public FollowMessage toFollowMessage() {
        FollowMessage message = new FollowMessage();
        // Like toNotificationResult, this needs a numeric id: empty or non-numeric text makes
        // Long.valueOf throw NumberFormatException. Here displayTime is passed on as the raw
        // string.
        message.msgId = Long.valueOf(id);
        message.gameId = gameId;
        message.typeId = subtype;
        message.title = title;
        message.summary = summary;
        message.targetLocation = targetLocation;
        message.displayTime = displayTime;
        message.iconUrl = iconUrl;
        return message;
    }

    /**
     * 预约激活转化
     */
    public BookActiveInfo toBookActiveInfo() {
        BookActiveInfo activeMessage = new BookActiveInfo();
        // Three fields transfer: title stays title, summary becomes content and targetLocation
        // becomes url.
        activeMessage.title = title;
        activeMessage.content = summary;
        activeMessage.url = targetLocation;
        return activeMessage;
    }

    /**
     * 获取网游消息盒子
     */
    public NetGameKeys toNetGameNotificationInfo() {
        NetGameKeys msg = new NetGameKeys();
        // This has the same numeric id requirement as the other converters.
        msg.msgId = Long.valueOf(id);   // 消息id
        msg.gameId = gameId;
        msg.title = title;
        msg.summary = summary;
        msg.displayTime = DateTimeUtil.parseDateTimeMillis(displayTime);
        // The push state becomes the read state, and messageType is fixed at 0 for every object
        // built here.
        msg.readState = state;
        msg.messageType = 0;
        // The account id is taken from whoever is signed in when this runs, not from the payload.
        msg.accountId = AccountManagerProvider.getInstance().getAccountId();
        // The link is built from id and gameId, and targetLocation is not used. For id 42 and
        // gameId 7 it is /gift/detail.html?sceneId=42&gameId=7&pagetype=game_article.
        msg.url = "/gift/detail.html?sceneId=" + id + "&gameId=" + gameId + "&pagetype=game_article";
        msg.iconUrl = iconUrl;
        return msg;
    }

    public PushMessage() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must mirror the Parcel constructor exactly. Any string field may be null,
        // and writeString records it as null.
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
    }

    /**
     * Reads the fields back in writeToParcel's order; CREATOR calls it.
     */
    PushMessage(Parcel in) {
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
    }

    /**
     * Lets a PushMessage be read back from a Bundle, as PushMsgController does with getParcelable.
     */
    public static final Parcelable.Creator<PushMessage> CREATOR = new Parcelable.Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(Parcel source) {
            return new PushMessage(source);
        }

        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };
}
