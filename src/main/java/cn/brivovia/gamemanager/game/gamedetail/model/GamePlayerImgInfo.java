/*
 * Describes one image read from JSON: its address, whether it is vertical, and the uploading
 * user's id and nickname. The same object can be passed between Android components as a
 * Parcelable. parse maps JSON keys onto the public fields, and writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class GamePlayerImgInfo implements Parcelable {

    /**
     * 大厂商
     */
    public static final int VENDOR_IMG = 1;
    /**
     * 玩家
     */
    public static final int PLAYER_IMG = 2;
    /**
     * 应用图片
     */
    public static final int IMG_TYPE = 3;

    public String description;
    public String url;
    /**
     * 图片是否是竖排
     */
    public boolean isVertical;
    /**
     * 用户Id
     */
    public long ucid;
    /**
     * 用户昵称
     */
    public String name;

    /**
     * Every new instance starts as VENDOR_IMG, including instances built by parse, which never
     * changes this field.
     */
    public int imgType = VENDOR_IMG;

    public GamePlayerImgInfo() {

    }

    public static GamePlayerImgInfo parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        GamePlayerImgInfo gameImageInfo = new GamePlayerImgInfo();
        // The JSON key for the address is imgUrl, not url.
        gameImageInfo.url = jsonObject.optString("imgUrl");
        gameImageInfo.ucid = jsonObject.optLong("ucid");
        // Only an isV value of exactly 1 counts as vertical. A value of 0, 2, or a missing key
        // gives false.
        gameImageInfo.isVertical = jsonObject.optInt("isV") == 1;
        gameImageInfo.name = jsonObject.optString("userName");
        return gameImageInfo;
    }

    public static final Creator<GamePlayerImgInfo> CREATOR = new GamePlayerImgInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        dest.writeString(this.url);
        // The boolean is written as the byte 1 or 0. On reading, any non-zero byte becomes true.
        dest.writeByte(this.isVertical ? (byte) 1 : (byte) 0);
        dest.writeLong(this.ucid);
        dest.writeString(this.name);
    }

    protected GamePlayerImgInfo(Parcel in) {
        this.description = in.readString();
        this.url = in.readString();
        this.isVertical = in.readByte() != 0;
        this.ucid = in.readLong();
        this.name = in.readString();
    }
}
