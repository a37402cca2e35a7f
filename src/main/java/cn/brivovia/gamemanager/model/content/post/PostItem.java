/*
 * Holds the payload of one paragraph unit in a single flat object. The fields cover text, a game
 * id, an image link with width and height, and video links with size, format and headers. Its
 * text, links, sizes and game id are copied through an Android Parcel.
 */
package cn.brivovia.gamemanager.model.content.post;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.model.content.video.VideoHeader;

import java.util.List;

/**
 * 段落中信息的实体类
 */
public class PostItem implements Parcelable {

    public String text;
    public int gameId;
    public String url;
    /**
     * Both stay 0 unless a caller sets them, for example through PostUnit.setImageSize, which
     * writes the two together.
     */
    public int width;
    public int height;
    public String videoUrl;
    public String posterUrl;
    public int size;
    public String format;
    public List<VideoHeader> headers;

    @Override
    public String toString() {
        return "PostSectionDetail{" +
                "text='" + text + '\'' +
                ", url='" + url + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", videoUrl='" + videoUrl + '\'' +
                ", cover='" + posterUrl + '\'' +
                ", size=" + size +
                '}';
    }

    public PostItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.url);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.videoUrl);
        dest.writeString(this.posterUrl);
        dest.writeInt(this.size);
        // gameId is written last, after size, although it is declared second. The constructor also
        // reads it last, which keeps the two sides aligned.
        dest.writeInt(this.gameId);
    }

    protected PostItem(Parcel in) {
        this.text = in.readString();
        this.url = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.videoUrl = in.readString();
        this.posterUrl = in.readString();
        this.size = in.readInt();
        this.gameId = in.readInt();
    }

    public static final Creator<PostItem> CREATOR = new Creator<PostItem>() {
        @Override
        public PostItem createFromParcel(Parcel source) {
            return new PostItem(source);
        }

        @Override
        public PostItem[] newArray(int size) {
            return new PostItem[size];
        }
    };
}
