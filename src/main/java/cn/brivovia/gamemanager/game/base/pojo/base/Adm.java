/*
 * Holds one ad placement record read from JSON and passes it between Android components as a
 * Parcelable. parse fills the fields from a single JSON object. parseCombine checks a response
 * envelope, takes the "adms" array from its data and parses each entry with parse. The private
 * Parcel constructor reads fields in the same order writeToParcel writes them, so the two must
 * always change together.
 */
package cn.brivovia.gamemanager.game.base.pojo.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.NgLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Public fields are filled directly by parse or the Parcel constructor; the no-argument
 * constructor leaves ints at 0 and strings null.
 */
public class Adm implements Parcelable {
    /**
     * parse stores -1 when the key is missing; Stat.create(Adm, ...) treats any value of zero or
     * below as absent and reports an empty string.
     */
    public int adpId;
    public String imageUrl;  // 字段名imgUrl或imageUrl
    public String adWord;
    public int gameId;
    public int admType;
    public int admId;
    public String gameName;
    /**
     * Unlike the int ids, this defaults to 0 when the JSON key is missing.
     */
    public long modifyTime;
    public String url;
    public String p1;   // 字段名p1
    /**
     * -1 when the JSON key is missing, so 0 means a real count of zero.
     */
    public int commentTotal;

    public Adm() {
    }

    /**
     * Must read types in exactly the order of writeToParcel; reading one field out of place shifts
     * every later field.
     */
    private Adm(Parcel source) {
        adpId = source.readInt();
        imageUrl = source.readString();
        adWord = source.readString();
        gameId = source.readInt();
        admType = source.readInt();
        admId = source.readInt();
        gameName = source.readString();
        modifyTime = source.readLong();
        url = source.readString();
        p1 = source.readString();
        commentTotal = source.readInt();
    }

    @Override
    public int describeContents() {
        // 0 signals that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(adpId);
        dest.writeString(imageUrl);
        dest.writeString(adWord);
        dest.writeInt(gameId);
        dest.writeInt(admType);
        dest.writeInt(admId);
        dest.writeString(gameName);
        dest.writeLong(modifyTime);
        dest.writeString(url);
        dest.writeString(p1);
        dest.writeInt(commentTotal);
    }

    /**
     * Required by the Parcelable contract to rebuild instances from a Parcel and to create typed
     * arrays.
     */
    public static final Creator<Adm> CREATOR = new Creator<Adm>() {
        @Override
        public Adm createFromParcel(Parcel source) {
            return new Adm(source);
        }

        @Override
        public Adm[] newArray(int size) {
            return new Adm[size];
        }
    };

    /**
     * Returns null only for null input. Missing int keys give -1 and missing string keys give ""
     * from optString, so no field is left null. Example: {"imgUrl":"a.png","gameId":7} gives
     * imageUrl "a.png", gameId 7 and admId -1.
     */
    public static Adm parse(JSONObject obj) {
        if (obj == null) return null;
        Adm adm = new Adm();
        adm.adpId = obj.optInt("adpId", -1);
        adm.imageUrl = obj.optString("imageUrl");
        // An empty "imageUrl" counts as missing, so the "imgUrl" key is tried next.
        if (TextUtils.isEmpty(adm.imageUrl)) {
            adm.imageUrl = obj.optString("imgUrl");
        }
        adm.adWord = obj.optString("adWord");
        adm.gameId = obj.optInt("gameId", -1);
        adm.admType = obj.optInt("admType", -1);
        adm.admId = obj.optInt("admId", -1);
        adm.gameName = obj.optString("gameName");
        adm.modifyTime = obj.optLong("modifyTime");
        adm.url = obj.optString("url");
        adm.p1 = obj.optString("p1");
        adm.commentTotal = obj.optInt("commentTotal", -1);
        return adm;
    }

    /**
     * 解析批量广告位 {"code":0,"data":{"adms":[]}}
     */
    public static List<Adm> parseCombine(JSONObject jsonObject) {
        // Never returns null. It returns an empty list for null input, a failed result check, a
        // missing "adms" array or a JSON error.
        List<Adm> list = new ArrayList<>();
        if (jsonObject != null) {
            final Result result = new Result(jsonObject.toString());
            if (result.checkResult()) {
                try {
                    // Reparses the data from its text form. If the data is not a JSON object, this
                    // throws JSONException, and the empty list is returned.
                    JSONObject admsObject = new JSONObject(result.getData().toString());
                    JSONArray admsArray = admsObject.optJSONArray("adms");
                    if (admsArray != null) {
                        for (int i = 0; i < admsArray.length(); i++) {
                            // optJSONObject gives null for a non-object entry, and parse then
                            // returns null, so that entry is skipped.
                            Adm adm = parse(admsArray.optJSONObject(i));
                            if (adm != null)
                                list.add(adm);
                        }
                    }
                } catch (JSONException e) {
                    NgLog.warn(e);
                }
            }
        }
        return list;
    }
}
