/*
 * Placeholder module that hands its module info and manager to the base class but loads no data,
 * ignores any JSON passed to it, and serializes to null.
 */
package cn.brivovia.guild.biz.home.fragment.module;

import cn.brivovia.guild.biz.home.fragment.GuildHomeModuleManager;
import cn.brivovia.guild.biz.home.modle.pojo.GuildModuleInfo;

import org.json.JSONObject;

/**
 * 占位Module
 */
public class EmptyGuildModule extends BaseModule {
    public EmptyGuildModule(GuildModuleInfo moduleInfo, GuildHomeModuleManager fragment) {
        super(moduleInfo, fragment);
    }

    @Override
    public void fetchData(boolean filter) {
        // DO nothing
    }

    @Override
    public void applyJson(JSONObject jsonObject) {
        // DO nothing
    }

    @Override
    public JSONObject toJson() {
        // Null is also what StarMemberModule returns when it has nothing to save.
        return null;
    }
}
