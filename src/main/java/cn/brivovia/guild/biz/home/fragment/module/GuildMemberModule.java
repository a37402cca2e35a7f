/*
 * Keeps the member list and a total member count for a guild home module. fetchData reads both
 * from the combined home info, and applyJson and toJson carry both through JSON under the keys
 * list and count. Any of three member events starts a fresh member request whose result replaces
 * both values and triggers notifyDataChanged.
 */
package cn.brivovia.guild.biz.home.fragment.module;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.Environment2;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.guild.biz.home.fragment.GuildHomeModuleManager;
import cn.brivovia.guild.biz.home.modle.pojo.GuildHomeCombineInfoEx;
import cn.brivovia.guild.biz.home.modle.pojo.GuildMemberInfo;
import cn.brivovia.guild.biz.home.modle.pojo.GuildMemberList;
import cn.brivovia.guild.biz.home.modle.pojo.GuildModuleInfo;
import cn.brivovia.guild.biz.home.modle.pojo.MemberListEx;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.util.JsonUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONObject;

/**
 * 战盟成员，战盟团队管理
 */
public class GuildMemberModule extends BaseModule implements NotificationListener {

    /**
     * Taken from managementList of the member payload; null when combined info is absent or the
     * restored JSON had no list.
     */
    public List<GuildMemberInfo> members;
    /**
     * Page total plus the size of members; for example, a page total of 20 with 3 listed entries
     * gives 23.
     */
    public int memberCount;

    public GuildMemberModule(GuildModuleInfo moduleInfo, GuildHomeModuleManager moduleManager) {
        super(moduleInfo, moduleManager);
        Environment2 environment = Framework.getInstance().getEnvironment();
        environment.registerNotification("guild_member_manage_event", this);
        environment.registerNotification("guild_member_unactivated_member_delete", this);
        environment.registerNotification("guild_member_refresh_member_list", this);
    }

    @Override
    public void applyJson(JSONObject dataObj) {
        // A null object leaves both fields unchanged, and a missing count key restores 0.
        if (dataObj != null) {
            String memberListData = dataObj.optString("list");
            if (!TextUtils.isEmpty(memberListData)) {
                members = JSON.parseArray(memberListData, GuildMemberInfo.class);
            } else {
                members = null;
            }
            memberCount = dataObj.optInt("count");
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject data = new JSONObject();
        if (members != null) {
            JsonUtils.putString(data, "list", JSON.toJSONString(members));
        }
        // The count is always written, even when members is null, so a restore still gets it back.
        JsonUtils.putInt(data, "count", memberCount);
        return data;
    }

    @Override
    public void fetchData(boolean simpleChange) {
        GuildHomeCombineInfoEx.Data data = dataManager.getCombineInfo();
        // memberCount is not reset here, so it keeps the last computed value.
        if (data == null) {
            members = null;
            return;
        }
        // If the member payload or its data is missing, the previous members and count are kept.
        if (data.guildMemberList != null && data.guildMemberList.getData() != null) {
            GuildMemberList guildMemberList = data.guildMemberList.getData();
            members = guildMemberList.managementList;
            // A missing page counts as 0, so the total then equals the list size.
            int memberActivateCount = data.guildMemberList.page == null ? 0 : data.guildMemberList.page.total;
            int memberNotActiveCount = members != null ? members.size() : 0;
            this.memberCount = memberActivateCount + memberNotActiveCount;    //总成员数
        }
    }

    @Override
    public void onNotify(Notification2 notification) {
        String event = notification.name;
        // All three events lead to the same full refetch for the current guild id.
        if ("guild_member_manage_event".equals(event)
                || "guild_member_refresh_member_list".equals(event)
                || "guild_member_unactivated_member_delete".equals(event)) {
            // Errors are ignored, which leaves the previous list and count in place; a redraw
            // happens only for a non-null result that has data.
            dataManager.requestMemberList(moduleManager.getGuildId(), new RequestManager.RequestListener() {
                @Override
                public void onRequestFinished(Request request, Bundle resultData) {
                    MemberListEx guildMemberListEx = (MemberListEx) resultData.getParcelable("key_bundle_result");
                    if (guildMemberListEx != null && guildMemberListEx.getData() != null) {
                        GuildMemberList guildMemberList = guildMemberListEx.getData();
                        members = guildMemberList.managementList;
                        int memberActivateCount = guildMemberListEx.page == null ? 0 : guildMemberListEx.page.total;
                        int memberNotActiveCount = members != null ? members.size() : 0;
                        memberCount = memberActivateCount + memberNotActiveCount;    //总成员数
                        // 更新数据后发送redraw通知
                        GuildMemberModule.this.notifyDataChanged();
                    }
                }

                @Override
                public void onRequestError(Request request, Bundle errorBundle, int errorCode, int subError, String errorDesc) {
                }
            });
        }
    }
}
