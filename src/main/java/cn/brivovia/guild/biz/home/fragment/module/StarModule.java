/*
 * Holds the star bound to a guild for one home module: the star's name, avatar, ucid and rank,
 * plus the guild's rank. fetchData and the guild_home_info_changed notification both ask the data
 * manager for guild info. They then either copy the star fields or reset all of them, and redraw.
 * applyJson and toJson carry the same six fields under fixed keys, and toJson also unregisters the
 * notification.
 */
package cn.brivovia.guild.biz.home.fragment.module;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.guild.biz.home.fragment.GuildHomeDataManager;
import cn.brivovia.guild.biz.home.fragment.GuildHomeModuleManager;
import cn.brivovia.guild.biz.home.modle.pojo.GuildModuleInfo;
import cn.brivovia.guild.biz.myguild.guildinfo.model.GuildInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class StarModule extends BaseModule implements NotificationListener {

    /**
     * applyJson and toJson share these keys, so renaming one breaks reading JSON saved under the
     * old name.
     */
    private final static String STAR_AVATAR_KEY = "star_avatar";
    private final static String GUILD_ORDER_NO_KEY = "guild_order_no";
    private final static String STAR_ORDER_NO_KEY = "star_order_no";
    private final static String STAR_BIND_KEY = "star_bind";
    private final static String STAR_NAME_KEY = "star_name";
    private final static String STAR_UCID_KEY = "star_ucid";

    public String starAvatar;//明星头像
    public int guildOrderNo;//公会排名
    public int starOrderNo;//明星排名
    /**
     * Set to true only when the guild info carries star extension info. It is stored as its own
     * value, not derived from the other fields.
     */
    public boolean starBound;
    public String starName;//明星名称
    public long starUcid;//明星ucid

    public StarModule(GuildModuleInfo moduleInfo, GuildHomeModuleManager fragment) {
        super(moduleInfo, fragment);
        registerListener();
    }

    @Override
    public void applyJson(JSONObject data) {
        if (data == null) {
            return;
        }
        // Every field is overwritten, and missing keys give empty strings, 0 or false, so partial
        // JSON resets the fields it lacks.
        starAvatar = data.optString(STAR_AVATAR_KEY);
        starOrderNo = data.optInt(STAR_ORDER_NO_KEY);
        guildOrderNo = data.optInt(GUILD_ORDER_NO_KEY);
        starBound = data.optBoolean(STAR_BIND_KEY, false);
        starName = data.optString(STAR_NAME_KEY);
        starUcid = data.optLong(STAR_UCID_KEY);
    }

    @Override
    public JSONObject toJson() {
        // After saving, this instance stops reacting to guild info changes.
        unregisterListener();
        JSONObject data = new JSONObject();
        try {
            data.put(STAR_AVATAR_KEY, starAvatar);
            data.put(GUILD_ORDER_NO_KEY, guildOrderNo);
            data.put(STAR_ORDER_NO_KEY, starOrderNo);
            data.put(STAR_BIND_KEY, starBound);
            data.put(STAR_NAME_KEY, starName);
            data.put(STAR_UCID_KEY, starUcid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void fetchData(boolean initialize) {
        // initialize is ignored: both first load and refresh fetch guild info.
        fetchStarInfo();
    }

    private void fetchStarInfo() {
        guildData.getGuildInfo(new GuildHomeDataManager.GuildInfoCallback() {
            @Override
            public void onGuildInfo(GuildInfo guildInfo) {
                // Without star extension info the guild is treated as having no star, and every
                // field is reset, so values from an earlier star do not remain.
                if (guildInfo != null && guildInfo.starExtendInfo != null) {
                    starAvatar = guildInfo.starExtendInfo.photoUrl;
                    // guildOrderNo comes from the guild itself, while starOrderNo comes from the
                    // extension info.
                    guildOrderNo = guildInfo.orderNo;
                    starOrderNo = guildInfo.starExtendInfo.starOrderNo;
                    starBound = true;
                    starName = guildInfo.starName;
                    starUcid = guildInfo.starUcid;
                } else {
                    starAvatar = "";
                    guildOrderNo = 0;
                    starOrderNo = 0;
                    starUcid = 0;
                    starName = "";
                    starBound = false;
                }
                // Both branches request a redraw, so losing the star is shown as well.
                notifyDataChanged();
            }
        });
    }

    private void registerListener() {
        Framework.getInstance().getEnvironment().registerNotification("guild_home_info_changed", this);
    }

    private void unregisterListener() {
        Framework.getInstance().getEnvironment().unregisterNotification("guild_home_info_changed", this);
    }

    @Override
    public void onNotify(Notification2 notification2) {
        if ("guild_home_info_changed".equals(notification2.messageName)) {
            fetchStarInfo();
        }
    }
}
