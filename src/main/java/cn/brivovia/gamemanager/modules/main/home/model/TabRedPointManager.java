/*
 * Singleton that maps bottom-tab positions to tab ids and shows at most one red point among them.
 * updateRedPoints keeps items whose id contains the home_rp marker. Among those, it picks the
 * highest-weight one that maps to a registered tab, has showFlag 1 and is not in the shown list.
 * It stamps that item with its position and tab id and pushes it to the bottom tab listener. When
 * the tab holding it is selected, onTabSelected hands it to the red point listener and clears it.
 * Tab keys and the bottom tab listener must be set before updates arrive.
 */
package cn.brivovia.gamemanager.modules.main.home.model;

import android.text.TextUtils;
import android.util.SparseArray;

import cn.brivovia.gamemanager.modules.main.home.index.model.pojo.TabRedPointInfo;
import cn.brivovia.gamemanager.modules.main.home.model.pojo.BottomTabInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab红点管理类，(目前，只支持一个tab显示)
 */

public class TabRedPointManager {

    /** 首页tab标识 */
    public static final String TAB_ID_HOME = "1000_home_rp_home_tab";
    /** 找游戏tab标识 */
    public static final String TAB_ID_FIND_GAME = "1001_home_rp_find_game_tab";
    /** 论坛tab标识 */
    public static final String TAB_ID_COMMUNITY = "1002_home_rp_community_tab";
    /** 我的tab标识 */
    public static final String TAB_ID_MINE = "1003_home_rp_mine_tab";

    /** 首页tab位置 */
    public static final int TAB_INDEX_HOME = 0;
    /** 找游戏tab位置 */
    public static final int TAB_INDEX_FIND_GAME = 1;
    /** 论坛tab位置 */
    public static final int TAB_INDEX_COMMUNITY = 2;
    /** 我的tab位置 */
    public static final int TAB_INDEX_MINE = 3;
    /**
     * Only red point ids containing this substring are candidates. All four TAB_ID_* constants
     * contain it.
     */
    private static final String RED_POINT_KEY_PREFIX = "home_rp";

    /** 红点对于的显示序号 和 TAB_INDEX_* 对应 */
    private SparseArray<String> tabKeys = new SparseArray<>(4);
    /** 当前显示的红点信息 */
    private TabRedPointInfo currentRedPoint;
    /**
     * Red points already shown, supplied through setTabList. Membership uses contains, so it
     * depends on TabRedPointInfo equality.
     */
    private List<TabRedPointInfo> shownTabs;
    private TabRedPointListener tabRedPointListener;
    private BottomTabListener bottomTabListener;

    // 单例对象
    private static final class SingletonHolder {
        /**
         * Created on the first getInstance call, by the JVM's class-initialization guarantee.
         */
        private static TabRedPointManager INSTANCE = new TabRedPointManager();
    }

    private TabRedPointManager() {
    }

    /**
     * 获取实例对象
     */
    public static TabRedPointManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String getTabKey(int tabId) {
        // Reads by storage index via valueAt. When positions 0..3 are all registered,
        // SparseArray's sorted keys make index and position coincide.
        return tabKeys.valueAt(tabId);
    }

    public void setTabKey(int position, String uniqueId) {
        // Registering the same position again replaces its id.
        tabKeys.put(position, uniqueId);
    }


    public void setTabList(List<TabRedPointInfo> tabRedPointInfoList) {
        shownTabs = tabRedPointInfoList;
    }

    public void setTabRedPointListener(TabRedPointListener tabRedPointListener) {
        this.tabRedPointListener = tabRedPointListener;
    }

    public void setBottomTabListener(BottomTabListener bottomTabListener) {
        this.bottomTabListener = bottomTabListener;
    }


    public void notifyBottomTab(BottomTabInfo bottomTabInfo) {
        // Forwards directly, so the bottom tab listener must already be set.
        bottomTabListener.onBottomTabChanged(bottomTabInfo);
    }

    /**
     * Example with all four tabs registered and candidates MINE weight 5 and HOME weight 3, both
     * showFlag 1 and unshown: MINE is picked, showPosition becomes 3, showTabName becomes
     * TAB_ID_MINE, and the listener is called. If no candidate qualifies, currentRedPoint becomes
     * null without any callback.
     */
    public void updateRedPoints(List<TabRedPointInfo> newItems) {
        List<TabRedPointInfo> redPointInfoList = new ArrayList<>(4);
        for (int i = 0, size = newItems.size(); i < size; i++) {
            TabRedPointInfo info = newItems.get(i);
            if (!TextUtils.isEmpty(info.uniqueTabId) && info.uniqueTabId.contains(RED_POINT_KEY_PREFIX)) {
                redPointInfoList.add(info);
            }
        }

        // Nothing changes, and currentRedPoint keeps its value, when no id carries the marker or
        // no tab is registered.
        if (!redPointInfoList.isEmpty() && tabKeys.size() > 0) {
            currentRedPoint = pickBestRedPoint(redPointInfoList);
            if (null != currentRedPoint) {
                int position = indexOfTab(currentRedPoint.uniqueTabId);
                if (position > -1) {
                    currentRedPoint.showPosition = position;
                    currentRedPoint.showTabName = tabKeys.get(position);
                    bottomTabListener.onRedPointChanged(currentRedPoint);
                }
            }
        }
    }

    /**
     * Linear scan that returns the storage index of the first tab whose id equals the argument, or
     * -1. TextUtils.equals tolerates null.
     */
    private int indexOfTab(String uniqueTabId) {
        for (int i = 0, size = tabKeys.size(); i < size; i++) {
            if (TextUtils.equals(tabKeys.valueAt(i), uniqueTabId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Ties keep the earlier item, because a later one must have strictly greater weight to replace
     * it. Returns null if none qualifies.
     */
    private TabRedPointInfo pickBestRedPoint(List<TabRedPointInfo> redPointInfoList) {
        TabRedPointInfo best = null;
        for (int i = 0, size = redPointInfoList.size(); i < size; i++) {
            TabRedPointInfo info = redPointInfoList.get(i);
            if (indexOfTab(info.uniqueTabId) != -1 && !isShown(info) && info.showFlag == 1) {
                if (null == best || best.weight < info.weight) {
                    best = info;
                }
            }
        }
        return best;
    }

    private boolean isShown(TabRedPointInfo info) {
        // With no shown list set, every red point counts as unshown.
        return null != shownTabs && shownTabs.contains(info);
    }

    public boolean hasRedPointAt(int index) {
        if (null != currentRedPoint && !TextUtils.isEmpty(currentRedPoint.uniqueTabId)) {
            // Looks up by position key. An unregistered position yields null, which never matches
            // the non-empty id checked above.
            return TextUtils.equals(tabKeys.get(index), currentRedPoint.uniqueTabId);
        }
        return false;
    }

    /**
     * The red point is delivered and cleared only if a listener is set. Without one it stays, so a
     * later selection can still deliver it.
     */
    public void onTabSelected(int index) {
        if (hasRedPointAt(index)) {
            if (null != tabRedPointListener && null != currentRedPoint) {
                tabRedPointListener.onRedPointChanged(currentRedPoint);
                currentRedPoint = null;
            }
        }
    }

    public interface TabRedPointListener {
        void onRedPointChanged(TabRedPointInfo redPoint);
    }

    public interface BottomTabListener {
        void onRedPointChanged(TabRedPointInfo redPoint);

        void onBottomTabChanged(BottomTabInfo tabInfo);
    }
}
