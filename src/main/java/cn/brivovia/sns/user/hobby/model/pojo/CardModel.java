/*
 * Carries one recommended user's card and builds it from either a JSON object or
 * RandomUserResponse entries, so both sources produce the same shape. Instances move between
 * Android components as Parcelables, so writeToParcel and the Parcel constructor must handle the
 * same six fields in the same order.
 */
package cn.brivovia.sns.user.hobby.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.maso.api.model.sns_server.profile.tag.RandomUserResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CardModel implements Parcelable {
    /**
     * These are the codes stored in gender. A JSON object without a gender key reads as 0, which
     * matches GENDER_WOMEN.
     */
    public static final int GENDER_MEN = 1;
    public static final int GENDER_NONE = 2;
    public static final int GENDER_WOMEN = 0;

    public static final Creator<CardModel> CREATOR = new CardModelCreator();
    /**
     * 是否是达人，默认不是
     */
    public boolean biggieFlag = false;
    /**
     * 性别
     */
    public int gender;
    /**
     * 头像
     */
    public String logoUrl;
    /**
     * 签名
     */
    public String sign = "";
    /**
     * UCID
     */
    public long ucid;
    /**
     * 用户名
     */
    public String userName = "";

    public CardModel() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field in only one of the two places shifts every later value.
     */
    CardModel(Parcel in) {
        ucid = in.readLong();
        userName = in.readString();
        logoUrl = in.readString();
        gender = in.readInt();
        biggieFlag = in.readByte() != 0;
        sign = in.readString();
    }

    /**
     * Returns null only for null input. Missing keys fall back to the optX defaults: 0 for numbers
     * and "" for strings.
     */
    public static CardModel pares(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        CardModel model = new CardModel();
        model.ucid = jsonObject.optLong("ucid");
        model.userName = jsonObject.optString("userName");
        model.logoUrl = jsonObject.optString("logoUrl");
        model.gender = jsonObject.optInt("gender");
        // Any non-empty string marks the user as an expert, so a value such as "0" also gives
        // true. Only a missing or empty value gives false.
        model.biggieFlag = !TextUtils.isEmpty(jsonObject.optString("biggieFlag"));
        model.sign = jsonObject.optString("sign");
        return model;
    }

    /**
     * Returns null rather than an empty list when the input is null or empty, so callers must
     * null-check. Otherwise it maps each entry field by field, using the same expert-flag rule as
     * pares.
     */
    public static List<CardModel> parseMasoCardList(List<RandomUserResponse.ResponseDataList> dataList) {
        List<CardModel> list;
        int size = dataList != null ? dataList.size() : 0;
        if (size == 0) {
            return null;
        }
        list = new ArrayList<>();
        for (RandomUserResponse.ResponseDataList data : dataList) {
            CardModel model = new CardModel();
            model.ucid = data.ucid;
            model.userName = data.userName;
            model.logoUrl = data.logoUrl;
            model.gender = data.gender;
            model.biggieFlag = !TextUtils.isEmpty(data.biggieFlag);
            model.sign = data.sign;
            list.add(model);
        }
        return list;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.ucid);
        dest.writeString(this.userName);
        dest.writeString(this.logoUrl);
        dest.writeInt(this.gender);
        dest.writeByte((byte) (this.biggieFlag ? 1 : 0));
        dest.writeString(this.sign);
    }
}
