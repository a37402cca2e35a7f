/*
 * Placeholder module that holds no data: applyJson and fetchData do nothing and toJson returns
 * null, so it only carries the module info and manager passed to the base class.
 */
package cn.brivovia.guild.biz.home.fragment.module;

import cn.brivovia.guild.biz.home.fragment.GuildHomeModuleManager;
import cn.brivovia.guild.biz.home.modle.pojo.GuildModuleInfo;

import org.json.JSONObject;

public class GuildEmptyModule extends BaseModule {
    public GuildEmptyModule(GuildModuleInfo moduleInfo, GuildHomeModuleManager moduleManager) {
        super(moduleInfo, moduleManager);
    }

    @Override
    public void applyJson(JSONObject dataObj) {
    }

    @Override
    public JSONObject toJson() {
        return null;
    }

    @Override
    public void fetchData(boolean simpleChange) {
    }
}
