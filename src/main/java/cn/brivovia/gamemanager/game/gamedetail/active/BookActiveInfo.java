/*
 * Holds the title, body text and target URL of a favorited-game activity that arrives through
 * push. It is created either from JSON through parse or from a PushMessage through
 * toBookActiveInfo, and it is parcelable for passing between components.
 */
package cn.brivovia.gamemanager.game.gamedetail.active;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.modules.notification.PushMessage;

import org.json.JSONObject;

/**
 * 收藏游戏活动信息（走push通道）
 */
public class BookActiveInfo implements Parcelable {
    public String title;
    public String url;
    public String content;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order title, url, content must match the Parcel constructor.
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.content);
    }

    public BookActiveInfo() {
    }

    private BookActiveInfo(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
        this.content = in.readString();
    }

    public static BookActiveInfo parse(JSONObject jsonObject) {
        BookActiveInfo bookActiveInfo = new BookActiveInfo();
        // jsonObject must be non-null; keys that are absent become empty strings.
        bookActiveInfo.title = jsonObject.optString("title");
        bookActiveInfo.url = jsonObject.optString("url");
        bookActiveInfo.content = jsonObject.optString("content");
        return bookActiveInfo;
    }

    /**
     * Maps push fields by meaning, so summary becomes content and targetLocation becomes url; msg
     * must be non-null, which ActiveController.handleNotification checks before calling.
     */
    public static BookActiveInfo toBookActiveInfo(PushMessage msg) {
        BookActiveInfo bookActiveInfo = new BookActiveInfo();
        bookActiveInfo.title = msg.title;
        bookActiveInfo.content = msg.summary;
        bookActiveInfo.url = msg.targetLocation;
        return bookActiveInfo;
    }

    public static final Parcelable.Creator<BookActiveInfo> CREATOR = new Parcelable.Creator<BookActiveInfo>() {
        public BookActiveInfo createFromParcel(Parcel source) {
            return new BookActiveInfo(source);
        }

        public BookActiveInfo[] newArray(int size) {
            return new BookActiveInfo[size];
        }
    };
}
