/*
 * Splits one combined response, keyed by request type, into a recommended-user part and a
 * recommended-tag part. Each part is parsed by its own class, and both are carried across
 * components as one Parcelable.
 */
package cn.brivovia.sns.user.hobby.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.util.CombineRequestBuilder;

import org.json.JSONObject;

public class HobbyRecommendInfo implements Parcelable {

    public static final Creator<HobbyRecommendInfo> CREATOR = new HobbyRecommendInfoCreator();
    /**
     * 推荐的用户信息
     */
    public RecommendUserInfo recommendUserInfo;
    /**
     * @category 推荐的Tag信息
     */
    public RecommendTagInfo recommendTagInfo;

    public HobbyRecommendInfo() {

    }

    HobbyRecommendInfo(Parcel in) {
        recommendUserInfo = in.readParcelable(RecommendUserInfo.class.getClassLoader());
        recommendTagInfo = in.readParcelable(RecommendTagInfo.class.getClassLoader());
    }

    /**
     * 解析数据
     */
    public static HobbyRecommendInfo parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        HobbyRecommendInfo info = new HobbyRecommendInfo();
        // Each sub-response sits under the decimal string of its enum ordinal; for example,
        // ordinal 3 gives the key "3". Reordering the ApiRequestType constants therefore changes
        // which key is read. recommendUserInfo may end up null, while RecommendTagInfo.pares
        // always returns an object.
        info.recommendUserInfo = RecommendUserInfo.parse(jsonObject.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_RECOMMEND_USER.ordinal())));
        info.recommendTagInfo = RecommendTagInfo.pares(jsonObject.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_RECOMMEND_TAG.ordinal())));
        return info;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(recommendUserInfo, 0);
        dest.writeParcelable(recommendTagInfo, 0);
    }
}
