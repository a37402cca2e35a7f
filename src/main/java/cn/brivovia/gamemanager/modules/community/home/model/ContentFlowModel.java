/*
 * Builds one channel tab of a board's content feed as a list of typed items for a list adapter. A
 * reload first makes sure the board's active users are cached, then fetches the first page of
 * content, and loadData fetches later pages. Every content request merges its reply into one
 * shared PageInfo. On page 1 the reply is turned into a header item, then content items, with an
 * active-users card placed at the index the server gave. Long posts and ordinary posts get
 * different item types.
 */
package cn.brivovia.gamemanager.modules.community.home.model;

import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.content.ContentChannel;
import cn.brivovia.gamemanager.model.content.ContentFlowVO;
import cn.brivovia.gamemanager.modules.community.home.model.pojo.ActiveUserListDTO;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.network.protocal.model.PageResult;

import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.model.TypedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>内容流model<p/>
 * <p>只负责单个tab的内容加载逻辑<p/>
 */
public class ContentFlowModel implements PagedDataSource<List<TypedItem>, PageInfo> {

    private final PageInfo pageInfo;
    private int boardId;
    private String channelId;
    private int channelType;
    private int sortType;
    private ContentChannel contentChannel;
    /**
     * Helper that fetches active users for the same board; its board id is set once in the
     * constructor.
     */
    private ActiveUserListModel activeUserModel;
    /**
     * Cache of the last active-user reply; while it holds a non-empty list, reload skips the
     * active-user request.
     */
    private ActiveUserListDTO activeUsers;

    public ContentFlowModel(int boardId, String channelId, int channelType, int sortType, ContentChannel channel) {
        this.pageInfo = new PageInfo();
        this.boardId = boardId;
        this.channelId = channelId;
        this.channelType = channelType;
        this.sortType = sortType;
        this.contentChannel = channel;
        activeUserModel = new ActiveUserListModel();
        activeUserModel.setBoardId(boardId);
    }

    /**
     * Affects only later requests and the sortType copied into new items; paging state is not
     * reset here.
     */
    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    // 加载首页数据
    @Override
    public void reload(boolean onlyUpdate, final ListDataCallback callBack) {
        // Content is loaded only after the active-user request finishes, so that page 1 can place
        // the active-users card.
        if (activeUsers == null || activeUsers.list == null || activeUsers.list.isEmpty()) {
            loadActiveUsers(new ListDataCallback() {
                @Override
                public void onSuccess(Object data, Object page) {
                    ActiveUserListDTO activeUsers = (ActiveUserListDTO) data;
                    PageInfo pageInfo = (PageInfo) page;
                    loadedActiveUsers(activeUsers, pageInfo);
                }

                // A failed active-user request does not block the feed; content still loads, and
                // page 1 simply has no card.
                @Override
                public void onFailure(String code, String message) {
                    loadContents(pageInfo.firstPageIndex(), pageInfo.size, callBack);

                }

                // Stores the reply in the model's cache; pageInfo here is the model's own content
                // paging, because the parameter is named page and does not shadow the field.
                public void loadedActiveUsers(ActiveUserListDTO data, PageInfo page) {
                    activeUsers = data;
                    loadContents(pageInfo.firstPageIndex(), pageInfo.size, callBack);
                }
            });
        } else {
            loadContents(pageInfo.firstPageIndex(), pageInfo.size, callBack);
        }
    }

    @Override
    public void loadData(ListDataCallback callback) {
        // Reads nextPage directly, so the page asked for is whatever the last merged reply, or the
        // -1 set for an empty reply, left there.
        loadContents(pageInfo.nextPage, pageInfo.size, callback);
    }

    @Override
    public boolean hasMore() {
        return pageInfo.hasNext();
    }

    /**
     * The page number is final because the callback compares it with 1 to decide whether the
     * header and active-users items belong in this batch.
     */
    private void loadContents(final int page, int pageSize, final ListDataCallback callBack) {
        NGRequest.createMtop("mtop.brivovia.cscore.board.listContentByChannel")
                .put("boardId", String.valueOf(boardId))
                .put("channelId", channelId)
                .put("channelType", channelType)
                .put("sortType", sortType)
                .setPaging(page, pageSize)
                .execute(new DataCallback<PageResult<Content>>() {
                    @Override
                    public void onSuccess(PageResult<Content> result) {
                        pageInfo.update(result.getPage());

                        List<TypedItem> typedItemList = new ArrayList<>();
                        List<Content> contents = result.getList();

                        // Type-2 header item carrying the channel and sort type, added only for
                        // page 1 and only when that page has content.
                        if (1 == page && contents != null && !contents.isEmpty()) {
                            ContentFlowVO flowVO = new ContentFlowVO();
                            flowVO.contentChannel = contentChannel;
                            flowVO.sortType = sortType;
                            typedItemList.add(ItemWrapper.of(flowVO, 2));
                        }

                        if (contents != null && !contents.isEmpty()) {
                            for(int index = 0, len = contents.size(); index < len; index ++) {
                                // The card goes in before the content at insertIndex; for example,
                                // with insertIndex 2 and five contents, the order is header, c0,
                                // c1, card, c2, c3, c4. If insertIndex is at or beyond the list
                                // size, no card is added.
                                if (1 == page && activeUsers != null && activeUsers.list != null && !activeUsers.list.isEmpty() && index == activeUsers.insertIndex) {
                                    ContentFlowVO dataItem = new ContentFlowVO();
                                    dataItem.activeUserList = activeUsers.list;
                                    dataItem.recommendDesc = activeUsers.tabDesc;
                                    dataItem.boardId = boardId;
                                    typedItemList.add(ItemWrapper.of(dataItem, 8));
                                }

                                Content content = contents.get(index);
                                ContentFlowVO flowVO = new ContentFlowVO();
                                flowVO.contentChannel = contentChannel;
                                flowVO.sortType = sortType;
                                flowVO.content = content;
                                // Long posts become type 7 items and every other content becomes
                                // type 1, each item carrying the channel and sort type.
                                if (content.isLongPostContent()) {
                                    typedItemList.add(ItemWrapper.of(flowVO, 7));
                                } else {
                                    typedItemList.add(ItemWrapper.of(flowVO, 1));
                                }
                            }

                            callBack.onSuccess(typedItemList, pageInfo);
                        } else {
                            // 没有更多数据
                            pageInfo.nextPage = -1;
                            // An empty or null list still counts as success; nextPage is set to -1
                            // first and an empty list goes back instead of null.
                            callBack.onSuccess(new ArrayList<TypedItem>(), pageInfo);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        callBack.onFailure(errorCode, errorMessage);
                    }
        });
    }

    /**
     * Runs the helper's reload, which always asks for the first page of active users; the true
     * flag is not read there.
     */
    public void loadActiveUsers(ListDataCallback<ActiveUserListDTO, PageInfo> callBack) {
        activeUserModel.reload(true, callBack);
    }
}
