/*
 * Turns the tag part of a recommendation response into a list of UserHobbyTag items. It checks the
 * response envelope through Result before reading the "list" array inside its data object.
 */
package cn.brivovia.sns.user.hobby.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendTagInfo implements Parcelable {

    public static final Creator<RecommendTagInfo> CREATOR = new RecommendTagInfoCreator();
    /**
     * @category 推荐的tag
     */
    public ArrayList<UserHobbyTag> categoryTags = new ArrayList<>();

    public RecommendTagInfo() {
    }

    RecommendTagInfo(Parcel in) {
        categoryTags = new ArrayList<UserHobbyTag>();
        in.readTypedList(categoryTags, UserHobbyTag.CREATOR);
    }

    /**
     * 解析兴趣标签
     */
    public static RecommendTagInfo pares(JSONObject jsonObject) {
        // Unlike RecommendUserInfo.parse, this never returns null. Null input, a failed result
        // check or a parse error each yield an object whose list is empty or partly filled.
        RecommendTagInfo info = new RecommendTagInfo();
        if (jsonObject == null) {
            return info;
        }
        Result result = new Result(jsonObject.toString());
        if (result.checkResult()) {
            try {
                JSONObject object = new JSONObject(result.getData().toString());
                JSONArray tagList = object.optJSONArray("list");
                if (tagList != null && tagList.length() > 0) {
                    for (int i = 0; i < tagList.length(); i++) {
                        // If element i is not a JSON object, getJSONObject throws and the tags
                        // read before it are kept. For example, a failure at index 2 leaves two
                        // tags.
                        UserHobbyTag tag = UserHobbyTag.paresRecommend(tagList.getJSONObject(i));
                        info.categoryTags.add(tag);
                    }
                }
            } catch (JSONException e) {
                StatLogger.error(e);
            }
        }
        return info;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.categoryTags);
    }
}
