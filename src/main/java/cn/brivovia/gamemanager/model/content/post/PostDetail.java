/*
 * Models a full post: summary, display style, paragraph units, images, cover, attachments, an
 * optional vote and video, and a replaced flag. Helper methods pull display values out of these
 * lists. writeToParcel and the Parcel constructor move every field, including nested lists and
 * objects, through each type's CREATOR or class loader.
 */
package cn.brivovia.gamemanager.model.content.post;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.model.common.Image;
import cn.brivovia.gamemanager.model.content.video.PostVideo;

import java.util.List;

/**
 * 资讯详情实体类
 */
public class PostDetail implements Parcelable {

    /**
     * 标题
     */
    public String summary;

    /**
     * 显示样式
     */
    public int style;

    /**
     * 段落列表
     */
    public List<PostUnit> message;

    /**
     * 图片列表
     */
    public List<Image> imageList;

    /**
     * 封面地址
     */
    public String coverImgUrl;

    /**
     * 附件列表
     */
    public List<PostAttachment> attachmentList;

    /**
     * 投票信息
     */
    public Vote vote;

    /**
     * 视频信息
     */
    public PostVideo video;

    /**
     * 段落被替换了
     */
    public boolean messageReplaced;

    /**
     * 获得视频封面链接
     */
    public String getVideoCover() {
        // Gives an empty string, not null, when the post has no video.
        return video != null ? video.cover : "";
    }

    /**
     * 获得图片链接
     */
    public String getImageUrl() {
        // Reads the separate imageList, not the paragraphs, and gives "" when that list is null or
        // empty.
        return imageList != null && !imageList.isEmpty() ? imageList.get(0).url : "";
    }

    @Override
    public String toString() {
        return "PostDetail{" +
                "summary='" + summary + '\'' +
                ", style=" + style +
                ", message=" + message +
                ", attachmentList=" + attachmentList +
                ", vote=" + vote +
                '}';
    }

    /**
     * 获取第一幅图片的url
     */
    public String getPostFirstImageUrl() {
        // Scans the paragraphs in list order and stops at the first non-null unit whose type is
        // "pic" and whose data is set. For example, units [text, pic(a), pic(b)] give a's url.
        // That url can itself be null. Unlike getImageUrl, a missing match gives null, not "".
        if (message != null && message.size() > 0) {
            for (PostUnit unit : message) {
                if (unit != null && PostUnit.TYPE_PIC.equals(unit.type) && unit.data != null) {
                    return unit.data.url;
                }
            }
        }
        return null;
    }

    /**
     * 获取第一段文字
     */
    public String getPostFirstText() {
        // Same scan as above but for "text" units. It gives the first match's text, or null when
        // no unit matches.
        if (message != null && message.size() > 0) {
            for (PostUnit unit : message) {
                if (unit != null && PostUnit.TYPE_TEXT.equals(unit.type) && unit.data != null) {
                    return unit.data.text;
                }
            }
        }
        return null;
    }

    public PostDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.summary);
        dest.writeInt(this.style);
        dest.writeTypedList(this.message);
        dest.writeTypedList(this.imageList);
        dest.writeTypedList(this.attachmentList);
        dest.writeParcelable(this.vote, flags);
        dest.writeParcelable(this.video, flags);
        dest.writeByte(this.messageReplaced ? (byte) 1 : (byte) 0);
        // coverImgUrl is written last even though it is declared earlier, and the constructor
        // reads it last too. A new field must go at the same position on both sides.
        dest.writeString(this.coverImgUrl);
    }

    protected PostDetail(Parcel in) {
        this.summary = in.readString();
        this.style = in.readInt();
        this.message = in.createTypedArrayList(PostUnit.CREATOR);
        this.imageList = in.createTypedArrayList(Image.CREATOR);
        this.attachmentList = in.createTypedArrayList(PostAttachment.CREATOR);
        this.vote = in.readParcelable(Vote.class.getClassLoader());
        this.video = in.readParcelable(PostVideo.class.getClassLoader());
        this.messageReplaced = in.readByte() != 0;
        this.coverImgUrl = in.readString();
    }

    public static final Parcelable.Creator<PostDetail> CREATOR = new Parcelable.Creator<PostDetail>() {
        @Override
        public PostDetail createFromParcel(Parcel source) {
            return new PostDetail(source);
        }

        @Override
        public PostDetail[] newArray(int size) {
            return new PostDetail[size];
        }
    };
}
