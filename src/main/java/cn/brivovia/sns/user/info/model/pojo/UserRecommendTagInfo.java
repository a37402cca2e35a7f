/*
 * Gathers interest categories and their tags from server JSON. parse reads categories together
 * with their tags straight from a recommendList array. parseUserTagInfo instead builds empty
 * categories from recommendList in a checked response, then fills them with tags from
 * selectedList, matched by type through getHobbyCategoryByType. Only interestCategories is written
 * to a parcel, and toString joins the tag texts.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.sns.user.hobby.model.pojo.UserHobbyTag;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRecommendTagInfo implements Parcelable,Serializable {
    public ArrayList<UserHobbyTag> hobbyTags;

    /**
     * 兴趣类目和包含的推荐标签
     */
    public ArrayList<UserHobbyCategory> interestCategories;

    public static final Creator<UserRecommendTagInfo> CREATOR = new UserRecommendTagInfoCreator();

    public static String KEY_RECOMMEND_LIST = "recommendList";
    public static String KEY_SELECTED_LIST = "selectedList";


    /**
     * Takes the data object directly, with no Result check, and never returns null.
     * interestCategories stays null when recommendList is absent or empty. A JSONException from
     * any element is logged and stops the loop, but the categories added before it are kept.
     */
    public static UserRecommendTagInfo parse(JSONObject data) {
        UserRecommendTagInfo tagInfo = new UserRecommendTagInfo();
        if (data != null) {
            try {
                JSONArray jsonArray = data.optJSONArray(KEY_RECOMMEND_LIST);
                if (jsonArray != null && jsonArray.length() > 0) {
                    tagInfo.interestCategories = new ArrayList<UserHobbyCategory>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        UserHobbyCategory category = UserHobbyCategory.parse(jsonArray.getJSONObject(i));
                        if (category != null) {
                            tagInfo.interestCategories.add(category);
                        }
                    }
                }
            } catch (JSONException e) {
                StatLogger.error(e);
            }
        }
        return tagInfo;
    }

    /**
     * Returns a non-null list, empty when the input is null, checkResult fails or recommendList
     * has no entries. Categories are created from recommendList with empty tag lists; any tagList
     * inside them is not read. A JSONException ends parsing silently and returns the categories
     * built so far.
     */
    public static ArrayList<UserHobbyCategory> parseUserTagInfo(JSONObject jsonObject) {
        ArrayList<UserHobbyCategory> tagList = new ArrayList<UserHobbyCategory>();
        if (jsonObject != null) {
            Result result = new Result(jsonObject.toString());
            if (result.checkResult()) {
                try {
                    JSONObject jsonObject2 = new JSONObject(result.getData().toString());

                    // 获取推荐标签
                    JSONArray jsonArray = jsonObject2.optJSONArray(KEY_RECOMMEND_LIST);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            UserHobbyCategory category = new UserHobbyCategory();
                            JSONObject object = jsonArray.getJSONObject(i);
                            category.type = object.optInt(UserHobbyCategory.PARAM_KEY_CATEGORY_TYPE);
                            category.categoryName = object.optString(UserHobbyCategory.PARAM_KEY_CATEGORY_DES);
                            category.categoryTags = new ArrayList<UserHobbyTag>();
                            tagList.add(category);
                        }
                    }
                    // 获取选中的标签
                    JSONArray jsonArray2 = jsonObject2.optJSONArray(KEY_SELECTED_LIST);
                    if (jsonArray2 != null && jsonArray2.length() > 0) {
                        for (int i = 0; i < jsonArray2.length(); i++) {
                            UserHobbyTag userHobbyTag = UserHobbyTag.paresRecommend(jsonArray2.getJSONObject(i));
                            // Each selected tag goes to the first category with the same type, and
                            // a tag whose type matches no category is dropped. With categories of
                            // types 1 and 2, a selected tag of type 2 joins the type-2 category
                            // and one of type 5 is discarded.
                            UserHobbyCategory category = getHobbyCategoryByType(userHobbyTag.type, tagList);
                            if (category != null) {
                                category.categoryTags.add(userHobbyTag);
                            }
                        }
                    }
                } catch (JSONException e) {
                }

            }
        }
        return tagList;
    }

    /**
     * Scans in order and returns the first category whose type equals the argument, or null when
     * none does; the list must not be null. When two categories share a type, the later one is
     * never found.
     */
    public static UserHobbyCategory getHobbyCategoryByType(int type, ArrayList<UserHobbyCategory> categorys) {
        UserHobbyCategory data = null;
        for (int i = 0; i < categorys.size(); i++) {
            if (type == categorys.get(i).type) {
                data = categorys.get(i);
                break;
            }
        }
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only interestCategories is parcelled, and the Parcel constructor always gives back a
        // non-null list.
        dest.writeTypedList(this.interestCategories);
    }

    public UserRecommendTagInfo() {
    }

    UserRecommendTagInfo(Parcel in) {
        this.interestCategories = new ArrayList<UserHobbyCategory>();
        in.readTypedList(this.interestCategories, UserHobbyCategory.CREATOR);
    }

    @Override
    public String toString() {
        // Joins the tag text of every tag in every category, each followed by a space, so tags
        // "music" and "film" give "music film ". Returns "" when interestCategories is null, and
        // each category's categoryTags must be non-null.
        StringBuilder sb = new StringBuilder();
        if (interestCategories == null) {
            return sb.toString();
        }
        for (UserHobbyCategory interestCategory : interestCategories) {
            for (UserHobbyTag userHobbyTag : interestCategory.categoryTags) {
                sb.append(userHobbyTag.tag + " ");
            }
        }
        return sb.toString();
    }

}
