/*
 * Base for every guild home module. It binds a module's layout info to the module manager and its
 * data manager, tracks whether data has been loaded, and offers shared navigation and a view-type
 * picker. Subclasses supply applyJson to restore from saved JSON, fetchData to load from the data
 * manager or network, and toJson to save. loadFromJson and refreshData wrap the first two and mark
 * the module loaded. Modules report changes back through notifyDataChanged or notifyRefresh, which
 * pass this module to the manager.
 */
package cn.brivovia.guild.biz.home.fragment.module;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.home.fragment.GuildHomeDataManager;
import cn.brivovia.guild.biz.home.fragment.GuildHomeModuleManager;
import cn.brivovia.guild.biz.home.modle.pojo.GuildModuleInfo;
import cn.brivovia.guild.biz.home.modle.pojo.MyGuildIdentifyInfo;
import cn.brivovia.library.uilib.adapter.ngdialog.menu.DialogItem;
import cn.brivovia.library.uilib.adapter.ngdialog.menu.PopupMenu;
import cn.brivovia.library.util.JsonUtils;
import cn.brivovia.library.util.ToastUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseModule {

    public GuildModuleInfo moduleInfo;
    public GuildHomeModuleManager fragment;
    public GuildHomeDataManager guildData;
    /**
     * The same manager and data source under the names the modules use.
     */
    public GuildHomeModuleManager moduleManager;
    public GuildHomeDataManager dataManager;
    public GuildHomeDataManager model;
    /**
     * Copied from the manager's mode at construction and not updated here. runAfterLoad and
     * subclasses branch on its value.
     */
    public int loadStatus;
    /**
     * Set to true by loadFromJson, refreshData, notifyDataChanged and notifyRefresh, and set back
     * to false only by clearLoaded.
     */
    private boolean dataLoaded = false;

    public BaseModule(GuildModuleInfo moduleInfo, GuildHomeModuleManager fragment) {
        this.moduleInfo = moduleInfo;
        this.fragment = fragment;
        this.guildData = fragment.getDataSource();
        this.moduleManager = fragment;
        this.dataManager = this.guildData;
        this.model = this.guildData;
        this.loadStatus = fragment.getMode();
    }

    public void setModuleInfo(GuildModuleInfo moduleInfo) {
        this.moduleInfo = moduleInfo;
    }

    public PopupMenu createViewTypeDialog(Context context) {
        return GuildModuleFactory.showViewableDialog(context, moduleInfo, new DialogItem.ItemListener() {
            @Override
            public void onSelected(DialogItem dialogItem) {
                // The chosen dialog item's value becomes the new view type id. Picking the current
                // view type does nothing.
                int viewableId = (int) dialogItem.getValue();
                if (moduleInfo.viewTypeId == viewableId) {
                    return;
                }
                // A module of type 8 or 9 may leave view type 4 only while the manager reports
                // room for another module. Otherwise a toast is shown and the view type stays as
                // it was.
                if ((moduleInfo.moduleTypeId == 9 || moduleInfo.moduleTypeId == 8)
                        && moduleInfo.viewTypeId == 4) {
                    if (!fragment.canAddModule()) {
                        ToastUtil.showToast(GuildResources.string.guild_home_add_module_err);
                        return;
                    }
                }
                // The view type is changed in place on the shared module info, and only then is
                // the manager told, with update set to true.
                moduleInfo.viewTypeId = viewableId;
                notifyRefresh(true);
            }
        });
    }

    /**
     * The module infos are serialised with fastjson, and the resulting text is parsed again into
     * an org.json array.
     */
    public static JSONArray toJsonArray(List<BaseModule> moduleList) {
        List<GuildModuleInfo> moduleInfoList = collectModuleInfos(moduleList);
        return JsonUtils.parseJsonArray(JSON.toJSONString(moduleInfoList));
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns a new list of the non-null infos
     * in their original order; for example, three modules where the second has no info give a list
     * of two.
     */
    public static List<GuildModuleInfo> collectModuleInfos(List<BaseModule> moduleList) {
        int count = moduleList != null ? moduleList.size() : 0;
        if (count == 0) {
            return null;
        }
        List<GuildModuleInfo> list = new ArrayList<GuildModuleInfo>();
        for (int i = 0; i < count; i++) {
            if (moduleList.get(i).moduleInfo != null) {
                list.add(moduleList.get(i).moduleInfo);
            }
        }
        return list;
    }


    /**
     * 打开用户详情页：公会成员打开名片页，否则打开用户主页
     */
    public void openUserPage(long ucid) {
        // Membership is read from the cached identify info. With none cached, the user is treated
        // as a non-member and goes to the user home page.
        MyGuildIdentifyInfo info = guildData.getIdentifyInfo();
        boolean isMember = info != null ? info.isGuildMember : false;
        if (isMember) {
            Bundle bundle = new Bundle();
            bundle.putLong("ucid", ucid);
            Framework.getInstance().getEnvironment().startFragment("cn.brivovia.guild.biz.management.member.GuildBusinessCardFragment", bundle);
        } else {
            PageType.USER_HOME.jumpTo(new BundleBuilder().putLong("ucid", ucid).create());
        }
    }

    public void openGameDetail(int gameId) {
        PageType.GAME_DETAIL.jumpTo(new BundleBuilder().putInt("gameId", gameId).create());
    }

    public void runAfterLoad(final Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // The runnable runs only after the guideline request succeeds, and only while loadStatus
        // is 0. For any other status, or on a guideline error, it never runs.
        if (loadStatus == 0) {
            guildData.requestGuideline(new GuildHomeDataManager.GuidelineCallback() {
                @Override
                public void onSuccess(int result) {
                    runnable.run();
                }

                @Override
                public void onError(String msg, int code) {
                }
            });
        }
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public void clearLoaded() {
        dataLoaded = false;
    }

    /**
     * Both this method and refreshData mark the module loaded before delegating, so isDataLoaded
     * turns true even if the subclass loads nothing.
     */
    public void loadFromJson(JSONObject data) {
        dataLoaded = true;
        applyJson(data);
    }

    public void refreshData(boolean initialize) {
        dataLoaded = true;
        fetchData(initialize);
    }

    public void notifyDataChanged() {
        dataLoaded = true;
        fragment.notifyItemChanged(this);
    }

    /**
     * Unlike notifyDataChanged, this passes the update flag through to the manager's
     * markItemChanged.
     */
    public void notifyRefresh(boolean update) {
        dataLoaded = true;
        fragment.markItemChanged(this, update);
    }

    public abstract void applyJson(JSONObject data);

    public abstract void fetchData(boolean initialize);

    public abstract JSONObject toJson();
}
