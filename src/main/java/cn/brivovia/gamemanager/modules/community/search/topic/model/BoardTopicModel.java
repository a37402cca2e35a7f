/*
 * Builds the topic list for a board. The first load sends several requests at once and merges the
 * answers into titled sections, while later pages fetch only more recommended topics. loadAll
 * issues the board, recent-browse, participated and recommended requests through one combined
 * call, then adds the sections in a fixed order, with board first and recommended last. Only the
 * recommended request is paged, so its page data alone drives hasMore and the page that loadData
 * asks for next. filterVisited keeps a shared list of the topic ids already shown, so no topic
 * appears twice across sections or across later pages until the next reload clears it.
 */
package cn.brivovia.gamemanager.modules.community.search.topic.model;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.content.BrowseHistory;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.model.content.topic.Topic;
import cn.brivovia.library.network.CombineCallback;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.NGResponse;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.network.protocal.model.PageResult;
import cn.brivovia.library.task.TaskRunner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norrirel.adapter.model.ItemWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 板块话题数据模型
 *
 */
public class BoardTopicModel implements PagedDataSource<List<ItemWrapper<Topic>>, PageInfo> {

    private int boardId;
    private String boardName;
    /**
     * Holds the paging state of the recommended list only. It is reset at the start of each reload
     * and updated from each successful recommended response.
     */
    private final PageInfo pageInfo = new PageInfo();
    /**
     * Ids placed in the list since the last reload. filterVisited both checks and fills this list,
     * and each check is a linear contains over it.
     */
    private final List<Long> visitedTopicIds = new ArrayList<>();
    private static final int PAGE_SIZE = 20;

    public BoardTopicModel(int boardId, String boardName) {
        this.boardId = boardId;
        this.boardName = boardName;
    }

    @Override
    public void reload(boolean invalidateCache, final ListDataCallback<List<ItemWrapper<Topic>>, PageInfo> callback) {
        // invalidateCache is not used; each reload rebuilds every section from the network.
        loadAll(callback);
    }

    @Override
    public void loadData(final ListDataCallback callback) {
        // Continues the recommended list from the page recorded by the last successful response.
        // Visited ids are kept, so topics already shown in any section are dropped from new pages.
        requestPage(callback, pageInfo.nextPage);
    }

    /**
     * 合并多个请求
     *
     * @param callback 回调
     */
    @SuppressWarnings("unchecked")
    private void loadAll(final ListDataCallback callback) {
        // Paging restarts and the shown ids are cleared before the new first page is built;
        // otherwise topics from an earlier load would be filtered out of it.
        pageInfo.resetPage();
        List<NGRequest> requests = new ArrayList<>();

        visitedTopicIds.clear();

        // 相关板块话题
        final NGRequest boardRequest = new NGRequest("mtop.brivovia.cscore.topic.listBoardInfo").setNetType(1);
        // The board request is sent only for a positive id. Without it, no response is found for
        // it and the board section is skipped.
        if (boardId > 0) {
            boardRequest.put("boardId", boardId);
            requests.add(boardRequest);
        }

        // 最近浏览
        List<Long> recentBrowseTopicIdList = BrowseHistory.getInstance().getRecentTopicIds();
        final NGRequest topicRequest = new NGRequest("mtop.brivovia.cscore.topic.listTopicInfo").setNetType(1);
        // Recent browsing is requested only when the history holds ids, and those ids are sent so
        // that the matching topics come back.
        if (recentBrowseTopicIdList != null && recentBrowseTopicIdList.size() > 0) {
            topicRequest.put("topicIds", recentBrowseTopicIdList);
            requests.add(topicRequest);
        }

        NGRequest participatedRequest = null;
        // Participated topics need a logged-in account. For guests the request stays null and its
        // section is skipped.
        if (AccountFacade.getService().isLoggedIn()) {
            // 最近参与
            participatedRequest = new NGRequest("mtop.brivovia.cscore.topic.listParticipatedInfo").setNetType(1);
            requests.add(participatedRequest);
        }

        // 热门
        final NGRequest pagedRecommendRequest = new NGRequest("mtop.brivovia.cscore.searchrecommend.listTopic")
                .setNetType(1)
                .setPaging(1, PAGE_SIZE);
        // The recommended list is always requested, as page 1 with PAGE_SIZE 20, and it is the
        // only paged request in the batch.
        requests.add(pagedRecommendRequest);

        // An effectively final copy, so that the anonymous callback can read it.
        final NGRequest finalParticipatedRequest = participatedRequest;
        NGNetwork.getInstance().combine(requests, new CombineCallback() {
            @Override
            public void onComplete(Map<NGRequest, NGResponse> responses) {
                // Sections are added in a fixed order and filterVisited runs in that same order,
                // so a topic that appears in several answers stays only in the earliest section.
                // For example, board ids 5 and 7 followed by browsed ids 7 and 9 leave the browse
                // section with only 9.
                final List<ItemWrapper> dataList = new ArrayList<>();

                // 相关板块
                NGResponse boardResponse = responses.get(boardRequest);
                // A missing or failed answer only leaves out its section. The caller still gets
                // onSuccess, possibly with an empty list, which the fragment shows as its empty
                // state.
                if (boardResponse != null && boardResponse.isSuccess()) {
                    JSONArray jsonArray = boardResponse.getResult().getJSONArray("list");
                    if (jsonArray != null) {
                        List<Topic> boardTopicList = JSON.parseArray(jsonArray.toString(), Topic.class);
                        List<Topic> filteredTopicList = filterVisited(boardTopicList);
                        // A title row (type 1) is added only when at least one topic survives
                        // filtering, so no empty headings appear.
                        if (filteredTopicList != null && !filteredTopicList.isEmpty()) {
                            ItemWrapper topicTitleItemWrapper = new ItemWrapper(boardName + "的相关话题", 1);
                            dataList.add(topicTitleItemWrapper);
                            dataList.addAll(ItemWrapper.ofList(filteredTopicList, 0));
                        }
                    }
                }

                // 最近浏览
                NGResponse browseResponse = responses.get(topicRequest);
                if (browseResponse != null && browseResponse.isSuccess()) {
                    JSONArray jsonArray = browseResponse.getResult().getJSONArray("list");
                    if (jsonArray != null) {
                        List<Topic> browseHistoryTopicList = JSON.parseArray(jsonArray.toString(), Topic.class);
                        List<Topic> filteredTopicList = filterVisited(browseHistoryTopicList);
                        if (filteredTopicList != null && !filteredTopicList.isEmpty()) {
                            ItemWrapper topicTitleItemWrapper = new ItemWrapper("最近浏览", 1);
                            dataList.add(topicTitleItemWrapper);
                            dataList.addAll(ItemWrapper.ofList(filteredTopicList, 0));
                        }
                    }
                }

                // 最近参与
                if (finalParticipatedRequest != null) {
                    NGResponse participatedResponse = responses.get(finalParticipatedRequest);
                    if (participatedResponse != null && participatedResponse.isSuccess()) {
                        JSONArray jsonArray = participatedResponse.getResult().getJSONArray("list");
                        if (jsonArray != null) {
                            List<Topic> participatedTopicList = JSON.parseArray(jsonArray.toString(), Topic.class);
                            List<Topic> filteredTopicList = filterVisited(participatedTopicList);
                            if (filteredTopicList != null && !filteredTopicList.isEmpty()) {
                                ItemWrapper topicTitleItemWrapper = new ItemWrapper("最近参与", 1);
                                dataList.add(topicTitleItemWrapper);
                                dataList.addAll(ItemWrapper.ofList(filteredTopicList, 0));
                            }
                        }
                    }
                }

                // 热门
                NGResponse pagedRecommendResponse = responses.get(pagedRecommendRequest);
                if (pagedRecommendResponse != null && pagedRecommendResponse.isSuccess()) {
                    // 更新分页
                    JSONObject pageJSON = pagedRecommendResponse.getResult().getJSONObject("page");
                    if (pageJSON != null) {
                        // Only this response updates pageInfo. If it fails, pageInfo keeps the
                        // state set by resetPage at the start of loadAll.
                        PageInfo updatedPageInfo = JSON.parseObject(pageJSON.toString(), PageInfo.class);
                        pageInfo.update(updatedPageInfo);
                    }

                    if (pagedRecommendResponse.getResult() != null) {
                        JSONArray jsonArray = pagedRecommendResponse.getResult().getJSONArray("list");
                        if (jsonArray != null) {
                            List<Topic> recommendTopicList = JSON.parseArray(jsonArray.toString(), Topic.class);
                            List<Topic> filteredTopicList = filterVisited(recommendTopicList);
                            if (filteredTopicList != null && !filteredTopicList.isEmpty()) {
                                ItemWrapper topicTitleItemWrapper = new ItemWrapper("热门话题", 1);
                                dataList.add(topicTitleItemWrapper);
                                dataList.addAll(ItemWrapper.ofList(filteredTopicList, 0));
                            }
                        }
                    }
                }

                // Results go to the caller on the UI thread after pageInfo was updated above, so
                // hasMore already reflects this load.
                TaskRunner.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        callback.onSuccess(dataList, pageInfo);
                    }
                });
            }
        }, false);
    }

    /**
     * 请求推荐话题的指定分页数据
     *
     * @param callBack 分页数据回调
     * @param page     分页页码
     */
    @SuppressWarnings("unchecked")
    private void requestPage(final ListDataCallback callBack, final int page) {
        // Later pages carry no browse or participated lists, so each page adds only a recommended
        // title row followed by its topics.
        requestRecommend(page, callBack, null, null);
    }

    /**
     * 加载推荐列表指定页数据.
     *
     * @param callBack 分页数据回调
     * @param page     页码
     */
    private void loadPage(final ListDataCallback callBack, final int page) {
        if (page == 1) {
            visitedTopicIds.clear();
            List<Long> topicIdList = BrowseHistory.getInstance().getRecentTopicIds();
            if (topicIdList != null && topicIdList.size() > 0) {
                NGRequest.createMtop("mtop.brivovia.cscore.topic.listTopicInfo")
                        .put("topicIds", topicIdList)
                        .execute(new DataCallback<PageResult<Topic>>() {

                            @Override
                            public void onSuccess(PageResult<Topic> pageResult) {
                                List<Topic> recentBrowseTopicList = filterVisited(pageResult.getList());
                                loadParticipated(callBack, recentBrowseTopicList);
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMessage) {
                                loadParticipated(callBack, null);
                            }
                        });
            } else {
                loadParticipated(callBack, null);
            }
        } else {
            requestRecommend(page, callBack, null, null);
        }
    }

    /**
     * 是否还有更多
     *
     * @return 是否有更多
     */
    @Override
    public boolean hasMore() {
        // Depends only on the paging of the recommended list.
        return pageInfo.hasNext();
    }

    /**
     * 加载参与过的话题
     */
    private void loadParticipated(final ListDataCallback callBack, final List<Topic> recentBrowseTopic) {
        NGRequest.createMtop("mtop.brivovia.cscore.topic.listParticipatedInfo")
                .execute(new DataCallback<PageResult<Topic>>() {

                    @Override
                    public void onSuccess(PageResult<Topic> pageResult) {
                        List<Topic> recentParticipateTopic = filterVisited(pageResult.getList());
                        requestRecommend(1, callBack, recentBrowseTopic, recentParticipateTopic);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        requestRecommend(1, callBack, recentBrowseTopic, null);
                    }
                });
    }

    /**
     * 拉取推荐数据
     *
     * @param page          页码
     * @param callBack      数据回调
     * @param recentBrowse  最近浏览的话题
     * @param recentAttends 最近参与的话题
     */
    private void requestRecommend(int page, final ListDataCallback callBack, final List<Topic> recentBrowse, final List<Topic> recentAttends) {
        NGRequest.createMtop("mtop.brivovia.cscore.searchrecommend.listTopic")
                .setPaging(page, PAGE_SIZE)
                .execute(new DataCallback<PageResult<Topic>>() {

                    @Override
                    public void onSuccess(PageResult<Topic> pageResult) {
                        // 更新分页
                        pageInfo.update(pageResult.getPage());
                        // pageInfo is updated first, so the caller's hasMore check in onSuccess
                        // sees the page just received.
                        List<ItemWrapper> dataList = new ArrayList<>();

                        if (recentBrowse != null && recentBrowse.size() > 0) {
                            ItemWrapper topicTitleItemWrapper = new ItemWrapper("最近浏览", 1);
                            dataList.add(topicTitleItemWrapper);
                            dataList.addAll(ItemWrapper.ofList(recentBrowse, 0));
                        }

                        if (recentAttends != null && recentAttends.size() > 0) {
                            ItemWrapper topicTitleItemWrapper = new ItemWrapper("最近参与", 1);
                            dataList.add(topicTitleItemWrapper);
                            dataList.addAll(ItemWrapper.ofList(recentAttends, 0));
                        }

                        // Filtering also applies to later pages, so a topic already shown in any
                        // section, or repeated by the server across pages, is left out.
                        List<Topic> recommendTopics = filterVisited(pageResult.getList());
                        if (recommendTopics != null && recommendTopics.size() > 0) {
                            ItemWrapper topicTitleItemWrapper = new ItemWrapper("热门话题", 1);
                            dataList.add(topicTitleItemWrapper);
                            dataList.addAll(ItemWrapper.ofList(recommendTopics, 0));
                        }

                        callBack.onSuccess(dataList, pageInfo);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        // The failure is passed on unchanged and pageInfo is not touched, so a
                        // retry asks for the same page.
                        callBack.onFailure(errorCode, errorMessage);
                    }
                });
    }

    /**
     * Removes null topics and topics whose id was already seen from the list in place, and records
     * the id of each topic kept. The caller's list is changed and then returned. Duplicates within
     * one list are removed too, because each kept id is recorded before the next topic is checked.
     * Null input returns null, which the callers treat as an empty section.
     */
    private List<Topic> filterVisited(List<Topic> topics) {
        if (topics == null) {
            return null;
        }
        Iterator<Topic> iterator = topics.iterator();
        while (iterator.hasNext()) {
            Topic topic = iterator.next();
            if (topic == null || visitedTopicIds.contains(topic.topicId)) {
                iterator.remove();
            } else {
                visitedTopicIds.add(topic.topicId);
            }
        }
        return topics;
    }
}
