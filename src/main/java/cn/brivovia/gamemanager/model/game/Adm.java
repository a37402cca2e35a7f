/*
 * Models one ad entry that is built from server JSON by one of two parsers and carried through
 * Parcels and a JSONObject form. parse reads the type from admTypeId and also takes a nested
 * ABTestInfo. parseForAd reads the type from admType and also takes gameIcon, instruction,
 * modifyTime and commentTotal. toJSONObject writes the type back under admTypeId. writeToParcel
 * and the Parcel constructor share one field order, which differs from the declaration order.
 */
package cn.brivovia.gamemanager.model.game;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.log.StatLogger.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告详情页队列
 */
public class Adm implements Parcelable {
    /**
     * 游戏广告类型
     */
    public static final int TYPE_GAME = 1;

    /**
     * 广告类型
     */
    public static final int TYPE_AD = 2;
    /**
     * 广告id
     */
    public int admId;

    /**
     * 广告位id
     */
    public int adpId;

    /**
     * 关联的游戏id
     */
    public int gameId;
    /**
     * 关联的游戏Icon
     */
    public String gameIcon;
    /**
     * 关联的游戏名称
     */
    public String gameName;
    /**
     * 广告名称（一般用于标题，少数广告位特定广告标题会有差异）
     */
    public String adWord;
    /**
     * 简介
     */
    public String instruction;
    /**
     * 广告类型id
     */
    public int admTypeId;
    /**
     * 广告图片地址
     */
    public String imageUrl;
    /**
     * 发布时间
     */
    public String publishTime;
    /**
     * 修改时间
     */
    public String modifyTime;
    /**
     * 广告跳转地址
     */
    public String url;
    /**
     * 给前端的数据标识，用于统计相应数据
     */
    public String p1;
    /**
     * recId中心为广告位在后台设置的状态值，p2为前端获取时的tab位置
     */
    public String p2;
    /**
     * 给数据平台的用于标识该条内容的唯一id
     */
    public String recId;
    /**
     * 评论总量
     */
    public int commentTotal;

    /**
     * abtest测试数据
     */
    public ABTestInfo abTestInfo;

    /**
     * Leaves every field at its default: numbers 0, strings null and abTestInfo null.
     */
    public Adm() {
    }

    /**
     * Expects a non-null object. Fields missing from the JSON become 0 or an empty string, while
     * gameIcon, instruction, modifyTime and commentTotal keep their defaults.
     */
    public static Adm parse(JSONObject object) {
        Adm bbsList = new Adm();
        bbsList.admId = object.optInt("admId");
        bbsList.adpId = object.optInt("adpId");
        bbsList.gameId = object.optInt("gameId");
        bbsList.gameName = object.optString("gameName");
        bbsList.adWord = object.optString("adWord");
        bbsList.admTypeId = object.optInt("admTypeId");
        bbsList.imageUrl = object.optString("imageUrl");
        bbsList.publishTime = object.optString("publishTime");
        bbsList.url = object.optString("url");
        bbsList.p1 = object.optString("p1");
        bbsList.p2 = object.optString("p2");
        bbsList.recId = object.optString("recId");
        // A missing or non-object abTestInfo gives null, which toJSONObject then leaves out and
        // the Parcel carries as null.
        bbsList.abTestInfo = ABTestInfo.parse(object.optJSONObject("abTestInfo"));

        return bbsList;
    }

    /**
     * Also expects a non-null object; abTestInfo is not read here and stays null.
     */
    public static Adm parseForAd(JSONObject object) {
        Adm bbsList = new Adm();
        bbsList.admId = object.optInt("admId");
        bbsList.adpId = object.optInt("adpId");
        bbsList.gameId = object.optInt("gameId");
        bbsList.gameIcon = object.optString("gameIcon");
        bbsList.gameName = object.optString("gameName");
        bbsList.adWord = object.optString("adWord");

        // Reads the key admType, unlike parse, but stores it in the same field, so toJSONObject
        // emits it as admTypeId.
        bbsList.admTypeId = object.optInt("admType");
        bbsList.instruction = object.optString("instruction");
        bbsList.imageUrl = object.optString("imageUrl");
        bbsList.publishTime = object.optString("publishTime");
        bbsList.modifyTime = object.optString("modifyTime");
        bbsList.url = object.optString("url");
        bbsList.p1 = object.optString("p1");
        bbsList.p2 = object.optString("p2");
        bbsList.recId = object.optString("recId");
        bbsList.commentTotal = object.optInt("commentTotal");

        return bbsList;
    }

    @Override
    public String toString() {
        return toJSONObject().toString();
    }

    /**
     * Null string fields are dropped from the output rather than written as null, because
     * JSONObject.put removes a key when given a null value.
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("admId", admId);
            jsonObject.put("adpId", adpId);
            jsonObject.put("gameId", gameId);
            jsonObject.put("gameName", gameName);
            jsonObject.put("adWord", adWord);
            jsonObject.put("admTypeId", admTypeId);
            jsonObject.put("imageUrl", imageUrl);
            jsonObject.put("publishTime", publishTime);
            jsonObject.put("url", url);
            jsonObject.put("p1", p1);
            jsonObject.put("p2", p2);
            jsonObject.put("recId", recId);
            if (abTestInfo != null) {
                jsonObject.put("abTestInfo", abTestInfo.toJSONObject());
            }
            jsonObject.put("gameIcon", gameIcon);
            jsonObject.put("instruction", instruction);
            jsonObject.put("publishTime", publishTime);
            jsonObject.put("commentTotal", commentTotal);
        } catch (JSONException e) {
            // Logs at warn level and returns the keys put before the failure.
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
        // The field order here is the wire format, and the Parcel constructor must read the same
        // sequence. Adding a field means adding it at the same position in both places.
        dest.writeInt(this.admId);
        dest.writeInt(this.adpId);
        dest.writeInt(this.gameId);
        dest.writeString(this.gameIcon);
        dest.writeString(this.gameName);
        dest.writeString(this.adWord);
        dest.writeString(this.instruction);
        dest.writeInt(this.admTypeId);
        dest.writeString(this.imageUrl);
        dest.writeString(this.publishTime);
        dest.writeString(this.modifyTime);
        dest.writeString(this.url);
        dest.writeString(this.recId);
        dest.writeInt(this.commentTotal);
        dest.writeString(this.p1);
        dest.writeString(this.p2);
        // Writes the class name and then the contents, or a null marker, so a missing abTestInfo
        // round-trips as null.
        dest.writeParcelable(this.abTestInfo, flags);
    }

    protected Adm(Parcel in) {
        this.admId = in.readInt();
        this.adpId = in.readInt();
        this.gameId = in.readInt();
        this.gameIcon = in.readString();
        this.gameName = in.readString();
        this.adWord = in.readString();
        this.instruction = in.readString();
        this.admTypeId = in.readInt();
        this.imageUrl = in.readString();
        this.publishTime = in.readString();
        this.modifyTime = in.readString();
        this.url = in.readString();
        this.recId = in.readString();
        this.commentTotal = in.readInt();
        this.p1 = in.readString();
        this.p2 = in.readString();
        // Passing the ABTestInfo class loader lets the Parcel find that class's CREATOR when
        // rebuilding it.
        this.abTestInfo = in.readParcelable(ABTestInfo.class.getClassLoader());
    }

    /**
     * Parcel readers, such as readParcelable or a typed list read, use this to rebuild Adm
     * instances through the protected constructor.
     */
    public static final Parcelable.Creator<Adm> CREATOR = new Parcelable.Creator<Adm>() {
        @Override
        public Adm createFromParcel(Parcel source) {
            return new Adm(source);
        }

        @Override
        public Adm[] newArray(int size) {
            return new Adm[size];
        }
    };
}
