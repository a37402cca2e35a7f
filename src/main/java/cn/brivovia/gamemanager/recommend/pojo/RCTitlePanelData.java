/*
 * Describes a column's title row: its style and default reason text, the page id, how many row
 * panels follow it, and the games those rows show. Games that did not fill a whole row are kept
 * apart on a stack of replacements, which is created on the first push.
 */
package cn.brivovia.gamemanager.recommend.pojo;

import cn.brivovia.download.pojo.DownLoadItemDataWrapper;

import java.util.List;
import java.util.Stack;

public class RCTitlePanelData extends BaseColumnPanelData {

    /**
     * Initial value of mColumnNum; parse also sets the column number explicitly, to the same width
     * of 4.
     */
    public static int FOUR_COLUMN = 4;

    /**
     * Set by parse to a view that covers only the games shown in full rows, in row order.
     */
    public List<DownLoadItemDataWrapper> mDataWrapperList;

    /**
     * Stays null until the first non-null game is appended; the game pushed last sits on top.
     */
    private Stack<DownLoadItemDataWrapper> mReplacementDownloadDataList;// 等待被替换的下载数据

    private int mColumnNum = FOUR_COLUMN;

    private int mChildNum;

    private String mDefaultReason;

    private String mCurrentPageId;

    public RCTitlePanelData() {
        mType = 1;
    }

    public void appendReplacementDownloadData(DownLoadItemDataWrapper downloadData) {
        // Null entries are ignored, so the stack never holds null.
        if (downloadData == null) {
            return;
        }
        if (mReplacementDownloadDataList == null) {
            mReplacementDownloadDataList = new Stack<>();
        }
        mReplacementDownloadDataList.push(downloadData);
    }

    public int getColumnNum() {
        return mColumnNum;
    }

    public void setColumnNum(int mColumnNum) {
        this.mColumnNum = mColumnNum;
    }

    public int getChildNum() {
        return mChildNum;
    }

    public void setChildNum(int mChildNum) {
        this.mChildNum = mChildNum;
    }

    public String getCurrentPageId() {
        return mCurrentPageId;
    }

    public void setCurrentPageId(String mCurrentPageId) {
        this.mCurrentPageId = mCurrentPageId;
    }

    public List<DownLoadItemDataWrapper> getDataWrapperList() {
        return mDataWrapperList;
    }

    public String getDefaultReason() {
        return mDefaultReason;
    }

    public void setDefaultReason(String mDefaultReason) {
        this.mDefaultReason = mDefaultReason;
    }

    public void setDataWrapperList(List<DownLoadItemDataWrapper> mDataWrapperList) {
        this.mDataWrapperList = mDataWrapperList;
    }
}
