/*
 * Holds a user's content counters read from one entry of a combined response and carried between
 * components as a Parcelable. parseCombine unwraps the entry through Result, reads the flat
 * counters from its data object and the video counters from a nested "videoCountVo" object.
 * writeToParcel and the Parcel constructor must move the same fields in the same order.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UGC 整合接口 pojo
 *
 */
public class UgcInfo implements Parcelable {

    /**
     * 用户玩过的游戏数量
     */
    public int playedGameCount;

    /**
     * Player 的话题数量
     */
    public int topicCount;

    /**
     * 话题评论数量
     */
    public int topicCommentCount;

    /**
     * 评论 (点评)数量
     */
    public int commenCount;

    /**
     * 评论的回复数量
     */
    public int commentReplyCount;

    /**
     * 赞过的播放列表数量
     */
    public int likePlaylistCount;

    /**
     * 播放列表数量
     */
    public int postPlaylistCount;

    /**
     * 视频总数
     */
    public int videoCountTotal;

    /**
     * 视频赞数量
     */
    public int videoLikeCount;

    /**
     * 我发布的视频数量
     */
    public int videoPublishCount;

    /**
     * 获得的点赞
     */
    public int upCount;

    /**
     * 论坛的帖子数量
     */
    public int forumCount;

    /**
     * 勋章的数量
     */
    public int medalCount;


    public UgcInfo() {
    }



     /**
      * Never returns null: for a null object, a failed result check or data that is not a JSON
      * object, every counter stays 0, so callers can read the fields without a null check.
      */
     public static UgcInfo parseCombine(JSONObject obj) {
        UgcInfo model = new UgcInfo();
        if (null != obj) {
            Result result = new Result(obj.toString());
            if (result.checkResult()) {
                try {
                    // The data is re-parsed from its string form, so it must serialize to a JSON
                    // object; anything else throws JSONException before any field is set, and all
                    // counters stay 0.
                    JSONObject data = new JSONObject(result.getData().toString());
                    // optInt gives 0 for a missing or non-numeric key, so an absent counter reads
                    // as 0 rather than failing the whole parse.
                    model.playedGameCount = data.optInt("playedGameCount");
                    model.topicCount = data.optInt("topicCount");
                    model.forumCount = data.optInt("forumCount");
                    model.commenCount = data.optInt("commenCount");
                    model.likePlaylistCount = data.optInt("likePlaylistCount");
                    model.postPlaylistCount = data.optInt("postPlaylistCount");
                    // The liked count comes from the key "getLikedCount", not from a key named
                    // after the field.
                    model.upCount = data.optInt("getLikedCount");
                    model.medalCount = data.optInt("medalCount");
                    model.topicCommentCount = data.optInt("topicCommentCount");

                    // optJSONObject returns null when the key is absent or not an object, and the
                    // three video counters then stay 0.
                    JSONObject videoCountVo = data.optJSONObject("videoCountVo");
                    if (null != videoCountVo) {
                        model.videoCountTotal = videoCountVo.optInt("totalCount");
                        model.videoLikeCount = videoCountVo.optInt("likedCount");
                        model.videoPublishCount = videoCountVo.optInt("publishCount");
                    }

                } catch (JSONException e) {
                    StatLogger.warn(e);
                }
            }
        }

        return model;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Thirteen ints are written, one per field; the order here must match the reads in the
        // Parcel constructor exactly, so a new field goes into the same position in both.
        dest.writeInt(this.playedGameCount);
        dest.writeInt(this.topicCount);
        dest.writeInt(this.topicCommentCount);
        dest.writeInt(this.commenCount);
        dest.writeInt(this.commentReplyCount);
        dest.writeInt(this.likePlaylistCount);
        dest.writeInt(this.postPlaylistCount);
        dest.writeInt(this.videoCountTotal);
        dest.writeInt(this.videoLikeCount);
        dest.writeInt(this.videoPublishCount);
        dest.writeInt(this.upCount);
        dest.writeInt(this.forumCount);
        dest.writeInt(this.medalCount);
    }

    /**
     * Reads the thirteen ints back in the order writeToParcel wrote them; a different order would
     * silently swap counters.
     */
    protected UgcInfo(Parcel in) {
        this.playedGameCount = in.readInt();
        this.topicCount = in.readInt();
        this.topicCommentCount = in.readInt();
        this.commenCount = in.readInt();
        this.commentReplyCount = in.readInt();
        this.likePlaylistCount = in.readInt();
        this.postPlaylistCount = in.readInt();
        this.videoCountTotal = in.readInt();
        this.videoLikeCount = in.readInt();
        this.videoPublishCount = in.readInt();
        this.upCount = in.readInt();
        this.forumCount = in.readInt();
        this.medalCount = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<UgcInfo> CREATOR = new UgcInfoCreator();
}
