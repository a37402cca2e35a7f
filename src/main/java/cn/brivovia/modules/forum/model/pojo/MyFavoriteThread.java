/*
 * Parses favourited forum thread entries from JSON and passes them between components as a
 * Parcelable. The array parse calls the object parse for each element. CREATOR rebuilds an
 * instance through the package-private Parcel constructor, which reads the fields in the same
 * order writeToParcel wrote them.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyFavoriteThread implements Parcelable {
    public int    fid;           // 帖子版块id
    public String boardName;     // 帖子所属版块
    public int    tid;           // 帖子主题id
    public int    special;       // 帖子类型
    public String title;          // 帖子标题
    public String bbsUrl;         // 帖子url
    public String avatarUrl;      // 图片地址
    public String spaceUrl;       // 空间地址
    public String authorName;    // 作者名称
    /**
     * Held as a string: parse reads the JSON "author" key with optString, so a numeric id arrives
     * as its text, e.g. 42 becomes "42".
     */
    public String ucId;           // 作者id
    public ArrayList<Attachment> attachmentList; // 标题图片
    /**
     * A long, read with optLong and parcelled with writeLong and readLong.
     */
    public long   createTime;    // 创建时间

    public static ArrayList<MyFavoriteThread> parse(JSONArray jsonArray) {
        int length = jsonArray != null ? jsonArray.length() : 0;
        ArrayList<MyFavoriteThread> parseList;
        // A null or empty array returns null rather than an empty list, so callers must check for
        // null.
        if (length == 0) {
            parseList = null;
        } else {
            parseList = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                MyFavoriteThread favoriteTopic = parse(DensityUtil.optJSONObject(jsonArray, i));
                // Elements that parse turns into null are left out, so the list can be shorter
                // than the array.
                if (favoriteTopic != null) {
                    parseList.add(favoriteTopic);
                }
            }
        }
        return parseList;
    }

    public static MyFavoriteThread parse(JSONObject jsonObject) {
        MyFavoriteThread result = null;
        if (jsonObject != null) {
            result = new MyFavoriteThread();
            // Keys are renamed on the way in: "boardId" to fid, "topicId" to tid, "avatar" to
            // avatarUrl; absent keys give 0, 0L or an empty string.
            result.fid = jsonObject.optInt("boardId");
            result.boardName = jsonObject.optString("boardName");
            result.tid = jsonObject.optInt("topicId");
            result.special = jsonObject.optInt("special");
            result.title = jsonObject.optString("title");
            result.bbsUrl = jsonObject.optString("bbsUrl");
            result.avatarUrl = jsonObject.optString("avatar");
            result.spaceUrl = jsonObject.optString("spaceUrl");
            result.authorName = jsonObject.optString("authorName");
            result.ucId = jsonObject.optString("author");
            result.createTime = jsonObject.optLong("createTime");
            // The "attachList" array is kept as Attachment objects here rather than converted to
            // images.
            result.attachmentList = Attachment.parse(jsonObject.optJSONArray("attachList"));
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.fid);
        dest.writeString(this.boardName);
        dest.writeInt(this.tid);
        dest.writeInt(this.special);
        dest.writeString(this.title);
        dest.writeString(this.bbsUrl);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.spaceUrl);
        dest.writeString(this.authorName);
        dest.writeString(this.ucId);
        // The attachment list is written before createTime, and the constructor reads them in that
        // same order.
        dest.writeTypedList(this.attachmentList);
        dest.writeLong(this.createTime);
    }

    public MyFavoriteThread() {
    }

    MyFavoriteThread(Parcel in) {
        this.fid = in.readInt();
        this.boardName = in.readString();
        this.tid = in.readInt();
        this.special = in.readInt();
        this.title = in.readString();
        this.bbsUrl = in.readString();
        this.avatarUrl = in.readString();
        this.spaceUrl = in.readString();
        this.authorName = in.readString();
        this.ucId = in.readString();
        // Reads into a freshly created list instead of using createTypedArrayList, so
        // attachmentList is a list object after unparcelling rather than null.
        this.attachmentList = new ArrayList<>();
        in.readTypedList(attachmentList, Attachment.CREATOR);
        this.createTime = in.readLong();
    }

    public static final Parcelable.Creator<MyFavoriteThread> CREATOR = new Parcelable.Creator<MyFavoriteThread>() {
        @Override
        public MyFavoriteThread createFromParcel(Parcel source) {
            return new MyFavoriteThread(source);
        }

        @Override
        public MyFavoriteThread[] newArray(int size) {
            return new MyFavoriteThread[size];
        }
    };
}
