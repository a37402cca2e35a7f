/*
 * Pages channel content for a list screen, with the current page number, the last page info and
 * the chosen category as shared state. reload resets paging. For the default category it sends one
 * combined request for the first content page, the channel topics and the category tabs; for any
 * other category it fetches one content page alone. loadData fetches each later page alone. Each
 * content list becomes wrapped items whose view type comes from IndexContentLite.getMediaType.
 * hasMore reads the page info saved by the last successful response, and setCategory changes which
 * category the next request uses.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.model;

import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.content.category.TagCategory;
import cn.brivovia.gamemanager.model.content.topic.Topic;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.model.pojo.Extra;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.model.pojo.IndexContentLite;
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
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ChannelContentModel implements ChannelDataSource {

    /**
     * Items per content page, sent by both the single-page and the combined content request.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * The combined request only ever asks for the first topic page, with this many topics.
     */
    private static final int TOPIC_PAGE_SIZE = 8;
    private static final String CONTENT_LIST_API = "mtop.brivovia.cscore.home.listCategoryContent";
    private static final String CATEGORY_CONTENT_API = "mtop.brivovia.cscore.home.listCategoryContent";
    private static final String CHANNEL_TOPIC_API = "mtop.brivovia.cscore.home.listChannelTopic";
    private static final String CATEGORY_TAB_API = "mtop.brivovia.cscore.home.listCategoryTab";

    /**
     * Page info from the last successful content response; it is null before that and after
     * reload, which makes hasMore return false.
     */
    private PageInfo page;
    /**
     * One-based page number sent with the next content request; reload sets it to 1 and loadData
     * raises it before sending.
     */
    private int pageNo = 1;
    private int channelId;
    /**
     * Zero selects the default category, which reload loads through the combined request; other
     * values are sent as categoryId on single-page requests.
     */
    private int categoryId = 0;
    /**
     * Copied onto every built item; setCategory puts it back to "qb" whenever the category is
     * zero.
     */
    private String channelColumnName = "qb";
    private int tabId;
    private int tabType;

    public ChannelContentModel(int channelId, int tabId, int tabType) {
        this.channelId = channelId;
        this.tabId = tabId;
        this.tabType = tabType;
    }

    @Override
    public void reload(boolean isFirstLoad, ListDataCallback callback) {
        // Both fields are cleared before any request goes out, so hasMore reports false until the
        // new first page answers.
        pageNo = 1;
        page = null;
        // Only the default category also needs topics and tabs, so only it uses the combined
        // request; a selected category gets its first page alone.
        if (categoryId == 0) {
            requestCombined(true, callback);
        } else {
            requestPage(CONTENT_LIST_API, false, callback);
        }
    }

    @Override
    public void loadData(ListDataCallback callback) {
        // Pre-incremented here; requestPage rolls it back if the request fails.
        pageNo++;
        if (categoryId == 0) {
            requestPage(CONTENT_LIST_API, false, callback);
        } else {
            requestPage(CATEGORY_CONTENT_API, false, callback);
        }
    }

    /**
     * Sends pageNo, the fixed page size, the channel and the current category, then on success
     * stores the returned page info and hands back the built items with no Extra.
     */
    private void requestPage(String api, boolean refresh, ListDataCallback callback) {
        NGRequest.createMtop(api)
                .setStrategy(0)
                .setPaging(pageNo, PAGE_SIZE)
                .put("channelId", channelId)
                .put("categoryId", categoryId)
                .execute(new DataCallback<PageResult<Content>>() {
                    @Override
                    public void onSuccess(PageResult<Content> data) {
                        page = data.getPage();
                        callback.onSuccess(buildItems(data.getList()), null);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        // Rolls back the pre-increment made by loadData, but never below page 1,
                        // so a failed reload leaves pageNo at 1; for example loadData moves 2 to
                        // 3, the request fails, and pageNo returns to 2.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        callback.onFailure(errorCode, errorMessage);
                    }
                });
    }

    /**
     * Builds one IndexContentLite per content in list order, tags it with this model's tab,
     * channel, category and column name, and wraps it with its media type as the view type; null
     * input gives an empty list.
     */
    private List<ItemWrapper<IndexContentLite>> buildItems(List<Content> data) {
        if (data == null) {
            return new ArrayList<>();
        }
        List<IndexContentLite> indexContentDOList = new ArrayList<>();
        int pos = 0;
        for (Content content : data) {
            IndexContentLite indexContentDO = new IndexContentLite();
            indexContentDO.simpleContent = content;
            // The media type is computed once here and stored, then reused as the wrapper's view
            // type below.
            indexContentDO.mediaType = indexContentDO.getMediaType();
            // Position counts from zero within this response only, so the first item of page 2
            // also has position 0.
            indexContentDO.position = pos;
            indexContentDO.mTabId = tabId;
            indexContentDO.mTabType = tabType;
            indexContentDO.mChannelId = channelId;
            indexContentDO.mChannelColumnName = channelColumnName;
            indexContentDO.mCategoryId = categoryId;
            indexContentDO.pageType = CODE_TWO;
            indexContentDOList.add(indexContentDO);
            pos++;
        }
        List<ItemWrapper<IndexContentLite>> wrappers = new ArrayList<>();
        for (IndexContentLite indexContentDO : indexContentDOList) {
            wrappers.add(ItemWrapper.of(indexContentDO, indexContentDO.mediaType));
        }
        return wrappers;
    }

    /**
     * No categoryId is sent on these requests; reload calls this only while categoryId is zero.
     */
    private void requestCombined(final boolean refresh, final ListDataCallback callback) {
        final NGRequest listRequest = NGRequest
                .createMtop(CONTENT_LIST_API)
                .put("channelId", channelId)
                .setPaging(pageNo, PAGE_SIZE);
        final NGRequest topicRequest = NGRequest
                .createMtop(CHANNEL_TOPIC_API)
                .put("channelId", channelId)
                .setPaging(1, TOPIC_PAGE_SIZE);
        final NGRequest tabRequest = NGRequest
                .createMtop(CATEGORY_TAB_API)
                .put("channelId",  channelId)
                .put("tabId",  tabId);
        List<NGRequest> requestList = Arrays.asList(listRequest, topicRequest, tabRequest);
        // The combined callback returns all three responses in one map keyed by the request
        // objects, so each response is looked up with the same instance that was sent.
        NGNetwork.getInstance().combine(requestList, new CombineCallback() {
            @Override
            public void onComplete(Map<NGRequest, NGResponse> map) {
                NGResponse listResponse = map.get(listRequest);
                NGResponse topicResponse = map.get(topicRequest);
                NGResponse tabResponse = map.get(tabRequest);
                // Success needs the content request to succeed with a non-null list that parses to
                // at least one item; anything else, including an empty first page, falls through
                // to the failure report at the end.
                if (listResponse.isSuccess()) {
                    JSONArray idArray = listResponse.getResult().getJSONArray("list");
                    JSONObject page = listResponse.getResult().getJSONObject("page");
                    if (idArray != null) {
                        final List<Content> contentList = JSON.parseArray(idArray.toString(), Content.class);
                        if (page != null) {
                            ChannelContentModel.this.page = JSONObject.parseObject(page.toString(), PageInfo.class);
                        }
                        if (contentList != null && !contentList.isEmpty()) {
                            List<Topic> topicList = null;
                            // Topics and tabs are optional: when their result or list is missing,
                            // the Extra carries null for it and the content still loads.
                            if (topicResponse.getResult() != null) {
                                JSONArray topicArray = topicResponse.getResult().getJSONArray("list");
                                if (topicArray != null) {
                                    topicList = JSON.parseArray(topicArray.toString(), Topic.class);
                                }
                            }
                            List<TagCategory> categoryTabList = null;
                            if (tabResponse.getResult() != null) {
                                JSONArray categoryArray = tabResponse.getResult().getJSONArray("list");
                                if (categoryArray != null) {
                                    categoryTabList = JSON.parseArray(categoryArray.toString(), TagCategory.class);
                                    for (TagCategory tagCategory : categoryTabList) {
                                        // Marks the tab with category id 0 as selected, matching
                                        // the default category this path runs for.
                                        tagCategory.selected = tagCategory.categoryId == 0;
                                    }
                                }
                            }
                            final List<TagCategory> finalCategoryTabList = categoryTabList;
                            final List<Topic> finalTopicList = topicList;
                            // The success result is posted to the UI thread before the callback
                            // runs.
                            TaskRunner.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(buildItems(contentList), new Extra(finalCategoryTabList, finalTopicList));
                                }
                            });
                            // Returning here keeps the failure report below from also firing after
                            // a success.
                            return;
                        }
                    }
                }
                // Any failed or empty content response ends here and is reported on the UI thread
                // with no error details.
                TaskRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure("", "");
                    }
                });
            }
        }, false);
    }

    @Override
    public boolean hasMore() {
        if (page == null) {
            return false;
        }
        // A nextPage of -1 marks the last page.
        return page.nextPage != -1;
    }

    @Override
    public void setCategory(int tagId, String columnName) {
        // Only these fields change; pageNo and page stay as they are until reload or loadData
        // runs.
        categoryId = tagId;
        channelColumnName = columnName;
        if (tagId == 0) {
            channelColumnName = "qb";
        }
    }
}
