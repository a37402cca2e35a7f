/*
 * One interest category with its name, numeric type and tag list. It is parsed from a JSON object
 * and can travel as a Parcelable or a Serializable. parse stamps each tag it reads with the
 * category's type, so tags parsed here carry the type of the category that holds them.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.sns.user.hobby.model.pojo.UserHobbyTag;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserHobbyCategory implements Parcelable,Serializable {

    /**
     * Filled from the JSON key "description".
     */
    public String categoryName;
    /**
     * 标签品类
     */
    public int type;
    public ArrayList<UserHobbyTag> categoryTags;

    public static final Creator<UserHobbyCategory> CREATOR = new UserHobbyCategoryCreator();

    public static String PARAM_KEY_TAGLIST = "tagList";
    public static String PARAM_KEY_CATEGORY_DES = "description";
    public static String PARAM_KEY_CATEGORY_TYPE = "type";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.categoryName);
        dest.writeInt(this.type);
        dest.writeTypedList(this.categoryTags);
    }

    public UserHobbyCategory() {
    }

    /**
     * Never returns null. With null input the result has type 0 and a null tag list; otherwise the
     * list is non-null even when "tagList" is absent or empty. For {"type":3,...}, every parsed
     * tag's type is overwritten with 3. A tag element that is not a JSON object makes
     * getJSONObject throw, and the exception goes to the caller.
     */
    public static UserHobbyCategory parse(JSONObject jsonObject) throws JSONException {
        UserHobbyCategory data = new UserHobbyCategory();
        if (jsonObject != null) {
            data.type = jsonObject.optInt(PARAM_KEY_CATEGORY_TYPE);
            data.categoryName = jsonObject.optString(PARAM_KEY_CATEGORY_DES);
            data.categoryTags = new ArrayList<UserHobbyTag>();
            JSONArray jsonArray = jsonObject.optJSONArray(PARAM_KEY_TAGLIST);
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    UserHobbyTag userHobbyTag = UserHobbyTag.paresRecommend(json);
                    if (userHobbyTag != null) {
                        userHobbyTag.type = data.type;
                        data.categoryTags.add(userHobbyTag);
                    }
                }
            }
        }
        return data;
    }

    /**
     * Unlike parse with null input, the parcel path always creates the list, so categoryTags is
     * non-null after unparcelling.
     */
    UserHobbyCategory(Parcel in) {
        this.categoryName = in.readString();
        this.type = in.readInt();
        this.categoryTags = new ArrayList<UserHobbyTag>();
        in.readTypedList(this.categoryTags, UserHobbyTag.CREATOR);
    }

}
