/*
 * Builds the DNS settings from a JSON config object: whether DNS statistics are collected and
 * which hosts to pre-resolve. A built-in host list is used whenever the config gives none. The
 * static accessors fetch the parsed instance from the config manager under the key "dnsConfig".
 */
package cn.brivovia.library.network.anet.config;

import cn.brivovia.library.config.ConfigManager;
import cn.brivovia.library.config.ConfigParser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DnsConfig implements ConfigParser<DnsConfig> {

    /**
     * Fallback pre-resolve hosts, copied into preResolveHosts when the JSON has no usable host
     * array.
     */
    private static final String[] DEFAULT_HOST_LIST = {
            "download.cdn.example",
            "biz.app.example",
            "stat.app.example",
            "sys.app.example",
            "check.app.example",
            "message.app.example",
            "config.app.example",
            "log.app.example",
            "app.example",
            "biz.im.example",
            "api.sns.example",
            "api.guild.example",
            "api.mp.example",
            "gw-bj1.example",
            "gw-sz1.example",
            "gw-sz2.example",
            "gw-wx.example",
            "image.example",
    };

    public boolean shouldStat = true;
    public final List<String> preResolveHosts = new ArrayList<>();

    @Override
    public DnsConfig parse(JSONObject object) {
        // A null object leaves the current field values untouched, so the defaults stay in force.
        if (object == null) {
            return this;
        }
        if (object.containsKey("shouldStat")) {
            shouldStat = object.getBoolean("shouldStat");
        }
        JSONArray hostArray = object.getJSONArray("preResolveHosts");
        // A missing array and an empty array are treated alike, and both fall back to the default
        // list.
        List<String> hosts = hostArray == null ? null : hostArray.toJavaList(String.class);
        if (hosts == null || hosts.isEmpty()) {
            preResolveHosts.clear();
            preResolveHosts.addAll(Arrays.asList(DEFAULT_HOST_LIST));
        } else {
            preResolveHosts.addAll(hosts);
        }
        return this;
    }

    public static DnsConfig getConfig() {
        return ConfigManager.getInstance().get("dnsConfig", DnsConfig.class);
    }

    public static boolean shouldStat() {
        return getConfig().shouldStat;
    }
}
