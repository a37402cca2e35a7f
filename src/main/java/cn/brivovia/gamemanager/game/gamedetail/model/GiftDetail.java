/*
 * Represents one gift item as a display name and an icon URL parsed from JSON. Large counts are
 * appended to the name in units of 万 (ten thousand), and the item is parcelable for transport.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftDetail implements Parcelable {

    public String name;
    public String icon;

    public static GiftDetail parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        GiftDetail item = new GiftDetail();
        item.name = jsonObject.optString("itemName");
        item.icon = jsonObject.optString("url");
        // The suffix is added only when a count key exists; a count that is present but not
        // numeric is read as 0 and shows as *0.
        if (jsonObject.has("count")) {
            int count = jsonObject.optInt("count");
            String sCount;
            if (count < 10000) {
                sCount = String.valueOf(count);
            } else {
                // Example: count 12345 gives 1.2345, which is formatted with at most two decimals
                // as 1.23, so the name becomes name*1.23万; 20000 gives 2万, because # drops
                // trailing zeros.
                sCount = new DecimalFormat("#.##").format(count * 1.0f / 10000) + "万";
            }
            item.name += "*" + sCount;
        }

        return item;
    }


    public static ArrayList<GiftDetail> parse(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }

        ArrayList<GiftDetail> giftDetails = new ArrayList<GiftDetail>();
        JSONObject jsonObject;
        for (int i = 0; i < jsonArray.length(); i++) {
            jsonObject = jsonArray.optJSONObject(i);
            // Unlike the image and tag parsers, an empty array yields an empty list, and elements
            // that are not objects add null entries.
            giftDetails.add(GiftDetail.parse(jsonObject));
        }

        return giftDetails;
    }


    public GiftDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
