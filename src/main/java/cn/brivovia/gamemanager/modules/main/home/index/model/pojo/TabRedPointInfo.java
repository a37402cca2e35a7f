/*
 * Carries red dot or bubble display data for one tab: its identity, a show flag, a weight, an
 * image, a position, and a start and end time.
 */
package cn.brivovia.gamemanager.modules.main.home.index.model.pojo;

import android.text.TextUtils;

public class TabRedPointInfo {

    // 不显示
    public static final int FLAG_UNSHOW = 0;

    // 显示
    public static final int FLAG_SHOW = 1;

    public String uniqueTabId;
    public int tabId;
    public String un;
    public String showTabName;
    public int showFlag;
    public int weight;
    public String bubbleImgUrl;
    public int showPosition;
    public long startTime;
    public long endTime;

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TabRedPointInfo item = (TabRedPointInfo) o;

        // Fails when exactly one uniqueTabId is null or when both are set and differ; two null ids
        // pass. Display fields are ignored, so two infos with the same uniqueTabId, tabId and un
        // but a different showFlag count as equal.
        if ((item.uniqueTabId != null && !item.uniqueTabId.equals(this.uniqueTabId)) || (item.uniqueTabId == null && this.uniqueTabId != null)) {
            return false;
        }

        if (item.tabId != this.tabId) {
            return false;
        }

        if (!TextUtils.equals(item.un, this.un)) {
            return false;
        }

        return true;
    }
}
