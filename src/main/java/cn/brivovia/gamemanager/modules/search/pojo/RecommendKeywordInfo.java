/*
 * Extends KeywordInfo with the advertising fields of a server-recommended keyword: ad word,
 * advertiser id, ad slot id and a recommendation algorithm id. Parceling writes the parent's five
 * fields first and then these four, and the Parcel constructor reads them back in the same order.
 */
package cn.brivovia.gamemanager.modules.search.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服务端推荐关键词信息
 *
 */
public class RecommendKeywordInfo extends KeywordInfo implements Parcelable{

    // 广告词
    public String adWord;

    // 广告主ID
    public int admId;

    // 广告位ID
    public int adpId;

    // 广告位的行为纬度推荐算法ID
    public String recId;

    public RecommendKeywordInfo() {
    }

    protected RecommendKeywordInfo(Parcel in) {
        // super(in) must come first because the parent's fields lead the parcel; the public recId
        // here is a separate field from KeywordInfo's private recId, so both values are carried.
        super(in);
        adWord = in.readString();
        admId = in.readInt();
        adpId = in.readInt();
        recId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(adWord);
        dest.writeInt(admId);
        dest.writeInt(adpId);
        dest.writeString(recId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    public static final Parcelable.Creator<RecommendKeywordInfo> CREATOR = new Parcelable.Creator<RecommendKeywordInfo>() {
        @Override
        public RecommendKeywordInfo createFromParcel(
            Parcel source) {
            return new RecommendKeywordInfo(source);
        }

        @Override
        public RecommendKeywordInfo[] newArray(int size) {
            return new RecommendKeywordInfo[size];
        }
    };
}
