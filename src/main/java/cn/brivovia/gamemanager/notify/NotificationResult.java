/*
 * Holds one notification's display data and carries it between Android components as a Parcelable.
 * Instances come either from parse, which reads a JSON object directly, or from
 * PushMessage.toNotificationResult, which converts an already parsed push. Both paths turn
 * date-time strings into millisecond values with DateTimeUtil. writeToParcel and the Parcel
 * constructor handle the same fields in the same order, and CREATOR connects that constructor to
 * the Parcelable framework.
 */
package cn.brivovia.gamemanager.notify;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.util.DateTimeUtil;

import org.json.JSONObject;

public class NotificationResult implements Parcelable {
    public int msgId;// 消息ID
    public int typeId;// 消息子类型
    public String title;// 消息标题
    public String summary;// 消息摘要
    public String targetLocation;// 消息目标地址
    /**
     * parse reads this as a raw long from JSON. PushMessage.toNotificationResult instead fills it
     * by parsing its string displayTime.
     */
    public long displayTime;// 消息显示时间

    public long validStartTime;// 消息生效开始时间
    public long validEndTime;// 消息生效结束时间
    public String showStartTime;// 消息显示开始时间
    public String showEndTime;// 消息显示结束时间

    public String downUrl;// 消息下载地址
    public String iconUrl;// 消息图标地址

    public String btnText;
    public String msgImgUrl;//公告类型图片url

    /**
     * Reads each field with the org.json opt getters, so a missing key gives 0 for numbers and an
     * empty string for text instead of throwing. btnText and msgImgUrl are not read here and stay
     * null.
     */
    public static NotificationResult parse(JSONObject jsonObject) {
        NotificationResult result = new NotificationResult();
        result.msgId = jsonObject.optInt("msgId");
        result.typeId = jsonObject.optInt("typeId");
        result.title = jsonObject.optString("title");
        result.summary = jsonObject.optString("summary");
        result.targetLocation = jsonObject.optString("targetLocation");
        result.displayTime = jsonObject.optLong("displayTime");

        // The JSON keys are startTime and endTime, not validStartTime and validEndTime. Their
        // date-time text is parsed into milliseconds.
        result.validStartTime = DateTimeUtil.parseDateTimeMillis(jsonObject.optString("startTime"));
        result.validEndTime = DateTimeUtil.parseDateTimeMillis(jsonObject.optString("endTime"));
        result.showStartTime = jsonObject.optString("showStartTime");
        result.showEndTime = jsonObject.optString("showEndTime");

        result.downUrl = jsonObject.optString("downUrl");
        result.iconUrl = jsonObject.optString("iconUrl");
        return result;
    }


    @Override
    public int describeContents() {
        // Zero means the parceled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor field for field.
        // Inserting, removing or reordering on one side alone shifts every later value.
        dest.writeInt(this.msgId);
        dest.writeInt(this.typeId);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.targetLocation);
        dest.writeLong(this.displayTime);
        dest.writeLong(this.validStartTime);
        dest.writeLong(this.validEndTime);
        dest.writeString(this.showStartTime);
        dest.writeString(this.showEndTime);
        dest.writeString(this.downUrl);
        dest.writeString(this.iconUrl);
        dest.writeString(this.btnText);
        dest.writeString(this.msgImgUrl);
    }

    @Override
    public String toString() {
        return "NotificationResult{" +
                "msgId=" + msgId +
                ", typeId=" + typeId +
                ", title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", targetLocation='" + targetLocation + '\'' +
                ", displayTime=" + displayTime +
                ", validStartTime=" + validStartTime +
                ", validEndTime=" + validEndTime +
                ", showStartTime='" + showStartTime + '\'' +
                ", showEndTime='" + showEndTime + '\'' +
                ", downUrl='" + downUrl + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", btnText='" + btnText + '\'' +
                ", msgImgUrl='" + msgImgUrl + '\'' +
                '}';
    }

    public NotificationResult() {
    }

    /**
     * Called from CREATOR.createFromParcel. It reads the fields in exactly the order writeToParcel
     * wrote them.
     */
    NotificationResult(Parcel in) {
        this.msgId = in.readInt();
        this.typeId = in.readInt();
        this.title = in.readString();
        this.summary = in.readString();
        this.targetLocation = in.readString();
        this.displayTime = in.readLong();
        this.validStartTime = in.readLong();
        this.validEndTime = in.readLong();
        this.showStartTime = in.readString();
        this.showEndTime = in.readString();
        this.downUrl = in.readString();
        this.iconUrl = in.readString();
        this.btnText = in.readString();
        this.msgImgUrl = in.readString();
    }

    /**
     * Required by the Parcelable contract; the framework uses it to rebuild single instances and
     * to allocate typed arrays.
     */
    public static final Parcelable.Creator<NotificationResult> CREATOR = new Parcelable.Creator<NotificationResult>() {
        @Override
        public NotificationResult createFromParcel(Parcel source) {
            return new NotificationResult(source);
        }

        @Override
        public NotificationResult[] newArray(int size) {
            return new NotificationResult[size];
        }
    };
}
