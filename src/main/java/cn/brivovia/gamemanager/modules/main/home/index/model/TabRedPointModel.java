/*
 * Fetches red-dot badges for the home tabs, chooses the one to show, and keeps the badges already
 * shown in preferences. The constructor loads the saved list, passes that same list object to
 * TabRedPointManager, and registers a listener that saves each red point the manager reports as
 * changed. loadRedPoints matches each fetched badge to a tab by its unique id and picks the
 * heaviest eligible one. It then pushes all the badges to the manager and returns the pick. A
 * badge counts as dismissed when the saved list contains it.
 */
package cn.brivovia.gamemanager.modules.main.home.index.model;

import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.platformadapter.gundam.LazyLoadFragmentPagerAdapter;
import cn.brivovia.gamemanager.business.common.text.CollectionUtils;
import cn.brivovia.gamemanager.modules.main.home.index.model.pojo.TabRedPointInfo;
import cn.brivovia.gamemanager.modules.main.home.model.TabRedPointManager;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageResult;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.storage.pref.PrefStore;
import cn.brivovia.library.util.JsonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TabRedPointModel {
    public static final String REDPOINT_INFOS_KEY = "index_page_show_tab_redpoint_infos";

    /**
     * The saved red points. The constructor always sets it to a non-null list, because loading
     * falls back to an empty list.
     */
    private List<TabRedPointInfo> redPointInfos;


    public TabRedPointModel() {
        redPointInfos = loadSavedRedPoints();
        TabRedPointManager.getInstance().setTabList(redPointInfos);
        TabRedPointManager.getInstance().setTabRedPointListener(new TabRedPointManager.TabRedPointListener() {
            @Override
            public void onRedPointChanged(TabRedPointInfo redPointInfo) {
                saveRedPoint(redPointInfo);
            }
        });
    }

    /**
     * tabInfos should be the pager's fragment list, because the positions found here are stored on
     * each badge as showPosition.
     */
    public void loadRedPoints(final DataCallback<TabRedPointInfo> callback, final List<LazyLoadFragmentPagerAdapter.FragmentInfo> tabInfos) {
        NGRequest.createMtop("mtop.brivovia.cscore.home.listTabRedDot")
                .executeList(new DataCallback<PageResult<TabRedPointInfo>>() {

                    @Override
                    public void onSuccess(PageResult<TabRedPointInfo> result) {
                        // A null result invokes neither callback.
                        if (result != null) {
                            List<TabRedPointInfo> tabRedInfos = result.getList();
                            if (!CollectionUtils.isEmpty(tabRedInfos)) {
                                // The badges are picked and annotated with position and tab name
                                // before the manager receives them, so it sees the annotated
                                // objects.
                                final TabRedPointInfo show = pickShowRedPoint(tabRedInfos, tabInfos);
                                try {
                                    // 更新TabRedPointManager中小红点数据，以供显示
                                    TabRedPointManager.getInstance().updateRedPoints(tabRedInfos);
                                } catch (Exception e) {
                                    // An error from the manager is only logged, and the caller
                                    // still gets the picked badge.
                                    NgLog.warn(e);
                                }

                                callback.onSuccess(show);
                            } else {
                                callback.onSuccess(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        callback.onFailure(errorCode, msg);
                    }
                });
    }

    /**
     * A badge is eligible only if its tab exists, it is not dismissed, and showFlag is 1. The
     * highest weight wins and ties keep the earlier badge. For example, weights 3 and 5 pick the
     * badge with 5. Badges with no matching tab are still annotated, with showPosition -1.
     */
    private TabRedPointInfo pickShowRedPoint(List<TabRedPointInfo> tabRedInfos, List<LazyLoadFragmentPagerAdapter.FragmentInfo> tabInfos) {
        TabRedPointInfo show = null;

        int size = tabRedInfos.size();
        for (int i = 0; i < size; i++) {
            TabRedPointInfo redPointInfo = tabRedInfos.get(i);
            int showPosition = indexOfTag(tabInfos, redPointInfo.uniqueTabId);
            redPointInfo.showPosition = showPosition;
            if (showPosition >= 0) {
                LazyLoadFragmentPagerAdapter.FragmentInfo fragmentInfo = tabInfos.get(showPosition);
                redPointInfo.showTabName = fragmentInfo.title;
                if (!isDismissed(redPointInfo) && redPointInfo.showFlag == 1) {
                    if (show == null || show.weight < redPointInfo.weight) {
                        show = redPointInfo;
                    }
                }
            }
        }

        return show;
    }

    /**
     * 判断TabRedPointInfo是否已被取消显示
     *
     * @return true 表示该红点已取消显示
     */
    private boolean isDismissed(TabRedPointInfo redPointInfo) {
        // Relies on TabRedPointInfo's equals to match fetched badges against saved ones.
        return redPointInfos != null && redPointInfos.contains(redPointInfo);
    }

    /**
     * 获取tag在FragmentInfo列表中的位置
     *
     * @param tabInfos 要查找的FragmentInfo
     * @param tag      某个FragmentInfo的tag
     * @return 位置下标
     */
    public int indexOfTag(List<LazyLoadFragmentPagerAdapter.FragmentInfo> tabInfos, String tag) {
        // Returns -1 for a null or empty list, for no match, or for a null tag, because a null tag
        // never equals a non-null info.tag.
        if (!CollectionUtils.isEmpty(tabInfos)) {
            int count = tabInfos.size();
            for (int i = 0; i < count; i++) {
                try {
                    LazyLoadFragmentPagerAdapter.FragmentInfo info = tabInfos.get(i);
                    if (info != null && info.tag != null && info.tag.equals(tag)) {
                        return i;
                    }
                } catch (Exception e) {
                    NgLog.error(e);
                }
            }
        }
        return -1;
    }

    private List<TabRedPointInfo> loadSavedRedPoints() {
        PrefStore storage = GlobalContext.getInstance().getStorage();
        List<TabRedPointInfo> saveRedPointInfos = new ArrayList<>();
        // A missing key reads as an empty string. A parse error is logged, and an empty list is
        // returned in either case.
        String saveStr = storage.getString(REDPOINT_INFOS_KEY, "");
        if (!TextUtils.isEmpty(saveStr)) {
            try {
                List<TabRedPointInfo> parsed = JsonUtils.parseArray(saveStr, TabRedPointInfo.class);
                if (parsed != null) {
                    saveRedPointInfos = parsed;
                }
            } catch (Exception e) {
                NgLog.error(e);
            }
        }
        return saveRedPointInfos;
    }

    /**
     * 保存显示过的红点信息
     */
    public void saveRedPoint(TabRedPointInfo redPointInfo) {
        if (redPointInfos == null) {
            redPointInfos = new ArrayList<>();
        }

        for (Iterator<TabRedPointInfo> iterator = redPointInfos.iterator(); iterator.hasNext(); ) {
            TabRedPointInfo info = iterator.next();
            if (info != null) {
                // 15 days is 1,296,000,000 ms, which fits in an int. Saved entries whose endTime
                // is more than that long in the past are pruned before the new one is added.
                if (System.currentTimeMillis() > info.endTime + 15 * 24 * 60 * 60 * 1000) {
                    // 结束时间已经超过当前15天，则移除
                    iterator.remove();
                }
            }
        }

        // The new red point is appended without a duplicate check, and the whole list is written
        // as JSON over the previous value.
        redPointInfos.add(redPointInfo);
        String content = JsonUtils.toJsonString(redPointInfos);
        GlobalContext.getInstance().getStorage().putString(REDPOINT_INFOS_KEY, content);
    }
}
