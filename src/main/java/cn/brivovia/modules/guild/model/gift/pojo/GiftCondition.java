/*
 * Describes one gift-assignment condition, either a contribution threshold or a guild fund
 * threshold, and converts it to JSON for requests or to a Parcel. toJSONArr turns a list of
 * conditions into a JSON array by calling toJsonObj on each one.
 */
package cn.brivovia.modules.guild.model.gift.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述:分配礼包条件
 */
public class GiftCondition implements Parcelable {

    public int type;//1:贡献值 2：公会资金

    public int value;//礼包所需的公会资金或者贡献值
    /**
     * Defaults to true, so a newly built condition is in force until it is turned off.
     */
    public boolean enabled = true;//true 使用条件判断

    public static final int TYPE_CONTRIBUTION = 1; //贡献值
    public static final int TYPE_FUND = 2; //公会累计资金

    public JSONObject toJsonObj() {
        JSONObject obj = new JSONObject();
        JsonUtils.putObject(obj, "type", type);
        JsonUtils.putObject(obj, "value", value);
        JsonUtils.putObject(obj, "enabled", enabled);
        return obj;
    }

    /**
     * Returns null, not an empty array, for a null or empty list. For example, two conditions give
     * a two-element array of {type, value, enabled} objects.
     */
    public static JSONArray toJSONArr(List<GiftCondition> giftConditionList) {
        int size = giftConditionList != null ? giftConditionList.size() : 0;
        if (size == 0) {
            return null;
        }

        JSONArray jsonArray = new JSONArray();
        for (GiftCondition giftCondition : giftConditionList) {
            JSONObject obj = giftCondition.toJsonObj();
            if (obj != null) {
                jsonArray.put(obj);
            }
        }

        return jsonArray;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {

        out.writeInt(type);
        out.writeInt(value);

        // The boolean goes out as a single byte, 1 or 0. The Parcel constructor reads it back and
        // treats any non-zero value as true.
        out.writeByte((byte) (enabled ? 1 : 0));

    }

    public static final Parcelable.Creator<GiftCondition> CREATOR
            = new Parcelable.Creator<GiftCondition>() {

        @Override
        public GiftCondition[] newArray(int size) {
            return new GiftCondition[size];
        }

        @Override
        public GiftCondition createFromParcel(Parcel in) {
            return new GiftCondition(in);
        }
    };

    public GiftCondition() {

    }

    private GiftCondition(Parcel in) {
        type = in.readInt();
        value = in.readInt();

        byte enabledByte = in.readByte();
        enabled = enabledByte != 0;
    }
}
