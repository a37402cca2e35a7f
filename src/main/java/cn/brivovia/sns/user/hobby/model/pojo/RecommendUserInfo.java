/*
 * Turns the user part of a recommendation response into a list of CardModel items. parse takes the
 * full response and checks it through Result first, while parseData takes the data object
 * directly. Both read its "list" array.
 */
package cn.brivovia.sns.user.hobby.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendUserInfo implements Parcelable {
    public static final Creator<RecommendUserInfo> CREATOR = new RecommendUserInfoCreator();
    /**
     * 推荐用户列表
     */
    public List<CardModel> cardModelList = new ArrayList<>();

    public RecommendUserInfo() {

    }

    RecommendUserInfo(Parcel in) {
        cardModelList = new ArrayList<CardModel>();
        in.readTypedList(cardModelList, CardModel.CREATOR);
    }

    /**
     * 解析返回值
     */
    public static RecommendUserInfo parse(JSONObject jsonObject) {
        // Returns null for null input or a failed result check. Once the check passes it returns a
        // non-null object, even if parsing then fails.
        if (jsonObject == null) {
            return null;
        }
        Result result = new Result(jsonObject.toString());
        if (result.checkResult()) {
            RecommendUserInfo info = null;
            try {
                info = new RecommendUserInfo();
                JSONObject object = new JSONObject(result.getData().toString());
                // getJSONArray throws when "list" is missing or is not an array. The catch below
                // handles this and leaves the card list empty.
                JSONArray jsonArray = object.getJSONArray("list");
                if (jsonArray != null && jsonArray.length() > 0) {
                    // The list is replaced rather than appended to, and each element comes from
                    // CardModel.pares. A failure at index i keeps the first i cards.
                    info.cardModelList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        info.cardModelList.add(CardModel.pares(jsonArray.getJSONObject(i)));
                    }
                }
            } catch (JSONException e) {
                StatLogger.error(e);
            }
            return info;
        }
        return null;
    }

    /**
     * Parses the list the same way as parse but skips the Result envelope, for callers that
     * already hold the data object. It returns null only for null input.
     */
    public static RecommendUserInfo parseData(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        RecommendUserInfo info = null;
        try {
            info = new RecommendUserInfo();
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            if (jsonArray != null && jsonArray.length() > 0) {
                info.cardModelList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    info.cardModelList.add(CardModel.pares(jsonArray.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            StatLogger.error(e);
        }
        return info;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(cardModelList);
    }

}
