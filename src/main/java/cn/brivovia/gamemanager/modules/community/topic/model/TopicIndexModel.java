/*
 * Builds the flat row list for a topic index screen from up to four server sections: hot topics,
 * recently browsed topics and, for a logged-in account, participated topics and topics of played
 * games. reload sends one combined request and parses each response into its own section list.
 * rebuildDisplayList then flattens the lists, in a fixed order, into displayList, adding title
 * rows, a capped number of items per section and a "more" row. loadRecentTopics refreshes only the
 * recent section when browse history changes and pushes the result to the adapter. expandSection
 * later swaps a "more" row for the hidden items in both displayList and the adapter, so the two
 * must stay in step.
 */
package cn.brivovia.gamemanager.modules.community.topic.model;

import android.os.SystemClock;
import android.support.annotation.Keep;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.content.BrowseHistory;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.content.topic.Topic;
import cn.brivovia.gamemanager.modules.community.topic.model.pojo.TopicIndex;
import cn.brivovia.library.network.CombineCallback;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.NGResponse;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norrirel.adapter.HeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TopicIndexModel implements PagedDataSource {

    private static final String HOT_INFO_API = "mtop.brivovia.cscore.topic.listHomeHotInfo";
    private static final String TOPIC_INFO_API = "mtop.brivovia.cscore.topic.listTopicInfo";
    private static final String PARTICIPATED_INFO_API = "mtop.brivovia.cscore.topic.listParticipatedInfo";
    private static final String PLAY_GAME_INFO_API = "mtop.brivovia.cscore.topic.listPlayGameInfo";

    private HeaderFooterAdapter adapter;

    /**
     * Default number of items each section shows before its "more" row. A response carrying
     * defaultDisplayCount replaces the value, and the new value also holds for later rebuilds and
     * for expandSection.
     */
    private int hotDisplayCount = 5;
    private int recentDisplayCount = 2;
    private int participatedDisplayCount = 2;
    private int gameDisplayCount = 2;

    /**
     * Rows handed both to the reload callback and to the adapter. rebuildDisplayList clears and
     * refills this same instance rather than replacing it.
     */
    private List<TopicIndex> displayList = new ArrayList<>();

    /**
     * Each section keeps all of its parsed items, including those hidden behind a "more" row, so
     * expandSection can reveal them later.
     */
    private ArrayList<TopicIndex> hotList = new ArrayList<>();
    private ArrayList<TopicIndex> recentList = new ArrayList<>();
    private ArrayList<TopicIndex> participatedList = new ArrayList<>();
    private ArrayList<TopicIndex> gameList = new ArrayList<>();
    /**
     * Browse-history ids most recently requested, by either reload or loadRecentTopics.
     */
    private List<Long> topicIds = new ArrayList<>();

    private boolean visible;

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setAdapter(HeaderFooterAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Compares element by element, so the same ids in a different order count as different and
     * trigger a new request.
     */
    private boolean isSameIds(List<Long> list1, List<Long> list2) {
        if (list1.size() != list2.size()) {
            return false;
        }
        int size = list1.size();
        for (int i = 0; i < size; i++) {
            if (!list1.get(i).equals(list2.get(i))) {
                return false;
            }
        }
        return true;
    }

    public void loadRecentTopics() {
        final List<Long> list = BrowseHistory.getInstance().getTopicIds();
        if (isSameIds(topicIds, list)) {
            return;
        }
        // The ids are stored before the request finishes. If the request fails, the next call with
        // the same history still returns early and makes no request until the history changes.
        topicIds = list;
        NGRequest.createMtop(TOPIC_INFO_API).put("topicIds", list).execute(new DataCallback<TopicResponse>() {
            @Override
            public void onSuccess(TopicResponse response) {
                // Only a positive count replaces the current value here, whereas parseResponse
                // accepts any non-zero value.
                if (response.defaultDisplayCount > 0) {
                    recentDisplayCount = response.defaultDisplayCount;
                }
                // On an empty result the previous recent items stay in place and nothing is
                // rebuilt.
                if (response.list == null || response.list.isEmpty()) {
                    return;
                }
                ArrayList<TopicIndex> recentList = new ArrayList<>();
                for (Topic topic : response.list) {
                    TopicIndex topicIndex = TopicIndex.newTopicItem(topic, null, TopicIndex.TOPIC_TYPE_RECENT);
                    // Every item gets index 1 here, while parseResponse numbers items by their
                    // position in the response.
                    topicIndex.index = 1;
                    recentList.add(topicIndex);
                }
                TopicIndexModel.this.recentList = recentList;

                rebuildDisplayList();
                if (!getVisible()) {
                    return;
                }
                if (adapter != null) {
                    // The adapter is reset to the rebuilt rows, so any section opened with
                    // expandSection collapses back to its display count.
                    adapter.clearItems();
                    adapter.setData(displayList);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                NgLog.w(code + msg);
            }
        });
    }

    @Override
    public void loadData(ListDataCallback callback) {

    }

    @Override
    public void reload(boolean refresh, ListDataCallback callback) {
        // The lists are emptied first because parseResponse appends to them. Without this step a
        // second reload would duplicate every item.
        hotList.clear();
        recentList.clear();
        participatedList.clear();
        gameList.clear();

        List<NGRequest> requests = new ArrayList<>();
        NGRequest hotIndexRequest = NGRequest.createMtop(HOT_INFO_API);
        NGRequest participatedRequest = NGRequest.createMtop(PARTICIPATED_INFO_API);
        NGRequest playGameRequest = NGRequest.createMtop(PLAY_GAME_INFO_API);
        requests.add(hotIndexRequest);
        // The participated and played-game sections are requested only for a logged-in account.
        // For a guest they stay empty.
        if (AccountFacade.getService().isLogin()) {
            requests.add(participatedRequest);
            requests.add(playGameRequest);
        }
        // 动态添加最近浏览的请求
        NGRequest topicRequest = null;
        // Recording the ids here lets a following loadRecentTopics with unchanged history skip its
        // request. An empty history adds no recent request at all.
        topicIds = BrowseHistory.getInstance().getTopicIds();
        if (!topicIds.isEmpty()) {
            topicRequest = NGRequest.createMtop(TOPIC_INFO_API).put("topicIds", topicIds);
            requests.add(topicRequest);
        }
        final long startTime = SystemClock.uptimeMillis();
        final NGRequest finalTopicRequest = topicRequest;
        NGNetwork.getInstance().combine(requests, new CombineCallback() {
            @Override
            public void onComplete(Map<NGRequest, NGResponse> responseMap) {
                // The success stat is logged only on the first completed combine for this model
                // instance; the flag is never reset.
                if (!successReported) {
                    successReported = true;
                    BizLogBuilder.ofStat("sy_ht_request_success")
                            .put("duration", SystemClock.uptimeMillis() - startTime)
                            .commit();
                }

                NGResponse hotIndexResonse = responseMap.get(hotIndexRequest);
                if (hotIndexResonse != null) {
                    parseResponse(hotIndexResonse, TopicIndex.TOPIC_TYPE_HOT);
                }
                // finalTopicRequest is null when the history was empty, and in that case the
                // recent section stays empty.
                NGResponse recentResponse = responseMap.get(finalTopicRequest);
                if (recentResponse != null) {
                    parseResponse(recentResponse, TopicIndex.TOPIC_TYPE_RECENT);
                }
                NGResponse participatedResponse = responseMap.get(participatedRequest);
                if (participatedResponse != null) {
                    parseResponse(participatedResponse, TopicIndex.TOPIC_TYPE_MY);
                }
                NGResponse playGameResponse = responseMap.get(playGameRequest);
                if (playGameResponse != null) {
                    parseResponse(playGameResponse, TopicIndex.TOPIC_TYPE_MY_GAME);
                }
                // The list is rebuilt only after every response has been parsed, because
                // appendSection checks all the lists through isAllListsEmpty.
                rebuildDisplayList();
                callback.onSuccess(displayList, 0);
            }
        }, false);
    }

    private boolean successReported;

    /**
     * Sections appear in a fixed order: hot, recent, participated, played-game. The hot section's
     * title is empty, so it gets no title row.
     */
    private void rebuildDisplayList() {
        displayList.clear();
        appendSection(hotList, TopicIndex.TOPIC_TYPE_HOT, "", hotDisplayCount);
        appendSection(recentList, TopicIndex.TOPIC_TYPE_RECENT, "最近浏览过", recentDisplayCount);
        appendSection(participatedList, TopicIndex.TOPIC_TYPE_MY, "我参与的话题", participatedDisplayCount);
        appendSection(gameList, TopicIndex.TOPIC_TYPE_MY_GAME, "最近玩过的游戏话题", gameDisplayCount);
    }

    private void appendSection(ArrayList<TopicIndex> list, int type, String title, int defaultDisplayCount) {
        if (list.size() > 0) {
            if (!TextUtils.isEmpty(title)) {
                displayList.add(TopicIndex.newTitleItem(title, type));
            }
            for (int i = 0; i < list.size(); i++) {
                // When the recent, participated and game lists are all empty, the cap is ignored.
                // Example with 8 hot items and a count of 5: if any other section has items, items
                // 0 to 4 are shown plus a "more" row; if all three are empty, all 8 are shown and
                // there is no "more" row.
                if (i < defaultDisplayCount || isAllListsEmpty()) {
                    displayList.add(list.get(i));
                }
            }
            // The "more" row is added only when the cap above actually hid some items.
            if (defaultDisplayCount < list.size() && !isAllListsEmpty()) {
                displayList.add(TopicIndex.newMoreItem(type));
            }
        }
    }

    /**
     * hotList is not checked, so this is true when hot is the only section that can hold items.
     */
    private boolean isAllListsEmpty() {
        return recentList.isEmpty() && participatedList.isEmpty() && gameList.isEmpty();
    }

    /**
     * A null result, or a missing or empty list, changes nothing, not even the section's display
     * count.
     */
    private void parseResponse(NGResponse response, int type) {
        JSONObject result = response.getResult();
        if (result == null) {
            return;
        }
        JSONArray jsonArray = result.getJSONArray("list");
        if (jsonArray == null || jsonArray.size() <= 0) {
            return;
        }
        // A missing field reads as 0 and keeps the current count. Any other value, including a
        // negative one, replaces that section's count.
        int defaultDisplayCount = result.getIntValue("defaultDisplayCount");
        if (defaultDisplayCount != 0) {
            if (type == TopicIndex.TOPIC_TYPE_HOT) {
                hotDisplayCount = defaultDisplayCount;
            } else if (type == TopicIndex.TOPIC_TYPE_RECENT) {
                recentDisplayCount = defaultDisplayCount;
            } else if (type == TopicIndex.TOPIC_TYPE_MY) {
                participatedDisplayCount = defaultDisplayCount;
            } else if (type == TopicIndex.TOPIC_TYPE_MY_GAME) {
                gameDisplayCount = defaultDisplayCount;
            }
        }

        int index = 0;
        int size = jsonArray.size();
        while (index < size) {
            JSONObject jsonObject = jsonArray.getJSONObject(index);

            TopicIndex item;
            if (type == TopicIndex.TOPIC_TYPE_HOT) {
                JSONObject topicDetail = jsonObject.getJSONObject("topicDetail");
                JSONObject content = jsonObject.getJSONObject("content");
                // Each hot entry holds its topic and its featured content as two sub-objects, and
                // an empty string is parsed when one of them is absent. Entries in the other
                // sections are plain topic objects.
                Topic topic = JSON.parseObject(topicDetail != null ? topicDetail.toString() : "", Topic.class);
                Content hotContent = JSON.parseObject(content != null ? content.toString() : "", Content.class);
                item = TopicIndex.newTopicItem(topic, hotContent, type);
            } else {
                Topic topic = JSON.parseObject(jsonObject.toString(), Topic.class);
                item = TopicIndex.newTopicItem(topic, null, type);
            }
            // The counter advances for every entry, whether or not the entry is kept.
            item.index = ++index;
            if (type == TopicIndex.TOPIC_TYPE_HOT) {
                // A hot entry is kept only if its content has a type above 0, so the kept indexes
                // can have gaps. If entry 2 of 4 has no content, hotList holds indexes 1, 3 and 4.
                if (item.topicHotContent != null && item.topicHotContent.type > 0) {
                    hotList.add(item);
                }
            } else if (type == TopicIndex.TOPIC_TYPE_RECENT) {
                recentList.add(item);
            } else if (type == TopicIndex.TOPIC_TYPE_MY) {
                participatedList.add(item);
            } else if (type == TopicIndex.TOPIC_TYPE_MY_GAME) {
                gameList.add(item);
            }
        }
    }

    /**
     * There are no further pages, because every section arrives in a single reload.
     */
    @Override
    public boolean hasMore() {
        return false;
    }

    /**
     * Preconditions: moreTopicIndex must be in displayList, position must be its adapter position,
     * and setAdapter must already have been called, because adapter is used without a null check.
     */
    public void expandSection(int topicType, TopicIndex moreTopicIndex, int position) {
        List<TopicIndex> addTopicIndexList = new ArrayList<>();
        if (topicType == TopicIndex.TOPIC_TYPE_HOT) {
            // The hidden items run from the section's display count to the end of the list. An
            // unknown topicType adds nothing and only removes the "more" row.
            addTopicIndexList = hotList.subList(hotDisplayCount, hotList.size());
        } else if (topicType == TopicIndex.TOPIC_TYPE_RECENT) {
            addTopicIndexList = recentList.subList(recentDisplayCount, recentList.size());
        } else if (topicType == TopicIndex.TOPIC_TYPE_MY) {
            addTopicIndexList = participatedList.subList(participatedDisplayCount, participatedList.size());
        } else if (topicType == TopicIndex.TOPIC_TYPE_MY_GAME) {
            addTopicIndexList = gameList.subList(gameDisplayCount, gameList.size());
        }
        // The index is read before the removal so that the hidden items land exactly where the
        // "more" row was.
        int index = displayList.indexOf(moreTopicIndex);
        displayList.remove(moreTopicIndex);
        displayList.addAll(index, addTopicIndexList);

        adapter.removeItemAt(position);
        adapter.addItemsAt(position, addTopicIndexList);
        adapter.notifyItemsChanged();
    }

    @Keep
    public static final class TopicResponse {
        public int defaultDisplayCount;
        public List<Topic> list;
    }
}
