/*
 * Holds the user-center service list fetched from the network and splits it for display: the first
 * eight items are home services and any beyond are extra services. The single instance starts an
 * asynchronous load from its constructor. Until a successful response arrives, userServices is
 * null and getHomeServices falls back to four built-in entries. Each item's lastClickTime is read
 * from preferences keyed by the item's code, as written by saveClickTime, and feeds the unread
 * check for extra services. When new data is accepted, a "user_center_tools_data_change"
 * notification is sent so that listeners can reload.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.util;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.UserServiceItem;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.UserServicesInfo;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.library.imageload.ImageUriUtil;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.pref.PrefStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心用户服务管理类
 */
public class UserServiceManager {
    public static final String LAST_UPDATE_TIME_KEY = "key_userinfos_last_uodate_time";
    /**
     * Each row pairs a string resource for the name (index 0) with a drawable resource for the
     * icon (index 1) for one default service, read by createDefaultServices.
     */
    public static int[][] TOOL_NAME_ICON_PAIRS = new int[][]{
            {MainResources.StringRes.mine_tool_property, MainResources.DrawableRes.ng_me_property_icon},
            {MainResources.StringRes.mine_tool_broad, MainResources.DrawableRes.ng_me_cicle_icon},
            {MainResources.StringRes.mine_tool_game_gift, MainResources.DrawableRes.ng_me_gift_icon},
            {MainResources.StringRes.mine_tool_collect, MainResources.DrawableRes.ng_me_collect_icon}
    };

    private PrefStore storage = GlobalContext.getInstance().getStorage();

    private UserServiceManager() {
        // The request is asynchronous, so getters called right after getInstance may still see
        // null data.
        loadUserServices();
    }

    public static UserServiceManager getInstance() {
        return UserServiceHolder.INSTANCE;
    }

    public void loadUserServices() {
        NGRequest request = new NGRequest("mtop.brivovia.cscore.userHome.listUserService");
        request.put("listUserServiceReq", "{}");

        NGNetwork.getInstance().asyncMtopCall(request, new DataCallback<UserServicesInfo>() {
            @Override
            public void onSuccess(UserServicesInfo info) {
                // An empty or missing response keeps the previous list rather than clearing it.
                if (info == null || info.list == null || info.list.size() == 0) {
                    return;
                }
                // A response whose nonzero lastModifyTime matches that of the list already held is
                // ignored, so click times are not reloaded and no notification is sent.
                if (userServices != null && lastModifyTime != 0 && lastModifyTime == info.lastModifyTime) {
                    NgLog.info("is the same data return");
                } else {
                    userServices = info.list;
                    // Click times are stored as decimal strings with "0" as the default, so
                    // parseLong gives 0 for a service never clicked.
                    for (UserServiceItem item : userServices) {
                        //回传是本地时间
                        item.lastClickTime = Long.parseLong(getClickTime(item.code));
                    }
                    lastModifyTime = info.lastModifyTime;
                    Framework.getInstance().getEnvironment().sendNotification(Notification.create("user_center_tools_data_change"));
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                NgLog.info("onFailure " + errorMsg + errorCode);
            }
        });
    }

    private List<UserServiceItem> userServices;
    private long lastModifyTime;

    public List<UserServiceItem> getUserServices() {
        return userServices;
    }

    /**
     * 是否有未的读额外信息
     */
    public boolean hasUnreadExtraService() {
        // An extra service counts as unread when it was never clicked and its effectType is
        // nonzero.
        if (userServices != null) {
            if (userServices.size() <= 8) {
                return false;
            } else {
                // subList is a view of userServices from index 8 on, so for a list of ten it holds
                // items 8 and 9.
                List<UserServiceItem> subList = userServices.subList(8, userServices.size());
                for (UserServiceItem userServiceItem : subList) {
                    if (userServiceItem.lastClickTime == 0 && userServiceItem.effectType != 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean hasExtraServices() {
        return userServices != null && userServices.size() > 8;
    }

    /**
     * The service code itself is the preference key, and getClickTime reads the same key back.
     */
    public void saveClickTime(String code, long lastClickTime) {
        storage.putString(code, lastClickTime + "");
    }

    public String getClickTime(String code) {
        return storage.getString(code, "0");
    }

    private List<UserServiceItem> createDefaultServices() {
        List<UserServiceItem> items = new ArrayList<>();
        for (int i = 0; i < TOOL_NAME_ICON_PAIRS.length; i++) {
            UserServiceItem userServiceItem = new UserServiceItem();
            userServiceItem.name = Framework.getInstance().getEnvironment().getContext().getString(TOOL_NAME_ICON_PAIRS[i][0]);
            userServiceItem.iconUrl = ImageUriUtil.resIdToUri(TOOL_NAME_ICON_PAIRS[i][1]);
            items.add(userServiceItem);
        }
        return items;
    }

    public List<UserServiceItem> getHomeServices() {
        if (userServices != null) {
            if (userServices.size() >= 8) {
                // With exactly eight items the whole list comes back as a view, and
                // getExtraServices then returns null.
                return userServices.subList(0, 8);
            } else {
                return userServices;
            }
        } else {
            return createDefaultServices();
        }

    }

    public List<UserServiceItem> getExtraServices() {
        if (userServices != null && userServices.size() > 8) {
            return userServices.subList(8, userServices.size());
        } else {
            return null;
        }
    }

    private static class UserServiceHolder {
        /**
         * Built on the first getInstance call, which also starts the first network load.
         */
        private static UserServiceManager INSTANCE = new UserServiceManager();
    }
}
