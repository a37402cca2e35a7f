/*
 * Holds the list of games settled in a guild for its home module. fetchData reads the list from
 * the combined home info. A settle or cancel success notification starts a fresh request whose
 * result replaces the list and calls notifyDataChanged to redraw.
 */
package cn.brivovia.guild.biz.home.fragment.module;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.Environment2;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.guild.biz.home.fragment.GuildHomeModuleManager;
import cn.brivovia.modules.guild.model.pojo.GuildGameInfo;
import cn.brivovia.guild.biz.home.modle.pojo.GuildHomeCombineInfoEx;
import cn.brivovia.guild.biz.home.modle.pojo.GuildModuleInfo;
import cn.brivovia.guild.biz.home.modle.pojo.SettleGameList;
import cn.brivovia.guild.biz.home.modle.pojo.SettleGameListEx;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

import java.util.List;

import org.json.JSONObject;

/**
 * 入驻游戏列表
 */
public class GuildSettleGameModule extends BaseModule implements NotificationListener {

    /**
     * Filled only from combined info or a refetch; applyJson and toJson do nothing, so no value is
     * carried by JSON.
     */
    public List<GuildGameInfo> settleGames;

    public GuildSettleGameModule(GuildModuleInfo moduleInfo, GuildHomeModuleManager moduleManager) {
        super(moduleInfo, moduleManager);
        Environment2 environment = Framework.getInstance().getEnvironment();
        // Both the settle and the cancel event are registered at construction and are handled the
        // same way in onNotify.
        environment.registerNotification("guild_settle_game_settle_success", this);
        environment.registerNotification("guild_settle_game_cancel_success", this);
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
        GuildHomeCombineInfoEx.Data data = dataManager.getCombineInfo();
        // Missing combined info clears the list, while combined info that lacks game data keeps
        // the previous list.
        if (data == null) {
            settleGames = null;
            return;
        }

        SettleGameListEx settleGameListEx = data.settleGameList;
        if (settleGameListEx != null && settleGameListEx.getData() != null) {
            SettleGameList settleGameList = settleGameListEx.getData();
            // The payload's list is stored as is, so a null list there also clears settleGames.
            settleGames = settleGameList.list;
        }
    }

    @Override
    public void onNotify(Notification2 notification) {
        String event = notification.name;
        if ("guild_settle_game_cancel_success".equals(event)
                || "guild_settle_game_settle_success".equals(event)) {
            // Refetches for the current guild id; the error callback does nothing, so a failed
            // request leaves the old list shown.
            dataManager.requestSettleGameList(moduleManager.getGuildId(), new RequestManager.RequestListener() {
                @Override
                public void onRequestFinished(Request request, Bundle resultData) {
                    SettleGameListEx settleGameListEx = (SettleGameListEx) resultData.getParcelable("key_bundle_result");
                    // A redraw happens only when the result and its data are both present.
                    if (settleGameListEx != null && settleGameListEx.getData() != null) {
                        SettleGameList settleGameList = settleGameListEx.getData();
                        settleGames = settleGameList.list;
                        // 更新数据后发送redraw通知
                        GuildSettleGameModule.this.notifyDataChanged();
                    }
                }

                @Override
                public void onRequestError(Request request, Bundle errorBundle, int errorCode, int subError, String errorDesc) {
                }
            });
        }
    }
}
