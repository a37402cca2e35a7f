/*
 * Holds one reservation entry: its status, button text, counts, gift lists and ads. parse builds
 * it from a JSON object, and it moves between Android components as a Parcelable. parse fills the
 * scalar fields with opt getters, then sets the three lists inside one try block. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them. The list fields
 * start as empty lists, so inside parse they stay non-null when their JSON is absent or parsing
 * stops early.
 */
package cn.brivovia.gamemanager.model.game;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.log.NgLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Reserve implements Parcelable {
    /**
     * Values for status. parse stores whatever integer arrives, and a missing "status" key reads
     * as 0, which is NOT_INIT_RESERVE.
     */
    public static final int RESERVED = 1;                //初始化，已预约
    public static final int NOT_RESERVED = 2;           // 初始化，未预约
    public static final int INIT_RESERVE = 3;           //初始化,礼包预约
    public static final int NOT_INIT_RESERVE = 0;       //未初始化，或不适用
    /**
     * These type codes are non-final statics, unlike the status codes above, so they cannot be
     * used as case labels in a switch.
     */
    public static int RESERVE_TYPE_DOWNLOAD = 1;
    public static int RESERVE_TYPE_TOPIC = 2;
    public static int RESERVE_TYPE_ACTIVITY = 3;

    public int type;
    public String detailUrl;
    /**
     * 状态：0 未初始化 1 已预约 2 未预约 3初始化
     */
    public int status;
    /**
     * 按钮文案
     */
    public String btnContent;
    public String giftDesc;
    /**
     * 礼包领取提醒人数
     */
    public int reserveCount;
    /**
     * 运营文案
     */
    public String operation;

    /**
     * 礼包领取提醒渠道
     */
    public List<String> giftContents = new ArrayList<>();

    public List<GiftDetail> giftContentInfos = new ArrayList<>();
    public List<String> ads = new ArrayList<>();

    public Reserve() {

    }

    /**
     * Expects a non-null object. A missing key gives 0 for an int field and an empty string for a
     * String field.
     */
    public static Reserve parse(JSONObject jsonObject) {
        Reserve reserve = new Reserve();
        reserve.type = jsonObject.optInt("type");
        reserve.detailUrl = jsonObject.optString("detailUrl");
        reserve.status = jsonObject.optInt("status");
        reserve.btnContent = jsonObject.optString("btnContent");
        reserve.giftDesc = jsonObject.optString("giftDesc");
        reserve.reserveCount = jsonObject.optInt("reserveCount");
        reserve.operation = jsonObject.optString("operation");

        try {
            reserve.giftContents = parseList(jsonObject.optJSONArray("giftContents"));
            reserve.ads = parseList(jsonObject.optJSONArray("ads"));
            // getJSONArray throws when giftContentInfos is missing or is not an array. By then
            // giftContents and ads are already set, and giftContentInfos keeps its empty default.
            reserve.giftContentInfos = GiftDetail.parse(jsonObject.getJSONArray("giftContentInfos"));
        } catch (JSONException e) {
            NgLog.w(e.toString());
        }
        return reserve;
    }

    /**
     * Copies each element as a string. Null or empty input gives a new empty list rather than
     * null, and a JSONException from getString passes up to parse's catch.
     */
    private static List<String> parseList(JSONArray array) throws JSONException {
        List<String> arrayList = new ArrayList<>();
        if (array == null || array.length() <= 0) {
            return arrayList;
        }
        for (int i = 0; i < array.length(); i++) {
            arrayList.add(array.getString(i));
        }
        return arrayList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.detailUrl);
        dest.writeInt(this.status);
        dest.writeString(this.btnContent);
        dest.writeString(this.giftDesc);
        dest.writeInt(this.reserveCount);
        dest.writeString(this.operation);
        // This order must match the Parcel constructor field for field, so a new field has to go
        // in at the same position in both.
        dest.writeStringList(this.giftContents);
        dest.writeList(this.giftContentInfos);
        dest.writeStringList(this.ads);
    }

    protected Reserve(Parcel in) {
        this.type = in.readInt();
        this.detailUrl = in.readString();
        this.status = in.readInt();
        this.btnContent = in.readString();
        this.giftDesc = in.readString();
        this.reserveCount = in.readInt();
        this.operation = in.readString();
        this.giftContents = in.createStringArrayList();
        this.giftContentInfos = new ArrayList<GiftDetail>();
        // readList appends into the list created on the line above. It uses GiftDetail's class
        // loader to rebuild each element that writeList wrote.
        in.readList(this.giftContentInfos, GiftDetail.class.getClassLoader());
        this.ads = in.createStringArrayList();
    }

    public static final Creator<Reserve> CREATOR = new Creator<Reserve>() {
        @Override
        public Reserve createFromParcel(Parcel source) {
            return new Reserve(source);
        }

        @Override
        public Reserve[] newArray(int size) {
            return new Reserve[size];
        }
    };
}
