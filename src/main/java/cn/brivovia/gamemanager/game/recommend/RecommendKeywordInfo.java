/*
 * Extends KeywordInfo with a game id, a game name, an ad word, two ad ids and a recId. Both the
 * three-argument constructor and parse pass the ad word to the inherited refresh with "ad".
 * Parcelling writes the superclass fields first and then these six, and the Parcel constructor
 * reads them back in that same order.
 */
package cn.brivovia.gamemanager.game.recommend;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.search.model.pojo.KeywordInfo;

import org.json.JSONObject;

/**
 * 搜索推荐词
 */

public class RecommendKeywordInfo extends KeywordInfo implements Parcelable {

    public int gameId;
    public String gameName;

    public RecommendKeywordInfo() {
    }

    /**
     * Only the game and ad word are set here, so admId and adpId stay 0 and recId stays null.
     */
    public RecommendKeywordInfo(int gameId, String gameName, String adWord) {
        this.gameId = gameId;
        this.gameName = gameName;
        this.adWord = adWord;
        refresh(adWord, "ad");
    }
    /**
     * 广告词
     */
    public String adWord;

    /**
     * 广告ID
     */
    public int admId;
    /**
     * 广告位ID
     */
    public int adpId;

    public String recId;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its part first, which matches super(in) running first in the
        // Parcel constructor. That keeps the stream positions aligned for the six fields after it.
        super.writeToParcel(dest, flags);
        dest.writeInt(gameId);
        dest.writeString(gameName);
        dest.writeString(adWord);
        dest.writeInt(admId);
        dest.writeInt(adpId);
        dest.writeString(recId);
    }

    public static final Parcelable.Creator<RecommendKeywordInfo> CREATOR = new Parcelable.Creator<RecommendKeywordInfo>() {

        @Override
        public RecommendKeywordInfo createFromParcel(Parcel source) {
            return new RecommendKeywordInfo(source);
        }

        @Override
        public RecommendKeywordInfo[] newArray(int size) {
            return new RecommendKeywordInfo[size];
        }
    };

    /**
     * Protected, so subclasses can chain to it in the same way this class chains to KeywordInfo.
     */
    protected RecommendKeywordInfo(Parcel in) {
        super(in);
        gameId = in.readInt();
        gameName = in.readString();
        adWord = in.readString();
        admId = in.readInt();
        adpId = in.readInt();
        recId = in.readString();
    }

    public static RecommendKeywordInfo parse(JSONObject jsonObject) {
        RecommendKeywordInfo info = new RecommendKeywordInfo();
        info.gameId = jsonObject.optInt("gameId");
        info.gameName = jsonObject.optString("gameName");
        info.adWord = jsonObject.optString("adWord");
        // refresh gets adWord right after it is read, so it sees an empty string when "adWord" is
        // missing from the JSON.
        info.refresh(info.adWord, "ad");
        info.admId = jsonObject.optInt("admId");
        info.adpId = jsonObject.optInt("adpId");
        info.recId = jsonObject.optString("recId");
        return info;
    }

}
