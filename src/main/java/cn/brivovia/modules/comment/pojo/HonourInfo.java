/*
 * Honor title and badge data of a user, parsed from JSON one object at a time or from an array,
 * and carried across a Parcel as a string, an int and a string. parseUserHonourInfo unwraps the
 * result section of a batched request through Result. It then accepts the data either as a bare
 * array or as an object holding "list" or "honorInfos", and hands the chosen array to the array
 * parse.
 */
package cn.brivovia.modules.comment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户勋章/头衔信息（honorInfos 数组的一项）
 */
public class HonourInfo implements Parcelable {

    public String honorTitle; // 荣誉称号
    public int certificateType; // 徽章类型：0 无，1 普通用户，2 B端用户
    public String certificateDescUrl; // 徽章描述(徽章导航链接或文字说明)

    public HonourInfo() {
    }

    protected HonourInfo(Parcel in) {
        this.honorTitle = in.readString();
        this.certificateType = in.readInt();
        this.certificateDescUrl = in.readString();
    }

    public static HonourInfo parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        HonourInfo info = new HonourInfo();
        info.honorTitle = object.optString("honorTitle");
        info.certificateType = object.optInt("certificateType");
        info.certificateDescUrl = object.optString("certificateDescUrl");
        return info;
    }

    /**
     * 解析 honorInfos 数组，数组为空时返回 null
     */
    public static ArrayList<HonourInfo> parse(JSONArray array) {
        // Only a null array gives null; an empty array gives an empty list, and entries that are
        // not objects are skipped.
        if (array == null) {
            return null;
        }
        ArrayList<HonourInfo> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            HonourInfo info = parse(array.optJSONObject(i));
            if (info != null) {
                list.add(info);
            }
        }
        return list;
    }

    /**
     * 解析合并请求中 user.basic.getHonorInfo 的结果（state + data）
     */
    public static List<HonourInfo> parseUserHonourInfo(JSONObject section) {
        if (section == null) {
            return null;
        }
        // Result decides whether the section counts as a success; a failed check or absent data
        // returns null.
        Result result = new Result(section.toString());
        if (!result.checkResult() || result.getData() == null) {
            return null;
        }
        try {
            // The data is turned back into text and trimmed, so a leading "[" can tell an array
            // apart from an object.
            String data = result.getData().toString().trim();
            if (data.startsWith("[")) {
                return parse(new JSONArray(data));
            }
            JSONObject dataObj = new JSONObject(data);
            JSONArray list = dataObj.optJSONArray("list");
            // "list" is preferred over "honorInfos"; when neither is present the array parse
            // receives null and returns null.
            return parse(list != null ? list : dataObj.optJSONArray("honorInfos"));
        } catch (JSONException e) {
            // Malformed data is logged and falls through to return null instead of throwing.
            NgLog.warn(e);
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.honorTitle);
        dest.writeInt(this.certificateType);
        dest.writeString(this.certificateDescUrl);
    }

    public static final Creator<HonourInfo> CREATOR = new Creator<HonourInfo>() {
        @Override
        public HonourInfo createFromParcel(Parcel source) {
            return new HonourInfo(source);
        }

        @Override
        public HonourInfo[] newArray(int size) {
            return new HonourInfo[size];
        }
    };
}
