/*
 * Holds show-or-hide flags for each share channel, filled from a JSON settings block and read back
 * through static lookups. The settings framework hands the JSON to parse, which goes to fromJson;
 * that overwrites only the flags whose keys are present, so any channel the JSON leaves out stays
 * at its default of true. Each static isXxxEnabled call fetches the stored instance from
 * SettingsStore under CONFIG_KEY and returns one flag. When no instance is stored, every lookup
 * answers true, so all channels show until settings say otherwise.
 */
package cn.brivovia.gamemanager.business.common.share.adapter.ui.config;

import cn.brivovia.library.config.SettingsParser;
import cn.brivovia.library.config.SettingsStore;

import com.alibaba.fastjson.JSONObject;

public class ShareItemShowConfig implements SettingsParser {

    /**
     * Key under which the parsed instance is stored in SettingsStore and looked up by every static
     * getter.
     */
    private static final String CONFIG_KEY = "shareItemShowConfig";

    /**
     * Every flag starts true, so a key missing from the JSON means the channel is shown.
     */
    boolean qq = true;

    boolean qzone = true;

    boolean weixin = true;

    boolean weixinCircle = true;

    boolean weibo = true;

    boolean im = true;

    boolean copyLink = true;

    @Override
    public Object parse(JSONObject data) {
        return fromJson(data);
    }

    /**
     * Mutates and returns this instance rather than a new one; for example {"qq": false} turns off
     * only qq and leaves the other six flags true. Note that the JSON key is "weixinCircle", not
     * the "weixin_circle" item key that FilteredShareMenu switches on.
     */
    public ShareItemShowConfig fromJson(JSONObject data) {
        if (data.containsKey("qq")) {
            qq = data.getBoolean("qq");
        }
        if (data.containsKey("qzone")) {
            qzone = data.getBoolean("qzone");
        }
        if (data.containsKey("weixinCircle")) {
            weixinCircle = data.getBoolean("weixinCircle");
        }
        if (data.containsKey("weixin")) {
            weixin = data.getBoolean("weixin");
        }
        if (data.containsKey("weibo")) {
            weibo = data.getBoolean("weibo");
        }
        if (data.containsKey("im")) {
            im = data.getBoolean("im");
        }
        if (data.containsKey("copyLink")) {
            copyLink = data.getBoolean("copyLink");
        }

        return this;
    }

    /**
     * Looked up again on each call, so it reflects whatever config is stored at that moment; the
     * other six getters follow the same fetch-then-default-true pattern.
     */
    public static boolean isQqEnabled() {
        ShareItemShowConfig config = SettingsStore.getInstance().get(CONFIG_KEY, ShareItemShowConfig.class);
        if (config != null) {
            return config.qq;
        }
        return true;
    }

    public static boolean isQzoneEnabled() {
        ShareItemShowConfig config = SettingsStore.getInstance().get(CONFIG_KEY, ShareItemShowConfig.class);
        if (config != null) {
            return config.qzone;
        }
        return true;
    }

    public static boolean isWeixinEnabled() {
        ShareItemShowConfig config = SettingsStore.getInstance().get(CONFIG_KEY, ShareItemShowConfig.class);
        if (config != null) {
            return config.weixin;
        }
        return true;
    }

    public static boolean isWeixinCircleEnabled() {
        ShareItemShowConfig config = SettingsStore.getInstance().get(CONFIG_KEY, ShareItemShowConfig.class);
        if (config != null) {
            return config.weixinCircle;
        }
        return true;
    }

    public static boolean isWeiboEnabled() {
        ShareItemShowConfig config = SettingsStore.getInstance().get(CONFIG_KEY, ShareItemShowConfig.class);
        if (config != null) {
            return config.weibo;
        }
        return true;
    }

    public static boolean isImEnabled() {
        ShareItemShowConfig config = SettingsStore.getInstance().get(CONFIG_KEY, ShareItemShowConfig.class);
        if (config != null) {
            return config.im;
        }
        return true;
    }

    public static boolean isCopyLinkEnabled() {
        ShareItemShowConfig config = SettingsStore.getInstance().get(CONFIG_KEY, ShareItemShowConfig.class);
        if (config != null) {
            return config.copyLink;
        }
        return true;
    }

}
