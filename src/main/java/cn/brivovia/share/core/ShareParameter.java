/*
 * Holds the fields of one share in an insertion-ordered key/value map, with typed accessors that
 * read and write that map under fixed keys. Alongside the map it keeps a cache used for shortened
 * URLs, stat info, a disabled flag and a click listener. A process-wide JSON config, parsed on
 * first need from DynamicConfig, is reached through the static methods. The object can be passed
 * as a Parcelable, with both maps written through Java serialization, and cloned with its own copy
 * of the parameter map.
 */
package cn.brivovia.share.core;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.share.ShareDialog.ShareResultListener;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareParameter extends BaseShareParams implements Parcelable, Cloneable {
    public static final Parcelable.Creator<ShareParameter> CREATOR = new ShareParameterCreator();
    public static final String FROM_ACTIVITY = "activity";
    public static final String FROM_CLIENT = "self";
    public static final String FROM_SDK = "sdk";
    public static final String SHARE_TYPE_COMMON = "common";
    public static final String SHARE_TYPE_SCREENSHOT = "screenShot";
    /**
     * Stays null until a config string parses; a missing or malformed string leaves it null, so
     * the next call tries again.
     */
    protected static JSONObject sFlexJsonParams = null;
    /**
     * Not written to the parcel, so a copy rebuilt from a parcel has no listener.
     */
    private ShareResultListener mOnShareClickListener;
    private StatInfo statInfo;
    private boolean disabled;
    private LinkedHashMap<String, Object> mParams = new LinkedHashMap<>();
    /**
     * Maps an original URL to its shortened form through setCache and getCache.
     */
    private HashMap<String, Object> mShareCache = new HashMap<>();

    public ShareParameter() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other misreads every later field.
     */
    ShareParameter(Parcel in) {
        this.statInfo = (StatInfo) in.readParcelable(StatInfo.class.getClassLoader());
        this.disabled = in.readByte() != 0;
        this.mParams = (LinkedHashMap) in.readSerializable();
        this.mShareCache = (HashMap) in.readSerializable();
        this.share_screen_shot = in.readByte() != 0;
    }

    public void setOnShareClickListener(ShareResultListener onShareClickListener) {
        this.mOnShareClickListener = onShareClickListener;
    }

    public ShareResultListener getOnShareClickListener() {
        return this.mOnShareClickListener;
    }

    /**
     * True only when the config parsed and its list entry is a non-empty array.
     */
    public static boolean isFlexParamsInitialized() {
        if (sFlexJsonParams == null) {
            initFlexParams();
        }
        return sFlexJsonParams != null && checkFlexParamValid();
    }

    private static boolean checkFlexParamValid() {
        JSONArray array = DensityUtil.getJSONArray(sFlexJsonParams, "list");
        boolean result = (array == null || array.length() == 0) ? false : true;
        StatLogger.debug("share#checkFlexParamValid:" + result + ", list:" + (array == null ? "none" : array.toString()));
        return result;
    }

    private static void initFlexParams() {
        if (sFlexJsonParams == null) {
            String str = DynamicConfig.getInstance().getString("native_share_config");
            StatLogger.debug("Share# initFlexParams str=" + str);
            if (!TextUtils.isEmpty(str)) {
                try {
                    sFlexJsonParams = new JSONObject(str);
                } catch (JSONException e) {
                    StatLogger.error(e);
                    sFlexJsonParams = null;
                }
            }
        }
    }

    /**
     * Returns null when no config has been parsed or when the key is absent.
     */
    public static Object getValueFromFlexParams(String key) {
        initFlexParams();
        if (sFlexJsonParams == null) {
            return null;
        }
        return sFlexJsonParams.opt(key);
    }

    public LinkedHashMap<String, Object> getParams() {
        return this.mParams;
    }

    public void setParams(LinkedHashMap<String, Object> params) {
        this.mParams = params;
    }

    /**
     * The put overloads store boxed values. Putting an existing key replaces the value but keeps
     * the key's original place in iteration order.
     */
    public void put(String key, String value) {
        this.mParams.put(key, value);
    }

    public void put(String key, long value) {
        this.mParams.put(key, Long.valueOf(value));
    }

    public void put(String key, int value) {
        this.mParams.put(key, Integer.valueOf(value));
    }

    public void put(String key, Object object) {
        this.mParams.put(key, object);
    }

    public void remove(String key) {
        if (this.mParams.containsKey(key)) {
            this.mParams.remove(key);
            this.mParams.remove(this.mParams.get(key));
        }
    }

    public Set<String> keySet() {
        return this.mParams.keySet();
    }

    public Object get(String key) {
        return this.mParams.get(key);
    }

    /**
     * The cast throws ClassCastException when the key holds a non-String such as a Bitmap; a
     * missing key gives null.
     */
    public String getString(String key) {
        return (String) this.mParams.get(key);
    }

    public String getShareText() {
        return getString("text");
    }

    public void setShareText(String text) {
        put("text", text);
    }

    public String getImagePath() {
        return getString("imageLocalPath");
    }

    public void setImagePath(String path) {
        put("imageLocalPath", path);
    }

    public void setImageUrl(String url) {
        put("image_url", url);
    }

    /**
     * Stored in share_screen_shot, a field declared outside this class, which is parceled as one
     * byte.
     */
    public void setShareType(boolean is_screen_shot) {
        this.share_screen_shot = is_screen_shot;
    }

    public boolean isScreenShot() {
        return this.share_screen_shot;
    }

    public String getStatAction(String key) {
        return getString(key);
    }

    public void setStatAction(String key, String action) {
        put(key, action);
    }

    public Bitmap getSharePic() {
        return (Bitmap) get("share_pic");
    }

    public void setSharePic(Bitmap shareBitmap) {
        put("share_pic", shareBitmap);
    }

    public String getOauthPageTitle() {
        return getString("oauth_title");
    }

    public void setOauthPageTitle(String title) {
        put("oauth_title", title);
    }

    public String getGameName() {
        return getString("game_name");
    }

    public void setGameName(String gamename) {
        put("game_name", gamename);
    }

    public String getDownloadUrl() {
        return getString("share_download_url");
    }

    public void setDownloadUrl(String downloadurl) {
        put("share_download_url", downloadurl);
    }

    public String getOauthUrl() {
        return getString("oauth_url");
    }

    public void setOauthUrl(String oauthurl) {
        put("oauth_url", oauthurl);
    }

    public String getGameId() {
        return getString("game_id");
    }

    public void setGameId(String gameId) {
        put("game_id", gameId);
    }

    public boolean containsKey(String key) {
        return this.mParams.containsKey(key);
    }

    public boolean containsValue(String value) {
        return this.mParams.containsValue(value);
    }

    public int size() {
        return this.mParams.size();
    }

    /**
     * Form-encodes the text, with spaces as "+"; UTF-8 is always available in Java, so the null
     * branch is not reached in practice.
     */
    public String encodeText(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Walks the map in insertion order. Only non-empty String values are encoded, but "&" is added
     * for every key after the first: title "a b", then a Bitmap under imgThumb, then content "c"
     * gives "title=a+b&&content=c".
     */
    public String encodeUrl() {
        boolean first = true;
        StringBuilder parameters = new StringBuilder();
        Iterator<String> iterator = this.mParams.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (first) {
                first = false;
            } else {
                parameters.append("&");
            }
            Object object = this.mParams.get(key);
            if (object instanceof String) {
                String value = (String) object;
                if (!TextUtils.isEmpty(value)) {
                    try {
                        parameters.append(URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                    }
                }
                // Logs the string built so far after each String entry.
                StatLogger.info("encodeUrl", parameters.toString());
            }
        }
        return parameters.toString();
    }

    /**
     * Returns on the first ByteArrayOutputStream or Bitmap value it finds.
     */
    public boolean hasBinaryData() {
        Iterator<String> iterator = this.mParams.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object object = this.mParams.get(key);
            if (object instanceof ByteArrayOutputStream) {
                return true;
            }
            if (object instanceof Bitmap) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads shouldShowImgUrl, a different key from those used by getImagePath and setImageUrl.
     */
    public String getShareImagePath() {
        return getString("shouldShowImgUrl");
    }

    public void setCache(String key, Object value) {
        this.mShareCache.put(key, value);
    }

    public Object getCache(String key) {
        return this.mShareCache.get(key);
    }

    public StatInfo getStatInfo() {
        return this.statInfo;
    }

    public void setStatInfo(StatInfo info) {
        this.statInfo = info;
    }

    /**
     * Both stat getters return "" when no StatInfo is set.
     */
    public String getPageSourceFromStatInfo() {
        return this.statInfo == null ? "" : this.statInfo.a1;
    }

    public String getA2FromStatInfo() {
        return this.statInfo == null ? "" : this.statInfo.a2;
    }

    public boolean isDisabled() {
        return this.disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * mParams is replaced by a new map holding the same value objects; mShareCache, statInfo and
     * the listener are left as super.clone set them.
     */
    @Override // java.lang.Object
    public Object clone() throws CloneNotSupportedException {
        ShareParameter shareParam = (ShareParameter) super.clone();
        shareParam.mParams = (LinkedHashMap) this.mParams.clone();
        return shareParam;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes here must match the reads in the Parcel constructor.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.statInfo, 0);
        dest.writeByte((byte) (this.disabled ? 1 : 0));
        dest.writeSerializable(this.mParams);
        dest.writeSerializable(this.mShareCache);
        dest.writeByte((byte) (this.share_screen_shot ? 1 : 0));
    }
}
