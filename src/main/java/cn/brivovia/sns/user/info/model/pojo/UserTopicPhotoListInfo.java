/*
 * Holds a count and a list of UserTopicPhotoInfo items, parsed from a server response or restored
 * from a Parcel. parse unwraps an optional data object, hands its list array to fastjson and reads
 * count from the same object; writeToParcel and the protected constructor move count first, then
 * the typed list.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserTopicPhotoListInfo implements Parcelable {

    public static String PARAM_KEY_LIST = "list";

    public static String PARAM_KEY_COUNT = "count";

    public static final Creator<UserTopicPhotoListInfo> CREATOR = new UserTopicPhotoListInfoCreator();

    public int count;

    public ArrayList<UserTopicPhotoInfo> list;

    public static UserTopicPhotoListInfo parse(JSONObject jsonObject) {
        // Never returns null: null input or a missing list gives an empty object with count 0 and
        // list null.
        if (jsonObject == null) {
            return new UserTopicPhotoListInfo();
        }

        // Falls back to the top-level object when there is no data object, so both wrapped and
        // bare payloads parse.
        JSONObject data = DensityUtil.optJSONObject(jsonObject, "data");
        if (data != null) {
            jsonObject = data;
        }

        JSONArray list = DensityUtil.optJSONArray(jsonObject, PARAM_KEY_LIST);
        if (list == null) {
            return new UserTopicPhotoListInfo();
        } else {
            UserTopicPhotoListInfo result = new UserTopicPhotoListInfo();
            result.list = (ArrayList<UserTopicPhotoInfo>) com.alibaba.fastjson.JSON.parseArray(list.toString(), UserTopicPhotoInfo.class);
            // count defaults to 0 and is not derived from the list size, so three items with count
            // 10 keep 10.
            result.count = DensityUtil.optInt(jsonObject, PARAM_KEY_COUNT, 0);
            return result;
        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<UserTopicPhotoInfo> getList() {
        return list;
    }

    public void setList(ArrayList<UserTopicPhotoInfo> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeTypedList(this.list);
    }

    public UserTopicPhotoListInfo() {
    }

    protected UserTopicPhotoListInfo(Parcel in) {
        this.count = in.readInt();
        // createTypedArrayList builds a new list from what writeTypedList wrote, using
        // UserTopicPhotoInfo.CREATOR.
        this.list = in.createTypedArrayList(UserTopicPhotoInfo.CREATOR);
    }
}
