/*
 * Pages through the contents of one topic, filtered by content type and sort order, as typed items
 * for a list adapter. The reload and loadData calls both run one request method that merges each
 * reply's page into a single shared PageInfo. Each content becomes a type 7 item if it is a long
 * post and a type 1 item otherwise. An empty reply is reported as a success with null data.
 */
package cn.brivovia.gamemanager.modules.community.home.model;

import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.content.ContentFlowVO;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.network.protocal.model.PageResult;

import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.model.TypedItem;

import java.util.ArrayList;
import java.util.List;

public class TopicContentModel implements PagedDataSource<List<TypedItem>, PageInfo> {
    /**
     * Paging state shared by all requests; the topic, content type and sort are fixed at
     * construction.
     */
    private final PageInfo pageInfo;
    private long topicId;
    private int contentType;
    private int sortType;

    public TopicContentModel(long topicId, int contentType, int sortType) {
        pageInfo = new PageInfo();
        this.topicId = topicId;
        this.contentType = contentType;
        this.sortType = sortType;
    }

    @Override
    public void reload(boolean onlyUpdate, final ListDataCallback callBack) {
        // The onlyUpdate flag is ignored; this always requests the first page.
        loadContents(pageInfo.firstPageIndex(), pageInfo.size, callBack);
    }

    @Override
    public void loadData(ListDataCallback callback) {
        // Uses the raw nextPage value stored by the last merged reply.
        loadContents(pageInfo.nextPage, pageInfo.size, callback);
    }

    @Override
    public boolean hasMore() {
        return pageInfo.hasNext();
    }

    private void loadContents(int page, int pageSize, final ListDataCallback callBack) {
        NGRequest.createMtop("mtop.brivovia.cscore.topic.listContentInfo")
                .put("topicId", topicId)
                .put("contentType", contentType)
                .put("sortType", sortType)
                .setPaging(page, pageSize)
                .execute(new DataCallback<PageResult<Content>>() {
                    @Override
                    public void onSuccess(PageResult<Content> result) {
                        // A null result leaves the paging state as it was, so the next loadData
                        // asks for the same page again.
                        if (result != null) {
                            pageInfo.update(result.getPage());
                        }

                        if (result == null || result.getList() == null || result.getList().size() == 0) {

                            // Null rather than an empty list is handed back, together with the
                            // current paging state, so callers must handle null data on success.
                            callBack.onSuccess(null, pageInfo);
                        } else {
                            List<TypedItem> typedItemList = new ArrayList<>();
                            // The items keep the server's order, one item per content with no
                            // header or inserted cards.
                            for (Content content : result.getList()) {
                                if (content.isLongPostContent()) {
                                    typedItemList.add(ItemWrapper.of(new ContentFlowVO(content), 7));
                                } else {
                                    typedItemList.add(ItemWrapper.of(new ContentFlowVO(content), 1));
                                }
                            }
                            callBack.onSuccess(typedItemList, pageInfo);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        callBack.onFailure(errorCode, errorMessage);
                    }
                });
    }
}
