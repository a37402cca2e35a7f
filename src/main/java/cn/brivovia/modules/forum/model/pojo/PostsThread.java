/*
 * Models a forum thread with its first floor and converts it from server JSON and through Android
 * parcels. parse builds the object from a JSON object and rejects any object without a positive
 * tid. It also lets a nested users.author record override the flat author fields. writeToParcel
 * and the Parcel constructor mirror each other field for field, so both must change together.
 * getThreadTitle and getThreadImageUrl derive display values from subject and the parsed
 * messageList blocks.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spanned;
import android.text.TextUtils;

import cn.brivovia.modules.comment.pojo.HonourInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Description： 帖子数据结构
 */
public class PostsThread implements Parcelable {
    /**
     * Values of stamp.
     */
    public static final int STAMP_NONE = 0; // 不显示帖子标签
    public static final int STAMP_ACTIVITY = 1; // 活动标签
    public static final int STAMP_PRIZE = 2; // 抽奖标签
    public static final String SPANNABLE_TAG = "tag  ";

    public int tid; // 帖子主题id
    @Deprecated
    public int author; // 帖子主楼楼主用户ID
    @Deprecated
    public String authorName; // 帖子作者名字
    public String subject; // 帖子主题标题
    /**
     * Neither parse nor the parcel fills this or messageSpan, so both stay null unless set
     * elsewhere and are lost on a parcel round trip.
     */
    public Spanned subjectSpan; // 帖子标题信息
    public String message; // 首楼数据
    public Spanned messageSpan; // 首楼具化内容 Spanned属性
    public ArrayList<PostsThreadContent> messageList; // 首楼信息列表对象
    public int dateline; // 发布时间
    public int nowTime; // 当前时间
    public int isMark; // 是否加精 1 加精 0 无
    public int isFollow; //是否订阅
    public String groupTitle; // 群组名称
    public int isAdmin;
    public int views; // 浏览数
    public int lastEditTime;
    public int likes; // 赞数
    public int liked; // 当前用户是否已经赞过该主题.1表示已赞过, 0表示未赞过
    public int replies; // 帖子回复总量数
    public int closed; // 是否关闭 0: 未关闭，1：已关闭
    public int digest; // 推荐值
    public int banned; // 主题是否被禁：0正常，1 被禁
    public int top; // 是否置顶 0 无 1 置顶
    public boolean isHot; // 是否置热
    public int level; // 主题用户的等级
    public int vipLevel; // 主题用户的VIP等级
    public String levelName; // 主题用户的等级名称
    public int stamp; //帖子标签 0 无标签，1 活动标签，2 抽奖标签
    public int isOfficial; //是否是官方帖子
    public ArrayList<Medal> medalList; // 用户勋章列表信息
    @Deprecated
    public ArrayList<HonourInfo> honourInfos; // 用户头衔
    public ArrayList<Attachment> attachmentList; // 主帖附加信息
    public int isActivity;  //是否是活动帖,0：否，1：是
    public int messageType; // 是否是短贴 0: 普通贴 1: 短贴

    /** 投诉状态, 0: 默认,未投诉，1：已投诉 */
    public int complainStatus;

    public String originalName;
    public String originalUrl;

    /**
     * When parse gets this record, it copies the record's id, name and honour list onto author,
     * authorName and honourInfos.
     */
    public ForumUser mAuthor;//帖子中用户信息的封装，存在时优先使用这里的字段
    public List<ForumUser> mLikeUser;//赞过当前帖子的用户列表

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write pairs with the read at the same position in PostsThread(Parcel); changing the
        // order on one side only corrupts every later field.
        dest.writeInt(this.tid);
        dest.writeInt(this.author);
        dest.writeString(this.authorName);
        dest.writeString(this.subject);
        dest.writeString(this.message);
        dest.writeTypedList(this.messageList);
        dest.writeInt(this.dateline);
        dest.writeInt(this.nowTime);
        dest.writeInt(this.isMark);
        dest.writeInt(this.isFollow);
        dest.writeString(this.groupTitle);
        dest.writeInt(this.isAdmin);
        dest.writeInt(this.views);
        dest.writeInt(this.lastEditTime);
        dest.writeInt(this.likes);
        dest.writeInt(this.liked);
        dest.writeInt(this.replies);
        dest.writeInt(this.closed);
        dest.writeInt(this.digest);
        dest.writeInt(this.banned);
        dest.writeInt(this.top);
        dest.writeByte(this.isHot ? (byte) 1 : (byte) 0);
        dest.writeInt(this.level);
        dest.writeInt(this.vipLevel);
        dest.writeString(this.levelName);
        // isOfficial is written here and again near the end, and the constructor reads it at both
        // positions; removing either pair alone shifts all fields after it.
        dest.writeInt(this.isOfficial);
        dest.writeInt(this.messageType);
        dest.writeString(this.originalName);
        dest.writeString(this.originalUrl);
        // mAuthor is written with its class name, and mLikeUser goes through writeList, which tags
        // each element with its type.
        dest.writeParcelable(this.mAuthor, flags);
        dest.writeList(this.mLikeUser);
        dest.writeInt(this.stamp);
        dest.writeTypedList(this.medalList);
        dest.writeTypedList(this.honourInfos);
        dest.writeTypedList(this.attachmentList);
        dest.writeInt(this.isOfficial);
        dest.writeInt(this.isActivity);
    }

    public static final Parcelable.Creator<PostsThread> CREATOR = new Parcelable.Creator<PostsThread>() {
        public PostsThread createFromParcel(Parcel source) {
            return new PostsThread(source);
        }

        public PostsThread[] newArray(int size) {
            return new PostsThread[size];
        }
    };

    public PostsThread() {
    }

    protected PostsThread(Parcel in) {
        this.tid = in.readInt();
        this.author = in.readInt();
        this.authorName = in.readString();
        this.subject = in.readString();
        this.message = in.readString();
        //noinspection unchecked
        this.messageList = in.createTypedArrayList(PostsThreadContent.CREATOR);
        this.dateline = in.readInt();
        this.nowTime = in.readInt();
        this.isMark = in.readInt();
        this.isFollow = in.readInt();
        this.groupTitle = in.readString();
        this.isAdmin = in.readInt();
        this.views = in.readInt();
        this.lastEditTime = in.readInt();
        this.likes = in.readInt();
        this.liked = in.readInt();
        this.replies = in.readInt();
        this.closed = in.readInt();
        this.digest = in.readInt();
        this.banned = in.readInt();
        this.top = in.readInt();
        this.isHot = in.readByte() != 0;
        this.level = in.readInt();
        this.vipLevel = in.readInt();
        this.levelName = in.readString();
        this.isOfficial = in.readInt();
        this.messageType = in.readInt();
        this.originalName = in.readString();
        this.originalUrl = in.readString();
        this.mAuthor = in.readParcelable(ForumUser.class.getClassLoader());
        // A fresh list is created before readList, so mLikeUser is non-null after unparceling even
        // if it was null when written.
        this.mLikeUser = new ArrayList<>();
        in.readList(this.mLikeUser, ForumUser.class.getClassLoader());
        this.stamp = in.readInt();
        this.medalList = in.createTypedArrayList(Medal.CREATOR);
        this.honourInfos = in.createTypedArrayList(HonourInfo.CREATOR);
        this.attachmentList = in.createTypedArrayList(Attachment.CREATOR);
        this.isOfficial = in.readInt();
        this.isActivity = in.readInt();
    }

    public static PostsThread parse(JSONObject obj) {
        PostsThread post = null;
        // A null object, or a tid that is missing, zero or negative, yields null instead of a
        // thread.
        if (obj == null || obj.optInt("tid") <= 0) {
            return null;
        }
        post = new PostsThread();
        post.tid = obj.optInt("tid");
        post.author = obj.optInt("author");
        post.authorName = obj.optString("authorName");
        post.subject = obj.optString("subject");
        post.message = obj.optString("message");
        // The message key feeds both the raw message string and, when it is an array of blocks,
        // messageList.
        post.messageList = PostsThreadContent.parseDataList(obj.optJSONArray("message"));
        post.dateline = obj.optInt("dateline");
        post.nowTime = obj.optInt("nowTime");
        post.isMark = obj.optInt("isMark");
        post.isFollow = obj.optInt("isFollow");
        post.groupTitle = obj.optString("groupTitle");
        post.isAdmin = obj.optInt("isAdmin");
        post.views = obj.optInt("views");
        post.lastEditTime = obj.optInt("lastEditTime");
        post.likes = obj.optInt("likes");
        post.liked = obj.optInt("liked");
        post.replies = obj.optInt("replies");
        post.closed = obj.optInt("closed");
        post.digest = obj.optInt("digest");
        post.banned = obj.optInt("banned");
        post.isActivity = obj.optInt("isActivity");
        // displayOrder is reduced to 0/1: 3 gives 1, while 0, a negative value or an absent key
        // gives 0.
        post.top = obj.optInt("displayOrder") > 0 ? 1 : 0;

        // complainStatus is set here but not written to the parcel, so it resets to 0 after
        // unparceling.
        post.complainStatus = obj.optInt("complainStatus");
        // Only hot == 1 counts: 2 or an absent key gives false.
        post.isHot = (obj.optInt("hot") == 1);
        post.level = obj.optInt("level");
        post.vipLevel = obj.optInt("vipLevel", 0);
        post.levelName = obj.optString("levelName");
        post.stamp = obj.optInt("stamp", 0);
        post.isOfficial = obj.optInt("isOfficial", 0);
        post.medalList = Medal.parse(obj.optJSONArray("medals"));
        post.honourInfos = HonourInfo.parse(obj.optJSONArray("honorInfos"));
        post.attachmentList = Attachment.parse(obj.optJSONArray("attachments"));

        post.messageType = obj.optInt("messageType");
        post.originalName = obj.optString("originalName");
        post.originalUrl = obj.optString("originalUrl");
        // users is optional; without it mAuthor and mLikeUser stay null.
        JSONObject users = obj.optJSONObject("users");
        if (users != null) {
            post.mAuthor = ForumUser.parse(users.optJSONObject("author"));
            post.mLikeUser = ForumUser.parseList(users.optJSONArray("likeList"));
        }
        // When an author record was parsed, its ucid, name and honour list replace the values read
        // from the flat keys above, so those keys act only as a fallback.
        if (post.mAuthor != null) {
            post.author = post.mAuthor.ucid;
            post.authorName = post.mAuthor.name;
            post.honourInfos = (ArrayList)post.mAuthor.honorInfos;
        }
        return post;
    }

    /**
     * 提取帖子内第一个文字为标题，没有则返回 null
     */
    public String getThreadTitle() {
        // A non-empty subject wins; otherwise the first TEXT block with non-empty text is used,
        // e.g. subject "" with blocks [pic, text "", text "Hi"] returns "Hi"; null when nothing
        // matches.
        if (subject != null && !TextUtils.isEmpty(subject)) {
            return subject;
        } else {
            if (messageList != null && messageList.size() > 0) {
                for (PostsThreadContent content : messageList) {
                    if (content != null && PostsThreadContent.TYPE_TEXT.equals(content.type) && !TextUtils.isEmpty(content.text)) {
                        return content.text;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 提取帖子内第一个图片的地址
     */
    public String getThreadImageUrl() {
        // Scans in order and returns the imgUrl of the first PIC block whose URL is non-empty;
        // other block types are skipped, and null comes back when messageList is null, empty or
        // has no such block.
        if (messageList != null && messageList.size() > 0) {
            for (PostsThreadContent content : messageList) {
                if (content != null && PostsThreadContent.TYPE_PIC.equals(content.type) && !TextUtils.isEmpty(content.imgUrl)) {
                    return content.imgUrl;
                }
            }
        }
        return null;
    }

    public boolean isShort() {
        // messageType 1 marks a short post; 0 and any other value count as normal.
        return this.messageType == 1;
    }
}
