/*
 * Extracts a web page's favorite state from an array of parameter objects and carries it through a
 * Parcel. parse takes the first element whose "id" is FAVOR and that has a "params" object. It
 * reads that object's isFavor flag and keeps its favorInfo object as a JSON string. FAVOR is the
 * id value matched, and the other constants name the JSON keys read.
 */
package cn.brivovia.sns.favorite.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DensityUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 收藏参数信息
 */
public class WebFavoriteParameterInfo implements Parcelable {

    /**
     * favor id
     */
    public static final String FAVOR = "favor";
    /**
     * 是否收藏
     */
    public static final String ISFAVOR = "isFavor";
    /**
     * 收藏信息
     */
    public static final String FAVOR_INFO = "favorInfo";
    /**
     * 参数
     */
    public static final String PARAMS = "params";

    /**
     * 是否是收藏
     */
    private boolean isFavor;

    /**
     * 收藏内容
     */
    private String favoriteInfo;

    /**
     * 从列表中解析出第一个收藏参数信息
     *
     * @param arr json array
     * @return parse result
     */
    public static WebFavoriteParameterInfo parse(JSONArray arr) {
        // Returns null for empty input, when no element matches, or when an exception is caught
        // and logged. For example, [{"id":"share"},{"id":"favor","params":{"isFavor":true}}] skips
        // the first item and returns isFavor true with favoriteInfo null, because favorInfo is
        // absent.
        int length = arr != null ? arr.length() : 0;
        if (length == 0) {
            return null;
        }
        try {
            JSONObject obj;
            for (int i = 0; i < length; i++) {
                obj = DensityUtil.optJSONObject(arr, i);
                if (obj == null) {
                    continue;
                }
                if (!FAVOR.equals(obj.optString("id"))) {
                    continue;
                }
                obj = obj.optJSONObject(PARAMS);
                // A "favor" entry without params does not end the search, so a later matching
                // entry can still be used.
                if (obj == null) {
                    continue;
                }

                WebFavoriteParameterInfo parameterInfo = new WebFavoriteParameterInfo();
                parameterInfo.setIsFavor(obj.optBoolean(ISFAVOR));

                obj = obj.optJSONObject(FAVOR_INFO);
                if (obj == null) {
                    return parameterInfo;
                }
                parameterInfo.setFavoriteInfo(obj.toString());
                return parameterInfo;
            }
        } catch (Exception e) {
            StatLogger.error(e);
        }
        return null;
    }

    public void setIsFavor(boolean is) {
        this.isFavor = is;
    }

    public void setFavoriteInfo(String info) {
        this.favoriteInfo = info;
    }

    public boolean isFavor() {
        return isFavor;
    }

    public String getFavoriteInfo() {
        return favoriteInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as one byte, 1 or 0, and any non-zero byte is read back as true.
        dest.writeByte(this.isFavor ? (byte) 1 : (byte) 0);
        dest.writeString(this.favoriteInfo);
    }

    public WebFavoriteParameterInfo() {
    }

    protected WebFavoriteParameterInfo(Parcel in) {
        this.isFavor = in.readByte() != 0;
        this.favoriteInfo = in.readString();
    }

    public static final Creator<WebFavoriteParameterInfo> CREATOR = new WebFavoriteParameterInfoCreator();
}
