/*
 * Holds one article list item decoded from a server JSON object and carries it between Android
 * components as a Parcelable. The single-object parse fills the fields, keeps at most three media
 * entries, and derives type from how many entries survive and from the first entry's dataType. The
 * array parse runs the single-object parse over every element. writeToParcel and the Parcel
 * constructor must list the same fields in the same order, because a Parcel is read back by
 * position. parse never sets isReaded or showGameNme, so they stay false and true unless something
 * else assigns them.
 */
package cn.brivovia.gamemanager.game.article.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文章数据
 */
public class ArticleInfo implements Parcelable {

    /**
     * Lets Android rebuild instances, and arrays of them, from a Parcel through the protected
     * constructor.
     */
    public static final Creator<ArticleInfo> CREATOR = new Creator<ArticleInfo>() {
        @Override
        public ArticleInfo createFromParcel(Parcel source) {
            return new ArticleInfo(source);
        }

        @Override
        public ArticleInfo[] newArray(int size) {
            return new ArticleInfo[size];
        }
    };

    // 文章最多取3条媒体数据
    public static final int ARTICLE_MAX_SIZE = 3;

    /** 此ITEM没有图片*/
    public static final int TYPE_NO_IMAGE = 0;
    /** 此ITEM只有一张图片*/
    public static final int TYPE_SINGLE_IMAGE = 1;
    /** 此ITEM有三张图片*/
    public static final int TYPE_MULTI_IMAGE = 2;
    /** 视频类型*/
    public static final int TYPE_VIDEO = 3;

    /**
     * item类型，0：无图；1：只有一张图片；2：三张图片；3：视频
     */
    public int type;
    /**
     * 文章的标题
     */
    public String title;
    /**
     * 文章的ID
     */
    public int id;
    /**
     * 文章的分类ID
     */
    public int cateId;
    /**
     * 文章发布时间
     */
    public String publicTime;
    /**
     * 文章所属的游戏ID
     */
    public String gameId;
    /**
     * logo地址
     */
    public String logourl;
    /**
     * 文章标签
     */
    public String tag;
    /**
     * 文章作者
     */
    public String authorName;
    /**
     * 游戏名称
     */
    public String gameName;
    /**
     * 文章点赞数
     */
    public int likeTotal;
    /**
     * 是否已点赞
     */
    public boolean isLiked;
    /**
     * 当前文章的阅读数
     */
    public long readTotal;
    /**
     * 是否已经阅读
     */
    public boolean isReaded;
    /**
     * 是否显示游戏名称
     */
    public boolean showGameNme = true;

    public String catename;
    public String summary;
    public String imgUrl;
    public int commentCount;
    /**
     * Null when the JSON has no media array or when no entry could be parsed. Otherwise it holds
     * at most three entries, and fewer when ArticleMedia.parse returns null for some of them.
     */
    public ArrayList<ArticleMedia> medias;
    // Stat tag the server sends with the item; the list's expose and click stats carry it.
    public String stat;

    /**
     * Used by parse. Fields keep their Java defaults except showGameNme, which starts as true.
     */
    public ArticleInfo() {
    }

    /**
     * Reads the fields by position in exactly the order writeToParcel writes them. Adding,
     * removing or reordering a field on one side and not the other shifts every later read. Each
     * boolean comes back from a single byte, where any non-zero value means true.
     */
    protected ArticleInfo(Parcel in) {
        type = in.readInt();
        title = in.readString();
        id = in.readInt();
        cateId = in.readInt();
        publicTime = in.readString();
        gameId = in.readString();
        logourl = in.readString();
        tag = in.readString();
        authorName = in.readString();
        gameName = in.readString();
        likeTotal = in.readInt();
        isLiked = in.readByte() != 0;
        readTotal = in.readLong();
        isReaded = in.readByte() != 0;
        showGameNme = in.readByte() != 0;
        catename = in.readString();
        summary = in.readString();
        imgUrl = in.readString();
        commentCount = in.readInt();
        // Rebuilds the list written by writeTypedList, creating each element with
        // ArticleMedia.CREATOR.
        medias = in.createTypedArrayList(ArticleMedia.CREATOR);
        stat = in.readString();
    }

    /**
     * Returns null for a null object. A missing key gives zero from optInt and optLong, false from
     * optBoolean and an empty string from optString, so the string fields are never null on this
     * path.
     */
    public static ArticleInfo parse(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        ArticleInfo item = new ArticleInfo();
        item.id = obj.optInt("id");
        item.cateId = obj.optInt("cateId");
        item.title = obj.optString("title");
        item.publicTime = obj.optString("publicTime");
        item.gameId = obj.optString("gameId");
        item.logourl = obj.optString("logourl");
        item.tag = obj.optString("tag");
        item.authorName = obj.optString("authorName");
        item.gameName = obj.optString("gameName");
        item.likeTotal = obj.optInt("likeTotal");
        item.isLiked = obj.optBoolean("isLiked");
        item.readTotal = obj.optLong("readTotal");

        item.catename = obj.optString("catename");
        item.summary = obj.optString("summary");
        item.imgUrl = obj.optString("imgUrl");
        item.commentCount = obj.optInt("commentCount");
        item.stat = obj.optString("stat");

        JSONArray mediaObjs = obj.optJSONArray("medias");
        // Only a present, non-empty array is examined. Otherwise type is TYPE_NO_IMAGE and medias
        // keeps its null default.
        if (mediaObjs != null && mediaObjs.length() > 0) {
            int itemSize;
            // Only two counts are possible: three or more entries keep the first three, and
            // anything fewer keeps just the first. For example, a two-entry array keeps only entry
            // 0, so the result can only be single-image, video or no-image.
            if (mediaObjs.length() >= ARTICLE_MAX_SIZE) {
                itemSize = ARTICLE_MAX_SIZE;
            } else {
                itemSize = 1;
            }

            ArrayList<ArticleMedia> medias = new ArrayList<>();

            for (int i = 0; i < itemSize; i++) {
                // optJSONObject gives null for an element that is not an object. Any entry for
                // which ArticleMedia.parse returns null is skipped, so medias can end up shorter
                // than itemSize.
                JSONObject obj1 = mediaObjs.optJSONObject(i);
                ArticleMedia media = ArticleMedia.parse(obj1);
                if (media != null) {
                    medias.add(media);
                }
            }

            // 计算ITEM的类型，0：没有图片；1：有一张图片；2：有3张图片；3：视频
            item.type = TYPE_NO_IMAGE;
            int size = medias.size();
            if (size > 0) {
                // TYPE_MULTI_IMAGE depends only on all three entries parsing, not on their
                // dataType. If one of the three is dropped, the two remaining entries fall through
                // to the first entry's dataType check.
                if (size == ARTICLE_MAX_SIZE) {
                    item.type = TYPE_MULTI_IMAGE;
                } else {
                    ArticleMedia m = medias.get(0);
                    // Any dataType other than "img" or "brivovia_video" leaves type as
                    // TYPE_NO_IMAGE while medias is still kept.
                    if ("img".equals(m.dataType)) {
                        item.type = TYPE_SINGLE_IMAGE;
                    } else if ("brivovia_video".equals(m.dataType)) {
                        item.type = TYPE_VIDEO;
                    }
                }
                item.medias = medias;
            } else {
                // Every entry taken was dropped, so null is stored rather than an empty list.
                item.medias = null;
            }
        } else {
            item.type = TYPE_NO_IMAGE;
        }
        return item;
    }

    /**
     * 从JSONArray解析ArrayList列表数据
     *
     * @param arr 对象列表
     * @return ArrayList
     */
    public static ArrayList<ArticleInfo> parse(JSONArray arr) {
        // arr must be non-null, because length() is called on it directly.
        ArrayList<ArticleInfo> items = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            // An element that is not a JSON object reaches the single-object parse as null and is
            // skipped.
            ArticleInfo item = parse(arr.optJSONObject(i));
            if (item != null) {
                items.add(item);
            }
        }
        // Returns null instead of an empty list, so callers must check for null even when arr had
        // elements that all failed to parse.
        return items.size() > 0 ? items : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field, including isReaded and showGameNme, which parse never sets. Each boolean
     * becomes one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeInt(this.id);
        dest.writeInt(this.cateId);
        dest.writeString(this.publicTime);
        dest.writeString(this.gameId);
        dest.writeString(this.logourl);
        dest.writeString(this.tag);
        dest.writeString(this.authorName);
        dest.writeString(this.gameName);
        dest.writeInt(this.likeTotal);
        dest.writeByte(this.isLiked ? (byte) 1 : (byte) 0);
        dest.writeLong(this.readTotal);
        dest.writeByte(this.isReaded ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showGameNme ? (byte) 1 : (byte) 0);
        dest.writeString(this.catename);
        dest.writeString(this.summary);
        dest.writeString(this.imgUrl);
        dest.writeInt(this.commentCount);
        // writeTypedList accepts a null medias, and createTypedArrayList in the constructor reads
        // that back as null.
        dest.writeTypedList(this.medias);
        dest.writeString(this.stat);
    }
}
