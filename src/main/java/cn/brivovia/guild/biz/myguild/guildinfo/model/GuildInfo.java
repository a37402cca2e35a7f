/*
 * Holds one guild's profile and status counters, with three ways in and out. parse fills every
 * field from a server JSON object. toJsonObject writes back only the editable profile fields, and
 * that is the payload GuildInfoModel.saveGuildInfo sends. writeToParcel and the Parcel constructor
 * move every field between Android components and must stay in the same order and types. A new
 * field needs parse and both Parcel methods updated together.
 */
package cn.brivovia.guild.biz.myguild.guildinfo.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.modules.guild.model.guildinfo.pojo.StarExtendInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公会信息
 */
public class GuildInfo implements Parcelable {
    /**
     * Compared against status, where 1 means the guild is being dissolved.
     */
    public static final int GUILD_STATUS_DISMISSING = 1;

    /**
     * Values stored in joinPermisson. Note that canJoin uses its own 1/2 coding.
     */
    public static final int JOIN_PERMISSION_ALLOW_ALL = 1;
    public static final int JOIN_PERMISSION_NEED_VERIFY = 2;
    public static final int JOIN_PERMISSION_ALLOW_NONE = 3;

    /**
     * These key names are used by both parse and toJsonObject, so the saved JSON uses the same
     * names the server sends. Keys used only for reading appear as literals in parse.
     */
    public static final String PARAM_GUILD_ID = "guildId";
    public static final String PARAM_GUILD_RENAME_TIME = "remainRenameTime";
    public static final String PARAM_GUILD_NAME = "name";
    public static final String PARAM_GUILD_SUMMARY = "summary";
    public static final String PARAM_GUILD_LOGO_URL = "imageUrl";
    public static final String PARAM_GUILD_SLOGAN = "slogan";
    public static final String PARAM_GUILD_PREFIX = "prefix";
    public static final String PARAM_GUILD_BACKGROUND_IMAGE_URL = "backgroundImageUrl";
    public static final String PARAM_GUILD_JOIN_AUTH = "joinPermission";
    public static final String PARAM_GUILD_LEVEL_DESC = "levelDesc";
    /**
     * 明星公会信息
     */
    public static final String PARAM_STAR_EXTEND_INFO = "starExtendInfo";
    public static final String PARAM_GUILD_ACTIVATED_USERS = "activatedUsers";
    /**
     * 当前等级经验（累计经验-当前等级开始的经验）
     */
    public final static String PARAM_GUILD_LAST_CAL_LEVEL_CONTRIBUTION = "lastCalLevelContribution";
    /**
     * 升级所需经验（下一级开始的经验-当前等级开始的经验）
     */
    public final static String PARAM_GUILD_NEXT_LEVEL_CONTRIBUTION = "nextLevelContribution";
    /**
     * Value of guildType that marks a star guild. starUcid, starName and starExtendInfo describe
     * that star.
     */
    public static final int PARAM_GUILD_TYPE_STAR = 2;
    /**
     * Filled from the JSON key "ucId", not from a key named after the field.
     */
    public int ownerID;
    public long guildID;
    public String name;
    public String summary;
    public String logoUrl;
    public int level;
    public String levelImageUrl;
    public String slogan;
    /**
     * 务必保证公会简称4-20个字，每个中文字为2个字符
     * 公会成员 = 公会名(公会简称)
     */
    public String prefix;
    // 加入公会权限，1：不需要入会申请 2：需许批入会准申请 3：禁止任何人入会
    public int joinPermisson;
    // 公会状态，1：解散中
    public int status;
    // 每周游戏结算 次上限
    public int settleGameLimit;
    // 每周游戏结算 次已用
    public int settleGameCount;
    // 小币总数
    public int coinCount;
    // 总贡献值
    public int contribution;
    // 剩余贡献值
    public int remainContribution;
    // 每周非结算 次上限
    public int unSettleGameLimit;
    // 每周非结算 次已用
    public int unSettleGameCount;
    // 上限人数
    public int userLimit;
    // 是否可申请入会，1：可申请 2：不可申请
    public int canJoin;
    // 公会建立者、授权签约人、普通成员人数
    public int totalUsers;
    /**
     * 公会背景图片URL
     */
    public String backgroundImageUrl;
    /**
     * 今天完成活跃度的人数
     */
    public int activatedUsers;
    /**
     * 公会改名次数
     */
    public int remainRenameTime;
    /**
     * 公会类型 (1,普通公会，2明星公会)
     */
    public int guildType;
    /**
     * 明星公会签约id
     */
    public long starUcid;
    /**
     * 明星昵称
     */
    public String starName;
    /**
     * 排序顺序
     */
    public int orderNo;
    /**
     * 升级时计算经验之处（升级时存储上次升级经验）
     */
    public long lastCalLevelContribution;
    /**
     * 下一级开始经验
     */
    public long nextLevelContribution;
    /**
     * Read from levelDesc in parse and carried through the Parcel, but not written by
     * toJsonObject.
     */
    public String levelDesc;
    /**
     * 明星公会额外信息
     */
    public StarExtendInfo starExtendInfo;

    /**
     * Read from the JSON key "signId" and carried through the Parcel.
     */
    public String signId;

    /**
     * Weekly settled-game allowance left, as limit minus used: with settleGameLimit 5 and
     * settleGameCount 3 it returns 2. There is no clamping, so a count above the limit gives a
     * negative value.
     */
    public int getRestSettleGameCount() {
        return this.settleGameLimit - this.settleGameCount;
    }

    /**
     * Same subtraction for unsettled games: with unSettleGameLimit 10 and unSettleGameCount 4 it
     * returns 6.
     */
    public int getRestUnSettleGameCount() {
        return this.unSettleGameLimit - this.unSettleGameCount;
    }

    /**
     * Always returns a new instance, never null. Each field is read with an org.json opt* call, so
     * a missing key leaves the type default (0 or an empty string) instead of throwing.
     */
    public static GuildInfo parse(JSONObject guildJson) {
        GuildInfo item = new GuildInfo();
        // For null input, the fields keep their Java defaults: 0 for numbers and null for Strings
        // and starExtendInfo.
        if (guildJson != null) {
            item.ownerID = guildJson.optInt("ucId");
            item.guildID = guildJson.optLong(PARAM_GUILD_ID);
            item.name = guildJson.optString(PARAM_GUILD_NAME);
            item.summary = guildJson.optString(PARAM_GUILD_SUMMARY);
            item.logoUrl = guildJson.optString(PARAM_GUILD_LOGO_URL);
            item.level = guildJson.optInt("level");
            item.slogan = guildJson.optString(PARAM_GUILD_SLOGAN);
            item.totalUsers = guildJson.optInt("totalUsers");
            item.prefix = guildJson.optString(PARAM_GUILD_PREFIX);
            item.joinPermisson = guildJson.optInt(PARAM_GUILD_JOIN_AUTH);
            item.status = guildJson.optInt("status");
            item.settleGameLimit = guildJson.optInt("settleGameLimit");
            item.settleGameCount = guildJson.optInt("settleGameCount");
            item.coinCount = guildJson.optInt("coinCount");
            item.contribution = guildJson.optInt("contribution");
            item.remainContribution = guildJson.optInt("remainContribution");
            item.unSettleGameCount = guildJson.optInt("unSettleGameCount");
            item.unSettleGameLimit = guildJson.optInt("unSettleGameLimit");
            item.userLimit = guildJson.optInt("userLimit");
            item.canJoin = guildJson.optInt("canJoin");
            item.backgroundImageUrl = guildJson.optString(PARAM_GUILD_BACKGROUND_IMAGE_URL);
            item.levelImageUrl = guildJson.optString("levelImageUrl");
            item.guildType = guildJson.optInt("guildType");
            item.starUcid = guildJson.optLong("starUcid");
            item.starName = guildJson.optString("starName");
            item.orderNo = guildJson.optInt("orderNo");
            item.activatedUsers = guildJson.optInt(PARAM_GUILD_ACTIVATED_USERS);
            item.remainRenameTime = guildJson.optInt(PARAM_GUILD_RENAME_TIME);
            item.lastCalLevelContribution = guildJson.optLong(PARAM_GUILD_LAST_CAL_LEVEL_CONTRIBUTION);
            item.nextLevelContribution = guildJson.optLong(PARAM_GUILD_NEXT_LEVEL_CONTRIBUTION);
            item.levelDesc = guildJson.optString(PARAM_GUILD_LEVEL_DESC);
            // The nested object is handed to StarExtendInfo.parse as returned by optJSONObject,
            // which is null when the key is absent or not an object.
            item.starExtendInfo = StarExtendInfo.parse(guildJson.optJSONObject(PARAM_STAR_EXTEND_INFO));
            item.signId = guildJson.optString("signId");
        }
        return item;
    }

    /**
     * Builds the save payload from only seven fields: id, name, summary, logo, slogan, prefix and
     * background image. Counters, level and star data are never sent back.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAM_GUILD_ID, guildID);
            jsonObject.put(PARAM_GUILD_NAME, name);
            jsonObject.put(PARAM_GUILD_SUMMARY, summary);
            jsonObject.put(PARAM_GUILD_LOGO_URL, logoUrl);
            jsonObject.put(PARAM_GUILD_SLOGAN, slogan);
            jsonObject.put(PARAM_GUILD_PREFIX, prefix);
            jsonObject.put(PARAM_GUILD_BACKGROUND_IMAGE_URL, backgroundImageUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Needed explicitly because the protected Parcel constructor also exists, and parse relies on
     * it to create empty instances.
     */
    public GuildInfo() {

    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ownerID);
        dest.writeLong(this.guildID);
        dest.writeString(this.name);
        dest.writeString(this.summary);
        dest.writeString(this.logoUrl);
        dest.writeInt(this.level);
        dest.writeString(this.slogan);
        dest.writeString(this.prefix);
        dest.writeInt(this.totalUsers);
        dest.writeInt(this.joinPermisson);
        dest.writeInt(this.status);
        dest.writeInt(this.settleGameLimit);
        dest.writeInt(this.settleGameCount);
        dest.writeInt(this.coinCount);
        dest.writeInt(this.contribution);
        dest.writeInt(this.remainContribution);
        dest.writeInt(this.unSettleGameCount);
        dest.writeInt(this.unSettleGameLimit);
        dest.writeInt(this.userLimit);
        dest.writeInt(this.canJoin);
        dest.writeString(this.backgroundImageUrl);
        dest.writeString(this.levelImageUrl);
        dest.writeInt(this.activatedUsers);
        dest.writeInt(this.remainRenameTime);
        dest.writeInt(this.guildType);
        dest.writeLong(this.starUcid);
        dest.writeString(this.starName);
        dest.writeInt(this.orderNo);
        dest.writeLong(this.lastCalLevelContribution);
        dest.writeLong(this.nextLevelContribution);
        dest.writeString(this.levelDesc);
        // Nested Parcelable written with the same flags; the matching read must use a class loader
        // that can find StarExtendInfo.
        dest.writeParcelable(this.starExtendInfo, flags);
        dest.writeString(this.signId);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; only CREATOR calls it.
     */
    protected GuildInfo(Parcel in) {
        this.ownerID = in.readInt();
        this.guildID = in.readLong();
        this.name = in.readString();
        this.summary = in.readString();
        this.logoUrl = in.readString();
        this.level = in.readInt();
        this.slogan = in.readString();
        this.prefix = in.readString();
        this.totalUsers = in.readInt();
        this.joinPermisson = in.readInt();
        this.status = in.readInt();
        this.settleGameLimit = in.readInt();
        this.settleGameCount = in.readInt();
        this.coinCount = in.readInt();
        this.contribution = in.readInt();
        this.remainContribution = in.readInt();
        this.unSettleGameCount = in.readInt();
        this.unSettleGameLimit = in.readInt();
        this.userLimit = in.readInt();
        this.canJoin = in.readInt();
        this.backgroundImageUrl = in.readString();
        this.levelImageUrl = in.readString();
        this.activatedUsers = in.readInt();
        this.remainRenameTime = in.readInt();
        this.guildType = in.readInt();
        this.starUcid = in.readLong();
        this.starName = in.readString();
        this.orderNo = in.readInt();
        this.lastCalLevelContribution = in.readLong();
        this.nextLevelContribution = in.readLong();
        this.levelDesc = in.readString();
        // The StarExtendInfo class loader is passed so the nested object can be instantiated when
        // the parcel is unpacked in another component.
        this.starExtendInfo = in.readParcelable(StarExtendInfo.class.getClassLoader());
        this.signId = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild GuildInfo objects from a Parcel;
     * renaming or removing it breaks unparceling.
     */
    public static final Parcelable.Creator<GuildInfo> CREATOR = new Parcelable.Creator<GuildInfo>() {
        @Override
        public GuildInfo createFromParcel(Parcel source) {
            return new GuildInfo(source);
        }

        @Override
        public GuildInfo[] newArray(int size) {
            // Used when unparceling arrays; the slots start as null and are filled by the
            // framework.
            return new GuildInfo[size];
        }
    };
}
