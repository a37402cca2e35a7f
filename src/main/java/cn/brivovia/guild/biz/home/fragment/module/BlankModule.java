/*
 * Placeholder module with no data of its own: it restores, loads and saves nothing, and toJson
 * returns null.
 */
package cn.brivovia.guild.biz.home.fragment.module;

import cn.brivovia.guild.biz.home.fragment.GuildHomeModuleManager;
import cn.brivovia.guild.biz.home.modle.pojo.GuildModuleInfo;

import org.json.JSONObject;

public class BlankModule extends BaseModule {

    public BlankModule(GuildModuleInfo moduleInfo, GuildHomeModuleManager fragment) {
        super(moduleInfo, fragment);
    }

    @Override
    public void applyJson(JSONObject data) {
        // DO NOTHING
    }

    @Override
    public void fetchData(boolean initialize) {
        // DO NOTHING
    }

    @Override
    public JSONObject toJson() {
        return null;
    }
}
