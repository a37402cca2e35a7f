/*
 * Holds one message about a followed game, with its ids, type, texts, target and icon. An instance
 * can be built from a JSON object with parse, or copied from a PushMessage with toFollowMessage.
 * It can also be sent through a Parcel, where writeToParcel and the private Parcel constructor
 * must handle the fields in the same order.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.modules.notification.PushMessage;

import org.json.JSONObject;

public class FollowMessage implements Parcelable {

    /**
     * 消息Id
     */
    public long msgId;
    /**
     * 游戏Id
     */
    public int gameId;
    /**
     * 消息的类型
     * 对应 PushMessage 的 subtype
     */
    public int typeId;
    public String title;

    public String summary;
    public String targetLocation;
    public String displayTime;
    public String iconUrl;

    /**
     * parse and toFollowMessage both start from this empty instance and then fill it field by
     * field.
     */
    public FollowMessage() {
    }

    public static FollowMessage parse(JSONObject jsonObject) {
        FollowMessage message = new FollowMessage();
        // With org.json's opt methods, a missing key gives 0 for the numbers and an empty string
        // for the texts, so parse never throws on an incomplete object.
        message.msgId = jsonObject.optLong("msgId");
        message.gameId = jsonObject.optInt("gameId");
        message.typeId = jsonObject.optInt("typeId");
        message.title = jsonObject.optString("title");
        message.summary = jsonObject.optString("summary");
        message.targetLocation = jsonObject.optString("targetLocation");
        message.displayTime = jsonObject.optString("displayTime");
        message.iconUrl = jsonObject.optString("iconUrl");
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is long, int, int, then five strings. The Parcel constructor must read
        // them in exactly this order, or the values will shift into the wrong fields.
        dest.writeLong(msgId);
        dest.writeInt(gameId);
        dest.writeInt(typeId);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(targetLocation);
        dest.writeString(displayTime);
        dest.writeString(iconUrl);
    }

    public static final Creator<FollowMessage> CREATOR = new Creator<FollowMessage>() {
        @Override
        public FollowMessage createFromParcel(Parcel source) {
            return new FollowMessage(source);
        }

        @Override
        public FollowMessage[] newArray(int size) {
            return new FollowMessage[size];
        }
    };

    /**
     * Reads the values back in the order writeToParcel wrote them. CREATOR is the only caller.
     */
    private FollowMessage(Parcel dest) {
        msgId = dest.readLong();
        gameId = dest.readInt();
        typeId = dest.readInt();
        title = dest.readString();
        summary = dest.readString();
        targetLocation = dest.readString();
        displayTime = dest.readString();
        iconUrl = dest.readString();
    }



    @Override
    public String toString() {
        // iconUrl is not included in this text.
        return "FollowMessage{" +
                "msgId=" + msgId +
                ", gameId=" + gameId +
                ", typeId=" + typeId +
                ", title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", targetLocation='" + targetLocation + '\'' +
                ", displayTime='" + displayTime + '\'' +
                '}';
    }

    /**
     * Does not read or change the receiver. It returns a new instance copied from the push
     * message, with subtype stored as typeId and id turned into a long through Long.valueOf.
     */
    public FollowMessage toFollowMessage(PushMessage pushMessage) {
        FollowMessage message = new FollowMessage();
        message.msgId = Long.valueOf(pushMessage.id);
        message.gameId = pushMessage.gameId;
        message.typeId = pushMessage.subtype;
        message.title = pushMessage.title;
        message.summary = pushMessage.summary;
        message.targetLocation = pushMessage.targetLocation;
        message.displayTime = pushMessage.displayTime;
        message.iconUrl = pushMessage.iconUrl;
        return message;
    }

}
