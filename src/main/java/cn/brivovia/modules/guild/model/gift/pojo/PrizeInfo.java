/*
 * Models one prize entry from a gift page and turns a JSON array of prize objects into a list of
 * them. parse walks the array and hands each entry to buildPrizeList, which copies the known keys
 * into public fields. Instances travel between Android components as Parcelables: writeToParcel
 * and the private Parcel constructor must handle the same fields in the same order, and CREATOR is
 * how the platform rebuilds them. hasShowDetail is set only by the JSON path and is not written to
 * the parcel.
 */
package cn.brivovia.modules.guild.model.gift.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 页面的数据结构类
 */
public class PrizeInfo implements Parcelable {

    public String prizeId;
    public int prizeType;
    public String prizeName;
    public int upayFaceValue;
    public int totalCount;
    public int remainCount;
    public int activityId;
    public String activityName;
    public String voucherName;
    public String voucherFaceValue;
    public String voucherBeginTime;
    public String voucherEndTime;
    public int states;
    public boolean hasShowDetail;
    public String deadline;
    public String gameZone;
    public int superposition;
    public String voucherMinAmount;

    /**
     * Returns null, not an empty list, when the array is null or has no entries, so callers must
     * check for null. Entries that are not JSON objects are skipped, so the list can be shorter
     * than the array; for example, [{"prizeId":"a"}, 5] gives a list of one prize.
     */
    public static ArrayList<PrizeInfo> parse(JSONArray jsonArray) {
        int size = 0;
        if (jsonArray != null) {
            size = jsonArray.length();
        }
        if (size == 0) {
            return null;
        }
        ArrayList<PrizeInfo> infoList = new ArrayList<PrizeInfo>();
        for (int index = 0; index < size; index++) {
            // optJSONObject yields null for a non-object element, and buildPrizeList then returns
            // null, which the check below drops.
            PrizeInfo item = buildPrizeList(jsonArray.optJSONObject(index));
            if (item != null) {
                infoList.add(item);
            }
        }
        return infoList;
    }

    /**
     * Missing or mistyped keys do not fail the parse: optString gives "" and optInt gives 0, so a
     * prize with no "remainCount" reads as zero remaining.
     */
    private static PrizeInfo buildPrizeList(JSONObject jo) {
        if (jo == null) {
            return null;
        }
        PrizeInfo info = new PrizeInfo();
        info.prizeId = jo.optString("prizeId");
        info.prizeType = jo.optInt("prizeType");
        info.prizeName = jo.optString("prizeName");
        info.upayFaceValue = jo.optInt("upayFaceValue");
        info.totalCount = jo.optInt("totalCount");
        info.remainCount = jo.optInt("remainCount");
        info.activityId = jo.optInt("activityId");
        info.activityName = jo.optString("activityName");
        info.voucherName = jo.optString("voucherName");
        info.voucherFaceValue = jo.optString("voucherFaceValue");
        info.voucherBeginTime = jo.optString("voucherBeginTime");
        info.voucherEndTime = jo.optString("voucherEndTime");
        info.deadline = jo.optString("deadline");
        info.superposition = jo.optInt("superposition");
        info.voucherMinAmount = jo.optString("voucherMinAmount");
        info.gameZone = jo.optString("gameZone");
        // The JSON key is "state" while the field is states; renaming either side breaks this
        // mapping.
        info.states = jo.optInt("state");
        // Every freshly parsed prize starts collapsed; because this flag is not parcelled, a prize
        // rebuilt from a Parcel also reads false.
        info.hasShowDetail = false;
        return info;
    }

    @Override
    public String toString() {
        // Prints only the identity and count fields; the voucher, activity and time fields are
        // left out.
        return "PrizeInfo{" +
                "prizeId=" + prizeId +
                ", prizeType=" + prizeType +
                ", prizeName='" + prizeName + '\'' +
                ", upayFaceValue=" + upayFaceValue +
                ", totalCount=" + totalCount +
                ", remainCount=" + remainCount +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in PrizeInfo(Parcel); adding, removing or
        // reordering a field on one side only shifts every later value.
        dest.writeString(this.prizeId);
        dest.writeInt(this.prizeType);
        dest.writeString(this.prizeName);
        dest.writeInt(this.upayFaceValue);
        dest.writeInt(this.totalCount);
        dest.writeInt(this.remainCount);
        dest.writeInt(this.activityId);
        dest.writeString(this.activityName);
        dest.writeString(this.voucherName);
        dest.writeString(this.voucherFaceValue);
        dest.writeString(this.voucherBeginTime);
        dest.writeString(this.voucherEndTime);
        dest.writeString(this.deadline);
        dest.writeInt(this.superposition);
        dest.writeString(this.voucherMinAmount);
        dest.writeString(this.gameZone);
        dest.writeInt(this.states);
    }

    public PrizeInfo() {
    }

    /**
     * Used only through CREATOR; reads fields in exactly the order writeToParcel wrote them.
     */
    private PrizeInfo(Parcel in) {
        this.prizeId = in.readString();
        this.prizeType = in.readInt();
        this.prizeName = in.readString();
        this.upayFaceValue = in.readInt();
        this.totalCount = in.readInt();
        this.remainCount = in.readInt();
        this.activityId = in.readInt();
        this.activityName = in.readString();
        this.voucherName = in.readString();
        this.voucherFaceValue = in.readString();
        this.voucherBeginTime = in.readString();
        this.voucherEndTime = in.readString();
        this.deadline = in.readString();
        this.superposition = in.readInt();
        this.voucherMinAmount = in.readString();
        this.gameZone = in.readString();
        this.states = in.readInt();
    }

    public static final Parcelable.Creator<PrizeInfo> CREATOR = new Parcelable.Creator<PrizeInfo>() {
        public PrizeInfo createFromParcel(Parcel source) {
            return new PrizeInfo(source);
        }

        public PrizeInfo[] newArray(int size) {
            return new PrizeInfo[size];
        }
    };
}
