/*
 * Gathers the rating, comment count, tags, next event and gift list for a game's introduction
 * section. The source is a combined JSON response whose sub-responses are keyed by request-type
 * ordinals. parse calls one private setter per sub-response, and each setter leaves its field
 * untouched when its part is missing. Only rating, comment count and event go through a Parcel, so
 * tags, gifts and expert score are empty or null after unparcelling.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.base.pojo.GameDetail;
import cn.brivovia.library.util.CombineRequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游戏介绍
 */
public class GameIntroduce implements Parcelable {

    // 分数
    public double commentRate;

    // 评论数
    public int commentCount;

    // 游戏事件
    public GameEvent gameEvent;

    //游戏标签
    public List<GameTag> gameTagList = new ArrayList<GameTag>();
    //预约或礼包
    public List<GiftDetail> giftDetailList = new ArrayList<GiftDetail>();
    //官方评分
    public String expertScore;

    public GameIntroduce() {

    }

    protected GameIntroduce(Parcel in) {
        commentRate = in.readDouble();
        commentCount = in.readInt();
        gameEvent = in.readParcelable(GameEvent.class.getClassLoader());
    }

    public static GameIntroduce parse(JSONObject jo, GameDetail gameDetail) {
        GameIntroduce gameIntroduce = new GameIntroduce();
        gameIntroduce.setScoreByJSONObject(jo.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_COMMENT_SCORE.ordinal())));
        gameIntroduce.setCommentByJSONObject(jo.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_GAME_COMMENT.ordinal())));
        gameIntroduce.setGameTagListByJsonObject(jo.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_GAME_TAG_INFO.ordinal())));
        gameIntroduce.setGameEventInfoTime(jo.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_GAME_EVENTS_FUTURE.ordinal())));

        if (gameDetail.game != null && gameDetail.game.reserve != null) {
            // Assigns the reserve's own list, so both objects share one list and the empty default
            // list is discarded.
            gameIntroduce.giftDetailList = gameDetail.game.reserve.giftInfoList;
        }

        return gameIntroduce;
    }

    private void setScoreByJSONObject(JSONObject json) {
        if (json != null && json.optJSONObject("data") != null && json.optJSONObject("data").optJSONArray("list") != null) {
            JSONArray jsonArray = json.optJSONObject("data").optJSONArray("list");
            // Only the first list entry is read. optDouble gives NaN when avrgScore is absent, and
            // expertScore, read from the same first entry, becomes an empty string when absent.
            JSONObject data = jsonArray.optJSONObject(0);
            if (data != null) {
                commentRate = data.optDouble("avrgScore");
                expertScore = json.optJSONObject("data").optJSONArray("list").optJSONObject(0).optString("expertScore");
            }
        }
    }

    private void setCommentByJSONObject(JSONObject json) {
        if (json != null && json.optJSONObject("page") != null) {
            JSONObject status = json.optJSONObject("page");
            // The current value (0 on a fresh object) is the default, so a page without a total
            // keeps the count unchanged.
            commentCount = status.optInt("total", commentCount); // 给默认值
        }
    }

    private void setGameTagListByJsonObject(JSONObject json) {
        if (json != null && json.optJSONObject("data") != null) {
            JSONObject data = json.optJSONObject("data");
            List<GameTag> list = GameTag.parse(data.optJSONArray("list"));
            if (list != null) {
                // Appends to the existing tags, so parsing into the same object twice would
                // duplicate them.
                gameTagList.addAll(list);
            }
        }
    }

    private void setGameEventInfoTime(JSONObject json) {
        if (json != null && json.optJSONObject("data") != null) {
            JSONObject data = json.optJSONObject("data");
            JSONArray jsonArray = data.optJSONArray("list");
            if (jsonArray != null && jsonArray.length() > 0) {
                // Only the first upcoming event is parsed; the false flag is passed straight to
                // GameEvent.parse.
                data = jsonArray.optJSONObject(0);
                gameEvent = GameEvent.parse(data, false);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(commentRate);
        dest.writeInt(commentCount);
        // The Parcel constructor must read in this same order: rate, count, event.
        dest.writeParcelable(gameEvent, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameIntroduce> CREATOR = new GameIntroduceCreator();
}
