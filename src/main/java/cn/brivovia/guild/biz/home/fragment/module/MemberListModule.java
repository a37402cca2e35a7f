/*
 * Holds the guild's full member list for the home page. fetchData copies the list from the
 * combined home info the model already holds. Any of four registered notifications triggers a
 * fresh member-list request for the manager's guild id. When that request finishes, the module
 * replaces members and calls notifyDataChanged. hasMemberPrivilege is a standalone check of
 * privilege codes. applyJson and toJson keep no cached state.
 */
package cn.brivovia.guild.biz.home.fragment.module;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.home.fragment.GuildHomeModuleManager;
import cn.brivovia.guild.biz.home.modle.pojo.GuildHomeCombineInfoEx;
import cn.brivovia.guild.biz.home.modle.pojo.GuildMemberInfo;
import cn.brivovia.guild.biz.home.modle.pojo.GuildModuleInfo;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.PrivilegeInfo;

import java.util.List;

import org.json.JSONObject;

/**
 * 全部成员模块
 */
public class MemberListModule extends BaseModule implements NotificationListener{

    /**
     * Set to null when the combined info is missing. It keeps its earlier value when only the
     * spoke list or its data is missing. It is replaced by the request result after a
     * notification.
     */
    public List<GuildMemberInfo> members;

    public MemberListModule(GuildModuleInfo moduleInfo, GuildHomeModuleManager fragment) {
        super(moduleInfo, fragment);
        // The same four event ids registered here are matched again in onNotify, so adding an
        // event needs a change in both places.
        Framework.getInstance().getEnvironment().registerNotification("guild_spoke_change", this);
        Framework.getInstance().getEnvironment().registerNotification("guild_member_manage_event", this);
        Framework.getInstance().getEnvironment().registerNotification("guild_member_unactivated_member_delete",this);
        Framework.getInstance().getEnvironment().registerNotification("guild_member_refresh_member_list",this);
    }

    @Override
    public void fetchData(boolean filter) {
        // Reads the combined info the model has already loaded instead of starting a request, so
        // filter has no effect here.
        GuildHomeCombineInfoEx.Data response = model.getCombineInfo();
        if (response == null) {
            members = null;
            return;
        }
        // Both levels are null-checked. A response without a spoke list leaves members unchanged
        // rather than clearing them.
        if (response.spokeList != null && response.spokeList.getData() != null) {
            members = response.spokeList.getData().list;
        }
    }

    @Override
    public void onNotify(Notification2 notification) {

        String event = notification.id;

        // All four events lead to the same full reload. The notification's bundle is never read,
        // so every instance reacts to every such event.
        if ("guild_spoke_change".equals(event) ||
            "guild_member_manage_event".equals(event) ||
            "guild_member_unactivated_member_delete".equals(event) ||
            "guild_member_refresh_member_list".equals(event)){
            // The request completes asynchronously. Errors are ignored, so on failure members
            // keeps its last value and no change is signalled.
            model.requestMemberList(fragment.getGuildId(), new RequestManager.RequestListener() {
                @Override
                public void onRequestError(Request request, Bundle resultData, int errorCode, int totalCount, String msg) {

                }

                @Override
                public void onRequestFinished(Request request, Bundle resultData) {
                    // Whatever the bundle holds under this key, including null, becomes members
                    // before the change is signalled.
                    List<GuildMemberInfo> list = resultData.getParcelableArrayList("key_bundle_result");
                    members = list;
                    notifyDataChanged();
                }
            });
        }
    }

    @Override
    public void applyJson(JSONObject jsonObject) {

    }

    @Override
    public JSONObject toJson() {
        return null;
    }


    /**
     * Returns true at the first privilege whose code equals the value_member string resource. A
     * null list, an empty list, or no match gives false.
     */
    public boolean hasMemberPrivilege(List<PrivilegeInfo> privilegeInfos) {

        if (privilegeInfos == null) {
            return false;
        }

        for (PrivilegeInfo info:privilegeInfos) {

            if (GlobalContext.getInstance().getApplication().getString(GuildResources.StringRes.value_member).equals(info.code)) {
                return true;
            }
        }

        return false;
    }
}
