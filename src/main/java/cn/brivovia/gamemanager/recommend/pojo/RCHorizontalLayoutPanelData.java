/*
 * Holds one row of up to four games for a column, together with a link back to that column's title
 * panel. parse fills each row with exactly MAX_COLUMN games.
 */
package cn.brivovia.gamemanager.recommend.pojo;

import android.support.annotation.Nullable;

import cn.brivovia.download.pojo.DownLoadItemDataWrapper;

import java.util.List;

/**
 * 推荐横向的游戏排列 panelData
 */

public class RCHorizontalLayoutPanelData extends BaseColumnPanelData {

    /**
     * Row width that parse uses to cut the game list into rows; the slot array below also has four
     * slots.
     */
    public static final int MAX_COLUMN = 4;

    private RCTitlePanelData mTitlePanelData;


    private DownLoadItemDataWrapper[] mDataWrapperList = new DownLoadItemDataWrapper[4];

    public RCHorizontalLayoutPanelData() {
        mType = 4;
    }

    @Nullable
    public DownLoadItemDataWrapper getDataWrapper(int index) {
        // An index out of range returns null instead of throwing, and a slot in range can still be
        // null if fewer than four games were added.
        if (index < 0 || index >= MAX_COLUMN) {
            return null;
        }
        return mDataWrapperList[index];
    }


    public DownLoadItemDataWrapper[] getDataWrapperList() {
        return mDataWrapperList;
    }

    public void addDataWrapper(List<DownLoadItemDataWrapper> dataWrappers) {
        if (dataWrappers == null) {
            return;
        }
        // Copies at most four entries into the slots, starting at index 0; extra entries are
        // ignored, and slots past the list's size keep whatever they held before.
        int count = Math.min(dataWrappers.size(), MAX_COLUMN);
        for (int i = 0; i < count; i++) {
            mDataWrapperList[i] = dataWrappers.get(i);
        }
    }

    public RCTitlePanelData getTitlePanelData() {
        return mTitlePanelData;
    }

    public void setTitlePanelData(RCTitlePanelData mTitlePanelData) {
        this.mTitlePanelData = mTitlePanelData;
    }

}
