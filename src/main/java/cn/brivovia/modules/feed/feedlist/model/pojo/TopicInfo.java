/*
 * Holds one feed post: it is built from a server JSON object, passed between Android components as
 * a Parcel, and mapped to a storage table through annotations. parseJson fills a new instance key
 * by key with opt* lookups. It hands the nested author, comment list, liked-user list and share
 * info to those types' own parsers, and parsePhotoList turns the photos array into strings.
 * writeToParcel and the Parcel constructor must write and read the fields in the same order.
 * cloneTopicInfo copies a subset of fields onto an existing instance, sharing list and object
 * references rather than copying them.
 */
package cn.brivovia.modules.feed.feedlist.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.library.storage.annotation.Ignore;
import cn.brivovia.library.storage.annotation.DbColumn;
import cn.brivovia.library.storage.annotation.DbTable;
import cn.brivovia.library.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@ModelRef
@DbTable(name = "feed_topic_list")
public class TopicInfo implements Parcelable {
    /**
     * These are the post kinds that the type field holds.
     */
    @Ignore
    public static final int TYPE_NORMAL = 1;
    @Ignore
    public static final int TYPE_VIDEO = 2;
    @Ignore
    public static final int TYPE_SHARE = 3;

    /**
     * These four values line up with the numbered sources documented on fromType.
     */
    @Ignore
    public static final int FROM_TYPE_FOLLOW = 1;
    @Ignore
    public static final int FROM_TYPE_GUILD_FEED = 2;
    @Ignore
    public static final int FROM_TYPE_NEARBY = 3;
    @Ignore
    public static final int FROM_TYPE_RECOMMEND = 4;

    /**
     * Neither parseJson nor the Parcel constructor sets this, so it starts at 0 on those paths,
     * and cloneTopicInfo leaves the destination's own value in place.
     */
    @Ignore
    public int expandState;
    /**
     文章id
     */
    @DbColumn(name = "id")
    public String id;

    /**
     * 来源类型
     * 1.游戏关注
     * 2.游戏圈消息
     * 3.附近动态
     * 4.发现-推荐
     */
    public int fromType;

    /**
     文章类型
     */
    public int type;

    /**
     * 发表类型
     */
    public int publishType;

    /**
     圈内文章，当圈id
     */
    public long guildId;

    /**
     文章内容
     */
    public String text;

    /**
     视频视频（视频文章）
     */
    public String videoUrl;

    /**
     视频点播链接（远端）
     */
    public String videoRemoteUrl;

    /**
     图片
     */
    public ArrayList<String> photos;

    /**
     创建时间
     */
    public String createTime;

    /**
     评论数量
     */
    public int commentCount;

    /**
     点赞数量
     */
    public int likeCount;

    /**
     置顶标识
     */
    public boolean pinned;

    /**
     热贴标识
     */
    public boolean isHot;

    /**
     精选标识
     */
    public boolean marked;

    /**
     * This is read from the JSON key "deleted" and is carried by both the Parcel and
     * cloneTopicInfo.
     */
    public boolean deleted;

    /**
     * The distance is kept as the raw JSON string, not parsed into a number;
     * Columns.SPACING_DISTANCE names it.
     */
    public String spacingDistance;

    /**
     * This is read from JSON and parcelled, but cloneTopicInfo does not copy it.
     */
    public String pageFlag;

    /**
     * parseJson never reads this, so it is set only through setFavoriteId or the Parcel
     * constructor; cloneTopicInfo does not copy it either.
     */
    public String favoriteId;

    public String guideUrl;

    /**
     用户是否喜欢
     */
    public boolean liked;

    /**
     * TopicComment.parseJsonArr fills this list, and writeList parcels it, so its elements must be
     * types a Parcel can write.
     */
    public ArrayList<TopicComment> comments;

    /**
     * This goes through writeParcelable and readParcelable, so it is rebuilt with GuildUserInfo's
     * class loader.
     */
    public GuildUserInfo author;

    /**
     列表里最近用户
     */
    public ArrayList<GuildUserInfo> likedUsers;

    /** 自定义分享信息 */
    public TopicShareInfo shareInfo;

    /**
     * This is read from JSON and parcelled, but cloneTopicInfo leaves the destination's guildName
     * unchanged.
     */
    public String guildName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPublishType() {
        return publishType;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public long getGuildId() {
        return guildId;
    }

    public void setGuildId(long guildId) {
        this.guildId = guildId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoRemoteUrl() {
        return videoRemoteUrl;
    }

    public void setVideoRemoteUrl(String videoRemoteUrl) {
        this.videoRemoteUrl = videoRemoteUrl;
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<String> photos) {
        this.photos = photos;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public ArrayList<TopicComment> getComments() {
        return comments;
    }

    public void setComments(ArrayList<TopicComment> comments) {
        this.comments = comments;
    }

    public GuildUserInfo getAuthor() {
        return author;
    }

    public void setAuthor(GuildUserInfo author) {
        this.author = author;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getSpacingDistance() {
        return spacingDistance;
    }

    public void setSpacingDistance(String spacingDistance) {
        this.spacingDistance = spacingDistance;
    }

    public String getPageFlag() {
        return pageFlag;
    }

    public void setPageFlag(String pageFlag) {
        this.pageFlag = pageFlag;
    }

    public ArrayList<GuildUserInfo> getLikedUsers() {
        return likedUsers;
    }

    public void setLikedUsers(ArrayList<GuildUserInfo> likedUsers) {
        this.likedUsers = likedUsers;
    }

    public TopicShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(TopicShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }

    public String getGuideUrl() {
        return guideUrl;
    }

    public void setGuideUrl(String guideUrl) {
        this.guideUrl = guideUrl;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setIsHot(boolean isHot) {
        this.isHot = isHot;
    }

    public String getGuildName() {
        return guildName;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    /**
     * parseJson uses this constructor; every field starts at the Java default of null, 0 or false.
     */
    public TopicInfo() {
    }

    /**
     * A null object returns null. Every key is read with opt*, so a missing key yields a default
     * instead of an exception: an empty string for strings, 0 for numbers and false for booleans.
     * For example, {"id":"7","liked":true} gives id "7", likeCount 0, liked true and text "".
     * favoriteId and expandState are never read here.
     */
    public static TopicInfo parseJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        TopicInfo topicInfo = new TopicInfo();
        topicInfo.setId(jsonObject.optString("id"));
        topicInfo.setFromType(jsonObject.optInt("fromType"));
        topicInfo.setType(jsonObject.optInt("type"));
        topicInfo.setPublishType(jsonObject.optInt("publishType"));
        topicInfo.setGuildId(jsonObject.optLong("guildId"));
        // When "author" is absent or not an object, optJSONObject yields null, and that null is
        // what GuildUserInfo.parseJson receives.
        topicInfo.setAuthor(GuildUserInfo.parseJson(jsonObject.optJSONObject("author")));
        topicInfo.setText(jsonObject.optString("text"));
        topicInfo.setVideoUrl(jsonObject.optString("videoUrl"));
        topicInfo.setVideoRemoteUrl(jsonObject.optString("videoRemoteUrl"));

        // photos stays null, not an empty list, when the key is missing or not an array.
        topicInfo.setPhotos(parsePhotoList(jsonObject));

        topicInfo.setCreateTime(jsonObject.optString("createTime"));
        topicInfo.setCommentCount(jsonObject.optInt("commentCount"));
        topicInfo.setLikeCount(jsonObject.optInt("likeCount"));
        topicInfo.setLiked(jsonObject.optBoolean("liked"));
        topicInfo.setPinned(jsonObject.optBoolean("pinned"));
        topicInfo.setMarked(jsonObject.optBoolean("marked"));
        topicInfo.setDeleted(jsonObject.optBoolean("deleted"));
        topicInfo.setSpacingDistance(jsonObject.optString("spacingDistance"));
        topicInfo.setPageFlag(jsonObject.optString("pageFlag"));
        topicInfo.setComments(TopicComment.parseJsonArr(jsonObject.optJSONArray("comments")));
        topicInfo.setLikedUsers(GuildUserInfo.parseJsonArr(jsonObject.optJSONArray("likedUsers")));
        topicInfo.setShareInfo(TopicShareInfo.parseJson(jsonObject.optJSONObject("shareInfo")));
        topicInfo.setGuideUrl(jsonObject.optString("guideUrl"));
        topicInfo.setIsHot(jsonObject.optBoolean("isHot"));
        topicInfo.setGuildName(jsonObject.optString("guildName"));

        return topicInfo;
    }

    /**
     * The object must be non-null, because optJSONArray is called on it directly. The method
     * returns null when "photos" is missing or not an array. Otherwise it returns a list with one
     * entry per array index, each taken through JsonUtils.getString, so ["a.jpg","b.jpg"] yields a
     * two-element list in the same order.
     */
    public static ArrayList<String> parsePhotoList(JSONObject jsonObject){
        JSONArray jsonArray = jsonObject.optJSONArray("photos");
        if (jsonArray == null) {
            return null;
        }
        ArrayList<String> photos = new ArrayList<>();
        //noinspection ForLoopReplaceableByForEach
        for (int i = 0; i < jsonArray.length(); i++) {
            photos.add(JsonUtils.getString(jsonArray, i));
        }
        return photos;
    }




    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the Parcel layout. The Parcel constructor reads the fields back in
     * exactly this sequence, so any field that is added, removed or moved must change in both
     * places. expandState is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.fromType);
        dest.writeInt(this.type);
        dest.writeInt(this.publishType);
        dest.writeLong(this.guildId);
        // Nested Parcelables are written with flags 0, not with the flags passed in.
        dest.writeParcelable(this.author, 0);
        dest.writeString(this.text);
        dest.writeString(this.videoUrl);
        dest.writeString(this.videoRemoteUrl);
        // writeList records each element's type so that readArrayList can rebuild it, and a null
        // list comes back as null.
        dest.writeList(this.photos);
        dest.writeString(this.createTime);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.likeCount);
        // Each boolean travels as one byte, 1 or 0, and is read back as true when the byte is
        // non-zero.
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.pinned ? (byte) 1 : (byte) 0);
        dest.writeByte(this.marked ? (byte) 1 : (byte) 0);
        // favoriteId sits between marked and deleted, and the constructor reads it at that same
        // position.
        dest.writeString(this.favoriteId);
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
        dest.writeString(this.spacingDistance);
        dest.writeString(this.pageFlag);
        dest.writeList(this.comments);
        dest.writeList(this.likedUsers);
        dest.writeParcelable(this.shareInfo, 0);
        dest.writeString(this.guideUrl);
        dest.writeByte(this.isHot ? (byte) 1 : (byte) 0);
        dest.writeString(this.guildName);
    }

    /**
     * This mirrors writeToParcel step for step; a read out of order would shift every later field
     * and misread the data.
     */
    protected TopicInfo(Parcel in) {
        this.id = in.readString();
        this.fromType = in.readInt();
        this.type = in.readInt();
        this.publishType = in.readInt();
        this.guildId = in.readLong();
        // GuildUserInfo's class loader is used to resolve the stored Parcelable class.
        this.author = in.readParcelable(GuildUserInfo.class.getClassLoader());
        this.text = in.readString();
        this.videoUrl = in.readString();
        this.videoRemoteUrl = in.readString();
        this.photos = (ArrayList<String>) in.readArrayList(String.class.getClassLoader());
        this.createTime = in.readString();
        this.commentCount = in.readInt();
        this.likeCount = in.readInt();
        this.liked = in.readByte() != 0;
        this.pinned = in.readByte() != 0;
        this.marked = in.readByte() != 0;
        this.favoriteId = in.readString();
        this.deleted = in.readByte() != 0;
        this.spacingDistance = in.readString();
        this.pageFlag = in.readString();
        // These raw lists are assigned without a cast, and their elements are resolved with
        // TopicComment's and GuildUserInfo's class loaders respectively.
        this.comments = in.readArrayList(TopicComment.class.getClassLoader());
        this.likedUsers = in.readArrayList(GuildUserInfo.class.getClassLoader());
        this.shareInfo = in.readParcelable(TopicShareInfo.class.getClassLoader());
        this.guideUrl = in.readString();
        this.isHot = in.readByte() != 0;
        this.guildName = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild TopicInfo instances and arrays from a
     * Parcel.
     */
    @Ignore
    public static final Creator<TopicInfo> CREATOR = new Creator<TopicInfo>() {
        @Override
        public TopicInfo createFromParcel(Parcel source) {
            return new TopicInfo(source);
        }

        @Override
        public TopicInfo[] newArray(int size) {
            return new TopicInfo[size];
        }
    };

    /**
     * The call does nothing if either argument is null. It overwrites dest in place, so anyone
     * already holding dest sees the new values. fromType, type, author, favoriteId,
     * spacingDistance, pageFlag, guildName and expandState are not copied and keep dest's values.
     * photos, comments, likedUsers and shareInfo are shared by reference, so later changes to
     * those objects through src also show in dest.
     */
    public static void cloneTopicInfo(TopicInfo dest, TopicInfo src){
        if (dest == null || src == null) {
            return;
        }
        dest.setId(src.getId());
        dest.setPublishType(src.getPublishType());
        dest.setGuildId(src.getGuildId());
        dest.setText(src.getText());
        dest.setVideoUrl(src.getVideoUrl());
        dest.setVideoRemoteUrl(src.getVideoRemoteUrl());
        dest.setPhotos(src.getPhotos());
        dest.setCreateTime(src.getCreateTime());
        dest.setCommentCount(src.getCommentCount());
        dest.setLikeCount(src.getLikeCount());
        dest.setLiked(src.isLiked());
        dest.setPinned(src.isPinned());
        dest.setMarked(src.isMarked());
        dest.setDeleted(src.isDeleted());
        dest.setIsHot(src.isHot());
        dest.setComments(src.getComments());
        dest.setLikedUsers(src.getLikedUsers());
        dest.setShareInfo(src.getShareInfo());
        dest.setGuideUrl(src.getGuideUrl());
    }

    /**
     * Each string matches both the JSON key and the Java field name, and the doc comment above
     * each gives the value type. The constant name can differ from the key: LIKED_COUNT is
     * "likeCount". Only these ten fields are listed.
     */
    public interface Columns {
        /** int */
        String COMMENT_COUNT = "commentCount";
        /** int */
        String LIKED_COUNT = "likeCount";
        /** bool */
        String DELETED = "deleted";
        /** String 距离*/
        String SPACING_DISTANCE = "spacingDistance";
        /** bool */
        String LIKED = "liked";
        /** bool 置顶标识*/
        String PINNED = "pinned";
        /** bool 精选标识*/
        String MARKED = "marked";
        /** ArrayList of TopicComment */
        String COMMENTS = "comments";
        /** GuildUserInfo */
        String AUTHOR = "author";
        /** String   */
        String TEXT = "text";
    }
}
