/*
 * Lightweight forum entry used as a row model in panel lists, filled from JSON through its setters
 * and passed between components as a Parcelable. parse maps JSON keys onto differently named
 * fields. Position is left for the caller to set, and AbsForumPanel.parseForumItems sets it to the
 * entry's index in its source array. The Parcel writer and constructor mirror each other in order.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ForumItem implements Parcelable {
    private int mId;
    private int mGameId;
    private int mNewPostNum;
    private int mFollowNum;
    private int mPostNum;
    private boolean mHasFollow;

    private String mName;
    private String mLogoUrl;
    private String mDescribe;
    /**
     * Index assigned after parsing, not read from JSON; it is 0 until set.
     */
    private int mPosition;
    private String mStat;

    /**
     * Never returns null: a null argument gives an item with zero counts, a false follow state and
     * null strings. Keys map fid to id, favs to the follow count, threads to the post count and
     * imageUrl to the logo URL.
     */
    public static ForumItem parse(JSONObject forumJSON) {
        ForumItem item = new ForumItem();
        if (forumJSON != null) {
            item.setId(forumJSON.optInt("fid"));
            item.setGameId(forumJSON.optInt("gameId"));
            item.setNewPostNum(forumJSON.optInt("newPosts"));
            item.setFollowNum(forumJSON.optInt("favs"));
            item.setPostNum(forumJSON.optInt("threads"));
            // Only an isFav of exactly 1 marks the forum as followed; 0, 2 or a missing key all
            // give false.
            item.setHasFollow(forumJSON.optInt("isFav") == 1);

            item.setName(forumJSON.optString("name"));
            item.setLogoUrl(forumJSON.optString("imageUrl"));
            item.setDescribe(forumJSON.optString("description"));
            item.setStat(forumJSON.optString("stat"));
        }
        return item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mId);
        dest.writeInt(this.mGameId);
        dest.writeInt(this.mNewPostNum);
        dest.writeInt(this.mFollowNum);
        dest.writeInt(this.mPostNum);
        dest.writeInt(this.mHasFollow ? 1 : 0);
        dest.writeString(this.mName);
        dest.writeString(this.mLogoUrl);
        dest.writeString(this.mDescribe);
        dest.writeInt(this.mPosition);
        dest.writeString(this.mStat);
    }

    public ForumItem() {
    }

    protected ForumItem(Parcel in) {
        this.mId = in.readInt();
        this.mGameId = in.readInt();
        this.mNewPostNum = in.readInt();
        this.mFollowNum = in.readInt();
        this.mPostNum = in.readInt();
        this.mHasFollow = in.readInt() == 1;
        this.mName = in.readString();
        this.mLogoUrl = in.readString();
        this.mDescribe = in.readString();
        this.mPosition = in.readInt();
        this.mStat = in.readString();
    }

    public static final Parcelable.Creator<ForumItem> CREATOR = new Parcelable.Creator<ForumItem>() {
        @Override
        public ForumItem createFromParcel(Parcel source) {
            return new ForumItem(source);
        }

        @Override
        public ForumItem[] newArray(int size) {
            return new ForumItem[size];
        }
    };

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public int getNewPostNum() {
        return mNewPostNum;
    }

    public void setNewPostNum(int newPostNum) {
        mNewPostNum = newPostNum;
    }

    public int getFollowNum() {
        return mFollowNum;
    }

    public void setFollowNum(int followNum) {
        mFollowNum = followNum;
    }

    public int getPostNum() {
        return mPostNum;
    }

    public void setPostNum(int postNum) {
        mPostNum = postNum;
    }

    public boolean getHasFollow() {
        return mHasFollow;
    }

    public void setHasFollow(boolean hasFollow) {
        mHasFollow = hasFollow;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        mLogoUrl = logoUrl;
    }

    public String getDescribe() {
        return mDescribe;
    }

    public void setDescribe(String describe) {
        mDescribe = describe;
    }

    public int getGameId() {
        return mGameId;
    }

    public void setGameId(int gameId) {
        mGameId = gameId;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public String getStat() {
        return mStat;
    }

    public void setStat(String stat) {
        mStat = stat;
    }

    /**
     * Lists every field with its value, with strings wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "ForumItem{" +
                "mId=" + mId +
                ", mGameId=" + mGameId +
                ", mNewPostNum=" + mNewPostNum +
                ", mFollowNum=" + mFollowNum +
                ", mPostNum=" + mPostNum +
                ", mHasFollow=" + mHasFollow +
                ", mName='" + mName + '\'' +
                ", mLogoUrl='" + mLogoUrl + '\'' +
                ", mDescribe='" + mDescribe + '\'' +
                ", mPosition=" + mPosition +
                ", mStat='" + mStat + '\'' +
                '}';
    }
}
