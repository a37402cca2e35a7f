/*
 * Represents one hobby tag with its text, type and checked state. parse reads the user's selected
 * tags from a full response, paresRecommend builds one unchecked tag from a recommendation entry,
 * and clone gives a field-by-field copy.
 */
package cn.brivovia.sns.user.hobby.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.network.net.model.Result;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserHobbyTag implements Parcelable, Cloneable {
    public static final Creator<UserHobbyTag> CREATOR = new UserHobbyTagCreator();
    /**
     * 标签内容
     */
    public String tag;
    /**
     * 是否选中
     */
    public boolean isChecked = false;
    /**
     * 标签类型
     */
    public int type;
    /**
     * These are the JSON keys used by the parsers below. paresRecommend reads "tag" and "type",
     * and parse reads the "selectedList" array.
     */
    public static String PARAM_KEY_CONTENT = "tag";
    public static String PARAM_KEY_TYPE = "type";
    public static String PARAM_KEY_ISSELECTED = "selected";
    public static String PARAM_KEY_ISSELECTED_LIST = "selectedList";

    public UserHobbyTag() {
    }

    UserHobbyTag(Parcel in) {
        tag = in.readString();
        isChecked = in.readByte() != 0;
        type = in.readInt();
    }

    /**
     * Always returns a list, never null. The list is empty for null input, a failed result check
     * or a missing selectedList array.
     */
    public static ArrayList<UserHobbyTag> parse(JSONObject jsonObject) {

        ArrayList<UserHobbyTag> tagList = new ArrayList<>();
        if (jsonObject == null) {
            return tagList;
        }
        Result result = new Result(jsonObject.toString());
        if (result.checkResult()) {
            JSONArray selectedJsonArray;
            try {
                JSONObject object = new JSONObject(result.getData().toString());
                selectedJsonArray = object.optJSONArray(PARAM_KEY_ISSELECTED_LIST);
                if (selectedJsonArray != null) {
                    // fastjson binds each array element to a new UserHobbyTag by matching JSON
                    // keys to field names. The catch below handles only org.json's JSONException.
                    List<UserHobbyTag> selectedList = JSON.parseArray(selectedJsonArray.toString(), UserHobbyTag.class);
                    if (selectedList != null && selectedList.size() > 0) {
                        tagList.addAll(selectedList);
                    }
                }
            } catch (JSONException e) {
                // malformed data yields the tags collected so far
            }
        }
        return tagList;
    }

    /**
     * Missing keys fall back to "" for tag and 0 for type, and isChecked stays false. Null input
     * gives an empty tag rather than null.
     */
    public static UserHobbyTag paresRecommend(JSONObject jsonObject) {
        UserHobbyTag itemList = new UserHobbyTag();
        if (jsonObject == null) {
            return itemList;
        }
        itemList.tag = jsonObject.optString(PARAM_KEY_CONTENT);
        itemList.type = jsonObject.optInt(PARAM_KEY_TYPE);
        return itemList;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tag);
        dest.writeByte((byte) (this.isChecked ? 1 : 0));
        dest.writeInt(this.type);
    }

    /**
     * Makes a shallow copy in which Object.clone copies the three fields and the tag string is
     * shared. Because the class implements Cloneable, the catch branch does not run for it.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
