/*
 * Holds one entry of a discovery list: text, image and link fields, plus a badge described by
 * flagType and flagNum. Instances are built in three ways. parse copies fields from an org.json
 * object. parseDiscoveryBundleData maps a JSON array string with fastjson and fills in live badge
 * counts. The Parcel constructor rebuilds an object that writeToParcel flattened, so those two
 * methods must read and write the fields in the same order. isClicked checks whether lasttime
 * holds a real timestamp text.
 */
package cn.brivovia.gamemanager.home.index.model.pojo;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.share.core.ShareHelper;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DiscoveryItemModel implements Parcelable {
    /**
     * Parcel factory that Android uses to rebuild items and arrays of items; it delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<DiscoveryItemModel> CREATOR = new DiscoveryItemModelCreator();
    /**
     * These are the values for flagType. The field's default of 0 equals FLAG_TYPE_NO, and nothing
     * in this class checks flagType against them.
     */
    public static final int FLAG_TYPE_NEW = 3;
    public static final int FLAG_TYPE_NO = 0;
    public static final int FLAG_TYPE_NUM = 1;
    public static final int FLAG_TYPE_POINT = 2;
    private String code = null;
    /**
     * effectType and loginFlag start at -1, but parse overwrites them through optInt, which yields
     * 0 for an absent key. So a parsed item never keeps -1 just because the key was missing.
     */
    private int effectType = -1;
    private int flagNum = 0;
    private int flagType = 0;
    private int gameId = 0;
    private String gameName = null;
    private String groupCode = null;
    private String iconUrl = null;
    private String imageUrl = null;
    private int loginFlag = -1;
    private String loginWord = null;
    private String lasttime = null;
    private String name = null;
    private String stat = null;
    private String summary = null;
    private String url = null;

    /**
     * fastjson's bean mapping in parseDiscoveryBundleData creates items through this public no-arg
     * constructor and then fills them through the setters.
     */
    public DiscoveryItemModel() {
    }

    /**
     * Copies each field from json by key. optString returns an empty string, not null, for a
     * missing key, and optInt returns 0. For example, {"name":"A"} gives name "A", iconUrl "" and
     * gameId 0. json must not be null.
     */
    public static DiscoveryItemModel parse(JSONObject json) {
        DiscoveryItemModel item = new DiscoveryItemModel();
        item.iconUrl = json.optString("iconUrl");
        item.name = json.optString("name");
        item.flagType = json.optInt("flagType");
        item.flagNum = json.optInt("flagNum");
        item.summary = json.optString("summary");
        item.imageUrl = json.optString("imageUrl");
        item.url = json.optString("url");
        item.groupCode = json.optString("groupCode");
        item.code = json.optString("code");
        item.lasttime = json.optString("lasttime");
        item.effectType = json.optInt("effectType");
        item.loginFlag = json.optInt("loginFlag");
        item.loginWord = json.optString("loginWord");
        item.gameId = json.optInt("gameId");
        item.gameName = json.optString("gameName");
        item.stat = json.optString("stat");
        return item;
    }

    /**
     * Reads the 16 fields in exactly the order writeToParcel writes them. Adding or moving a field
     * in only one of the two methods shifts every later value and mixes up ints and strings.
     */
    protected DiscoveryItemModel(Parcel in) {
        this.iconUrl = in.readString();
        this.name = in.readString();
        this.flagType = in.readInt();
        this.flagNum = in.readInt();
        this.summary = in.readString();
        this.imageUrl = in.readString();
        this.url = in.readString();
        this.groupCode = in.readString();
        this.code = in.readString();
        this.lasttime = in.readString();
        this.effectType = in.readInt();
        this.loginFlag = in.readInt();
        this.loginWord = in.readString();
        this.gameId = in.readInt();
        this.gameName = in.readString();
        this.stat = in.readString();
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFlagType() {
        return this.flagType;
    }

    public void setFlagType(int flagType) {
        this.flagType = flagType;
    }

    public int getFlagNum() {
        return this.flagNum;
    }

    public void setFlagNum(int flagNum) {
        this.flagNum = flagNum;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGroupCode() {
        return this.groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLastTime() {
        return this.lasttime;
    }

    public void setLastTime(String lastTime) {
        this.lasttime = lastTime;
    }

    public int getEffectType() {
        return this.effectType;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public int getLoginFlag() {
        return this.loginFlag;
    }

    public void setLoginFlag(int loginFlag) {
        this.loginFlag = loginFlag;
    }

    public String getLoginWord() {
        return this.loginWord;
    }

    public void setLoginWord(String loginWord) {
        this.loginWord = loginWord;
    }

    public int getGameId() {
        return this.gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameName() {
        return this.gameName;
    }

    public String getStat() {
        return this.stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.iconUrl);
        dest.writeString(this.name);
        dest.writeInt(this.flagType);
        dest.writeInt(this.flagNum);
        dest.writeString(this.summary);
        dest.writeString(this.imageUrl);
        dest.writeString(this.url);
        dest.writeString(this.groupCode);
        dest.writeString(this.code);
        dest.writeString(this.lasttime);
        dest.writeInt(this.effectType);
        dest.writeInt(this.loginFlag);
        dest.writeString(this.loginWord);
        dest.writeInt(this.gameId);
        dest.writeString(this.gameName);
        dest.writeString(this.stat);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DiscoveryItemModel that = (DiscoveryItemModel) o;
        if (this.flagType != that.flagType || this.flagNum != that.flagNum || this.effectType != that.effectType || this.loginFlag != that.loginFlag || this.gameId != that.gameId) {
            return false;
        }
        if (this.iconUrl != null) {
            if (!this.iconUrl.equals(that.iconUrl)) {
                return false;
            }
        } else if (that.iconUrl != null) {
            return false;
        }
        if (this.name != null) {
            if (!this.name.equals(that.name)) {
                return false;
            }
        } else if (that.name != null) {
            return false;
        }
        if (this.summary != null) {
            if (!this.summary.equals(that.summary)) {
                return false;
            }
        } else if (that.summary != null) {
            return false;
        }
        if (this.imageUrl != null) {
            if (!this.imageUrl.equals(that.imageUrl)) {
                return false;
            }
        } else if (that.imageUrl != null) {
            return false;
        }
        if (this.url != null) {
            if (!this.url.equals(that.url)) {
                return false;
            }
        } else if (that.url != null) {
            return false;
        }
        if (this.groupCode != null) {
            if (!this.groupCode.equals(that.groupCode)) {
                return false;
            }
        } else if (that.groupCode != null) {
            return false;
        }
        if (this.code != null) {
            if (!this.code.equals(that.code)) {
                return false;
            }
        } else if (that.code != null) {
            return false;
        }
        if (this.lasttime != null) {
            if (!this.lasttime.equals(that.lasttime)) {
                return false;
            }
        } else if (that.lasttime != null) {
            return false;
        }
        if (this.loginWord != null) {
            if (!this.loginWord.equals(that.loginWord)) {
                return false;
            }
        } else if (that.loginWord != null) {
            return false;
        }
        if (this.gameName != null) {
            return this.gameName.equals(that.gameName);
        }
        return that.gameName == null;
    }

    @Override
    public int hashCode() {
        int result = this.iconUrl != null ? this.iconUrl.hashCode() : 0;
        result = (result * 31) + (this.name != null ? this.name.hashCode() : 0);
        result = (result * 31) + this.flagType;
        result = (result * 31) + this.flagNum;
        result = (result * 31) + (this.summary != null ? this.summary.hashCode() : 0);
        result = (result * 31) + (this.imageUrl != null ? this.imageUrl.hashCode() : 0);
        result = (result * 31) + (this.url != null ? this.url.hashCode() : 0);
        result = (result * 31) + (this.groupCode != null ? this.groupCode.hashCode() : 0);
        result = (result * 31) + (this.code != null ? this.code.hashCode() : 0);
        result = (result * 31) + (this.lasttime != null ? this.lasttime.hashCode() : 0);
        result = (result * 31) + this.effectType;
        result = (result * 31) + this.loginFlag;
        result = (result * 31) + (this.loginWord != null ? this.loginWord.hashCode() : 0);
        result = (result * 31) + this.gameId;
        result = (result * 31) + (this.gameName != null ? this.gameName.hashCode() : 0);
        return result;
    }

    /**
     * Turns a JSON array string into a Bundle holding an ArrayList under "discovery_body_data".
     * Items whose code is "message" are dropped. Any exception is logged, and the items added
     * before it are still returned, so the Bundle always holds a list, possibly an empty one.
     */
    public static Bundle parseDiscoveryBundleData(String result) {
        ArrayList<DiscoveryItemModel> models = new ArrayList<>();
        try {
            List<DiscoveryItemModel> discoveryItemModels = JSON.parseArray(result, DiscoveryItemModel.class);
            // A null parse result is treated as no items.
            if (discoveryItemModels != null) {
                int size = discoveryItemModels.size();
                if (size > 0) {
                    for (int t = 0; t < size; t++) {
                        DiscoveryItemModel model = discoveryItemModels.get(t);
                        // The constant is on the left, so an item with a null code is simply not
                        // "message" and is kept.
                        if (!"message".equals(model.getCode())) {
                            if ("yxlt".equals(model.getCode())) {
                                // For "yxlt" items the badge count is replaced by the share count,
                                // overriding any flagNum from the JSON.
                                model.setFlagNum(ShareHelper.getShareCount());
                            }
                            if ("feed".equals(model.getCode())) {
                                // A "feed" item asks the framework synchronously for its unread
                                // count. A null reply leaves the flagNum that came from the JSON.
                                Bundle msg = GenericFramework.getInstance().getEnvironment().sendMessageSync("guild_msg_get_unread_feed_notification_count");
                                if (msg != null) {
                                    model.setFlagNum(msg.getInt("count"));
                                }
                            }
                            models.add(model);
                        }
                    }
                }
            }
        } catch (Exception e) {
            StatLogger.error(e);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("discovery_body_data", models);
        return bundle;
    }

    public boolean isClicked() {
        // Returns true only when lasttime is non-empty and differs from the all-zero timestamp
        // text. null, "" and "0000-00-00 00:00:00" all give false.
        return !TextUtils.isEmpty(this.lasttime) && !"0000-00-00 00:00:00".equals(this.lasttime);
    }
}
