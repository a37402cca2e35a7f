/*
 * Describes one item inside a gift package: its name, icon URL and quantity. getName adds a
 * formatted quantity to the name when count is positive, and parse builds instances from JSON.
 * Only name and icon are written to and read from a Parcel.
 */
package cn.brivovia.gamemanager.model.game;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftDetail implements Parcelable {
    @JSONField(name = "itemName")
    private String name;
    @JSONField(name = "url")
    public String icon;
    public int count;

    public String getName() {
        // A zero or negative count returns the bare name.
        if (count <= 0) {
            return name;
        }
        String str;
        if (count < 10000) {
            str = String.valueOf(count);
        } else {
            // Counts of 10000 or more are shown in units of ten thousand, with at most two
            // decimals. For example, 25000 gives name*2.5万. DecimalFormat follows the default
            // locale.
            str = new DecimalFormat("#.##").format((count * 1.0F) / 10000) + "万";//TODO 英文
        }
        return name + '*' + str;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static GiftDetail parse(JSONObject json) {
        if (null == json) {
            return null;
        }
        GiftDetail giftDetail = new GiftDetail();
        giftDetail.name = json.optString("itemName");
        giftDetail.icon = json.optString("url");
        // Here the quantity is appended straight onto name and count is left unset, so getName
        // returns this name unchanged. For example, itemName "Gem" with count 3 gives "Gem*3".
        if (json.has("count")) {
            int val = json.optInt("count");
            String str;
            if (val < 10000) {
                str = String.valueOf(val);
            } else {
                str = new DecimalFormat("#.##").format((val * 1.0F) / 10000) + "万";
            }
            giftDetail.name += '*' + str;
        }
        return giftDetail;
    }

    /**
     * A null array gives null, and an empty array gives an empty list. Elements that are not
     * objects add null entries.
     */
    public static ArrayList<GiftDetail> parse(JSONArray array) {
        if (null == array) {
            return null;
        }

        ArrayList<GiftDetail> giftDetailList = new ArrayList<>();
        GiftDetail giftDetail;
        for (int i = 0; i < array.length(); i++) {
            giftDetail = GiftDetail.parse(array.optJSONObject(i));
            giftDetailList.add(giftDetail);
        }

        return giftDetailList;
    }

    public GiftDetail() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // count is not written, so a rebuilt instance has count 0.
        dest.writeString(this.name);
        dest.writeString(this.icon);
    }

    protected GiftDetail(Parcel in) {
        this.name = in.readString();
        this.icon = in.readString();
    }

    public static final Parcelable.Creator<GiftDetail> CREATOR = new Parcelable.Creator<GiftDetail>() {
        @Override
        public GiftDetail createFromParcel(Parcel source) {
            return new GiftDetail(source);
        }

        @Override
        public GiftDetail[] newArray(int size) {
            return new GiftDetail[size];
        }
    };
}
