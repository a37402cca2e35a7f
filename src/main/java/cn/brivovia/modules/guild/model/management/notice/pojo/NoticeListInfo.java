/*
 * Holds one guild notice, with its id, text and time, built from a server JSON array and passed
 * between components as a Parcelable.
 */
package cn.brivovia.modules.guild.model.management.notice.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公告列表对象
 * 
 */
public class NoticeListInfo implements Parcelable {

    public long noticeId;
    public String content;
    public long noticeTime;

    /**
     * Returns null, not an empty list, when the array is null or has no elements. Entries that are
     * not JSON objects are skipped, so the result may be shorter than the array.
     */
    public static ArrayList<NoticeListInfo> parse(JSONArray array) {
        int length = array != null ? array.length() : 0;
        if (length == 0) {
            return null;
        }

        ArrayList<NoticeListInfo> list = new ArrayList<NoticeListInfo>();
        NoticeListInfo groupMemberInfo;
        for (int i = 0; i < length; i++) {
            groupMemberInfo = buildNoticeList(array.optJSONObject(i));
            if (groupMemberInfo != null) {
                list.add(groupMemberInfo);
            }
        }
        return list;
    }

    /**
     * Maps the server field id to noticeId and modifyTime to noticeTime. By the opt* defaults,
     * missing keys give 0 for the longs and an empty string for content.
     */
    private static NoticeListInfo buildNoticeList(JSONObject json) {
        if (json == null) {
            return null;
        }

        NoticeListInfo noticeInfo = new NoticeListInfo();

        noticeInfo.noticeId = json.optLong("id");
        noticeInfo.content = json.optString("content");
        noticeInfo.noticeTime = json.optLong("modifyTime");

        return noticeInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor: noticeId, content, noticeTime.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(noticeId);
        dest.writeString(content);
        dest.writeLong(noticeTime);
    }

    public NoticeListInfo() {
    }

    private NoticeListInfo(Parcel in) {
        this.noticeId = in.readLong();
        this.content = in.readString();
        this.noticeTime = in.readLong();
    }

    public static final Parcelable.Creator<NoticeListInfo> CREATOR = new Parcelable.Creator<NoticeListInfo>() {
        public NoticeListInfo createFromParcel(Parcel source) {
            return new NoticeListInfo(source);
        }

        public NoticeListInfo[] newArray(int size) {
            return new NoticeListInfo[size];
        }
    };

}
