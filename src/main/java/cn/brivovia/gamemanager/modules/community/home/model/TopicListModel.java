/*
 * Loads a board's topic list in pages for a list adapter, and also offers a one-off fetch of the
 * first topics. The paged path shares one PageInfo across reload and loadData and stamps each
 * topic with this board's id before wrapping it. The one-off fetch uses the same endpoint but does
 * not touch the paging state.
 */
package cn.brivovia.gamemanager.modules.community.home.model;

import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.model.content.topic.Topic;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.network.protocal.model.PageResult;

import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.model.TypedItem;

import java.util.ArrayList;
import java.util.List;

public class TopicListModel implements PagedDataSource<List<TypedItem>, PageInfo> {
    private final PageInfo pageInfo;
    private int boardId;
    public TopicListModel(int boardId) {
        pageInfo = new PageInfo();
        this.boardId = boardId;
    }

    @Override
    public void reload(boolean onlyUpdate, final ListDataCallback callBack) {
        // The onlyUpdate flag is ignored; a reload always restarts from the first page.
        loadTopics(pageInfo.firstPageIndex(), pageInfo.size, callBack);
    }

    @Override
    public void loadData(ListDataCallback callback) {
        // Requests the raw nextPage left by the last merged reply.
        loadTopics(pageInfo.nextPage, pageInfo.size, callback);
    }

    @Override
    public boolean hasMore() {
        return pageInfo.hasNext();
    }

    private void loadTopics(int page, int pageSize, final ListDataCallback callBack) {
        NGRequest.createMtop("mtop.brivovia.cscore.board.listContentTopic")
                .put("boardId", String.valueOf(boardId))
                .setPaging(page, pageSize)
                .execute(new DataCallback<PageResult<Topic>>() {
            @Override
            public void onSuccess(PageResult<Topic> result) {
                // The reply's page is merged before the items are built, so the caller's callback
                // already sees the updated paging state.
                pageInfo.update(result.getPage());

                List<TypedItem> dataList = new ArrayList<>();
                // A null list yields an empty page; every topic is stamped with this
                // board's id before wrapping.
                if (result.getList() != null) {
                    for (Topic topic : result.getList()) {
                        topic.boardId = boardId;
                        dataList.add(ItemWrapper.of(topic, 1));
                    }
                }
                callBack.onSuccess(dataList, pageInfo);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callBack.onFailure(errorCode, errorMessage);
            }
        });
    }

    /**
     * Fetches page 1 with a caller-chosen size and does not read or update pageInfo, so it has no
     * effect on the paged path.
     */
    public void loadFirstTopics(final ListDataCallback callBack, int size) {

        NGRequest.createMtop("mtop.brivovia.cscore.board.listContentTopic")
                .put("boardId", String.valueOf(boardId))
                .setPaging(1, size)
                .execute(new DataCallback<PageResult<Topic>>() {
                    @Override
                    public void onSuccess(PageResult<Topic> result) {
                            // The raw topic list is passed on as it came, without wrapping or
                            // board ids, and the page argument is null.
                            callBack.onSuccess(result.getList(), null);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        // The server's error code and message are dropped; the caller receives
                        // null for both.
                        callBack.onFailure(null, null);
                    }
                });
    }
}
