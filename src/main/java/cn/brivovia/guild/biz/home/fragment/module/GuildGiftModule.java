/*
 * Keeps the gift list and gift total for one guild home module. fetchData fills both from the
 * combined home info held by the data manager, while applyJson and toJson move only the list
 * through JSON. A gift-management notification starts a fresh request whose result replaces the
 * list and total and then calls notifyDataChanged to redraw.
 */
package cn.brivovia.guild.biz.home.fragment.module;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.Environment2;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.guild.biz.home.fragment.GuildHomeModuleManager;
import cn.brivovia.modules.guild.model.gift.pojo.GuildGiftInfo;
import cn.brivovia.guild.biz.home.modle.pojo.GuildGiftList;
import cn.brivovia.guild.biz.home.modle.pojo.GuildGiftListEx;
import cn.brivovia.guild.biz.home.modle.pojo.GuildHomeCombineInfoEx;
import cn.brivovia.guild.biz.home.modle.pojo.GuildModuleInfo;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.util.JsonUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONObject;

/**
 * 战盟礼包
 */
public class GuildGiftModule extends BaseModule implements NotificationListener {

    /**
     * Null when no combined info exists or when the restored JSON had no list; left unchanged when
     * the combined info lacks a shop list.
     */
    public List<GuildGiftInfo> giftList;
    /**
     * Set only by fetchData or the refetch, and only when a page is present; JSON restore neither
     * reads nor writes it, so it keeps its previous value.
     */
    public int giftTotal;

    public GuildGiftModule(GuildModuleInfo moduleInfo, GuildHomeModuleManager moduleManager) {
        super(moduleInfo, moduleManager);
        Environment2 environment = Framework.getInstance().getEnvironment();
        environment.registerNotification("guild_gift_manage_event", this);
    }

    @Override
    public void applyJson(JSONObject dataObj) {
        // A null object changes nothing, while a missing or empty list key clears the list.
        if (dataObj != null) {
            String giftListData = dataObj.optString("guildGiftList");
            if (!TextUtils.isEmpty(giftListData)) {
                giftList = JSON.parseArray(giftListData, GuildGiftInfo.class);
            } else {
                giftList = null;
            }
        }
    }

    @Override
    public JSONObject toJson() {
        // Always returns an object, which is empty when there is no list, so callers never get
        // null here.
        JSONObject data = new JSONObject();
        if (giftList != null) {
            JsonUtils.putString(data, "guildGiftList", JSON.toJSONString(giftList));
        }
        return data;
    }

    @Override
    public void fetchData(boolean simpleChange) {
        GuildHomeCombineInfoEx.Data data = dataManager.getCombineInfo();
        // Without combined info the list is cleared, but giftTotal keeps its old value.
        if (data == null) {
            giftList = null;
            return;
        }
        GuildGiftListEx littleGuildGiftList = data.shopList;
        if (littleGuildGiftList != null && littleGuildGiftList.getData() != null) {
            GuildGiftList guildGiftList = littleGuildGiftList.getData();
            giftList = guildGiftList.list;
            if (littleGuildGiftList.page != null) {
                giftTotal = littleGuildGiftList.page.total;
            }
        }
    }

    @Override
    public void onNotify(Notification2 notification) {
        // 管理礼包界面发送的通知
        if ("guild_gift_manage_event".equals(notification.name)) {
            // Refetches the list for the current guild id; the error callback does nothing, so a
            // failed request leaves the old list shown.
            dataManager.requestGiftList(moduleManager.getGuildId(), new RequestManager.RequestListener() {
                @Override
                public void onRequestFinished(Request request, Bundle resultData) {
                    GuildGiftListEx littleGuildGiftList = resultData.getParcelable("key_bundle_result");
                    if (littleGuildGiftList != null && littleGuildGiftList.getData() != null) {
                        GuildGiftList guildGiftList = littleGuildGiftList.getData();
                        giftList = guildGiftList.list;
                        if (littleGuildGiftList.page != null) {
                            giftTotal = littleGuildGiftList.page.total;
                        }
                        // 更新数据后发送redraw通知
                        GuildGiftModule.this.notifyDataChanged();
                    }
                }

                @Override
                public void onRequestError(Request request, Bundle errorBundle, int errorCode, int subError, String errorDesc) {
                }
            });
        }
    }
}
