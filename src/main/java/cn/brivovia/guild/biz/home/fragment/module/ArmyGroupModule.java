/*
 * Holds the army group list for one guild home module and keeps it current. fetchData copies the
 * list from the home data that the shared data manager already holds. Any of five registered
 * notifications starts a fresh request, and its result replaces the list and count and asks the
 * module manager to redraw this module. groupCount is set to the new list's size, or 0 for a null
 * list, each time a response replaces the list.
 */
package cn.brivovia.guild.biz.home.fragment.module;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.guild.biz.home.fragment.GuildHomeModuleManager;
import cn.brivovia.modules.guild.model.management.armygroup.pojo.GuildGroupInfo;
import cn.brivovia.guild.biz.home.modle.pojo.GuildHomeArmyGropuListEx;
import cn.brivovia.guild.biz.home.modle.pojo.GuildHomeCombineInfoEx;
import cn.brivovia.guild.biz.home.modle.pojo.GuildModuleInfo;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

import java.util.List;

import org.json.JSONObject;

public class ArmyGroupModule extends BaseModule implements NotificationListener {

    public int groupCount = 0;
    public List<GuildGroupInfo> groupList;

    public ArmyGroupModule(GuildModuleInfo moduleInfo, GuildHomeModuleManager fragment) {
        super(moduleInfo, fragment);
        // Registration happens once per instance here, and onNotify checks the same five names
        // again, so a name added here needs a matching check there.
        Framework.getInstance().getEnvironment().registerNotification("guild_army_refresh_group_list", this);
        Framework.getInstance().getEnvironment().registerNotification("guild_refresh_group_list", this);
        Framework.getInstance().getEnvironment().registerNotification("group_member_list_changed", this);
        Framework.getInstance().getEnvironment().registerNotification("im_group_member_info_changed_by_ids", this);
        Framework.getInstance().getEnvironment().registerNotification("guild_member_manage_event", this);
    }

    @Override
    public void applyJson(JSONObject data) {
    }

    @Override
    public void fetchData(boolean initialize) {
        GuildHomeCombineInfoEx.Data data = guildData.getHomeData();
        // Without home data the list is cleared and nothing is redrawn.
        if (data == null) {
            groupList = null;
            return;
        }
        // When the home data lacks the army list or its data, the previous list and count are
        // kept.
        if (data.armyList != null && data.armyList.getData() != null) {
            groupList = data.armyList.getData().list;
            groupCount = groupList != null ? groupList.size() : 0;
        }
    }

    @Override
    public void onNotify(Notification2 notification) {
        if ("guild_army_refresh_group_list".equals(notification.messageName)
                || "guild_refresh_group_list".equals(notification.messageName)
                || "group_member_list_changed".equals(notification.messageName)
                || "im_group_member_info_changed_by_ids".equals(notification.messageName)
                || "guild_member_manage_event".equals(notification.messageName)) {


            // Every matching notification starts a new request. The error callback is empty, so a
            // failed request leaves the shown list as it was.
            guildData.requestGuildFlag(fragment.getGuildId(), new RequestManager.RequestListener() {
                @Override
                public void onRequestFinished(Request request, Bundle resultData) {
                    // The response comes in the result bundle under key_bundle_result. A missing
                    // payload or missing data changes nothing and requests no redraw.
                    GuildHomeArmyGropuListEx armyGroupListData = resultData.getParcelable("key_bundle_result");
                    if (armyGroupListData != null && armyGroupListData.getData() != null) {
                        groupList = armyGroupListData.getData().list;
                        groupCount = groupList != null ? groupList.size() : 0;
                        notifyDataChanged();
                    }
                }

                @Override
                public void onRequestError(Request request, Bundle resultData, int errorCode, int bizErrorCode, String errorMessage) {

                }
            });
        }
    }

    @Override
    public JSONObject toJson() {
        // No saved state is produced for this module, and applyJson likewise ignores its input.
        return null;
    }
}
