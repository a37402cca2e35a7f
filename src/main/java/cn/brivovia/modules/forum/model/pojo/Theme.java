/*
 * Holds one forum thread as shown in lists and detail pages, built from a server JSON object and
 * passed between Android components as a Parcelable. parse(JSONObject) fills the fields, cleaning
 * text through ForumHelper and delegating nested objects to Image, Post, Video, VoteDetail,
 * ThemeGuild, Forum and HonourInfo. The array overload builds a list and can drop pinned threads.
 * writeToParcel and the Parcel constructor must handle fields in the same order, and fill copies
 * one instance's fields onto another.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.modules.comment.pojo.HonourInfo;
import cn.brivovia.modules.forum.util.ForumHelper;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class Theme implements Parcelable {
    /**
     * Values for the stamp field; parse stores 0 (STAMP_NONE) when the "stamp" key is missing.
     */
    public static final int STAMP_NONE = 0; // 没有标签
    public static final int STAMP_ACTIVITY = 1; // 活动标签
    public static final int STAMP_PRIZE = 2; // 赢奖品标签

    public static final int FORUM_POST_STATE_SUCCESS = 0;
    public static final int FORUM_POST_STATE_FAILD = 1;

    public int tid;
    public int authorId;
    public String authorName;
    public String authorAvatarUrl;
    public String authorTitle;
    public String subject;
    public String summary;
    public long lastPostTime;
    public long lastPosterId;
    public int views;
    public int replies;
    public int attachment;
    public String dateline;
    public int special;
    public ArrayList<Image> imageList;
    public ArrayList<Post> lastPostList;
    public Video video;
    public boolean praised;
    public int praises;
    public String url;
    public int displayOrder;
    public String highlight;
    public boolean digest;
    public int closed;
    public int hot;
    public String tag;
    public int nowTime;
    public int pageNum; // 帖子详情页，该帖子位于哪一页
    public int state;
    public VoteDetail voteDetail;
    public ThemeGuild themeGuild;
    public int level;
    public String levelName;
    public int vipLevel;
    public int stamp;   // 标记位,标识是活动还是抽奖
    public String boardName;
    public String boardIconUrl;
    public String stat;
    public Forum forum;
    public int isAd;
    public int likes;
    public int liked;
    public int fid;
    public int id;
    public boolean isNewPublishedTheme;
    public int gameId;
    public ArrayList<Post> highPostList;
    public int messageType;
    public boolean topDivider = false;
    public String recId;
    public ArrayList<HonourInfo> honourInfos;
    public int isOfficial;

    public Theme() {
    }

    /**
     * Overwrites this instance's fields with those of theme; a null argument leaves everything
     * unchanged. Lists and nested objects are assigned by reference, not copied, so both instances
     * share them afterwards.
     */
    public void fill(Theme theme) {
        if (theme != null) {
            recId = theme.recId;
            tid = theme.tid;
            authorId = theme.authorId;
            authorName = theme.authorName;
            authorAvatarUrl = theme.authorAvatarUrl;
            authorTitle = theme.authorTitle;
            subject = theme.subject;
            summary = theme.summary;
            lastPostTime = theme.lastPostTime;
            lastPosterId = theme.lastPosterId;
            views = theme.views;
            replies = theme.replies;
            attachment = theme.attachment;
            dateline = theme.dateline;
            special = theme.special;
            imageList = theme.imageList;
            lastPostList = theme.lastPostList;
            video = theme.video;
            praised = theme.praised;
            praises = theme.praises;
            url = theme.url;
            displayOrder = theme.displayOrder;
            highlight = theme.highlight;
            digest = theme.digest;
            closed = theme.closed;
            hot = theme.hot;
            tag = theme.tag;
            nowTime = theme.nowTime;
            pageNum = theme.pageNum;
            state = theme.state;
            voteDetail = theme.voteDetail;
            themeGuild = theme.themeGuild;
            level = theme.level;
            levelName = theme.levelName;
            vipLevel = theme.vipLevel;
            stamp = theme.stamp;
            isOfficial = theme.isOfficial;
            boardName = theme.boardName;
            boardIconUrl = theme.boardIconUrl;
            stat = theme.stat;
            isAd = theme.isAd;
            likes = theme.likes;
            liked = theme.liked;
            fid = theme.fid;
            id = theme.id;
            isNewPublishedTheme = theme.isNewPublishedTheme;
            gameId = theme.gameId;
            highPostList = theme.highPostList;
            forum = theme.forum;
            messageType = theme.messageType;
            topDivider = theme.topDivider;
            honourInfos = theme.honourInfos;
        }
    }

    /**
     * Never returns null: a null json yields a Theme with Java defaults. Missing keys give
     * org.json's opt defaults, 0 for numbers, false for booleans and an empty string for strings.
     * pageNum, state, isNewPublishedTheme, gameId and topDivider are not read from JSON here and
     * keep their defaults.
     */
    public static Theme parse(JSONObject json) {
        Theme theme = new Theme();

        if (json != null) {
            theme.tid = json.optInt("tid");
            theme.authorId = json.optInt("authorId");
            // The author name goes through htmlToText, and the subject and summary through
            // stripBbCode, so these fields hold what those helpers return rather than the raw
            // server text.
            theme.authorName = ForumHelper.htmlToText(json.optString("authorName"));
            theme.authorTitle = json.optString("authorTitle");
            theme.authorAvatarUrl = json.optString("authorAvatarUrl");
            theme.subject = ForumHelper.stripBbCode(json.optString("subject"));
            theme.summary = ForumHelper.stripBbCode(json.optString("summary"));
            theme.lastPostTime = json.optLong("lastPostTime");
            theme.lastPosterId = json.optLong("lastPosterId");
            theme.views = json.optInt("views");
            theme.replies = json.optInt("replies");
            theme.attachment = json.optInt("attachment");
            theme.dateline = json.optString("dateline");
            theme.special = json.optInt("special");
            theme.imageList = Image.parse(json.optJSONArray("imageList"));
            theme.lastPostList = Post.parse(json.optJSONArray("lastPostList"));
            theme.video = Video.parse(json.optJSONObject("video"));
            theme.praised = json.optBoolean("praised");
            theme.praises = json.optInt("praises");
            theme.url = json.optString("url");
            theme.displayOrder = json.optInt("displayOrder");
            theme.highlight = json.optString("highlight");
            // The server sends digest as an int, and any nonzero value counts as true; for example
            // 2 gives true and 0 gives false.
            theme.digest = json.optInt("digest") != 0;
            theme.closed = json.optInt("closed");
            theme.hot = json.optInt("hot");
            theme.tag = json.optString("tag");
            theme.nowTime = json.optInt("nowTime");

            theme.voteDetail = VoteDetail.parse(json.optJSONObject("voteDetail"));
            theme.themeGuild = ThemeGuild.parse(json.optJSONObject("guild"));
            theme.level = json.optInt("level");
            theme.vipLevel = json.optInt("vipLevel", 0);
            theme.levelName = json.optString("levelName");
            theme.stamp = json.optInt("stamp", 0);
            theme.boardName = json.optString("boardName");
            theme.boardIconUrl = json.optString("boardIconUrl");
            theme.stat = json.optString("stat");
            theme.isAd = json.optInt("isAd", 0);
            theme.likes = json.optInt("likes", 0);
            theme.liked = json.optInt("liked", 0);

            // The board comes from the "boardInfo" key. If "fid" is absent or 0, the board's fid
            // is used instead: fid 0 with boardInfo.fid 12 stores 12.
            theme.forum = Forum.parse(json.optJSONObject("boardInfo"));
            theme.fid = json.optInt("fid", 0);
            if (theme.fid == 0 && theme.forum != null) {
                theme.fid = theme.forum.fid;
            }

            theme.id = json.optInt("id", 0);
            // The JSON key is spelled "honorInfos", unlike the field name, so a rename must keep
            // this key string.
            theme.honourInfos = HonourInfo.parse(json.optJSONArray("honorInfos"));
            theme.highPostList = Post.parse(json.optJSONArray("highPostList"));
            theme.messageType = json.optInt("messageType");
            theme.recId = json.optString("recId");
            theme.isOfficial = json.optInt("isOfficial", 0);
        }

        return theme;
    }

    /**
     * Passes false, so threads with a nonzero displayOrder (pinned ones) are left out of the
     * result.
     */
    public static ArrayList<Theme> parse(JSONArray jsonArray) {
        return parse(jsonArray, false);
    }

    /**
     * Returns an empty list for a null array, and keeps the input order for the threads it
     * includes.
     */
    public static ArrayList<Theme> parse(JSONArray jsonArray, boolean filterTop) {
        ArrayList<Theme> list = new ArrayList<Theme>();

        if (jsonArray != null) {
            JSONObject jsonObject;
            Theme theme;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.optJSONObject(i);
                // A non-object element gives a null jsonObject, and parse(null) returns a default
                // Theme with displayOrder 0, so that element is still added when filterTop is
                // false.
                theme = parse(jsonObject);

                // filterTop
                // true: 取置顶与非置顶
                // false: 只取非置顶
                if (filterTop) {
                    list.add(theme);
                } else {
                    if (theme.displayOrder == 0) {
                        list.add(theme);
                    }
                }
            }
        }

        return list;
    }

    /**
     * Needs a non-empty videoUrl as well as a Video object. Because parse stores "" for a missing
     * "videoUrl", a video entry without a URL reports false.
     */
    public boolean hasVideo() {
        return this.video != null && !TextUtils.isEmpty(this.video.videoUrl);
    }

    /**
     * Prefers the board's fid whenever forum is set, even over a nonzero fid field. With fid 5 and
     * forum.fid 7 it returns 7, and it falls back to the field only when forum is null.
     */
    public int getFid() {
        return this.forum == null ? this.fid : this.forum.fid;
    }

    public boolean hasPics() {
        return this.imageList != null && !this.imageList.isEmpty();
    }

    /**
     * This getter and the three below it return null when the thread has no Video, so callers need
     * not check video themselves.
     */
    public String getVideoUrl() {
        return this.video != null ? this.video.videoUrl : null;
    }

    public String getVideoFormat() {
        return this.video != null ? this.video.format : null;
    }

    public String getVideoPosterUrl() {
        return this.video != null ? this.video.posterUrl : null;
    }

    public Map<String, String> getVideoHttpHeader() {
        return this.video != null ? this.video.header : null;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with booleans stored as single
     * bytes. Adding or moving a field means changing both methods at the same position, otherwise
     * every later field is read from the wrong bytes.
     */
    protected Theme(Parcel in) {
        tid = in.readInt();
        authorId = in.readInt();
        authorName = in.readString();
        authorAvatarUrl = in.readString();
        authorTitle = in.readString();
        subject = in.readString();
        summary = in.readString();
        lastPostTime = in.readLong();
        lastPosterId = in.readLong();
        views = in.readInt();
        replies = in.readInt();
        attachment = in.readInt();
        dateline = in.readString();
        special = in.readInt();
        // Typed lists are rebuilt with each element class's CREATOR, so Image, Post and HonourInfo
        // must stay Parcelable with matching writers.
        imageList = in.createTypedArrayList(Image.CREATOR);
        lastPostList = in.createTypedArrayList(Post.CREATOR);
        video = in.readParcelable(Video.class.getClassLoader());
        praised = in.readByte() != 0;
        praises = in.readInt();
        url = in.readString();
        displayOrder = in.readInt();
        highlight = in.readString();
        digest = in.readByte() != 0;
        closed = in.readInt();
        hot = in.readInt();
        tag = in.readString();
        nowTime = in.readInt();
        pageNum = in.readInt();
        state = in.readInt();
        voteDetail = in.readParcelable(VoteDetail.class.getClassLoader());
        themeGuild = in.readParcelable(ThemeGuild.class.getClassLoader());
        level = in.readInt();
        levelName = in.readString();
        vipLevel = in.readInt();
        stamp = in.readInt();
        isOfficial = in.readInt();
        boardName = in.readString();
        boardIconUrl = in.readString();
        stat = in.readString();
        isAd = in.readInt();
        likes = in.readInt();
        liked = in.readInt();
        fid = in.readInt();
        id = in.readInt();
        isNewPublishedTheme = in.readByte() != 0;
        gameId = in.readInt();
        highPostList = in.createTypedArrayList(Post.CREATOR);
        forum = in.readParcelable(Forum.class.getClassLoader());
        messageType = in.readInt();
        topDivider = in.readByte() != 0;
        honourInfos = in.createTypedArrayList(HonourInfo.CREATOR);
        recId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans are written as a byte 1 or 0, and the constructor turns any nonzero byte back into
     * true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tid);
        dest.writeInt(authorId);
        dest.writeString(authorName);
        dest.writeString(authorAvatarUrl);
        dest.writeString(authorTitle);
        dest.writeString(subject);
        dest.writeString(summary);
        dest.writeLong(lastPostTime);
        dest.writeLong(lastPosterId);
        dest.writeInt(views);
        dest.writeInt(replies);
        dest.writeInt(attachment);
        dest.writeString(dateline);
        dest.writeInt(special);
        dest.writeTypedList(imageList);
        dest.writeTypedList(lastPostList);
        dest.writeParcelable(video, flags);
        dest.writeByte((byte) (praised ? 1 : 0));
        dest.writeInt(praises);
        dest.writeString(url);
        dest.writeInt(displayOrder);
        dest.writeString(highlight);
        dest.writeByte((byte) (digest ? 1 : 0));
        dest.writeInt(closed);
        dest.writeInt(hot);
        dest.writeString(tag);
        dest.writeInt(nowTime);
        dest.writeInt(pageNum);
        dest.writeInt(state);
        dest.writeParcelable(voteDetail, flags);
        dest.writeParcelable(themeGuild, flags);
        dest.writeInt(level);
        dest.writeString(levelName);
        dest.writeInt(vipLevel);
        dest.writeInt(stamp);
        dest.writeInt(isOfficial);
        dest.writeString(boardName);
        dest.writeString(boardIconUrl);
        dest.writeString(stat);
        dest.writeInt(isAd);
        dest.writeInt(likes);
        dest.writeInt(liked);
        dest.writeInt(fid);
        dest.writeInt(id);
        dest.writeByte((byte) (isNewPublishedTheme ? 1 : 0));
        dest.writeInt(gameId);
        dest.writeTypedList(highPostList);
        dest.writeParcelable(forum, flags);
        dest.writeInt(messageType);
        dest.writeByte(topDivider ? (byte) 1 :(byte)0);
        dest.writeTypedList(honourInfos);
        dest.writeString(recId);
    }

    /**
     * Android looks up this field by name to rebuild Theme objects from a Parcel, including those
     * in the typed lists of other classes.
     */
    public static final Creator<Theme> CREATOR = new ThemeCreator();
}
