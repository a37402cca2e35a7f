/*
 * Holds one advertisement entry, built from a JSON object by parse and carried between Android
 * components as a Parcelable. parse fills the fields from org.json. writeToParcel and the Parcel
 * constructor write and read all eleven fields in one shared order, and CREATOR gives that
 * constructor to the framework.
 */
package cn.brivovia.gamemanager.model.game.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class Adm implements Parcelable {
    public int adpId;
    public String imageUrl;
    public String adWord;
    public int gameId;// 游戏id

    public int admType;
    public int admId;
    public String gameName;
    public long modifyTime; // 广告修改时间
    public String url;
    public String p1;

    public int commentTotal;// 评论总数

    public Adm() {
    }

    /**
     * Returns null for null input. Otherwise every field except adpId is read from the JSON, so
     * adpId stays 0 on parsed objects; optString gives an empty string for a missing key.
     */
    public static Adm parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        Adm adm = new Adm();
        // 优先使用 imageUrl，为空时回退到 imgUrl
        adm.imageUrl = jsonObject.optString("imageUrl");
        // For example, {"imgUrl":"a.png"} gives imageUrl "a.png", while a non-empty imageUrl key
        // means imgUrl is ignored.
        if (TextUtils.isEmpty(adm.imageUrl)) {
            adm.imageUrl = jsonObject.optString("imgUrl");
        }
        adm.adWord = jsonObject.optString("adWord");

        // -1 marks a missing gameId, admType, admId or commentTotal so it differs from a real 0;
        // modifyTime has no fallback and reads 0 when absent.
        adm.gameId = jsonObject.optInt("gameId", -1);
        adm.admType = jsonObject.optInt("admType", -1);
        adm.admId = jsonObject.optInt("admId", -1);
        adm.gameName = jsonObject.optString("gameName");
        adm.modifyTime = jsonObject.optLong("modifyTime");

        adm.url = jsonObject.optString("url");
        adm.p1 = jsonObject.optString("p1");
        adm.commentTotal = jsonObject.optInt("commentTotal", -1);

        return adm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel format: the constructor below reads in exactly this order,
        // so adding or moving a field means changing both places together.
        dest.writeInt(this.adpId);
        dest.writeString(this.imageUrl);
        dest.writeString(this.adWord);
        dest.writeInt(this.gameId);
        dest.writeInt(this.admType);
        dest.writeInt(this.admId);
        dest.writeString(this.gameName);
        dest.writeLong(this.modifyTime);
        dest.writeString(this.url);
        dest.writeString(this.p1);
        dest.writeInt(this.commentTotal);
    }

    protected Adm(Parcel in) {
        this.adpId = in.readInt();
        this.imageUrl = in.readString();
        this.adWord = in.readString();
        this.gameId = in.readInt();
        this.admType = in.readInt();
        this.admId = in.readInt();
        this.gameName = in.readString();
        this.modifyTime = in.readLong();
        this.url = in.readString();
        this.p1 = in.readString();
        this.commentTotal = in.readInt();
    }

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
