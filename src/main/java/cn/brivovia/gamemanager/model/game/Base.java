/*
 * Holds the basic listing data for one game and converts it from server JSON, to a JSONObject, and
 * through an Android Parcel. parse and toJSONObject use the same key for each field. The Parcel
 * constructor reads the fields in the exact order writeToParcel writes them. Booleans travel as
 * JSON booleans in JSON and as single bytes in the Parcel.
 */
package cn.brivovia.gamemanager.model.game;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.log.StatLogger.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏详情基本信息
 */
public class Base implements Parcelable {
    /**
     * 游戏标识，服务器没有返回，根据 gameId 字符串 等于 0 判断，如果是字符串”0“， 说明是后台没有配置的游戏
     */
    public int gameId;
    /**
     * 游戏的id
     */
    public int gameOldId;

    /**
     * 游戏名称
     */
    public String name;
    /**
     * 游戏简称
     */
    public String shortName;
    /**
     * 游戏ICON
     */
    public String iconUrl;
    /**
     * 是否弹窗H5游戏
     */
    public boolean isSimple;

    /**
     * 是否旧版H5游戏
     */
    public boolean isOldH5;
    /**
     * 游戏类型: 0：传统游戏；1：弹窗H5；2：旧版H5；3：新版H5
     */
    public int playType;
    /**
     * 样式：
     * 1.特殊处理，默认新增
     * 2.特殊处理，默认预约
     * 3.默认新增,特殊处理
     * 4.默认预约,特殊处理
     * 5、6按钮下载HTML游戏
     * 7按钮下载，页面跳转HTML游戏
     * 8预约HTML游戏
     */
    public int itemButtonStyle;
    /**
     * 原生端实际显示的文案（客户端显示文案）
     */
    public String itemButtonText;
    /**
     * 按钮跳转的 URL（客户端按钮跳转使用）
     */
    public String itemButtonUrl;
    /**
     * HTML5游戏跳转 URL（客户端H5游戏跳转使用）
     */
    public String serverUrl;
    /**
     * 游戏类型
     */
    public String category;
    /**
     * 游戏下载信息
     */
    public String downloadInfo;
    /**
     * 是否越狱
     */
    public boolean isBreak;

    /**
     * 下载费用类型（ 0免费，1付费，2可选付费，3游戏服务费。注：2 可选付费和 3 游戏服务费需要客户端处理）
     */
    public int downloadChargeType;
    /**
     * 下载费用（人民币：元）
     */
    public double downloadCharge;

    /**
     * 是否支持防沉迷实名验证
     */
    public boolean isNeedRealName;

    /**
     * 是否允许游戏关注
     */
    public boolean isAttentionEnable;

    /**
     * true=商业游戏 false=非商业游戏
     */
    public boolean isCommercial;

    /**
     * 下载文件类型（0：未知，1：apk，2：虚拟游戏，3：apk+obb）
     */
    public int downloadThirdType;

    /**
     * Leaves numbers at 0, booleans false and strings null.
     */
    public Base() {
    }

    /**
     * Expects a non-null object. Missing keys become 0, false or an empty string.
     */
    public static Base parse(JSONObject object) {
        Base base = new Base();

        // gameId is read as a number, so a string "0" and a missing key both give 0.
        base.gameId = object.optInt("gameId");
        base.gameOldId = object.optInt("gameOldId");
        base.name = object.optString("name");
        base.shortName = object.optString("shortName");
        base.iconUrl = object.optString("iconUrl");
        // optBoolean accepts a JSON boolean or the strings "true" and "false" in any case.
        // Anything else, such as "yes", gives false.
        base.isSimple = object.optBoolean("isSimple");
        base.isOldH5 = object.optBoolean("isOldH5");
        base.playType = object.optInt("playType");
        base.itemButtonStyle = object.optInt("itemButtonStyle");
        base.itemButtonText = object.optString("itemButtonText");
        base.itemButtonUrl = object.optString("itemButtonUrl");
        base.serverUrl = object.optString("serverUrl");
        base.category = object.optString("category");
        base.downloadInfo = object.optString("downloadInfo");
        base.isBreak = object.optBoolean("isBreak");
        // A missing key gives 0, the same as the one-argument optInt.
        base.downloadChargeType = object.optInt("downloadChargeType", 0);
        // The fallback of 0 matters here. Without a fallback, optDouble returns NaN for a missing
        // key, and put would then throw on that NaN in toJSONObject.
        base.downloadCharge = object.optDouble("downloadCharge", 0);
        base.isNeedRealName = object.optBoolean("isNeedRealName");
        base.isAttentionEnable = object.optBoolean("isAttentionEnable");
        base.isCommercial = object.optBoolean("isCommercial");
        base.downloadThirdType = object.optInt("downloadThirdType");

        return base;
    }

    @Override
    public String toString() {
        return toJSONObject().toString();
    }

    /**
     * Null strings are left out of the output because put removes a key when given null.
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gameId", gameId);
            jsonObject.put("gameOldId", gameOldId);
            jsonObject.put("name", name);
            jsonObject.put("shortName", shortName);
            jsonObject.put("iconUrl", iconUrl);
            jsonObject.put("isSimple", isSimple);
            jsonObject.put("isOldH5", isOldH5);
            jsonObject.put("playType", playType);
            jsonObject.put("itemButtonStyle", itemButtonStyle);
            jsonObject.put("itemButtonText", itemButtonText);
            jsonObject.put("itemButtonUrl", itemButtonUrl);
            jsonObject.put("serverUrl", serverUrl);
            jsonObject.put("category", category);
            jsonObject.put("downloadInfo", downloadInfo);
            jsonObject.put("isBreak", isBreak);
            jsonObject.put("downloadChargeType", downloadChargeType);
            // put rejects NaN and infinite doubles. Such a value in downloadCharge throws here,
            // and the keys after it are left unwritten.
            jsonObject.put("downloadCharge", downloadCharge);
            jsonObject.put("isNeedRealName", isNeedRealName);
            jsonObject.put("isAttentionEnable", isAttentionEnable);
            jsonObject.put("isCommercial", isCommercial);
            jsonObject.put("downloadThirdType", downloadThirdType);
        } catch (JSONException e) {
            // Logs at warn level and returns whatever keys were put before the exception.
            NgLog.w(e);
        }
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence below is the Parcel layout. The Parcel constructor must read each field at
        // the same position, and any added field goes into both methods at matching places.
        dest.writeInt(this.gameId);
        dest.writeInt(this.gameOldId);
        dest.writeString(this.name);
        dest.writeString(this.shortName);
        dest.writeString(this.iconUrl);
        // Each boolean is one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.isSimple ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOldH5 ? (byte) 1 : (byte) 0);
        dest.writeInt(this.playType);
        dest.writeInt(this.itemButtonStyle);
        dest.writeString(this.itemButtonText);
        dest.writeString(this.itemButtonUrl);
        dest.writeString(this.serverUrl);
        dest.writeString(this.category);
        dest.writeString(this.downloadInfo);
        dest.writeByte(this.isBreak ? (byte) 1 : (byte) 0);
        dest.writeInt(this.downloadChargeType);
        // The double takes eight bytes in the Parcel, matched by readDouble in the constructor.
        dest.writeDouble(this.downloadCharge);
        dest.writeByte(this.isNeedRealName ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAttentionEnable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCommercial ? (byte) 1 : (byte) 0);
        dest.writeInt(this.downloadThirdType);
    }

    /**
     * Must consume exactly the bytes that writeToParcel produced; otherwise whatever is read from
     * the same Parcel afterwards starts at the wrong position.
     */
    protected Base(Parcel in) {
        this.gameId = in.readInt();
        this.gameOldId = in.readInt();
        this.name = in.readString();
        this.shortName = in.readString();
        this.iconUrl = in.readString();
        this.isSimple = in.readByte() != 0;
        this.isOldH5 = in.readByte() != 0;
        this.playType = in.readInt();
        this.itemButtonStyle = in.readInt();
        this.itemButtonText = in.readString();
        this.itemButtonUrl = in.readString();
        this.serverUrl = in.readString();
        this.category = in.readString();
        this.downloadInfo = in.readString();
        this.isBreak = in.readByte() != 0;
        this.downloadChargeType = in.readInt();
        this.downloadCharge = in.readDouble();
        this.isNeedRealName = in.readByte() != 0;
        this.isAttentionEnable = in.readByte() != 0;
        this.isCommercial = in.readByte() != 0;
        this.downloadThirdType = in.readInt();
    }

    /**
     * Lets Parcel readers rebuild Base through the protected constructor, and newArray sizes
     * arrays for typed-array reads.
     */
    public static final Parcelable.Creator<Base> CREATOR = new Parcelable.Creator<Base>() {
        @Override
        public Base createFromParcel(Parcel source) {
            return new Base(source);
        }

        @Override
        public Base[] newArray(int size) {
            return new Base[size];
        }
    };
}
