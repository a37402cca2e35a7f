/*
 * Pages through the keyword search results for topics and turns each page into plain topic rows of
 * type 0, with no title rows and no filtering of duplicates.
 */
package cn.brivovia.gamemanager.modules.community.search.topic.model;

import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.model.content.topic.Topic;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.network.protocal.model.PageResult;

import com.norrirel.adapter.model.ItemWrapper;

import java.util.ArrayList;
import java.util.List;

public class SearchTopicModel implements PagedDataSource<List<ItemWrapper<Topic>>, PageInfo> {

    /**
     * Updated only from successful responses, so nextPage and hasNext reflect the last page
     * received.
     */
    private final PageInfo pageInfo = new PageInfo();
    private final String keyword;
    private static final int PAGE_SIZE = 20;

    public SearchTopicModel(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void reload(boolean invalidateCache, final ListDataCallback<List<ItemWrapper<Topic>>, PageInfo> callback) {
        // Always starts at page 1; invalidateCache is not used.
        loadPage(callback, 1);
    }

    @Override
    public void loadData(final ListDataCallback callback) {
        // After a failure pageInfo is unchanged, so calling this again repeats the same page.
        loadPage(callback, pageInfo.nextPage);
    }

    /**
     * 加载搜索话题指定页数据.
     *
     * @param callBack 分页数据回调
     * @param page     页码
     */
    private void loadPage(final ListDataCallback callBack, final int page) {
        NGRequest.createMtop()
                .setApiName("mtop.brivovia.cscore.search.searchTopic")
                .put("keyword", keyword)
                .setPaging(page, PAGE_SIZE)
                .execute(new DataCallback<PageResult<Topic>>() {

                    @Override
                    public void onSuccess(PageResult<Topic> pageResult) {
                        // 更新分页
                        pageInfo.update(pageResult.getPage());

                        // The callback is optional, and pageInfo is updated even when it is null.
                        if (callBack != null) {
                            // Every result becomes a type 0 item, the topic row type that the list
                            // fragment registers.
                            List<ItemWrapper> dataList = new ArrayList<ItemWrapper>(ItemWrapper.ofList(pageResult.getList(), 0));
                            callBack.onSuccess(dataList, pageInfo);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        if (callBack != null) {
                            callBack.onFailure(errorCode, errorMessage);
                        }
                    }
                });
    }

    /**
     * 是否还有更多
     *
     * @return 是否有更多
     */
    @Override
    public boolean hasMore() {
        return pageInfo.hasNext();
    }
}
