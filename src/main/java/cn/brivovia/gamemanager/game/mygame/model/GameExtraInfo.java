/*
 * Holds per-game feature flags such as forum, gift pack and strategy, plus a modify time and a
 * game-database URL. It is built from JSON in one of two formats and passed between components as
 * a Parcelable. parse reads flat integer fields, where 1 means true. parseNew instead derives
 * three flags from which tab ids appear in a tabs array. The Parcel writer and the Parcel
 * constructor share a field order that differs from the declaration order.
 */
package cn.brivovia.gamemanager.game.mygame.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.gamedetail.model.GameTabInfo;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 游戏的属性如游戏功能等，辅助属性
 */
public class GameExtraInfo implements Parcelable {
    public int gameId; //游戏id
    public boolean hasIMGroup;

    public boolean hasForum; //是否有论坛

    public boolean hasKa; //是否有礼包

    public boolean hasStrategy;

    public boolean hasIncrKa; //是否有增量礼包

    public boolean hasGameDB;

    public long modifyTime;  //修改时间

    public boolean offFlag;

    public String gameDBUrl;  //游戏库地址url


    public static GameExtraInfo parse(JSONObject o){
        GameExtraInfo extraInfo = new GameExtraInfo();
        // A null object yields an instance with every default: id 0, every flag false and the URL
        // null.
        if(o != null){
            extraInfo.gameId = o.optInt("gameId");
            // optInt returns 0 for a missing or non-numeric field, so only exactly 1 sets a flag;
            // a value of 2 reads as false.
            extraInfo.hasForum = o.optInt("hasForum") == 1;
            extraInfo.hasStrategy = o.optInt("hasStrategy") == 1;
            extraInfo.hasKa = o.optInt("hasKa") == 1;
            extraInfo.hasIMGroup = o.optInt("hasIMGroup") == 1;
            extraInfo.hasGameDB = o.optInt("hasGameDB") == 1;
            extraInfo.modifyTime = o.optLong("modifyTime");
            extraInfo.offFlag = o.optInt("offFlag") == 1;
            extraInfo.hasIncrKa = o.optInt("hasIncrKa") == 1;
            // optString gives an empty string for an absent key, unlike the null URL left when the
            // input object is null.
            extraInfo.gameDBUrl = o.optString("gameDBUrl");
        }
        return extraInfo;
    }

    /**
     * 按tabs列表格式解析
     */
    public static GameExtraInfo parseNew(JSONObject o){
        GameExtraInfo extraInfo = new GameExtraInfo();
        if(o != null){
            extraInfo.gameId = o.optInt("gameId");
            ArrayList<GameTabInfo> gameTabInfoList = GameTabInfo.parse(o.optJSONArray("tabs"));

            if(gameTabInfoList != null){
                // Tab id 2 maps to hasKa, 3 to hasStrategy and 5 to hasForum. Every other flag,
                // modifyTime and the URL keep their defaults in this format.
                extraInfo.hasKa = containsTab(2, gameTabInfoList);
                extraInfo.hasStrategy = containsTab(3, gameTabInfoList);
                extraInfo.hasForum = containsTab(5, gameTabInfoList);
            }

        }
        return extraInfo;
    }

    /**
     * Scans the list in order and returns true at the first matching tab id, so duplicate tabs
     * change nothing; an empty list gives false.
     */
    private static boolean containsTab(int tabId, ArrayList<GameTabInfo> infoList){
        for (GameTabInfo GameTabInfo : infoList) {
            if(GameTabInfo.tabId == tabId){
                return true;
            }
        }

        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.gameId);
        dest.writeByte(this.hasIMGroup ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasForum ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasKa ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasStrategy ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasIncrKa ? (byte) 1 : (byte) 0);
        dest.writeByte(this.offFlag ? (byte) 1 : (byte) 0);
        // hasGameDB follows offFlag here, and the URL comes before modifyTime. The Parcel
        // constructor reads in this same order, so the two must change together.
        dest.writeByte(hasGameDB ? (byte)1 : (byte) 0);
        dest.writeString(gameDBUrl);
        dest.writeLong(modifyTime);
    }

    public GameExtraInfo() {
    }

    protected GameExtraInfo(Parcel in) {
        this.gameId = in.readInt();
        this.hasIMGroup = in.readByte() != 0;
        this.hasForum = in.readByte() != 0;
        this.hasKa = in.readByte() != 0;
        this.hasStrategy = in.readByte() != 0;
        this.hasIncrKa = in.readByte() != 0;
        this.offFlag = in.readByte() != 0;
        this.hasGameDB = in.readByte() != 0;
        this.gameDBUrl = in.readString();
        this.modifyTime = in.readLong();
    }

    public static final Creator<GameExtraInfo> CREATOR = new GameExtraInfoCreator();
}
