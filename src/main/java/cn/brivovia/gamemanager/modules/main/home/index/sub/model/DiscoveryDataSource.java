/*
 * Supplies the discovery feed as a paged list of typed rows. A first load sends a section request
 * and the first page of recommended videos together, while later loads fetch further video pages.
 * reload resets paging, clears the record of loaded videos once both responses arrive, and then
 * emits section rows followed by video rows. loadData continues from the page state that the
 * previous response left in pageInfo and drops videos already recorded in loadedContents, so
 * reload has to run before loadData for paging and deduplication to start fresh. While it converts
 * sections, the class also records where the latest-video group row sits and that group's redirect
 * URL in public fields.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.model;

import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.model.pojo.IndexContentLite;
import cn.brivovia.gamemanager.modules.main.home.index.sub.model.pojo.DiscoveryActivity;
import cn.brivovia.gamemanager.modules.main.home.index.sub.model.pojo.DiscoveryLatestVideoGroup;
import cn.brivovia.gamemanager.modules.main.home.index.sub.model.pojo.DiscoveryNews;
import cn.brivovia.gamemanager.modules.main.home.index.sub.model.pojo.DiscoverySection;
import cn.brivovia.gamemanager.modules.main.home.index.sub.model.pojo.DiscoverySectionItemVO;
import cn.brivovia.library.network.CombineCallback;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.NGResponse;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.network.protocal.model.PageResult;
import cn.brivovia.library.stat.log.NgLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.model.TypedItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DiscoveryDataSource implements PagedDataSource<List<TypedItem>, PageInfo> {

    /**
     * Page size of the first video request only; later pages use the size held in pageInfo.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Shared by both loads: reload resets and updates it, and each loadData reads it and updates
     * it again.
     */
    private final PageInfo pageInfo;
    /**
     * Every video emitted since the last reload, used to drop repeats that a later page returns;
     * removal relies on Content's equals.
     */
    private final List<Content> loadedContents;
    /**
     * Sent as contentId with every video request; on the first page, the video with this id is
     * marked with from = 1.
     */
    private String contentId;

    /**
     * Index of the latest-video group row in the first-load list, or -1 when the last reload
     * produced no such row.
     */
    public int videoGroupIndex;
    /**
     * Redirect URL of that group, or an empty string when the section had no group data.
     */
    public String videoGroupRedirectUrl;

    public DiscoveryDataSource() {
        pageInfo = new PageInfo();
        loadedContents = new ArrayList<>();
    }

    public DiscoveryDataSource setContentId(String contentId) {
        this.contentId = contentId;
        return this;
    }

    /**
     * refreshFromRemote is ignored, so every reload goes to the network.
     */
    @Override
    public void reload(boolean refreshFromRemote, ListDataCallback<List<TypedItem>, PageInfo> callback) {
        loadFirstPage(contentId,callback);
    }

    @Override
    public void loadData(ListDataCallback<List<TypedItem>, PageInfo> callback) {
        // Takes the next page and the page size from the last response, so it depends on a reload
        // or an earlier page having filled pageInfo.
        requestVideoPage(pageInfo.nextPage, pageInfo.size, callback);
    }

    @Override
    public boolean hasMore() {
        return pageInfo.hasNext();
    }


    private void requestVideoPage(int nextPage, int size, final ListDataCallback callback) {
        NGRequest.createMtop("mtop.brivovia.cscore.discover.listRecommendVideoV2")
                .put("contentId", contentId)
                .setPaging(nextPage, size)
                .execute(new DataCallback<PageResult<Content>>() {
                    @Override
                    public void onSuccess(PageResult<Content> response) {
                        if (response == null) {
                            return;
                        }
                        // Page state advances before the conversion, so a conversion error still
                        // moves paging forward.
                        pageInfo.update(response.getPage());
                        List<ItemWrapper<DiscoverySectionItemVO>> allVideoGroup = new ArrayList<>();
                        try {
                            if (response.getList() != null) {
                                List<Content> contentList = response.getList();
                                if (contentList != null && loadedContents != null){
                                    // removeAll edits the response's own list before the remaining
                                    // videos are recorded; for example, if a page of 10 repeats 2
                                    // videos from page 1, only the other 8 become rows.
                                    if (!loadedContents.isEmpty()) contentList.removeAll(loadedContents);
                                    loadedContents.addAll(contentList);
                                }
                                // Passing null here means no video on a later page is marked with
                                // from = 1.
                                allVideoGroup.addAll(convertContents(contentList,null));
                            }
                        } catch (Exception e) {
                            // The exception is only logged, and the callback still receives the
                            // rows built so far, which may be none.
                            NgLog.error(e);
                        }
                        callback.onSuccess(allVideoGroup, pageInfo);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        callback.onFailure(errorCode, errorMessage);
                    }
                });
    }

    private void loadFirstPage(String contentId, final ListDataCallback callback) {
        // Reset so that an index from an earlier load does not survive when the new sections
        // contain no latest-video group.
        videoGroupIndex = -1;
        // Reset before the video request is built, so that request asks for the first page index.
        pageInfo.resetPage();
        final List<NGRequest> request = new ArrayList<>();

        // 发现州请求
        final NGRequest sectionRequest = NGRequest.createMtop("mtop.brivovia.cscore.discover.listSection");
        // The request objects serve as the keys for finding each response in the combined result.
        request.add(sectionRequest);

        // 视频请求
        final NGRequest videoRequest = NGRequest.createMtop("mtop.brivovia.cscore.discover.listRecommendVideoV2")
                .put("contentId", this.contentId)
                .setPaging(pageInfo.firstPageIndex(), PAGE_SIZE);

        request.add(videoRequest);

        // Both requests are sent together, and onComplete runs once with the responses mapped by
        // request.
        NGNetwork.getInstance().combine(request, new CombineCallback() {
            @Override
            public void onComplete(Map<NGRequest, NGResponse> responseMap) {
                // The record is cleared here, when the responses arrive, rather than when the
                // requests are sent.
                if (loadedContents != null) loadedContents.clear();
                List<ItemWrapper<DiscoverySectionItemVO>> items = new ArrayList<>();

                // 发现州的数据
                NGResponse sectionResponse = responseMap.get(sectionRequest);
                // A failed or missing section response adds no section rows, and the video rows
                // are still added.
                if (sectionResponse != null && sectionResponse.isSuccess()) {
                    // A successful response whose result has no "list" array adds no section rows.
                    JSONArray sectionArray = sectionResponse.getResult().getJSONArray("list");
                    List<DiscoverySection> discoveryActivityList = sectionArray != null ? JSON.parseArray(sectionArray.toString(), DiscoverySection.class) : new ArrayList<DiscoverySection>();
                    List<ItemWrapper<DiscoverySectionItemVO>> sectionItems = convertSections(discoveryActivityList);
                    items.addAll(sectionItems);
                }

                // 视频数据
                NGResponse videoResponse = responseMap.get(videoRequest);
                // A failed or missing video response leaves only the section rows, and pageInfo
                // keeps its reset state.
                if (videoResponse != null && videoResponse.isSuccess()) {
                    // 初始 pageInfo
                    JSONObject jsonObject = videoResponse.getResult().getJSONObject("page");
                    // pageInfo moves past its reset values only when the result carries a page
                    // object.
                    if (jsonObject != null) pageInfo.update(JSON.parseObject(jsonObject.toString(), PageInfo.class));
                    JSONArray videoArray = videoResponse.getResult().getJSONArray("list");
                    List<Content> videoContents = videoArray != null ? JSON.parseArray(videoArray.toString(), Content.class) : null;
                    if (videoContents != null && loadedContents != null){
                        // The record was just cleared, so this removal is skipped on the first
                        // page and every video is recorded.
                        if (!loadedContents.isEmpty()) videoContents.removeAll(loadedContents);
                        loadedContents.addAll(videoContents);
                    }
                    // This contentId is the parameter; reload passes in the same field that the
                    // video request read.
                    List<ItemWrapper<DiscoverySectionItemVO>> videoItems = convertContents(videoContents,contentId);
                    items.addAll(videoItems);
                }

                // onSuccess is called even when both requests failed, with an empty list in that
                // case; the first load never calls onFailure.
                callback.onSuccess(items, pageInfo);
            }
        }, false);

    }

    /**
     * Turns each section into one or more rows, where the wrapper's type is the row's view type,
     * and a section type it does not recognise adds no rows. The branches for types 1, 2, 4 and 5
     * catch and log their own exceptions, so a bad section of one of those types loses only its
     * own remaining rows.
     */
    private List<ItemWrapper<DiscoverySectionItemVO>> convertSections(List<DiscoverySection> discoverySectionList) {
        List<ItemWrapper<DiscoverySectionItemVO>> allVideoGroup = new ArrayList<>();
        for (DiscoverySection discoverySection : discoverySectionList) {
            // Type 1 gives a single row of type 1 whose data is the list of activities parsed from
            // every JSON string in the section, with no header row.
            if (discoverySection.sectionType == 1) {
                // 活动
                try {
                    List<DiscoveryActivity> discoveryCarousels = new ArrayList<>();
                    if (discoverySection.data != null && !discoverySection.data.isEmpty()) {
                        for (String data : discoverySection.data) {
                            DiscoveryActivity discoveryActivity = JSON.parseObject(data, DiscoveryActivity.class);
                            discoveryCarousels.add(discoveryActivity);
                        }
                    }
                    DiscoverySectionItemVO item = new DiscoverySectionItemVO();
                    item.sectionType = 1;
                    item.discoverySection = discoverySection;
                    item.data = discoveryCarousels;
                    allVideoGroup.add(ItemWrapper.of(item, 1));
                } catch (Exception e) {
                    NgLog.error(e);
                }

            } else if (discoverySection.sectionType == 2) {
                // 新闻
                try {
                    // Type 2 gives a header row of type 6 with data 0, then one row of type 2 that
                    // holds all the parsed news; both rows are added after parsing, so a parse
                    // failure adds neither.
                    List<DiscoveryNews> discoveryNews = new ArrayList<>();
                    if (discoverySection.data != null && !discoverySection.data.isEmpty()) {
                        for (String data : discoverySection.data) {
                            DiscoveryNews discoveryNew = JSON.parseObject(data, DiscoveryNews.class);
                            discoveryNews.add(discoveryNew);
                        }
                    }

                    DiscoverySectionItemVO headItem = new DiscoverySectionItemVO();
                    headItem.sectionType = 6;
                    headItem.discoverySection = discoverySection;
                    headItem.data = 0;
                    allVideoGroup.add(ItemWrapper.of(headItem, 6));

                    DiscoverySectionItemVO item = new DiscoverySectionItemVO();
                    item.sectionType = 2;
                    item.discoverySection = discoverySection;
                    item.data = discoveryNews;
                    allVideoGroup.add(ItemWrapper.of(item, 2));
                } catch (Exception e) {
                    NgLog.error(e);
                }
            } else if (discoverySection.sectionType == 3) {
                // Type 3 gives a header row with data 1, added even when the section has no data,
                // then one type-3 row per content with pos counting from 0; these rows carry no
                // section reference.
                DiscoverySectionItemVO headItem = new DiscoverySectionItemVO();
                headItem.sectionType = 6;
                headItem.discoverySection = discoverySection;
                headItem.data = 1;
                allVideoGroup.add(ItemWrapper.of(headItem, 6));

                if (discoverySection.data != null && !discoverySection.data.isEmpty()) {
                    int index = 0;
                    for (String data : discoverySection.data) {
                        Content content = JSON.parseObject(data, Content.class);
                        DiscoverySectionItemVO item = new DiscoverySectionItemVO();
                        item.sectionType = 3;
                        item.pos = index;
                        item.data = content;
                        allVideoGroup.add(ItemWrapper.of(item, 3));
                        index++;
                    }
                }
            } else if (discoverySection.sectionType == 4) {
                // 最新游戏视频
                try {
                    // Type 4 gives a header row with data 2, then one group row; only the first
                    // JSON string is parsed, and any others are ignored.
                    DiscoverySectionItemVO headItem = new DiscoverySectionItemVO();
                    headItem.sectionType = 6;
                    headItem.discoverySection = discoverySection;
                    headItem.data = 2;
                    allVideoGroup.add(ItemWrapper.of(headItem, 6));

                    DiscoveryLatestVideoGroup data = null;
                    if (discoverySection.data != null && !discoverySection.data.isEmpty()) {
                        data = JSON.parseObject(discoverySection.data.get(0), DiscoveryLatestVideoGroup.class);
                    }

                    DiscoverySectionItemVO item = new DiscoverySectionItemVO();
                    item.sectionType = 4;
                    item.discoverySection = discoverySection;
                    item.data = data;
                    allVideoGroup.add(ItemWrapper.of(item, 4));
                    // This is the group row's index within this method's list, and because section
                    // rows come first, it is also its index in the first-load list. For example,
                    // sections of type 1 and then type 4 give the activity row at 0, the header at
                    // 1 and the group at 2, so videoGroupIndex is 2.
                    videoGroupIndex = allVideoGroup.size() - 1;
                    videoGroupRedirectUrl = data != null ? data.redirectUrl : "";
                } catch (Exception e) {
                    NgLog.error(e);
                }
            } else if (discoverySection.sectionType == 5) {
                // 视频列表
                try {
                    // Type 5 adds no header, only one row per content, and each row's view type is
                    // the media type of its lite item.
                    if (discoverySection.data != null && !discoverySection.data.isEmpty()) {
                        int index = 0;
                        for (String data : discoverySection.data) {
                            Content contents = JSON.parseObject(data, Content.class);
                            DiscoverySectionItemVO item = new DiscoverySectionItemVO();
                            item.sectionType = 5;
                            // toLiteItem returns null for a content that parsed to null, and the
                            // getMediaType call below then throws; the catch logs it, and the rest
                            // of this section's entries are dropped.
                            IndexContentLite item1 = toLiteItem(contents, index);
                            item.data = item1;
                            allVideoGroup.add(ItemWrapper.of(item, item1.getMediaType()));
                            index++;
                        }
                    }
                } catch (Exception e) {
                    NgLog.error(e);
                }
            }
        }
        return allVideoGroup;
    }

    /**
     * Wraps each video in an IndexContentLite row whose view type is its media type, and returns
     * an empty list for a null input. Positions count from 0 within each page, so the first video
     * of page 2 also gets position 0.
     */
    private List<ItemWrapper<DiscoverySectionItemVO>> convertContents(final List<Content> videoContents,String contentId) {
        if (videoContents == null) {
            return new ArrayList<>();
        }
        final List<DiscoverySectionItemVO> recChannelItems = new ArrayList<>();
        int index = 0;
        for (final Content content : videoContents) {
            final IndexContentLite item = new IndexContentLite();
            item.simpleContent = content;
            item.mediaType = item.getMediaType();
            item.position = index;
            item.mChannelColumnName = "yxspq";
            item.mChannelColumnEle = "spq";
            item.pageType = 5;
            // Only the video whose id equals a non-empty contentId is marked with from = 1.
            if (!TextUtils.isEmpty(contentId) && contentId.equals(item.simpleContent.contentId)) item.from = 1;
            DiscoverySectionItemVO secItem = new DiscoverySectionItemVO();
            secItem.sectionType = item.mediaType;
            secItem.data = item;
            recChannelItems.add(secItem);
            index++;
        }
        final List<ItemWrapper<DiscoverySectionItemVO>> items = new ArrayList<>();

        for (final DiscoverySectionItemVO item : recChannelItems) {
            items.add(ItemWrapper.of(item, item.sectionType));
        }
        return items;
    }
    /**
     * Builds the same lite item as convertContents, without the from mark, and returns null for a
     * null content.
     */
    private IndexContentLite toLiteItem(final Content spq,int index) {
        if (spq == null) {
            return null;
        }
        final IndexContentLite item = new IndexContentLite();
        item.simpleContent = spq;
        item.mediaType = item.getMediaType();
        item.position = index;
        item.mChannelColumnName = "yxspq";
        item.mChannelColumnEle = "spq";
        item.pageType = 5;
        return item;
    }

}
