/*
 * Holds one search keyword with its source tag and a statistics query id, plus a recommendation id
 * and a resource id. refresh ties the query id to the text: a changed keyword gets a new id from
 * SearchStats.generateUuid, and empty text clears both source and id. Instances are Parcelable,
 * written and read field by field in a fixed order, and equality looks only at the keyword text.
 */
package cn.brivovia.gamemanager.modules.search.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brivovia.gamemanager.modules.search.SearchStats;

/**
 * 搜索关键词信息，包含queryId用于数据统计
 */
public class KeywordInfo implements Parcelable {
    private String mKeyword;
    private String mFrom;
    private String mQueryId;
    //在搜索列表相应的游戏有个recid，在点击搜索结果跳转到游戏详情时，透传到游戏详情用于数据统计
    private String recId = "recid";
    private String resourceId;


    public KeywordInfo() {
    }

    /**
     * The read order must match writeToParcel: keyword, from, queryId, recId, resourceId.
     */
    protected KeywordInfo(Parcel in) {
        mKeyword = in.readString();
        mFrom = in.readString();
        mQueryId = in.readString();
        recId = in.readString();
        resourceId = in.readString();
    }

    /**
     * Copies keyword, source and query id as they are; recId keeps its default, resourceId stays
     * null and no new query id is generated.
     */
    public KeywordInfo(@NonNull KeywordInfo otherKeywordInfo) {
        mKeyword = otherKeywordInfo.getKeyword();
        mFrom = otherKeywordInfo.getFrom();
        mQueryId = otherKeywordInfo.getQueryId();
    }

    /**
     * The source stays null, since refresh(keyword) reuses the current, still null, mFrom.
     */
    public KeywordInfo(String keyword) {
        refresh(keyword);
    }

    public KeywordInfo(String keyword, String from) {
        refresh(keyword, from);
    }

    /**
     * Takes all three values as given, with no query id generation and no clearing for empty text.
     */
    public KeywordInfo(String keyword, String from, String queryId) {
        mKeyword = keyword;
        mFrom = from;
        mQueryId = queryId;
    }


    public String getQueryId() {
        return mQueryId;
    }

    public String getKeyword() {
        return mKeyword;
    }

    public String getFrom() {
        return mFrom;
    }

    public void setFrom(String from) {
        mFrom = from;
    }

    public boolean isEmpty() {
        // True for null as well as empty text.
        return TextUtils.isEmpty(mKeyword);
    }

    public void reset() {
        // Going through refresh also drops the source and query id.
        refresh("");
    }

    public void refresh(String keyword) {
        refresh(keyword, mFrom);
    }

    /**
     * Example: an instance holding abc refreshed with abd gets a new query id and the new source;
     * refreshed again with abd, the id stays the same; refreshed with an empty string, source and
     * query id become null. The keyword field ends equal to the argument as passed, null included.
     */
    public void refresh(String keyword, String from) {
        if (!TextUtils.equals(mKeyword, keyword)) {
            mKeyword = keyword == null ? "" : keyword;
            mQueryId = SearchStats.generateUuid();
        }
        mKeyword = keyword;
        if (!TextUtils.isEmpty(mKeyword)) {
            mFrom = from;
        } else {
            mFrom = null;
            mQueryId = null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof KeywordInfo) {
            // Only the text is compared, so instances with different sources or query ids are
            // equal.
            return TextUtils.equals(mKeyword, ((KeywordInfo) obj).mKeyword);
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these five strings back in this order; a subclass appends
        // its own fields after them.
        dest.writeString(mKeyword);
        dest.writeString(mFrom);
        dest.writeString(mQueryId);
        dest.writeString(recId);
        dest.writeString(resourceId);
    }

    @Override
    public String toString() {
        // recId and resourceId are left out of this text.
        return "KeywordInfo{" +
                "mKeyword='" + mKeyword + '\'' +
                ", mFrom='" + mFrom + '\'' +
                ", mQueryId='" + mQueryId + '\'' +
                '}';
    }

    /**
     * Rebuilds instances through the Parcel constructor; RecommendKeywordInfo declares its own
     * CREATOR so its extra fields are read as well.
     */
    public static final Creator<KeywordInfo> CREATOR = new Creator<KeywordInfo>() {
        @Override
        public KeywordInfo createFromParcel(Parcel in) {
            return new KeywordInfo(in);
        }

        @Override
        public KeywordInfo[] newArray(int size) {
            return new KeywordInfo[size];
        }
    };


    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

}
