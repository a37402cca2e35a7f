/*
 * Parses favourited forum posts from JSON and can convert them into Theme objects, with Parcelable
 * support for passing a MyFavoriteTheme between components. parse maps one JSON object onto the
 * fields. The array parse and parseToThemeList loop over elements; the latter goes through
 * parseToTheme, which calls parse and copies the result into a new Theme stamped with the caller's
 * timestamp. writeToParcel and the Parcel constructor share one field order that differs from the
 * declaration order.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyFavoriteTheme implements Parcelable {
    public int    fid; // 版块id
    public int    tid; // 帖子id
    public String title; // 帖子标题
    public String summary; // 摘要
    public int    stamp; // 印章id
    public int    createTime; // 创建时间
    public int    replyCount; // 回复数量
    public String tag; // 标签
    public String boardName; // 版块名称
    /**
     * Kept as an int here; parseToTheme reduces it to a boolean that is true only when the value
     * is positive.
     */
    public int    digest; // 精华id
    public int    hitCount; // 点击数量
    public int    authorId; // 作者id
    public String authorName; // 作者name
    public String spaceUrl; // 作者url
    public String avatarUrl;
    public int likes; // 点赞数
    public int highlight; // 高亮风格
    public int    hot; // 热门id
    public int    displayOrder; // 置顶位置
    public int    closed; // 关闭id
    public int    special; // 贴子类型
    public int    vipLevel; // vip等级
    public String authorTitle; // 头衔（如管理员）
    /**
     * parse fills imageList from the JSON "attachList" array and does not set attachmentList; both
     * lists still travel through the parcel.
     */
    public ArrayList<Attachment> attachmentList; // 附件
    public ArrayList<Image> imageList;

    public static ArrayList<MyFavoriteTheme> parse(JSONArray jsonArray) {
        int length = jsonArray != null ? jsonArray.length() : 0;
        ArrayList<MyFavoriteTheme> parseList;
        // A null or empty array returns null, not an empty list, so callers must handle null.
        if (length == 0) {
            parseList = null;
        } else {
            parseList = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                MyFavoriteTheme favoriteTheme = parse(DensityUtil.optJSONObject(jsonArray, i));
                // Elements that parse turns into null are skipped, shortening the list.
                if (favoriteTheme != null) {
                    parseList.add(favoriteTheme);
                }
            }
        }
        return parseList;
    }

    public static MyFavoriteTheme parse(JSONObject jsonObject) {
        MyFavoriteTheme result = null;
        if (jsonObject != null) {
            result = new MyFavoriteTheme();
            // Server keys differ from field names: "boardId" fills fid, "topicId" fills tid,
            // "author" fills authorId and "avatar" fills avatarUrl; missing keys leave 0 or an
            // empty string.
            result.fid = jsonObject.optInt("boardId");
            result.tid = jsonObject.optInt("topicId");
            result.title = jsonObject.optString("title");
            result.summary = jsonObject.optString("summary");
            result.createTime = jsonObject.optInt("createTime");
            result.hitCount = jsonObject.optInt("hitCount");
            result.replyCount = jsonObject.optInt("replyCount");
            result.special = jsonObject.optInt("special");
            result.boardName = jsonObject.optString("boardName");
            result.spaceUrl = jsonObject.optString("spaceUrl");
            result.avatarUrl = jsonObject.optString("avatar");
            // authorId reads "author" as an int, so a value that is not numeric gives optInt's 0.
            result.authorId = jsonObject.optInt("author");
            result.authorName = jsonObject.optString("authorName");
            result.vipLevel = jsonObject.optInt("vipLevel");
            result.authorTitle = jsonObject.optString("authorTitle");
            // Images come from the "attachList" array through Attachment.parseToImageList.
            result.imageList = Attachment.parseToImageList(jsonObject.optJSONArray("attachList"));
            result.likes = jsonObject.optInt("likes");
            result.stamp = jsonObject.optInt("stamp");
            result.tag = jsonObject.optString("tag");
            result.displayOrder = jsonObject.optInt("displayOrder");
            result.highlight = jsonObject.optInt("highlight");
            result.digest = jsonObject.optInt("digest");
            result.closed = jsonObject.optInt("closed");
            result.hot = jsonObject.optInt("hot");
        }
        return result;
    }

    /**
     * Same null-for-empty rule as parse(JSONArray); currentTimestamp is handed unchanged to every
     * element, so all themes in one list share the same value.
     */
    public static ArrayList<Theme> parseToThemeList(JSONArray jsonArray, int currentTimestamp) {
        int length = jsonArray != null ? jsonArray.length() : 0;
        ArrayList<Theme> parseList;
        if (length == 0) {
            parseList = null;
        } else {
            parseList = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                Theme theme = parseToTheme(DensityUtil.optJSONObject(jsonArray, i), currentTimestamp);
                // parseToTheme never returns null, so every array element gets a Theme, including
                // an empty one for elements that are not objects.
                if (theme != null) {
                    parseList.add(theme);
                }
            }
        }
        return parseList;
    }

    public static Theme parseToTheme(JSONObject jsonObject, int currentTimestamp) {
        // Creating the Theme before parsing means a null or non-object element yields a Theme with
        // default field values instead of null.
        Theme theme = new Theme();
        MyFavoriteTheme myFavoriteTheme = parse(jsonObject);
        if (myFavoriteTheme != null) {
            theme.fid = myFavoriteTheme.fid;
            theme.tid = myFavoriteTheme.tid;
            theme.subject = myFavoriteTheme.title;
            theme.summary = myFavoriteTheme.summary;
            // dateline holds createTime as text, e.g. 1234 becomes "1234".
            theme.dateline = String.valueOf(myFavoriteTheme.createTime);
            // nowTime comes from the caller's argument, not from the JSON.
            theme.nowTime = currentTimestamp;
            theme.views = myFavoriteTheme.hitCount;
            theme.replies = myFavoriteTheme.replyCount;
            theme.special = myFavoriteTheme.special;
            theme.boardName = myFavoriteTheme.boardName;
            theme.imageList = myFavoriteTheme.imageList;
            theme.likes = myFavoriteTheme.likes;
            theme.stamp = myFavoriteTheme.stamp;
            theme.tag = myFavoriteTheme.tag;
            theme.displayOrder = myFavoriteTheme.displayOrder;
            // digest becomes a boolean: 2 gives true, while 0 or a negative value gives false.
            theme.digest = myFavoriteTheme.digest > 0;
            theme.closed = myFavoriteTheme.closed;
            theme.hot = myFavoriteTheme.hot;
            // Author fields map with renames such as avatarUrl to authorAvatarUrl; spaceUrl and
            // highlight are not copied into the Theme.
            theme.authorId = myFavoriteTheme.authorId;
            theme.authorName = myFavoriteTheme.authorName;
            theme.authorAvatarUrl = myFavoriteTheme.avatarUrl;
            theme.vipLevel = myFavoriteTheme.vipLevel;
            theme.authorTitle = myFavoriteTheme.authorTitle;
        }
        return theme;
    }

    public MyFavoriteTheme() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is fid, tid, summary, stamp and so on, not the declaration order; the
        // Parcel constructor reads the same sequence, so both must change together.
        dest.writeInt(this.fid);
        dest.writeInt(this.tid);
        dest.writeString(this.summary);
        dest.writeInt(this.stamp);
        dest.writeInt(this.createTime);
        dest.writeInt(this.replyCount);
        dest.writeString(this.tag);
        dest.writeString(this.boardName);
        dest.writeInt(this.digest);
        dest.writeString(this.title);
        dest.writeInt(this.hitCount);
        dest.writeInt(this.authorId);
        dest.writeString(this.authorName);
        dest.writeString(this.spaceUrl);
        dest.writeString(this.avatarUrl);
        dest.writeInt(this.likes);
        dest.writeInt(this.highlight);
        dest.writeInt(this.hot);
        dest.writeInt(this.displayOrder);
        dest.writeInt(this.closed);
        dest.writeInt(this.special);
        dest.writeInt(this.vipLevel);
        dest.writeString(this.authorTitle);
        // The two lists go last; a null list is written as length -1 and read back as null by
        // createTypedArrayList.
        dest.writeTypedList(attachmentList);
        dest.writeTypedList(imageList);

    }

    /**
     * Reached through CREATOR; each read must match a write in writeToParcel position for
     * position, or every later field comes back shifted.
     */
    protected MyFavoriteTheme(Parcel in) {
        this.fid = in.readInt();
        this.tid = in.readInt();
        this.summary = in.readString();
        this.stamp = in.readInt();
        this.createTime = in.readInt();
        this.replyCount = in.readInt();
        this.tag = in.readString();
        this.boardName = in.readString();
        this.digest = in.readInt();
        this.title = in.readString();
        this.hitCount = in.readInt();
        this.authorId = in.readInt();
        this.authorName = in.readString();
        this.spaceUrl = in.readString();
        this.avatarUrl = in.readString();
        this.likes = in.readInt();
        this.highlight = in.readInt();
        this.hot = in.readInt();
        this.displayOrder = in.readInt();
        this.closed = in.readInt();
        this.special = in.readInt();
        this.vipLevel = in.readInt();
        this.authorTitle = in.readString();
        this.attachmentList = in.createTypedArrayList(Attachment.CREATOR);
        this.imageList = in.createTypedArrayList(Image.CREATOR);
    }

    public static final Parcelable.Creator<MyFavoriteTheme> CREATOR = new Parcelable.Creator<MyFavoriteTheme>() {
        @Override
        public MyFavoriteTheme createFromParcel(Parcel source) {
            return new MyFavoriteTheme(source);
        }

        @Override
        public MyFavoriteTheme[] newArray(int size) {
            return new MyFavoriteTheme[size];
        }
    };
}
