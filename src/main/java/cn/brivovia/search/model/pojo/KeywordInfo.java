/*
 * Holds one search keyword with its source and a query id, and can be passed between Android
 * components as a Parcelable. The refresh methods issue a fresh "s_"-prefixed random id whenever
 * the keyword text changes, and they clear both source and id when the keyword becomes empty, so
 * the id marks one distinct query. Equality compares keyword and source, and also the query id
 * unless the other side's source is "history".
 */
package cn.brivovia.search.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.UUID;

public class KeywordInfo implements Parcelable {
    private String mKeyword;
    private String mFrom;
    private String mQueryId;

    public KeywordInfo() {

    }

    /**
     * Goes through refresh, so a non-empty keyword gets a new query id while the source stays
     * null.
     */
    public KeywordInfo(String keyword) {
        refresh(keyword);
    }

    public KeywordInfo(String keyword, String from) {
        refresh(keyword, from);
    }

    /**
     * Takes all three values as given: no query id is generated, and an empty keyword keeps its
     * source.
     */
    public KeywordInfo(String keyword, String from, String queryId) {
        mKeyword = keyword;
        mFrom = from;
        mQueryId = queryId;
    }

    public KeywordInfo(@NonNull KeywordInfo word) {
        mKeyword = word.getKeyword();
        mFrom = word.getFrom();
        mQueryId = word.getQueryId();
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them, so the two must change
     * together.
     */
    protected KeywordInfo(Parcel in) {
        mKeyword = in.readString();
        mFrom = in.readString();
        mQueryId = in.readString();
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mKeyword);
        dest.writeString(mFrom);
        dest.writeString(mQueryId);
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
        this.mFrom = from;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(mKeyword);
    }

    /**
     * Clears the keyword, which through refresh also clears the source and the query id.
     */
    public void reset() {
        refresh("");
    }

    public void refresh(String keyword) {
        refresh(keyword, mFrom);
    }

    /**
     * Example: on an empty instance, refresh("a", "x") finds the text changed, creates a new id
     * and keeps source "x". A following refresh("a", "y") keeps that id and only changes the
     * source. Calling refresh with null or "" then drops both the source and the id.
     */
    public void refresh(String keyword, String from) {
        if (!TextUtils.equals(mKeyword, keyword)) {
            mKeyword = keyword == null ? "" : keyword;
            mQueryId = "s_" + UUID.randomUUID().toString();
        }
        mKeyword = keyword;
        if (!TextUtils.isEmpty(mKeyword)) {
            mFrom = from;
        } else {
            mFrom = null;
            mQueryId = null;
        }
    }

    /**
     * Compares only keyword and source and ignores the query id, unlike equals(Object).
     */
    public boolean equals(String word, String from) {
        return TextUtils.equals(mKeyword, word)
                && TextUtils.equals(mFrom, from);
    }

    /**
     * An argument that is not a KeywordInfo, null included, goes to Object.equals and so compares
     * unequal.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj instanceof KeywordInfo) {

            if (TextUtils.equals(mFrom, ((KeywordInfo) obj).mFrom)
                    && TextUtils.equals(mKeyword, ((KeywordInfo) obj).mKeyword)) {
                if ("history".equals(((KeywordInfo) obj).mFrom)){
                    return true;//历史记录中关键词和来源相同即视为相等
                }
                //其他来源还需要queryId相同
                if (TextUtils.equals(mQueryId, ((KeywordInfo) obj).mQueryId)){
                    return true;
                }
            }
            return false;
        }
        return super.equals(obj);
    }
}
