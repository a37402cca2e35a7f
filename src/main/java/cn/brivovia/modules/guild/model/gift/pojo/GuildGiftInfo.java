/*
 * Models one guild gift as the server sends it and moves it between components as a Parcelable.
 * parse walks a JSON array and passes each element to buildNoticeList, which fills every field
 * from one object. The operations and the assignment summary in this package use these two methods
 * to read list replies and single-gift replies. getPutAwayNextType switches the listing status
 * between its two codes.
 */
package cn.brivovia.modules.guild.model.gift.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述:礼包信息
 */
public class GuildGiftInfo implements Parcelable {

    public String kaId;//礼包ID标识符
    public String sceneId;//活动标识符
    public String name;//礼包名称
    public int assignType;//分配方式
    public long gameId;//游戏ID
    public int totalCount;//礼包总数量
    public String iconUrl;//游戏图标url
    public int remainCount;//礼包剩余数量
    public int consumeType;//消耗类型
    public int consumePrice;//消耗额度
    public int giftStatus;//礼包状态 1:上架 2:下架
    public int platformId; // 平台ID



    public static ArrayList<GuildGiftInfo> parse(JSONArray array) {
        int length = array != null ? array.length() : 0;
        // A null or empty array gives null rather than an empty list, which is why callers check
        // for null before putting the result into a Bundle.
        if (length == 0) {
            return null;
        }

        ArrayList<GuildGiftInfo> guildGiftInfos = new ArrayList<GuildGiftInfo>();
        for (int i = 0; i < length; i++) {
            JSONObject obj = array.optJSONObject(i);
            GuildGiftInfo cake = buildNoticeList(obj);
            // buildNoticeList returns null for elements that are not objects, so those are dropped
            // and the list can be shorter than the array.
            if (cake != null) {
                guildGiftInfos.add(cake);
            }
        }
        return guildGiftInfos;
    }

    /**
     * Builds one gift from one object. Missing fields take the org.json defaults, an empty string
     * for text and 0 for numbers, and a null object gives null.
     */
    public static GuildGiftInfo buildNoticeList(JSONObject obj) {
        if (obj == null) {
            return null;
        }

        GuildGiftInfo guildGiftInfo = new GuildGiftInfo();

        guildGiftInfo.kaId = obj.optString("kaId");
        guildGiftInfo.sceneId = obj.optString("sceneId");
        guildGiftInfo.name = obj.optString("name");
        guildGiftInfo.assignType = obj.optInt("assignType");
        guildGiftInfo.gameId = obj.optLong("gameId");
        guildGiftInfo.totalCount = obj.optInt("totalCount");
        guildGiftInfo.iconUrl = obj.optString("iconUrl");
        guildGiftInfo.remainCount = obj.optInt("remainCount");
        guildGiftInfo.consumeType = obj.optInt("consumeType");
        guildGiftInfo.consumePrice = obj.optInt("consumePrice");
        guildGiftInfo.giftStatus = obj.optInt("giftStatus");

        guildGiftInfo.platformId = obj.optInt("platformId");

        return guildGiftInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes twelve values in a fixed order. The Parcel constructor reads the same sequence, so a
     * new field must be added at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(kaId);
        out.writeString(sceneId);
        out.writeString(name);
        out.writeInt(assignType);
        out.writeLong(gameId);
        out.writeInt(totalCount);
        out.writeString(iconUrl);
        out.writeInt(remainCount);
        out.writeInt(consumeType);
        out.writeInt(consumePrice);
        out.writeInt(giftStatus);
        out.writeInt(platformId);

    }

    public static final Parcelable.Creator<GuildGiftInfo> CREATOR
            = new Parcelable.Creator<GuildGiftInfo>() {

        @Override
        public GuildGiftInfo[] newArray(int size) {
            return new GuildGiftInfo[size];
        }

        @Override
        public GuildGiftInfo createFromParcel(Parcel in) {
            return new GuildGiftInfo(in);
        }
    };

    public GuildGiftInfo() {

    }

    /**
     * Reached through CREATOR; reads the values back in writeToParcel's order.
     */
    protected GuildGiftInfo(Parcel in) {
        kaId = in.readString();
        sceneId = in.readString();
        name = in.readString();
        assignType = in.readInt();
        gameId = in.readLong();
        totalCount = in.readInt();
        iconUrl = in.readString();
        remainCount = in.readInt();
        consumeType = in.readInt();
        consumePrice = in.readInt();
        giftStatus = in.readInt();
        platformId = in.readInt();
    }

    /**
     * Uses the same codes as giftStatus. A status of 0, which a missing giftStatus field parses
     * to, also yields 1.
     */
    public static int getPutAwayNextType(int currentType)
    {
        // 当前为 1 上架时，点击后的type为 2 下架，否则为 1
        return (currentType == 1) ? 2 : 1;
    }
}
