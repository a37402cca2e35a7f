/*
 * Extends the shared content fields with what is needed to show either a video moment or a post:
 * tags, video and post bodies, topics, board, counters, share data and display extras. The helpers
 * branch on type to pick a media URL, post video data, or the best available video resolution.
 * When parts are absent they return an empty string, an empty map, zero or null. transform builds
 * an instance from a ContentDetail by copying references, and the Parcelable code appends this
 * class's fields after the base block.
 */
package cn.brivovia.gamemanager.model.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brivovia.gamemanager.model.common.ShareInfo;
import cn.brivovia.gamemanager.model.community.BoardInfo;
import cn.brivovia.gamemanager.model.content.comment.ContentComment;
import cn.brivovia.gamemanager.model.content.post.PostDetail;
import cn.brivovia.gamemanager.model.content.topic.Topic;
import cn.brivovia.gamemanager.model.content.video.PostVideo;
import cn.brivovia.gamemanager.model.content.video.Video;
import cn.brivovia.gamemanager.model.content.video.VideoHeader;
import cn.brivovia.gamemanager.model.content.video.VideoResource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Declares its own liked field, which hides AbstractContent.liked. Code holding a Content
 * reference reads this one, and both fields are written to the parcel as separate bytes.
 */
public class Content extends AbstractContent implements Parcelable {
    /**
     * 标签组
     */
    public List<ContentTag> tagList;

    /**
     * 视频内容
     */
    public Video video;

    /**
     * 帖子内容
     */
    public PostDetail post;

    /**
     * 话题
     */
    public List<Topic> topicList;

    /**
     * 版块信息
     */
    public BoardInfo board;

    /**
     * 点赞总数
     */
    public int likeCount;

    /**
     * 分享总数
     */
    public int shareCount;

    /**
     * 评论总数
     */
    public int commentCount;

    /**
     * 是否点赞
     */
    public boolean liked;

    /**
     * 浏览量
     */
    public int viewCount;

    /**
     * 分类码
     */
    public String categoryCode;

    /**
     * 分享信息
     */
    public ShareInfo shareInfo;

    // 角标
    public CornerMarker cornerMarker;
    // 神评
    public List<ContentComment> godCommentList;
    // 跳转
    public String jumpUrl;
    // 活动id
    public String activityId;

    public boolean hideTime;

    /**
     * Returns null for null input. Fields are copied by reference, so the result shares its user,
     * video, post, topic list, board and share info objects with the source, and a change through
     * one is seen through the other. Tags, category code, corner marker, comment list, jump URL,
     * activity id, liked users, favorited, banned and fromScene keep their defaults.
     */
    public static Content transform(ContentDetail other) {
        Content content = null;
        if (other != null) {
            content = new Content();
            content.contentId = other.contentId;
            content.title = other.title;
            content.type = other.type;
            content.user = other.user;
            content.publishTime = other.publishTime;
            content.nowTime = other.nowTime;
            content.lastCommentTime = other.lastCommentTime;

            content.video = other.video;
            content.post = other.post;
            content.topicList = other.topicList;
            content.board = other.board;
            content.likeCount = other.likeCount;
            content.shareCount = other.shareCount;
            content.commentCount = other.commentCount;
            content.liked = other.liked;
            content.viewCount = other.viewCount;
            content.shareInfo = other.shareInfo;
            content.displayOrder = other.displayOrder;
            content.digest = other.digest;
            content.hot = other.hot;
            content.closed = other.closed;
            content.activity = other.activity;
            content.official = other.official;
            content.special = other.special;
            content.lastEditTime = other.lastEditTime;

            if (other.recId != null){
                content.recId = other.recId;
            }
        }
        return content;
    }

    public boolean isMomentContent() {
        return TYPE_CONTENT_VIDEO == type;
    }

    public boolean isPostContent() {
        return TYPE_CONTENT_POST == type;
    }

    /**
     * A long post needs type 2 and post.style 0. isPostContent runs first, so post is not read for
     * video items.
     */
    public boolean isLongPostContent() {
        return isPostContent() && post.style == TYPE_POST_LONG;
    }

    /**
     * Prefers post.coverImgUrl, then the url of the first image, and otherwise returns "". For
     * example, an empty coverImgUrl with two images gives the first image's url, and a missing
     * post gives "".
     */
    public String getLongPostContentCoverImageUrl() {
        String coverImg = "";
        if (post != null) {
            if (!TextUtils.isEmpty(post.coverImgUrl)) {
                coverImg = post.coverImgUrl;
            } else {
                if (post.imageList != null && post.imageList.size() > 0) {
                    coverImg = post.imageList.get(0).url;
                }
            }
        }
        return coverImg;
    }

    public boolean isShortPostContent() {
        return isPostContent() && TYPE_POST_SHORT == post.style;
    }

    public Content() {
    }

    /**
     * Video items use the video cover. Posts use post.getImageUrl, falling back to the post's
     * video cover when that is null or empty. Any other type, or a missing body, returns "". For
     * example, a type-2 post whose image URL is empty returns its video cover.
     */
    public String getMediaUrl() {
        if (isMomentContent() && video != null){
            return video.getCoverUrl();
        }
        if (isPostContent() && post != null) {
            String url = post.getImageUrl();
            if (TextUtils.isEmpty(url)){
                url = post.getVideoCover();
            }
            return url;
        }
        return "";
    }

    /**
     * 检测是否包含视频数据
     * @return
     */
    public boolean hasPostVideo(){
        // Needs a non-empty videoUrl, not just a video object, so a post video with a blank url
        // counts as no video.
        return post != null && post.video != null && !TextUtils.isEmpty(post.video.videoUrl);
    }

    /**
     * 获取视频播放的url
     * @return
     */
    public String getPostVideoUrl(){
        // Returns null, not "", when there is no post video, unlike getMediaUrl.
        return post != null && post.video != null ? post.video.videoUrl : null;
    }

    public PostVideo getPostVideo(){
        return post != null && post.video != null ? post.video : null;
    }

    /**
     * Returns a new HashMap each call, which is empty when there is no post video. When two
     * headers share a key, the later value overwrites the earlier one.
     */
    public Map<String,String> getPostVideoHeaders(){
        PostVideo video = getPostVideo();
        Map<String,String> headers = new HashMap<>();
        if (video != null) {
            for (VideoHeader header : video.headers) {
                headers.put(header.key, header.value);
            }
        }
        return headers;
    }

    /**
     * True whenever the resource list exists, even if it is empty, so getMomentVideoResource can
     * still return null.
     */
    public boolean hasMomentVideo(){
        return video != null && video.videoResourceList != null;
    }

    public int getBoardId(){
        return board !=null ? board.boardId:0;
    }

    /**
     * Never returns null or empty: a missing recId falls back to the fixed literal "recid".
     */
    public String getRecId(){
        if (!TextUtils.isEmpty(recId)) {
            return recId;
        }
        return "recid";
    }

    public long getUcid(){

        return user !=null ? user.ucid: 0;
    }

    /**
     * 检查是否是同一个帖子
     * @param other
     * @return
     */
    @Override
    public boolean equals(Object other) {
        // Equality is by contentId alone, so two items with the same non-null id are equal
        // whatever their other fields hold. An item with a null id equals only itself, by the
        // reference check above.
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (!(other instanceof Content)) {
            return false;
        }

        Content content = (Content) other;
        if (contentId == null) {
            return false;
        }
        if (contentId.equals(content.contentId)) {
            return true;
        }
        return false;
    }

    /**
     * Scans in list order and returns the first resource whose resolution equals the argument.
     * Returns null when the list is missing, empty or has no match. Calling equals on the argument
     * tolerates entries whose resolution is null.
     */
    private VideoResource getMomentVideoResource(@NonNull String resolution) {
        VideoResource videoResource = null;
        if (video != null && video.videoResourceList != null && !video.videoResourceList.isEmpty()) {
            for (VideoResource resource : video.videoResourceList) {
                if (resolution.equals(resource.resolution)) {
                    videoResource = resource;
                    break;
                }
            }
        }
        return videoResource;
    }

    public VideoResource getSuperMomentVideoResource(String resolution) {
        return getMomentVideoResource(RESOLUTION_SUPER);
    }

    /**
     * Tries super, then high, then normal. For example, a list holding normal and high resources
     * returns the high one, and a list matching none of the three names returns null.
     */
    public VideoResource getMomentVideoResource() {
        VideoResource resource = getMomentVideoResource(RESOLUTION_SUPER);
        if (resource == null) {
            resource = getMomentVideoResource(RESOLUTION_HIGH);
        }
        if (resource == null) {
            resource = getMomentVideoResource(RESOLUTION_NORMAL);
        }
        return resource;
    }

    /**
     * Null for a missing or empty list.
     */
    public Topic getFirstTopic() {
        return topicList == null || topicList.isEmpty() ? null : topicList.get(0);
    }

    /**
     * The base fields go first via super, then these fields in the exact order the Parcel
     * constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.tagList);
        dest.writeParcelable(this.video, flags);
        dest.writeParcelable(this.post, flags);
        dest.writeTypedList(this.topicList);
        dest.writeParcelable(this.board, flags);
        dest.writeInt(this.likeCount);
        dest.writeInt(this.shareCount);
        dest.writeInt(this.commentCount);
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.viewCount);
        dest.writeString(this.categoryCode);
        dest.writeParcelable(this.shareInfo, flags);
        dest.writeParcelable(this.cornerMarker, flags);
        dest.writeTypedList(this.godCommentList);
        dest.writeString(this.jumpUrl);
        dest.writeString(this.activityId);
        dest.writeInt(this.hideTime ? 1: 0 );
    }

    /**
     * super(in) must run first so the base block is consumed before this class's fields are read.
     */
    protected Content(Parcel in) {
        super(in);
        this.tagList = in.createTypedArrayList(ContentTag.CREATOR);
        this.video = in.readParcelable(Video.class.getClassLoader());
        this.post = in.readParcelable(PostDetail.class.getClassLoader());
        this.topicList = in.createTypedArrayList(Topic.CREATOR);
        this.board = in.readParcelable(BoardInfo.class.getClassLoader());
        this.likeCount = in.readInt();
        this.shareCount = in.readInt();
        this.commentCount = in.readInt();
        this.liked = in.readByte() != 0;
        this.viewCount = in.readInt();
        this.categoryCode = in.readString();
        this.shareInfo = in.readParcelable(ShareInfo.class.getClassLoader());
        this.cornerMarker = in.readParcelable(CornerMarker.class.getClassLoader());
        this.godCommentList = in.createTypedArrayList(ContentComment.CREATOR);
        this.jumpUrl = in.readString();
        this.activityId = in.readString();
        this.hideTime = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets a Parcel yield full Content objects, including the fields added here.
     */
    public static final Creator<Content> CREATOR = new Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel source) {
            return new Content(source);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };
}
