/*
 * Serves as the paged data source for one user's gold distribution records within a guild, and the
 * model itself is the adapter list that getData returns. initData must be called with positive
 * guild and user ids before refresh. refresh lazily creates the inner loader, which builds a
 * GuildUserAssignHistoryTask for each page from the current ids.
 */
package cn.brivovia.guild.biz.gift.model;

import android.os.Bundle;

import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.net.model.paging.RequestPageDataLoader;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.uilib.adapter.template.PagedDataSource;

import com.norrirel.adapter.model.AdapterList;

import java.util.List;

/**
 * 个人分配明细页面的数据源
 *
 */
public class GuildUserAssignHistoryModel extends AdapterList<UserCoinRecord> implements PagedDataSource<UserCoinRecord> {

    private RequestPageDataLoader mRequestLoader;

    private long mGuildId = 0;

    private long mUcid = 0;

    public void initData(long guildId, long ucid) {
        this.mGuildId = guildId;
        this.mUcid = ucid;
    }

    @Override
    public void refresh(final boolean notifyUI, ListDataCallback processor) {
        if (null == mRequestLoader) {
            mRequestLoader = new UserAssignHistoryLoader();
        }
        if (mGuildId <= 0 || mUcid <= 0) {
            processor.onFailure("", "");
        } else {
            mRequestLoader.refresh(processor, true);
        }
    }

    @Override
    public void prePage(ListDataCallback processor) {
        // do nothing
    }

    @Override
    public void nextPage(ListDataCallback processor) {
        // Needs refresh to have run first, since only refresh creates the loader.
        mRequestLoader.nextPage(processor);
    }

    @Override
    public AdapterList<UserCoinRecord> getData() {
        return this;
    }

    @Override
    public void onDataLoadSuccess(List<UserCoinRecord> modelList, Bundle resultBundle, int pageStatus) {

    }

    @Override
    public void onDataLoadFailed(String errorCode, String errorDesc) {

    }

    @Override
    public boolean hasNext() {
        // Returns false before the first refresh or while the loader has no paging info.
        return mRequestLoader != null
                && mRequestLoader.getPageIndexPaging() != null
                && mRequestLoader.getPageIndexPaging().hasNext();
    }

    /**
     * Uses the three-argument task constructor, so each page asks for
     * GuildUserAssignHistoryTask.PAGE_SIZE, which is 20.
     */
    public class UserAssignHistoryLoader extends RequestPageDataLoader<List<UserCoinRecord>> {

        @Override
        protected BrivoViaRequestTask getTask(int pageNum) {
            return new GuildUserAssignHistoryTask(pageNum, mGuildId, mUcid);
        }
    }
}
