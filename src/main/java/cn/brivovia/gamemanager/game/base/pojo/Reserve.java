/*
 * Holds one reservation entry built from a server JSON object and carries it between Android
 * components as a Parcelable. parse fills the scalar fields first with opt defaults, then the list
 * fields inside one try block that logs any JSON error and returns the partly filled object.
 * writeToParcel and the Parcel constructor share one positional layout, so they must always change
 * in step.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.gamedetail.model.GiftDetail;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约POJO
 */
public class Reserve implements Parcelable {
    /**
     * type类型:
     * 1.游戏下载
     * 2.话题
     * 3.活动
     */
    public static int RESERVE_TYPE_DOWNLOAD = 1;
    public static int RESERVE_TYPE_TOPIC = 2;
    public static int RESERVE_TYPE_ACTIVITY = 3;


    //预约状态:0-未初始化,1-已预约,2-未预约,3-初始化状态
    public static final int NOT_INIT_RESERVE = 0;
    public static final int RESERVED = 1;
    public static final int NOT_RESERVED = 2;
    public static final int INIT_RESERVE = 3;


    public List<String> giftContents = new ArrayList<>();// (String列表) 礼包描述
    public List<GiftDetail> giftInfoList = new ArrayList<>();// (List<GiftDetail>列表) 礼包详情
    public int type;// (int) 预约类型
    public String detailUrl; //(String) 话题打开 URL
    public int status; //(一位整数) 1表示已经预约; 2表示未预约; 3表示初始化状态
    public String btnContent; // (String) 按钮文案:"预约"，"已预约"等
    public String giftDesc;// (String) 礼包描述
    public List<String> ads = new ArrayList<>(); // (String列表) 广告词
    public int reserveCount;// (int) 预约数

    /**
     * Missing scalar keys fall back to optInt's 0 and optString's empty string, so a missing
     * status reads as NOT_INIT_RESERVE and a missing reserveCount as 0.
     */
    public static Reserve parse(JSONObject object) {
        Reserve reserve = new Reserve();
        reserve.type = object.optInt("type");
        reserve.detailUrl = object.optString("detailUrl");
        reserve.status = object.optInt("status");
        reserve.btnContent = object.optString("btnContent");
        reserve.giftDesc = object.optString("giftDesc");
        reserve.reserveCount = object.optInt("reserveCount");
        // The lists are parsed in order, and a JSONException stops the rest. getJSONArray throws
        // when giftContentInfos is absent, which leaves giftContents and ads already filled and
        // giftInfoList as its initial empty list.
        try {
            reserve.giftContents = parseList(object.optJSONArray("giftContents"));
            reserve.ads = parseList(object.optJSONArray("ads"));
            reserve.giftInfoList = GiftDetail.parse(object.getJSONArray("giftContentInfos"));
        } catch (JSONException e) {
            StatLogger.log(e.toString());
        }
        return reserve;
    }

    /**
     * Returns a new list, never null, so a null or empty array gives an empty list. getString
     * coerces non-string elements, for example [1,"a"] gives ["1","a"].
     */
    private static List<String> parseList(JSONArray array) throws JSONException {
        List<String> list = new ArrayList<>();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        }
        return list;
    }

    public Reserve() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format. The Parcel constructor reads the same fields in
        // the same sequence, so a field added or moved here must be changed there too.
        dest.writeInt(this.type);
        dest.writeString(this.detailUrl);
        dest.writeInt(this.status);
        dest.writeString(this.btnContent);
        dest.writeString(this.giftDesc);
        dest.writeStringList(this.giftContents);
        dest.writeStringList(this.ads);
        dest.writeInt(this.reserveCount);
    }

    protected Reserve(Parcel in) {
        this.type = in.readInt();
        this.detailUrl = in.readString();
        this.status = in.readInt();
        this.btnContent = in.readString();
        this.giftDesc = in.readString();
        // createStringArrayList reads back the lists written by writeStringList, in the same
        // position.
        this.giftContents = in.createStringArrayList();
        this.ads = in.createStringArrayList();
        this.reserveCount = in.readInt();
    }

    /**
     * Android's Parcelable contract needs a public static CREATOR field, and ReserveCreator
     * supplies it here.
     */
    public static final Parcelable.Creator<Reserve> CREATOR = new ReserveCreator() ;
}
