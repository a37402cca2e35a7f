/*
 * Keeps the member list and count for one star module, identified by moduleInfo.moduleId.
 * fetchData takes the list from the model's per-module data. toJson and applyJson save and restore
 * the list and count as a JSON object. Four registered notifications trigger a refetch, but only
 * when the notification's bundle names this module's id. A successful refetch replaces the list
 * and count, then calls notifyDataChanged.
 */
package cn.brivovia.guild.biz.home.fragment.module;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.guild.biz.home.fragment.GuildHomeModuleManager;
import cn.brivovia.guild.biz.home.modle.pojo.GuildMemberInfo;
import cn.brivovia.guild.biz.home.modle.pojo.GuildModuleInfo;
import cn.brivovia.guild.biz.home.modle.pojo.GuildSpokeList;
import cn.brivovia.guild.biz.home.modle.pojo.ListNode;
import cn.brivovia.guild.biz.home.modle.pojo.SimpleRespBodyEx;
import cn.brivovia.guild.biz.home.modle.pojo.SpokeListEx;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.util.JsonUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONObject;

public class StarMemberModule extends BaseModule implements NotificationListener {

    public List<GuildMemberInfo> members;
    /**
     * After fetchData or a refresh this equals members.size(). After applyJson it is the saved
     * "count", so the two come from separate sources.
     */
    public int memberCount;

    public StarMemberModule(GuildModuleInfo moduleInfo, GuildHomeModuleManager fragment) {
        super(moduleInfo, fragment);
        Framework.getInstance().getEnvironment().registerNotification("guild_star_change", this);
        Framework.getInstance().getEnvironment().registerNotification("guild_member_manage_event", this);
        Framework.getInstance().getEnvironment().registerNotification("guild_member_unactivated_member_delete", this);
        Framework.getInstance().getEnvironment().registerNotification("guild_member_refresh_member_list", this);
    }

    @Override
    public void applyJson(JSONObject jsonObject) {
        // A null object clears both fields, so nothing cached means an empty module.
        if (jsonObject == null) {
            members = null;
            memberCount = 0;
            return;
        }
        // The list is stored as JSON text in a string field, not as a nested array, matching what
        // toJson writes. It is parsed with fastjson.
        members = JSON.parseArray(jsonObject.optString("list"), GuildMemberInfo.class);
        // optInt yields 0 when "count" is absent.
        memberCount = jsonObject.optInt("count");
    }

    @Override
    public JSONObject toJson() {
        // With three members the result is {"list":"[…]","count":3}. With no list, null is
        // returned, which the base code can treat as nothing to save.
        if (members == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        JsonUtils.putString(json, "list", JSON.toJSONString(members));
        JsonUtils.putInt(json, "count", memberCount);
        return json;
    }

    @Override
    public void fetchData(boolean filter) {
        SimpleRespBodyEx<ListNode<GuildMemberInfo>> response = model.getModuleData(moduleInfo.moduleId);
        // A missing response or data returns early, keeping any members restored by applyJson.
        if (response == null || response.getData() == null) {
            return;
        }
        members = response.getData().list;
        memberCount = members != null ? members.size() : 0;
    }

    @Override
    public void onNotify(Notification2 notification) {
        String event = notification.id;
        if ("guild_star_change".equals(event) ||
            "guild_member_manage_event".equals(event) ||
            "guild_member_unactivated_member_delete".equals(event) ||
            "guild_member_refresh_member_list".equals(event)) {

            Bundle bundle = notification.bundleData;
            // A null bundle or a different moduleId is ignored. Several star modules can therefore
            // share these events while only the named one refetches.
            if (bundle != null && moduleInfo.moduleId.equals(bundle.getString("moduleId"))) {
                model.requestModuleMembers(moduleInfo.moduleId, new RequestManager.RequestListener() {
                    @Override
                    public void onRequestError(Request request, Bundle resultData, int errorCode, int totalCount, String msg) {

                    }

                    @Override
                    public void onRequestFinished(Request request, Bundle resultData) {
                        // The result arrives as a SpokeListEx parcel. If it or its data is
                        // missing, state is kept and no change is signalled.
                        SpokeListEx parcelable = resultData.getParcelable("key_bundle_result");
                        if (parcelable == null || parcelable.getData() == null) {
                            return;
                        }
                        GuildSpokeList data = parcelable.getData();
                        members = data.list;
                        memberCount = members != null ? members.size() : 0;
                        notifyDataChanged();
                    }
                });
            }
        }
    }

}
