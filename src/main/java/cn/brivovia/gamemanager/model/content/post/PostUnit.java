/*
 * Represents one paragraph of a post as a type string, compared against the TYPE_ constants, plus
 * a PostItem holding its data. Getters read through to that item and return null or 0 when it is
 * missing. Setters create the item on first use, so a unit built empty can be filled field by
 * field. The unit parcels as the type string followed by the nested item.
 */
package cn.brivovia.gamemanager.model.content.post;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 资讯详情中的段落实体类
 */
public class PostUnit implements Parcelable {

    public static final String TYPE_TEXT = "text";
    public static final String TYPE_PIC = "pic";
    /**
     * 普通视频
     */
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_GAME = "game";

    public String type;
    public PostItem data;

    public PostUnit() {
    }

    /**
     * Builds a ready-made "text" unit holding the given text in a new PostItem.
     */
    public static PostUnit getSimpleText(String text) {
        PostUnit me = new PostUnit();
        me.type = TYPE_TEXT;
        me.data = new PostItem();
        me.data.text = text;

        return me;
    }

    public String getText() {
        return data == null ? null : data.text;
    }

    public void setText(String text) {
        if (data == null) {
            data = new PostItem();
        }
        data.text = text;
    }

    /**
     * Appends to the existing text. When the current text is null or empty it is replaced instead,
     * so "" plus "ab" gives "ab" and "ab" plus "c" gives "abc".
     */
    public void addText(String text){
        if (data == null){
            data = new PostItem();
        }
        if (TextUtils.isEmpty(data.text)){
            data.text = text;
        }else {
            data.text += text;
        }
    }

    public int getGameId() {
        return data == null ? 0 : data.gameId;
    }

    public void setGameId(int gameId) {
        if (data == null) {
            data = new PostItem();
        }
        data.gameId = gameId;
    }

    public String getImgUrl() {
        return data == null ? null : data.url;
    }

    public void setImgUrl(String url) {
        if (data == null) {
            data = new PostItem();
        }
        data.url = url;
    }

    /**
     * Sets both dimensions in one call, creating the item first if needed.
     */
    public void setImageSize(int w, int h) {
        if (data == null) {
            data = new PostItem();
        }
        data.width = w;
        data.height = h;
    }

    public int getImgWidth() {
        return data == null ? 0 : data.width;
    }

    public int getImgHeight() {
        return data == null ? 0 : data.height;
    }

    @Override
    public String toString() {
        return "PostSection{" +
                "type='" + type + '\'' +
                ", dataList=" + data +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        // The nested item may be null. writeParcelable records that, and the constructor reads it
        // back as null using PostItem's class loader.
        dest.writeParcelable(this.data, flags);
    }

    protected PostUnit(Parcel in) {
        this.type = in.readString();
        this.data = in.readParcelable(PostItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<PostUnit> CREATOR = new Parcelable.Creator<PostUnit>() {
        @Override
        public PostUnit createFromParcel(Parcel source) {
            return new PostUnit(source);
        }

        @Override
        public PostUnit[] newArray(int size) {
            return new PostUnit[size];
        }
    };
}
