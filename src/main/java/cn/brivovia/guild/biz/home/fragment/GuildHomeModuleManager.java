/*
 * Manages the module configs behind a guild home page in either view or edit mode, turning each
 * config into a reusable BaseModule and pushing the results to a ModuleListener. Configs arrive
 * from a per-guild cache (prepareCacheRead then loadFromCache), from placeholders, or from the
 * network through fetchModules, and every path ends in applyModules. applyModules updates the
 * shared lists, reuses instances held in itemMap by key, and picks how each module loads its data.
 * In edit mode, notifications add custom modules and split lines, dirty tracks unsaved edits, and
 * saveModuleDesign posts the edited order. saveToCache writes the view list and each module's JSON
 * back in a background task.
 */
package cn.brivovia.guild.biz.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.storage.cache.CacheManager;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.home.fragment.module.BaseModule;
import cn.brivovia.guild.biz.home.fragment.module.GuildModuleFactory;
import cn.brivovia.guild.biz.home.modle.GuildHomeStat;
import cn.brivovia.guild.biz.home.modle.pojo.GuildHomeCombineInfoEx;
import cn.brivovia.guild.biz.home.modle.pojo.GuildModuleInfo;
import cn.brivovia.guild.biz.home.modle.pojo.MyGuildIdentifyInfo;
import cn.brivovia.guild.biz.home.modle.pojo.SetModuleListCombineInfoEx;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.model.RespStateEx;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.util.JsonUtils;
import cn.brivovia.library.util.ToastUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 首页模块管理
 * 负责模块config加载，设置，缓存读取，编辑保存功能
 */
public class GuildHomeModuleManager implements NotificationListener {

    // 最大自定义模块数量
    public static final int MAX_CUSTOM_MODULES = 6;
    // 占位符数量
    public static final int PLACEHOLDER_COUNT = 10;
    // 最大分割行数量
    public static final int MAX_SPLIT_LINES = 10;
    // view模式
    public static final int MODE_VIEW = 0;
    // 编辑模式
    public static final int MODE_EDIT = 1;
    // 内部使用 数据来源
    public static final int SOURCE_NET = 2;

    /**
     * Cache entries are keyed by this prefix plus "_" and the guild id, so each guild keeps its
     * own saved page.
     */
    private static final String CACHE_KEY_PREFIX = "guildHomeCacheData";
    // 模块目录缓存 key
    private static final String CACHE_KEY_MODULE_LIST = "cacheModuleList";

    /**
     * Fixed by the constructor. It decides whether notifications are registered, whether
     * visibility filtering applies, and whether modules or editModules is the active list.
     */
    private int mode = MODE_VIEW;
    /**
     * Holds the keys of the active modules in display order. applyModules rebuilds it only in edit
     * mode with updateCache; otherwise addItem and removeItem keep it in step.
     */
    private List<String> moduleKeys = new ArrayList<>();
    // 模块缓存
    private Map<String, BaseModule> itemMap = new HashMap<>();
    private long guildId;
    private ModuleListener listener;
    private CacheManager cache;
    private String cachedJson;
    /**
     * In view mode this is the active list. In edit mode it is a separate copy taken by
     * applyModules with updateCache, and it is still what saveToCache writes and canAddSplitLine
     * counts.
     */
    private List<GuildModuleInfo> modules;
    private List<GuildModuleInfo> editModules; // 编辑模块列表

    private boolean dirty; // 是否有修改
    private boolean cacheLoadPending = false; // 控制异步缓存ui线程读取
    private GuildHomeDataManager dataSource; // 数据管理
    /**
     * Guards modules and list mutations against the work done in saveToCache's task,
     * saveModuleDesign's task and the status callback.
     */
    private final Object lock = new Object();

    /**
     * In edit mode the constructor subscribes to the add-module and split-line notifications, so
     * release or saveToCache must run later to drop that subscription.
     */
    public GuildHomeModuleManager(ModuleListener listener, int mode, long guildId, GuildHomeDataManager dataManager) {
        this.mode = mode;
        this.guildId = guildId;
        this.listener = listener;
        cache = new CacheManager(102400);
        this.dataSource = dataManager;
        registerEvents();
    }

    public GuildHomeDataManager getDataSource() {
        return dataSource;
    }

    public long getGuildId() {
        return guildId;
    }

    /**
     * load modules from cache
     */
    public void loadFromCache() {
        // Works one of two ways. It either consumes the string preloaded by prepareCacheRead,
        // clearing both the flag and the string so it is used once, or it reads the cache itself
        // when no preload is pending. A pending preload that found nothing only clears the flag.
        long start = System.currentTimeMillis();
        JSONObject cacheJson = null;
        int count;
        List<GuildModuleInfo> list;
        if (cacheLoadPending && TextUtils.isEmpty(this.cachedJson)) {
            cacheLoadPending = false;
            return;
        }
        if (cacheLoadPending && !TextUtils.isEmpty(this.cachedJson)) {
            cacheLoadPending = false;
            cacheJson = JsonUtils.parseJsonObjectOrNull(this.cachedJson);
            this.cachedJson = null;
        } else if (cacheLoadPending || guildId <= 0L) {
            return;
        } else {
            cacheJson = JsonUtils.parseJsonObjectOrNull(cache.getValue(getCacheKey()));
        }
        NgLog.d(">>>>>>>>>>>>>>>>>> get cache json 1:" + (System.currentTimeMillis() - start));
        if (cacheJson == null) {
            return;
        }
        start = System.currentTimeMillis();
        // The module list is stored under its own key beside one JSON section per module, which is
        // the layout saveToCache writes.
        String moduleListJson = cacheJson.optString(CACHE_KEY_MODULE_LIST);
        NgLog.d(">>>>>>>>>>>>>>>>>> get cache json 3:" + (System.currentTimeMillis() - start) + ", cacheJson:" + cacheJson);
        start = System.currentTimeMillis();
        list = JSON.parseArray(moduleListJson, GuildModuleInfo.class);
        NgLog.d(">>>>>>>>>>>>>>>>>> get cache json 4:" + (System.currentTimeMillis() - start));
        start = System.currentTimeMillis();
        // Source 1 makes applyModules hand each module the section of cacheJson stored under its
        // moduleId.
        applyModules(list, true, 1, cacheJson);
        NgLog.d(">>>>>>>>>>>>>>>>>> get cache json 5:" + (System.currentTimeMillis() - start));
        if (list != null) {
            count = list.size();
        } else {
            count = 0;
        }
        NgLog.d("init from cache size:" + count);
        GuildHomeStat.getInstance().recordEventWithValue("home_cache", System.currentTimeMillis());
    }

    /**
     * show placeholders
     */
    public void showPlaceholders() {
        // Ten dummy entries with moduleTypeId -3 and viewTypeId 1 pass the view filter for members
        // and non-members alike. saveToCache recognises this exact shape and skips it.
        List<GuildModuleInfo> infos = new ArrayList<>();
        for (int i = 0; i < PLACEHOLDER_COUNT; i++) {
            GuildModuleInfo info = new GuildModuleInfo();
            info.moduleTypeId = -3;
            info.viewTypeId = 1;
            infos.add(info);
        }
        // Source 0 makes each module that is not yet in itemMap call refreshData(false).
        applyModules(infos, true, 0, null);
    }

    public int getMode() {
        return mode;
    }

    private void registerEvents() {
        // Only the edit page listens, so a view-mode manager ignores these broadcasts entirely.
        if (mode == MODE_EDIT) {
            Framework.getInstance().getEnvironment().registerNotification("guild_home_insert_split_line", this);
            Framework.getInstance().getEnvironment().registerNotification("guild_home_add_module", this);
        }
    }

    /**
     * 页面销毁时释放: 取消编辑模式的通知注册
     */
    public void release() {
        unregisterEvents();
    }

    private void unregisterEvents(){
        if (mode == MODE_EDIT){
            Framework.getInstance().getEnvironment().unregisterNotification("guild_home_insert_split_line", this);
            Framework.getInstance().getEnvironment().unregisterNotification("guild_home_add_module", this);
        }
    }

    /**
     * preload cache data
     */
    public boolean prepareCacheRead() {
        // The flag is set even without a guild id. When no string was stored, the next
        // loadFromCache just clears the flag and returns without a read of its own.
        cacheLoadPending = true;
        if (guildId <= 0L) {
            return false;
        }
        // The raw string is only held here, and parsing waits for loadFromCache.
        cachedJson = cache.getValue(getCacheKey());
        return !TextUtils.isEmpty(cachedJson);
    }

    /**
     * show specified modules
     */
    public void showModules(List<GuildModuleInfo> list) {
        // No copy is kept in edit mode and no data source is applied, so only modules not yet in
        // itemMap load data, through refreshData(false).
        applyModules(list, false, 0, null);
    }

    /**
     * module key list
     */
    public List<String> getModuleKeys() {
        return moduleKeys;
    }

    /**
     * 获取活跃模块列表副本
     */
    public ArrayList<GuildModuleInfo> getModuleListCopy() {
        // The copy is shallow: the list is new but the GuildModuleInfo objects are shared with the
        // active list.
        return new ArrayList<>(getActiveModules());
    }

    /**
     * get modules from network
     */
    public void fetchModules() {
        // Without a guild id nothing is requested, neither callback fires, and the status request
        // is skipped too.
        if (guildId <= 0L) {
            return;
        }
        dataSource.requestHomeInfo(guildId, new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                List<GuildModuleInfo> infos = null;
                int size = 0;
                // The list is read from the shared model that requestHomeInfo fills, not from
                // resultData. If any link is missing, applying and stats are skipped and
                // onModulesLoaded receives null.
                if(dataSource.getModel().homeCombineInfo != null &&
                        dataSource.getModel().homeCombineInfo.getData() != null &&
                        ((GuildHomeCombineInfoEx.Data)dataSource.getModel().homeCombineInfo.getData()).guildModuleList != null &&
                        ((GuildHomeCombineInfoEx.Data)dataSource.getModel().homeCombineInfo.getData()).guildModuleList.getData() != null) {
                    infos = ((GuildHomeCombineInfoEx.Data)dataSource.getModel().homeCombineInfo.getData()).guildModuleList.getData().list;
                    applyModules(infos, true, SOURCE_NET, null);
                    fetchCustomModuleData(infos);
                    size = infos != null ? infos.size() : 0;
                    GuildHomeStat.getInstance().recordEventWithValue("net_data", System.currentTimeMillis());
                    // Status 102 marks a successful but empty list, and 200 marks a non-empty one.
                    GuildHomeStat.getInstance().recordEventWithValue("status_code", size == 0 ? 102L : 200L);
                    GuildHomeStat.getInstance().start();
                }
                if (listener != null) {
                    listener.onModulesLoaded(infos);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int msgCode, String msgInfo) {
                if (listener != null) {
                    listener.onLoadError(errorCode, msgCode, msgInfo);
                }
                GuildHomeStat.getInstance().recordEventWithValue("net_data", System.currentTimeMillis());
                GuildHomeStat.getInstance().recordEventWithValue("status_code", errorCode);
                GuildHomeStat.getInstance().recordEvent("home_err_msg", msgInfo);
                GuildHomeStat.getInstance().start();
            }
        });
        // The status request is sent alongside the home request, not after it. Its callback works
        // on whatever active list exists when it returns.
        fetchModuleStatuses();
    }

    /**
     * get zt data
     */
    public void fetchModuleStatuses(){
        dataSource.requestMemberList(guildId, new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                int size;
                List<GuildModuleInfo> infos;
                // Module status data is read from the shared model rather than resultData; a
                // missing model or data, like an error, changes nothing.
                if (dataSource.getModel().moduleStatusInfo != null && dataSource.getModel().moduleStatusInfo.getData() != null) {
                    infos = getActiveModules();
                    if (infos == null) {
                        return;
                    }
                    synchronized (lock) {
                        if (infos != null) {
                            size = infos.size();
                            List<BaseModule> items = new ArrayList<>();
                            for (int i = 0; i < size; i++) {
                                GuildModuleInfo info = infos.get(i);
                                // Only the first entry with moduleTypeId 10 is handled. Other
                                // entries are skipped, and the loop breaks after that entry
                                // whether or not an instance exists for it in itemMap.
                                if (info.moduleTypeId != 10) {
                                    continue;
                                }
                                BaseModule module = itemMap.get(info.key());
                                if (module != null) {
                                    items.add(module);
                                    module.refreshData(true);
                                    NgLog.d(">>>>> onReceiveResponseNewData:" + module.getClass().getSimpleName());
                                }
                                break;
                            }
                            // Dispatched with refresh false as a partial update; the list is empty
                            // when no type-10 module was found.
                            dispatchItems(items, false);
                        }
                    }
                }
            }
            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int msgCode, String msgInfo) {}
        });
    }

    /**
     * get data for custom modules
     */
    private void fetchCustomModuleData(List<GuildModuleInfo> modules) {
        // Only moduleTypeId 8 and 9, the two types onNotify creates for custom modules, are sent
        // to updateModules. An empty or null list, or one with neither type, sends nothing.
        int size = null != modules ? modules.size() : 0;
        if (size == 0) {
            return;
        }
        final List<GuildModuleInfo> filtered = new ArrayList<>();
        for (GuildModuleInfo info: modules) {
            if (info.moduleTypeId == 9 ||
                    info.moduleTypeId == 8) {
                filtered.add(info);
            }
        }
        if (filtered.size() == 0) {
            return;
        }
        dataSource.updateModules(guildId, filtered, new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                // The fetched data sits in the model's customModuleData. Each matching module
                // already in itemMap re-pulls it with refreshData(true), and all are dispatched
                // together as a partial update. Errors are ignored.
                if (dataSource.getModel().customModuleData.size() > 0) {
                    List<BaseModule> items = new ArrayList<>();
                    for (GuildModuleInfo info: filtered) {
                        BaseModule module = itemMap.get(info.key());
                        if (module != null) {
                            items.add(module);
                            module.refreshData(true);
                            NgLog.d(">>>>> onReceiveResponseNewData:" + module.getClass().getSimpleName());
                        }
                    }
                    dispatchItems(items, false);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int msgCode, String msgInfo) {}
        });
    }

    /**
     * 取活跃的模块config列表的子集(主页对非成员隐藏独拥模块)
     */
    private List<GuildModuleInfo> filterVisibleModules(List<GuildModuleInfo> list) {
        // Edit mode returns the list unchanged, null included, so every entry, including
        // viewTypeId 4, can be arranged.
        if (mode == MODE_EDIT) {
            return list;
        }
        List<GuildModuleInfo> filtered = new ArrayList<>();
        int count = list != null ? list.size() : 0;
        if (count == 0) {
            return filtered;
        }
        boolean isMember = false;
        MyGuildIdentifyInfo info = dataSource.getIdentifyInfo();
        if (info != null) {
            isMember = info.isGuildMember;
        }
        GuildModuleInfo item;
        for (int i = 0; i < count; i++) {
            item = list.get(i);
            // viewTypeId 1 is shown to everyone, 2 only when getIdentifyInfo reports a guild
            // member, and any other value is dropped. For example, entries with types 1, 2, 4
            // yield [1] for a non-member and [1, 2] for a member.
            switch (item.viewTypeId) {
                case 1:
                    filtered.add(item);
                    break;
                case 2:
                    if (isMember) {
                        filtered.add(item);
                    }
                    break;
                default:
                    break;
            }
        }
        return filtered;
    }

    /**
     * save to cache data
     */
    public void saveToCache() {
        // Unregistering comes first, so in edit mode this call also ends the notification
        // subscription even when nothing ends up saved.
        unregisterEvents();
        int count = modules != null ? modules.size() : 0;
        if (count == 0 || guildId <= 0L) {
            return;
        }
        // Skips the list built by showPlaceholders, detected by its size and first entry, so dummy
        // entries never replace a real cached page.
        if (count == PLACEHOLDER_COUNT && modules.get(0).moduleTypeId == -3) {
            return;
        }
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject cacheJson = new JSONObject();
                JSONObject json;
                BaseModule item;
                // The list and every module's JSON are gathered under the lock so they match each
                // other. The cache write happens after the lock is released.
                synchronized (lock) {
                    NgLog.d("begin save home pageData size:" + (modules != null ? modules.size() : 0));
                    JsonUtils.putString(cacheJson, CACHE_KEY_MODULE_LIST, JSON.toJSONString(modules));
                    for (GuildModuleInfo info : modules) {
                        if ((item = itemMap.get(info.key())) == null) {
                            continue;
                        }
                        json = item.toJson();
                        if (json != null) {
                            // Each section is keyed by moduleId as a string, the same key
                            // applyModules reads back with optJSONObject when loading from cache.
                            JsonUtils.putJsonObject(cacheJson, String.valueOf(item.moduleInfo.moduleId), json);
                        }
                    }
                }
                NgLog.d(">>>>> save to cache:" + cacheJson);
                cache.putCached(getCacheKey(), String.valueOf(cacheJson), -1, true);
            }
        });

    }

    /**
     * mark a module is modified
     */
    public void markItemChanged(BaseModule item, boolean dispatch) {
        // dirty is only cleared by a successful saveModuleDesign, and it gates showSaveDialog.
        dirty = true;
        if (dispatch) {
            notifyItemChanged(item);
        }
    }

    /**
     * 添加指定模块到活跃模块列表
     */
    public void addItem(BaseModule module) {
        if (module == null) {
            return;
        }
        dirty = true;
        synchronized (lock) {
            // The config is appended to the active list and its key to moduleKeys, and the
            // listener gets onItemAdded instead of a full reload.
            getActiveModules().add(module.moduleInfo);
        }
        moduleKeys.add(module.moduleInfo.key());
        notifyItemAdded(module);
    }

    /**
     * 从活跃模块列表移除指定模块
     */
    public void removeItem(BaseModule module) {
        if (module == null) {
            return;
        }
        dirty = true;
        synchronized (lock) {
            getActiveModules().remove(module.moduleInfo);
        }
        moduleKeys.remove(module.moduleInfo.key());
        // Unlike addItem, removal rebuilds every item from the active list and dispatches them
        // with refresh true.
        reloadItems();
    }

    /**
     * 检测是否可以添加新自定义模块
     */
    public boolean canAddModule() {
        // Six counted custom modules make this false.
        return countCustomModules() < MAX_CUSTOM_MODULES;
    }

    /**
     * 统计自定义模块数量
     */
    public int countCustomModules() {
        List<GuildModuleInfo> modules = getActiveModules();
        int count = 0;
        int size = modules != null ? modules.size() : 0;
        if (size == 0) {
            return count;
        }
        GuildModuleInfo item;
        for (int i = 0; i < size; i++) {
            item = modules.get(i);
            // Custom means moduleTypeId 8 or 9, and entries with viewTypeId 4 are not counted. For
            // example, five custom modules plus one with viewTypeId 4 count as five, so one more
            // may be added.
            if ((item.moduleTypeId == 9 || item.moduleTypeId == 8) && item.viewTypeId != 4) {
                count++;
            }
        }
        return count;
    }

    /**
     * 是否可以添加分割行
     */
    public boolean canAddSplitLine() {
        // This reads the modules field, not getActiveModules, so in edit mode it counts the copy
        // taken when the list was last applied with updateCache.
        if (modules == null) {
            return false;
        }
        int size = modules.size();
        GuildModuleInfo item;
        int count = 0;
        for (int i = 0; i < size; i++) {
            item = modules.get(i);
            if (item.moduleTypeId == 7) {
                count++;
            }
        }
        // Once ten type-7 entries exist, no further split line is allowed.
        return count < MAX_SPLIT_LINES;
    }

    /**
     * 模块变更通知
     */
    public void notifyItemChanged(BaseModule item) {
        if (item == null) {
            return;
        }
        List<BaseModule> items = new ArrayList<>(1);
        items.add(item);
        dispatchItems(items, false);
    }

    /**
     * 模块变更通知
     */
    public void dispatchItems(List<BaseModule> items, boolean refresh) {
        // Without a listener the update is dropped. refresh is true for full lists from
        // applyModules and false for partial updates.
        if (listener != null) {
            listener.onModulesUpdated(items, refresh);
        }
    }

    /**
     * 模块添加通知
     */
    public void notifyItemAdded(BaseModule item) {
        if (listener != null) {
            listener.onItemAdded(item);
        }
    }

    // 取当前模式的活跃模块列表
    public List<GuildModuleInfo> getActiveModules() {
        // In edit mode this returns editModules, never the copy held in modules.
        return mode == MODE_VIEW ? modules : editModules;
    }

    /**
     * 设置活跃模块列表
     */
    public void setActiveModules(List<GuildModuleInfo> update) {
        // editModules is assigned without the lock, while modules is assigned under it because
        // background tasks read it.
        if (mode == MODE_EDIT) {
            editModules = update;
        } else {
            synchronized (lock) {
                modules = update;
            }
        }
    }

    /**
     * 构建唯一标识
     */
    public void rebuildModuleKeys(List<GuildModuleInfo> modules) {
        // Keys follow list order, and a null or empty list leaves moduleKeys empty.
        moduleKeys.clear();
        int count = modules != null ? modules.size() : 0;
        if (count == 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            moduleKeys.add(modules.get(i).key());
        }
    }

    /**
     * 保存时提示
     */
    public void showSaveDialog(final Context context) {
        // With no unsaved change, only a toast is shown and no request is sent.
        if (!dirty) {
            ToastUtil.showToast(GuildResources.StringRes.submit_without_draft_notify);
            return;
        }

        NGDialog2.ConfirmCallback callback = new NGDialog2.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // Only the right button saves; the left one just closes the dialog.
                saveModuleDesign();
            }
        };
        new NGDialog2.Builder(context)
                .setTitle(context.getString(GuildResources.StringRes.guild_gift_tips))
                .setContent(context.getString(GuildResources.StringRes.confirm_save_change))
                .setLeftButtonText(context.getString(GuildResources.StringRes.tips_reconsider))
                .setRightButtonText(context.getString(GuildResources.StringRes.txt_save))
                .dismissOnLeftClick()
                .setRightButtonCallback(callback)
                .build().show();
    }

    /**
     * 保存首页
     */
    public void saveModuleDesign() {
        RequestManager.RequestListener listener = new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle bundle) {
                // The save response is read from the bundle under key_bundle_result, not from the
                // model.
                final SetModuleListCombineInfoEx result = bundle.getParcelable("key_bundle_result");
                RespStateEx header;
                String value;
                List<GuildModuleInfo> modules;
                Bundle args;
                if(result.getData() != null && ((SetModuleListCombineInfoEx.Data) result.getData()).setGuildModuleList.getState() != null){
                    header = ((SetModuleListCombineInfoEx.Data) result.getData()).setGuildModuleList.getState();
                    // Only state code 2000000 counts as success and clears dirty. Any other code
                    // is tracked as "pamh_" plus the code, so code 5001 gives "pamh_5001".
                    if (header.code == 2000000) {
                        StatManager.getInstance().track("savesuccess", "pamh_all");
                        dirty = false; // 保存成功后清除脏标记
                        ToastUtil.showToast(GuildResources.StringRes.submit_guild_design_success);
                    } else {
                        value = "pamh_" + header.code;
                        StatManager.getInstance().track("savefail", value);
                        ToastUtil.showToast(GuildResources.StringRes.submit_guild_design_failed);
                    }
                }
                // When the response carries the saved list, it is applied with updateCache true,
                // which in edit mode resets the modules copy, editModules and moduleKeys. The list
                // is then broadcast so other pages can pick up the new design.
                if(result.getData() != null && ((SetModuleListCombineInfoEx.Data) result.getData()).guildModuleList != null
                        && ((SetModuleListCombineInfoEx.Data) result.getData()).guildModuleList.getData() != null){
                    modules = ((SetModuleListCombineInfoEx.Data) result.getData()).guildModuleList.getData().list;
                    applyModules(modules, true, 0, null);
                    // 通知首页设计已变更
                    args = new Bundle();
                    args.putParcelableArrayList("moduleInfoList", new ArrayList<>(modules));
                    Framework.getInstance().getEnvironment().sendNotification(Notification2.make("guild_home_design_changed", args));
                }
            }

            @Override
            public void onRequestError(Request request, Bundle bundle, int errorCode, int errorMsg, String respState) {
                ToastUtil.showToast(GuildResources.StringRes.submit_guild_design_failed);
                // Request errors are tracked with the same "pamh_" prefix as a failed state code.
                String value = "pamh_" + errorCode;
                StatManager.getInstance().track("savefail", value);
            }
        };
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // Built inside the task run by TaskRunner: a snapshot of editModules without
                // viewTypeId 4 entries, taken under the lock. The request listener above is a
                // local that shadows the listener field.
                List<GuildModuleInfo> modules = new ArrayList<GuildModuleInfo>();
                synchronized (lock) {
                    for (GuildModuleInfo info : editModules) {
                        if (info.viewTypeId != 4) {
                            modules.add(info);
                        }
                    }
                }
                dataSource.updateModuleOrder(modules, guildId, listener);
            }
        });
    }

    /**
     * 提示没有模块
     */
    public void showEmptyModuleDialog(Context context) {
        // Offers the same save as showSaveDialog but without the dirty check, so the right button
        // always sends the current editModules.
        new NGDialog2.Builder(context)
                .setTitle(context.getString(GuildResources.StringRes.tips_status))
                .setContent(context.getString(GuildResources.StringRes.guild_home_module_id_empty_content))
                .setLeftButtonText(context.getString(GuildResources.StringRes.tips_reconsider))
                .dismissOnLeftClick()
                .setRightButtonText(context.getString(GuildResources.StringRes.guild_home_save_before_add))
                .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        saveModuleDesign();
                   }
                })
                .build().show();

    }

    /**
     * 获取更改状态
     */
    public boolean isDirty() {
        return dirty;
    }

    /**
     * 缓存key
     */
    private String getCacheKey() {
        // Guild id 42 gives "guildHomeCacheData_42".
        return CACHE_KEY_PREFIX + "_" + guildId;
    }

    /**
     * 重新加载模块
     */
    public List<BaseModule> reloadItems() {
        // Source 0 with no cache update, so only modules not yet in itemMap load data.
        return applyModules(getActiveModules(), false, 0, null);
    }

    /**
     * 模块清洗
     *
     * @param list 根据类型实际化模块
     */
    public List<BaseModule> applyModules(List<GuildModuleInfo> list, boolean updateCache,
                                         int dataSource, Object cacheJson) {
        // Only the edit page keeps a separate copy in modules and rebuilds moduleKeys. View mode
        // leaves moduleKeys as it was.
        if (mode == MODE_EDIT && updateCache) {
            synchronized (lock) {
                modules = list != null ? new ArrayList<>(list) : null;
            }
            rebuildModuleKeys(list);
        }
        // Goes after the edit-mode branch: in edit mode this sets editModules to the given list,
        // while modules holds its own copy, so later add/remove edits do not change modules.
        setActiveModules(list);
        List<BaseModule> items = new ArrayList<>();
        // Instances are built only for entries that pass the view filter; the active list still
        // holds all entries.
        List<GuildModuleInfo> filtered = filterVisibleModules(list);
        int count = filtered != null ? filtered.size() : 0;
        GuildModuleInfo info;
        BaseModule module;
        boolean isInit;
        for (int i = 0; i < count; i++) {
            info = filtered.get(i);
            // Instances are cached by key and reused across calls, receiving the new config
            // through setModuleInfo. Only unseen keys go through GuildModuleFactory.
            module = itemMap.get(info.key());
            if (module == null) {
                module = GuildModuleFactory.createModule(info, this);
                itemMap.put(info.key(), module);
                isInit = true;
            } else {
                module.setModuleInfo(info);
                isInit = false;
            }
            if (module != null) {
                items.add(module);
                // Source 2 refreshes every module with true, source 0 refreshes only new ones with
                // false, and source 1 loads each module's cached section. So a second showModules
                // call with the same keys loads no data.
                if (dataSource == SOURCE_NET || (dataSource == 0 && isInit)) {
                    module.refreshData(dataSource == SOURCE_NET);
                } else if (dataSource == 1) {
                    module.loadFromJson(((JSONObject) cacheJson).optJSONObject(info.moduleId));
                }
            }
        }
        // One full dispatch with refresh true replaces what the listener shows with exactly these
        // items in order.
        dispatchItems(items, true);
        return items;
    }

    @Override
    public void onNotify(Notification2 notification) {
        // Both notifications act only in edit mode. A customModule of "article" yields type 8 and
        // anything else type 9, always with viewTypeId 1. canAddModule is not checked here.
        if ("guild_home_add_module".equals(notification.messageName) && mode == MODE_EDIT) {
            String type = notification.bundleData.getString("customModule");
            GuildModuleInfo moduleInfo = new GuildModuleInfo();
            moduleInfo.viewTypeId = 1;
            if ("article".equals(type)) {
                moduleInfo.moduleTypeId = 8;
            } else {
                moduleInfo.moduleTypeId = 9;
            }
            BaseModule module = GuildModuleFactory.createModule(moduleInfo, this);
            addItem(module);
        } else if ("guild_home_insert_split_line".equals(notification.messageName) && mode == MODE_EDIT) {
            GuildModuleInfo moduleInfo = new GuildModuleInfo();
            moduleInfo.moduleTypeId = 7;
            moduleInfo.viewTypeId = 1;
            // The split line takes its image from the bundle's "url", or "" when absent, and goes
            // through the same addItem path.
            moduleInfo.imageUrl = notification.bundleData.getString("url", "");
            BaseModule module = GuildModuleFactory.createModule(moduleInfo, this);
            addItem(module);
        }

    }

    /**
     * Callbacks through which the manager reports load results, module updates, additions and
     * errors to its owner.
     */
    public interface ModuleListener {

        /**
         * Receives the network list, or null when the home response lacked one.
         */
        void onModulesLoaded(List<GuildModuleInfo> list);

        /**
         * refresh is true for a full list from applyModules and false for partial refreshes of
         * single modules.
         */
        void onModulesUpdated(List<BaseModule> items, boolean refresh);

        /**
         * Follows addItem and carries the single new instance.
         */
        void onItemAdded(BaseModule item);

        /**
         * Forwards the home request's error codes and message unchanged.
         */
        void onLoadError(int errorCode, int errorMessage, String state);

    }

}
