/*
 * Holds one forum reply floor and converts it from server JSON and through Android parcels. The
 * static parse methods build instances from a JSON object or array. They hand nested blocks,
 * comments, medals, attachments and honour entries to the parse methods of those types.
 * writeToParcel and the Parcel constructor must write and read fields in exactly the same order.
 * Fields they skip, such as authorInfo and messageSpan, come back at their defaults after a round
 * trip, and both expand states return to their defaults too.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spanned;

import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.modules.comment.pojo.HonourInfo;
import cn.brivovia.modules.forum.util.ForumHelper;

import com.norrirel.cs.spi.dto.user.UserHonorInfo;
import com.norrirel.cs.spi.dto.user.UserSimpleInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Post implements Parcelable {

    /**
     * Values for commentExpandedState; a new or unparceled post starts at collapsed (0).
     */
    public static final int STATE_COMMENT_EXPAND_COLLAPSED = 0;
    public static final int STATE_COMMENT_EXPANDING = 1;
    public static final int STATE_COMMENT_EXPANDED = 2;

    public int tid;
    public int pid;
    public int author;
    /**
     * parse(JSONObject) always assigns a non-null object here, even when the JSON has no
     * authorInfo; the parcel does not carry it, so it is null after unparceling.
     */
    public UserSimpleInfo authorInfo;
    public String authorAvatarUrl;
    public String authorName;
    public int vipLevel;
    public String levelName;
    public int dateline;
    public int nowTime;
    public String message;
    /**
     * Neither parse nor the parcel sets this, so it stays null until assigned elsewhere.
     */
    public Spanned messageSpan;
    public ArrayList<PostsThreadContent> messageList;
    public String groupTitle;
    public int floor;
    public int commentRemain;
    public int isMark;
    public int pageNum; //当前页码
    public boolean jumpAnimation;
    public boolean isTemporary;
    public int banned;
    public int level;
    public int liked;
    public int likes;
    public int remarkUrl;
    public String portalId;
    public ArrayList<HonourInfo> honourInfos;

    public ArrayList<Comment> commentList;
    /**
     * 额外数据（非接口返回）：评论展开状态
     */
    public int commentExpandedState = STATE_COMMENT_EXPAND_COLLAPSED;
    /**
     * 额外数据（非接口返回）：回复内容展开状态
     */
    public int replyContentExpandState = 0;

    public ArrayList<Medal> medalList;
    public ArrayList<Attachment> attachmentList;

    public int attachment;


    public Post() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write has a matching read at the same position in Post(Parcel); adding, removing
        // or reordering a field on one side only shifts every later value.
        dest.writeInt(this.tid);
        dest.writeInt(this.pid);
        dest.writeInt(this.author);
        dest.writeString(this.authorName);
        dest.writeInt(this.dateline);
        dest.writeInt(this.nowTime);
        dest.writeString(this.message);
        dest.writeTypedList(this.messageList);
        dest.writeString(this.groupTitle);
        dest.writeInt(this.floor);
        dest.writeInt(this.commentRemain);
        dest.writeInt(this.isMark);
        dest.writeInt(this.pageNum);
        dest.writeByte(this.jumpAnimation ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTemporary ? (byte) 1 : (byte) 0);
        dest.writeInt(this.banned);
        dest.writeInt(this.level);
        dest.writeInt(this.vipLevel);
        dest.writeString(this.levelName);
        dest.writeInt(this.liked);
        dest.writeInt(this.likes);
        dest.writeInt(this.remarkUrl);
        dest.writeString(this.portalId);
        dest.writeString(this.authorAvatarUrl);
        // Comment数据
        int size = null != this.commentList ? this.commentList.size() : 0;
        dest.writeParcelableArray(size > 0 ? this.commentList.toArray(new Comment[size]) : null, flags);

        // Medal数据
        size = null != this.medalList ? this.medalList.size() : 0;
        dest.writeParcelableArray(size > 0 ? this.medalList.toArray(new Medal[size]) : null, flags);

        // Attachment 数据
        size = null != this.attachmentList ? this.attachmentList.size() : 0;
        dest.writeParcelableArray(size > 0 ? this.attachmentList.toArray(new Attachment[size]) : null, flags);

        dest.writeInt(this.attachment);
        // honourInfos goes last, matching the final read in the constructor.
        dest.writeTypedList(honourInfos);
    }

    public static final Creator<Post> CREATOR = new Creator<Post>() {
        @Override
        public Post createFromParcel(Parcel source) {
            return new Post(source);
        }

        @Override
        public Post[] newArray(int size) {
            return new Post[size];
        }
    };

    /**
     * Rebuilds a Post in exactly writeToParcel's order; authorInfo and messageSpan are not
     * restored, and the expand states keep their initial values.
     */
    protected Post(Parcel in) {
        this.tid = in.readInt();
        this.pid = in.readInt();
        this.author = in.readInt();
        this.authorName = in.readString();
        this.dateline = in.readInt();
        this.nowTime = in.readInt();
        this.message = in.readString();
        this.messageList = in.createTypedArrayList(PostsThreadContent.CREATOR);
        this.groupTitle = in.readString();
        this.floor = in.readInt();
        this.commentRemain = in.readInt();
        this.isMark = in.readInt();
        this.pageNum = in.readInt();
        this.jumpAnimation = in.readByte() != 0;
        this.isTemporary = in.readByte() != 0;
        this.banned = in.readInt();
        this.level = in.readInt();
        this.vipLevel = in.readInt();
        this.levelName = in.readString();
        this.liked = in.readInt();
        this.likes = in.readInt();
        this.remarkUrl = in.readInt();
        this.portalId = in.readString();
        this.authorAvatarUrl = in.readString();

        // Comment数据
        Parcelable[] tmp = in.readParcelableArray(Post.class.getClassLoader());
        this.commentList = ParcelUtils.parcelableArrayToArrayList(tmp);

        // Medal数据
        tmp = in.readParcelableArray(Post.class.getClassLoader());
        this.medalList = ParcelUtils.parcelableArrayToArrayList(tmp);

        // Attachment 数据
        tmp = in.readParcelableArray(Post.class.getClassLoader());
        this.attachmentList = ParcelUtils.parcelableArrayToArrayList(tmp);

        this.attachment = in.readInt();
        this.honourInfos = in.createTypedArrayList(HonourInfo.CREATOR);
    }

    /**
     * 解析帖子列表，为空时返回 null
     */
    public static ArrayList<Post> parse(JSONArray array) {
        // Returns null, not an empty list, when the array is null or has no entries, unlike
        // PostsThreadContent.parseDataList; entries for which parse(JSONObject) returns null are
        // dropped, so the result can be shorter than the array.
        int postLen;
        if (array != null) {
            postLen = array.length();
        } else {
            postLen = 0;
        }

        if (postLen == 0) {
            return null;
        }
        ArrayList<Post> posts = new ArrayList<>();

        JSONArray postJsonArray = array;
        for (int i = 0; i < postLen; i++) {
            JSONObject postJson = DensityUtil.getJSONObject(postJsonArray, i);
            Post post = parse(postJson);
            if (post != null) {
                posts.add(post);
            }
        }
        return posts;
    }

    /**
     * Returns null only for a null object; missing keys fall back to optInt's 0 or optString's
     * empty string, so a post with tid 0 is still returned.
     */
    public static Post parse(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }

        Post post = new Post();
        post.tid = jsonObj.optInt("tid");
        post.pid = jsonObj.optInt("pid");
        post.author = jsonObj.optInt("author");
        post.authorAvatarUrl = jsonObj.optString("authorAvatarUrl");
        post.authorName = ForumHelper.htmlToText(jsonObj.optString("authorName"));
        post.dateline = jsonObj.optInt("dateline");
        post.nowTime = jsonObj.optInt("nowTime");
        // The message key feeds both fields: when it holds an array, message gets that array's
        // JSON text and messageList gets its parsed blocks.
        post.message = jsonObj.optString("message");
        post.messageList = PostsThreadContent.parseDataList(jsonObj.optJSONArray("message"));
        post.groupTitle = jsonObj.optString("groupTitle");
        post.floor = jsonObj.optInt("floor");
        post.commentRemain = jsonObj.optInt("commentRemain");
        post.authorInfo = new UserSimpleInfo();
        JSONObject authorInfo = jsonObj.optJSONObject("authorInfo");
        if (authorInfo != null) {
            // Inside authorInfo the user id comes from the key author, and the display name falls
            // back to an empty string when absent.
            post.authorInfo.ucid = authorInfo.optInt("author");
            post.authorInfo.name = authorInfo.optString("authorName","");
            post.authorInfo.logoUrl = authorInfo.optString("authorAvatarUrl");
            JSONArray honorInfos = authorInfo.optJSONArray("honorInfos");
            if (honorInfos != null) {
                // The honour list on authorInfo is created only when the array is present, so it
                // may stay null; each element adds one UserHonorInfo with title, certificate type
                // and description URL.
                post.authorInfo.honorInfos = new ArrayList<>();
                for (int i = 0; i < honorInfos.length(); i++) {
                    JSONObject infoObj = honorInfos.optJSONObject(i);
                    UserHonorInfo userInfos = new UserHonorInfo();
                    userInfos.honorTitle = infoObj.optString("honorTitle");
                    userInfos.certificateType = infoObj.optInt("certificateType");
                    userInfos.certificateDescUrl = infoObj.optString("certificateDescUrl");
                    post.authorInfo.honorInfos.add(userInfos);
                }
            }
        }

        // The comments, medals and attachments lists are delegated wholesale to their own parse
        // methods, so whether an absent array yields null or an empty list depends on those
        // methods.
        post.commentList = Comment.parse(jsonObj.optJSONArray("comments"));
        post.medalList = Medal.parse(jsonObj.optJSONArray("medals"));
        post.attachmentList = Attachment.parse(jsonObj.optJSONArray("attachments"));
        post.attachment = jsonObj.optInt("attachment");
        post.isMark = jsonObj.optInt("isMark"); // 1: 加精, 0: 不加精
        post.banned = jsonObj.optInt("banned"); // 禁止 1: 是, 0: 否
        post.level = jsonObj.optInt("level");
        post.vipLevel = jsonObj.optInt("vipLevel", 0);
        post.levelName = jsonObj.optString("levelName");
        post.liked = jsonObj.optInt("liked");
        post.likes = jsonObj.optInt("likes"); // 赞数
        post.remarkUrl = jsonObj.optInt("remarkUrl");
        post.portalId = jsonObj.optString("portalId");
        // This top-level honorInfos array is parsed separately from authorInfo.honorInfos above
        // and is the one written to the parcel.
        post.honourInfos = HonourInfo.parse(jsonObj.optJSONArray("honorInfos"));
        return post;
    }
}
