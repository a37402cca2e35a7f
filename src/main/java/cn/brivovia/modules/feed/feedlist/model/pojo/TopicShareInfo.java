/*
 * Holds the custom share data attached to a feed post: a type code plus a title, content, link,
 * image link and default remote link. parseJson and toJson convert it to and from JSON using the
 * same six keys. The object can also travel as a Parcel, and it declares Serializable.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package cn.brivovia.modules.feed.feedlist.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.annotation.ModelRef;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@ModelRef
public class TopicShareInfo implements Parcelable, Serializable {
    /**
     * This is meant to hold one of the SHARE_TYPE_* codes, but parseJson stores whatever int
     * arrives, and 0 when the key is missing.
     */
    public int shareType;
    public String shareTitle;
    public String shareContent;
    public String shareUrl;
    public String shareImageUrl;
    public String defaultRemoteUrl;

    /** 1:视频 2:图片 3:公众号 4:名片*/
    public static final int SHARE_TYPE_VIDEO = 1;
    public static final int SHARE_TYPE_PICTURE = 2;
    public static final int SHARE_TYPE_OFFICIAL_ACCOUNT = 3;
    public static final int SHARE_TYPE_BUSINESS_CARD = 4;

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setDefaultRemoteUrl(String defaultRemoteUrl) {
        this.defaultRemoteUrl = defaultRemoteUrl;
    }

    public String getDefaultRemoteUrl() {
        return defaultRemoteUrl;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The int is written first, then the five strings, and the Parcel constructor reads them back
     * in that same order, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.shareType);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareContent);
        dest.writeString(this.shareUrl);
        dest.writeString(this.shareImageUrl);
        dest.writeString(this.defaultRemoteUrl);
    }

    /**
     * parseJson uses this constructor, leaving shareType 0 and the strings null until they are
     * set.
     */
    public TopicShareInfo() {
    }

    protected TopicShareInfo(Parcel in) {
        this.shareType = in.readInt();
        this.shareTitle = in.readString();
        this.shareContent = in.readString();
        this.shareUrl = in.readString();
        this.shareImageUrl = in.readString();
        this.defaultRemoteUrl = in.readString();
    }

    /**
     * Android looks up this static field to rebuild instances from a Parcel.
     */
    public static final Creator<TopicShareInfo> CREATOR = new Creator<TopicShareInfo>() {
        @Override
        public TopicShareInfo createFromParcel(Parcel source) {
            return new TopicShareInfo(source);
        }

        @Override
        public TopicShareInfo[] newArray(int size) {
            return new TopicShareInfo[size];
        }
    };

    /**
     * A null object returns null. A missing key becomes an empty string for the text fields and 0
     * for shareType.
     */
    public static TopicShareInfo parseJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        TopicShareInfo shareInfo = new TopicShareInfo();
        shareInfo.setShareType(jsonObject.optInt("shareType"));
        shareInfo.setShareTitle(jsonObject.optString("shareTitle"));
        shareInfo.setShareContent(jsonObject.optString("shareContent"));
        shareInfo.setShareUrl(jsonObject.optString("shareUrl"));
        shareInfo.setShareImageUrl(jsonObject.optString("shareImageUrl"));
        shareInfo.setDefaultRemoteUrl(jsonObject.optString("defaultRemoteUrl"));

        return shareInfo;
    }

    /**
     * A null object returns null. When a string field is null, put removes the key instead of
     * storing a JSON null, so the result can hold fewer than six keys; parseJson then reads those
     * keys back as empty strings. If a JSONException occurs, it is only printed, and the partly
     * filled object is still returned.
     */
    public static JSONObject toJson(TopicShareInfo shareInfo) {
        if (shareInfo == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shareType", shareInfo.getShareType());
            jsonObject.put("shareTitle", shareInfo.getShareTitle());
            jsonObject.put("shareContent", shareInfo.getShareContent());
            jsonObject.put("shareUrl", shareInfo.getShareUrl());
            jsonObject.put("shareImageUrl", shareInfo.getShareImageUrl());
            jsonObject.put("defaultRemoteUrl", shareInfo.getDefaultRemoteUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
