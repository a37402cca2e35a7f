/*
 * Pages the home "follow" feed from a network API and turns each page into adapter rows tagged
 * with view-type numbers. reload resets the counters and asks for page 1, loadData moves to the
 * next page, and hasMore reads the paging info from the last response. Each request sends the time
 * of the last successful non-empty load. buildFlowVOs flattens the response items into
 * ContentFlowVO rows, and toAdapterItems then picks a view type for each row. followContentCount
 * and recommendUserCount carry over between pages, so row indexes keep rising until the next
 * reload.
 */
package cn.brivovia.gamemanager.modules.main.home.index.model;

import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.model.content.ContentFlowVO;
import cn.brivovia.gamemanager.modules.main.home.index.model.pojo.IndexFollowItem;
import cn.brivovia.gamemanager.modules.main.home.index.model.pojo.IndexFollowListItem;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.status.GlobalContext;

import com.norrirel.adapter.model.ItemWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页->关注 内容
 */
public class FollowContentListModel implements PagedDataSource {

    private static final String FOLLOW_API = "mtop.brivovia.cscore.home.listFollowRecommendContent";

    /**
     * One-based page number. It is raised before a next-page request and lowered again if that
     * request fails.
     */
    private int pageIndex = 1;
    /**
     * Paging info from the last successful response. It stays null until a response arrives, so
     * hasMore is false before the first load.
     */
    private PageInfo pageInfo;

    /**
     * Set only when page 1 arrives, but later pages still read it, both for the banner text and
     * for the followAny flag on every row.
     */
    private boolean hasFollowUsers;

    private int followContentCount = 0;
    private int recommendUserCount = 0;

    @Override
    public void reload(boolean deleteData, final ListDataCallback callBack) {
        // Both counters go back to zero, so the first content row after a reload gets contentIndex
        // 0 and the first recommend-user block gets index 1.
        pageIndex = 1;
        followContentCount = 0;
        recommendUserCount = 0;
        requestPage(deleteData, callBack);
    }

    @Override
    public void loadData(final ListDataCallback callBack) {
        pageIndex++;
        requestPage(true, callBack);
    }

    @Override
    public boolean hasMore() {
        return pageInfo != null && pageInfo.nextPage != -1;
    }

    private void requestPage(boolean deleteData, final ListDataCallback callBack) {
        // The stored time defaults to 0 when nothing has been saved yet. It is written back only
        // after a non-empty page is delivered.
        long lastRequestTime = GlobalContext.getInstance().getStorage()
                .getLong("prefs_key_index_follow_last_request_time", 0L);

        NGRequest.createMtop(FOLLOW_API)
                .setPaging(pageIndex)
                .put("historyTime", lastRequestTime)
                .execute(new DataCallback<IndexFollowListItem>() {
                    @Override
                    public void onSuccess(IndexFollowListItem result) {
                        pageInfo = result.page;
                        List<IndexFollowItem> list = result.list;
                        // Only on the first page, the followed-users strip is added as a synthetic
                        // type-3 item at position 0, ahead of every server item. When the list is
                        // null, a new list is created to hold it.
                        if (pageIndex == 1) {
                            if (result.followUserList == null || result.followUserList.isEmpty()) {
                                hasFollowUsers = false;
                            } else {
                                IndexFollowItem item = new IndexFollowItem();
                                item.type = 3;
                                item.followUserList = result.followUserList;
                                if (list == null) {
                                    list = new ArrayList<>();
                                }
                                list.add(0, item);
                                hasFollowUsers = true;
                            }
                        }

                        // hasFollowUsers has already been updated at this point, even when the
                        // response is then reported as a failure.
                        if (pageInfo == null) {
                            callBack.onFailure("0", "数据异常");
                            return;
                        }

                        // An empty page is passed on as success with no rows, and the request time
                        // is not stored.
                        if (list == null || list.isEmpty()) {
                            callBack.onSuccess(new ArrayList<>(), null);
                            return;
                        }

                        List<ContentFlowVO> flowVOS = buildFlowVOs(list);
                        List<ItemWrapper<ContentFlowVO>> adapterItems = toAdapterItems(flowVOS);
                        callBack.onSuccess(adapterItems, null);

                        // This time is saved after the callback, and the next request sends it as
                        // historyTime.
                        GlobalContext.getInstance().getStorage().putLong("prefs_key_index_follow_last_request_time", System.currentTimeMillis());

                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        // Only pages after the first are rolled back, so a failed reload leaves
                        // the index at 1 and a retried loadData asks for the same page again.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        callBack.onFailure(errorCode, msg);
                    }
                });
    }

    /**
     * The recommend flag is read from the second item when there are at least two, which skips the
     * synthetic follow strip on page 1. For example, with [strip, content(fromRecommend=true)] the
     * flag is true. Rows come out in item order, and each content row may be followed by a fold
     * row.
     */
    private List<ContentFlowVO> buildFlowVOs(List<IndexFollowItem> list) {
        // 是否是推荐内容
        boolean isFromRecommend = list.get(list.size() > 1 ? 1 : 0).isFromRecommend;
        List<ContentFlowVO> items = new ArrayList<>();

        boolean foundRecommend = false;
        for (IndexFollowItem item : list) {
            if (item.type == 3) {
                if (item.followUserList != null && !item.followUserList.isEmpty()) {
                    ContentFlowVO userFlowVO = new ContentFlowVO();
                    userFlowVO.followedUserList = item.followUserList;
                    items.add(userFlowVO);
                }
            }

            // On page 1 the banner is added once, during the first item's pass. It lands after the
            // follow-strip row when one exists, and otherwise before the first item's own row.
            if (isFromRecommend && pageInfo.currPage == 1 && !foundRecommend) {
                ContentFlowVO noFollowFlowVO = new ContentFlowVO();
                noFollowFlowVO.recommendDesc = (hasFollowUsers ? "你关注的人很久没有更新哦" : "你还没有关注的人哦");
                items.add(noFollowFlowVO);
                foundRecommend = true;
            }

            if (item.type == 2) {
                if (item.recommendUserList != null && !item.recommendUserList.isEmpty()) {
                    // The counter goes up before it is assigned, so recommend-user blocks are
                    // numbered 1, 2, …, while content rows start at 0.
                    recommendUserCount++;
                    ContentFlowVO userFlowVO = new ContentFlowVO();
                    userFlowVO.recommendUserList = item.recommendUserList;
                    userFlowVO.recommendUserIndex = recommendUserCount;
                    items.add(userFlowVO);
                }
            }

            if (item.type == 1) {
                if (item.content != null) {
                    ContentFlowVO flowVO = new ContentFlowVO();
                    flowVO.content = item.content;
                    flowVO.recommendDesc = item.recommendDesc;
                    flowVO.isFromRecommend = item.isFromRecommend;
                    flowVO.contentIndex = followContentCount;
                    // hasFoldList marks a content row that has sub-contents. The fold row itself
                    // is added separately below, and it is added even when the item's content is
                    // null.
                    flowVO.hasFoldList = item.subContentIds != null && !item.subContentIds.isEmpty();
                    followContentCount++;
                    items.add(flowVO);
                }
                if (item.subContentIds != null && !item.subContentIds.isEmpty()) {
                    ContentFlowVO foldContentsFlowVO = new ContentFlowVO();
                    foldContentsFlowVO.foldContentList = item.subContentIds;
                    items.add(foldContentsFlowVO);
                }
            }
        }

        return items;
    }

    /**
     * The checks run in a fixed order and the first match wins: content (7 for a long post, 1
     * otherwise), then 3, 4, 5, 6 and 9. A row that matches none of them is dropped.
     */
    private List<ItemWrapper<ContentFlowVO>> toAdapterItems(List<ContentFlowVO> flowVOS) {
        List<ItemWrapper<ContentFlowVO>> adapterItems = new ArrayList<>();
        for (ContentFlowVO flowVO : flowVOS) {
            // Every row gets the follow state from the first page, including rows on later pages.
            flowVO.followAny = hasFollowUsers;
            if (flowVO.content != null) {
                if (flowVO.content.isLongPostContent()) {
                    // 长帖
                    adapterItems.add(ItemWrapper.of(flowVO, 7));
                    continue;
                }
                adapterItems.add(ItemWrapper.of(flowVO, 1));
                continue;
            }
            if (flowVO.recommendUserList != null) {
                adapterItems.add(ItemWrapper.of(flowVO, 3));
                continue;
            }
            if (flowVO.followedUserList != null) {
                adapterItems.add(ItemWrapper.of(flowVO, 4));
                continue;
            }
            if (flowVO.foldContentList != null) {
                adapterItems.add(ItemWrapper.of(flowVO, 5));
                continue;
            }
            if (!TextUtils.isEmpty(flowVO.recommendDesc)) {
                adapterItems.add(ItemWrapper.of(flowVO, 6));
                continue;
            }
            if (flowVO.recommendTopicGroup != null) {
                adapterItems.add(ItemWrapper.of(flowVO, 9));
            }
        }

        return adapterItems;
    }


}
