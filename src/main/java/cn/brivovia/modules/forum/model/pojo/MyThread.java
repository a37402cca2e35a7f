/*
 * Parses the user's own forum threads from JSON and converts them to Theme objects, with
 * Parcelable support. parseToThemeList loops over an array calling parseToTheme, which runs parse
 * on the element and copies its fields into a new Theme together with the caller's timestamp.
 * parse(JSONArray) returns MyThread objects directly. writeToParcel and the protected Parcel
 * constructor share a single field order, ending with a nested Video.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyThread implements Parcelable {
    public int   fid;
    public int   gameId;
    public int   tid;
    public String title;
    public String summary;
    public long createTime;
    public int   hitCount;
    public int   replyCount;
    public int   special;
    public String boardName;
    public String boardIconUrl;
    public String bbsUrl;
    public ArrayList<Attachment>    attachmentList;
    public ArrayList<Image> imageList;
    public int                    likes;
    public int                    stamp;
    public String                 tag;
    public int                    displayOrder;
    public int                    highlight;
    public int                    digest;
    public int                    closed;
    public int                    hot;
    /**
     * Filled from the nested "video" object by Video.parse and carried through the parcel as a
     * nested Parcelable.
     */
    public Video video;

    public static ArrayList<Theme> parseToThemeList(JSONArray jsonArray, int currentTimestamp) {
        int length = jsonArray != null ? jsonArray.length() : 0;
        ArrayList<Theme> parseList;
        // A null or empty array returns null, not an empty list.
        if (length == 0) {
            parseList = null;
        } else {
            parseList = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                Theme theme = parseToTheme(DensityUtil.optJSONObject(jsonArray, i), currentTimestamp);
                // parseToTheme always returns a Theme, so each array element contributes one
                // entry, an empty Theme for non-object elements.
                if (theme != null) {
                    parseList.add(theme);
                }
            }
        }
        return parseList;
    }

    public static Theme parseToTheme(JSONObject jsonObject, int currentTimestamp) {
        // The Theme is created before parsing, so a null object still yields a Theme with default
        // values rather than null.
        Theme theme = new Theme();
        MyThread myThread = parse(jsonObject);
        if (myThread != null) {
            theme.fid = myThread.fid;
            theme.tid = myThread.tid;
            theme.subject = myThread.title;
            theme.summary = myThread.summary;
            // createTime is a long turned into text, e.g. 1234L gives "1234".
            theme.dateline = String.valueOf(myThread.createTime);
            theme.nowTime = currentTimestamp;
            theme.views = myThread.hitCount;
            theme.replies = myThread.replyCount;
            theme.special = myThread.special;
            theme.boardName = myThread.boardName;
            theme.boardIconUrl = myThread.boardIconUrl;
            theme.imageList = myThread.imageList;
            theme.likes = myThread.likes;
            theme.stamp = myThread.stamp;
            theme.tag = myThread.tag;
            theme.displayOrder = myThread.displayOrder;
            // digest becomes true only when positive: 1 gives true, 0 gives false.
            theme.digest = myThread.digest > 0;
            theme.closed = myThread.closed;
            theme.hot = myThread.hot;
            // gameId and video are copied as well, the Theme holding the same Video object;
            // bbsUrl, highlight and attachmentList are not carried into the Theme.
            theme.gameId = myThread.gameId;
            theme.video = myThread.video;
        }
        return theme;
    }

    public static ArrayList<MyThread> parse(JSONArray jsonArray) {
        int length = jsonArray != null ? jsonArray.length() : 0;
        ArrayList<MyThread> parseList;
        // Same null-for-empty rule as parseToThemeList, so callers must check for null.
        if (length == 0) {
            parseList = null;
        } else {
            parseList = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                MyThread myThread = parse(DensityUtil.optJSONObject(jsonArray, i));
                if (myThread != null) {
                    parseList.add(myThread);
                }
            }
        }
        return parseList;
    }

    public static MyThread parse(JSONObject jsonObject) {
        MyThread result = null;
        if (jsonObject != null) {
            result = new MyThread();
            // "boardId" and "topicId" fill fid and tid; missing keys leave 0, 0L or an empty
            // string.
            result.fid = jsonObject.optInt("boardId");
            result.tid = jsonObject.optInt("topicId");
            result.title = jsonObject.optString("title");
            result.summary = jsonObject.optString("summary");
            result.createTime = jsonObject.optLong("createTime");
            result.hitCount = jsonObject.optInt("hitCount");
            result.replyCount = jsonObject.optInt("replyCount");
            result.special = jsonObject.optInt("special");
            result.boardName = jsonObject.optString("boardName");
            result.boardIconUrl = jsonObject.optString("boardIconUrl");

            result.bbsUrl = jsonObject.optString("bbsUrl");
            // Images come from the "attachList" array via Attachment.parseToImageList;
            // attachmentList is not set here.
            result.imageList = Attachment.parseToImageList(jsonObject.optJSONArray("attachList"));
            result.likes = jsonObject.optInt("likes");
            result.stamp = jsonObject.optInt("stamp");
            result.tag = jsonObject.optString("tag");
            result.displayOrder = jsonObject.optInt("displayOrder");
            result.highlight = jsonObject.optInt("highlight");
            result.digest = jsonObject.optInt("digest");
            result.closed = jsonObject.optInt("closed");
            result.hot = jsonObject.optInt("hot");
            // gameId is declared near the top of the fields but is parcelled after hot, not in
            // declaration order.
            result.gameId = jsonObject.optInt("gameId");
            result.video = Video.parse(jsonObject.optJSONObject("video"));
        }
        return result;
    }

    public MyThread() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.fid);
        dest.writeInt(this.tid);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeLong(this.createTime);
        dest.writeInt(this.hitCount);
        dest.writeInt(this.replyCount);
        dest.writeInt(this.special);
        dest.writeString(this.boardName);
        dest.writeString(this.boardIconUrl);
        dest.writeString(this.bbsUrl);
        // Both lists go through writeTypedList; a null list is written as length -1 and returns as
        // null from createTypedArrayList.
        dest.writeTypedList(this.attachmentList);
        dest.writeTypedList(this.imageList);
        dest.writeInt(this.likes);
        dest.writeInt(this.stamp);
        dest.writeString(this.tag);
        dest.writeInt(this.displayOrder);
        dest.writeInt(this.highlight);
        dest.writeInt(this.digest);
        dest.writeInt(this.closed);
        dest.writeInt(this.hot);
        dest.writeInt(this.gameId);
        // writeParcelable records the object's class name before its fields so readParcelable can
        // rebuild it; a null video is written as a null marker and read back as null.
        dest.writeParcelable(this.video, flags);
    }

    protected MyThread(Parcel in) {
        this.fid = in.readInt();
        this.tid = in.readInt();
        this.title = in.readString();
        this.summary = in.readString();
        this.createTime = in.readLong();
        this.hitCount = in.readInt();
        this.replyCount = in.readInt();
        this.special = in.readInt();
        this.boardName = in.readString();
        this.boardIconUrl = in.readString();
        this.bbsUrl = in.readString();
        this.attachmentList = in.createTypedArrayList(Attachment.CREATOR);
        this.imageList = in.createTypedArrayList(Image.CREATOR);
        this.likes = in.readInt();
        this.stamp = in.readInt();
        this.tag = in.readString();
        this.displayOrder = in.readInt();
        this.highlight = in.readInt();
        this.digest = in.readInt();
        this.closed = in.readInt();
        this.hot = in.readInt();
        this.gameId = in.readInt();
        // Passing Video's class loader lets readParcelable find the Video class when rebuilding
        // the nested object.
        this.video = in.readParcelable(Video.class.getClassLoader());
    }

    public static final Parcelable.Creator<MyThread> CREATOR = new Parcelable.Creator<MyThread>() {
        @Override
        public MyThread createFromParcel(Parcel source) {
            return new MyThread(source);
        }

        @Override
        public MyThread[] newArray(int size) {
            return new MyThread[size];
        }
    };
}
