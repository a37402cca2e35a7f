/*
 * Serves as the paged list data source for a guild's gold income and expense history, and the
 * model itself is the adapter list that getData returns. refresh lazily creates the inner loader,
 * which builds one GuildCoinHistoryTask per page from the current mGuildId. setGuildId must be
 * called before refresh, because a zero guild id makes refresh fail at once without any request.
 * nextPage and hasNext rely on the loader that refresh creates.
 */
package cn.brivovia.guild.biz.gift.model;

import android.os.Bundle;

import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.net.model.paging.RequestPageDataLoader;
import cn.brivovia.library.network.net.model.paging.TaskParams;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.uilib.adapter.template.PagedDataSource;

import com.norrirel.adapter.model.AdapterList;

import java.util.List;

import org.json.JSONObject;

/**
 * Loader of Guild Coin History
 */
public class GuildCoinHistoryModel extends AdapterList<GuildCoinHistory> implements PagedDataSource<GuildCoinHistory> {

    /**
     * Zero means no guild has been set; refresh treats it as an immediate failure.
     */
    private long mGuildId = 0;

    private RequestPageDataLoader mRequestLoader;

    public void setGuildId(long guildId) {
        this.mGuildId = guildId;
    }

    @Override
    public void refresh(final boolean notifyUI, ListDataCallback processor) {
        if (null == mRequestLoader) {
            mRequestLoader = new GuildCoinHistoryLoader();
        }
        if (0 == mGuildId) {
            processor.onFailure("", "");
        } else {
            mRequestLoader.refresh(processor, true);
        }
    }

    @Override
    public void prePage(ListDataCallback processor) {

    }

    @Override
    public void nextPage(ListDataCallback processor) {
        mRequestLoader.nextPage(processor);
    }

    @Override
    public AdapterList<GuildCoinHistory> getData() {
        return this;
    }

    @Override
    public void onDataLoadSuccess(List<GuildCoinHistory> modelList, Bundle resultBundle, int pageStatus) {

    }

    @Override
    public void onDataLoadFailed(String errorCode, String errorDesc) {

    }

    @Override
    public boolean hasNext() {
        return mRequestLoader != null
                && mRequestLoader.getPageIndexPaging() != null
                && mRequestLoader.getPageIndexPaging().hasNext();
    }

    /**
     * Being an inner class, the loader reads mGuildId each time a page task is built, so changing
     * the guild between pages changes later requests.
     */
    public class GuildCoinHistoryLoader extends RequestPageDataLoader<List<GuildCoinHistory>> {

        private static final int PAGE_SIZE = 20;

        @Override
        protected BrivoViaRequestTask getTask(int pageNum) {
            TaskParams taskParams = buildTaskParams(pageNum);
            return new GuildCoinHistoryTask(taskParams);
        }

        /**
         * Sets the element class used by GuildCoinHistoryTask to parse the list, plus the URL,
         * paging, body parameters and disabled caches.
         */
        private TaskParams buildTaskParams(int pageNum) {
            return new TaskParams.Builder()
                    .setClass(GuildCoinHistory.class)
                    .setHost(2)
                    .setUrl("/api/guild.gold.history")
                    .setParamsPage(buildParamsPage(pageNum))
                    .setDataCacheEnable(false)
                    .setMemoryCacheEnable(false)
                    .setParams(buildBusinessParams(pageNum))
                    .build();
        }

        /**
         * The body carries its own page and a count of 10, separate from the ParamsPage size of
         * 20. For page 2 of guild 8 it is {guildId:8, page:2, count:10}.
         */
        private JSONObject buildBusinessParams(int pageNum) {
            return TaskParams.toCreator()
                    .add("guildId", mGuildId)
                    .add("page", pageNum)
                    .add("count", 10)
                    .build();
        }

        private TaskParams.ParamsPage buildParamsPage(int pageNum) {
            TaskParams.ParamsPage paramsPage = new TaskParams.ParamsPage();
            paramsPage.setPage(pageNum);
            paramsPage.setSize(PAGE_SIZE);
            return paramsPage;
        }
    }

}
