/*
 * Pages the home "recommend" feed and sends the device's installed games with every request.
 * reload, loadData and hasMore share the same paging scheme as the follow feed, and a failed
 * next-page request rolls the page index back. handleResponse checks the response and turns each
 * content into a row. It then inserts recommended-topic rows at fixed positions and maps the rows
 * to adapter view types. contentCount is reset only in the constructor, so contentIndex keeps
 * rising across pages and across reloads.
 */
package cn.brivovia.gamemanager.modules.main.home.index.model;

import android.text.TextUtils;

import cn.brivovia.gamemanager.DownloadBizManager;
import cn.brivovia.gamemanager.InstalledGameVo;
import cn.brivovia.gamemanager.business.common.text.CollectionUtils;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.content.ContentFlowVO;
import cn.brivovia.gamemanager.model.content.IndexRecommendTopicItem;
import cn.brivovia.gamemanager.modules.main.home.index.model.pojo.IndexContentRecommendListItem;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.stat.log.NgLog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.norrirel.adapter.model.ItemWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 - 推荐 - 内容model
 */
public class RecommendContentListModel implements PagedDataSource {

    private static final String RECOMMEND_API = "mtop.brivovia.cscore.community.home.listRecommendContentV2";

    private int pageIndex = 1;

    /**
     * Holds the paging info from the last response. It is null until the first response, and set
     * to null by a response with no page.
     */
    private PageInfo pageInfo;

    private int contentCount = 0;

    public RecommendContentListModel() {
        pageIndex = 1;
        contentCount = 0;
    }

    @Override
    public void reload(boolean deleteData, final ListDataCallback callBack) {
        // Only the page index is reset here. contentCount keeps its value.
        pageIndex = 1;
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

    /**
     * The installed-game list is rebuilt on every request. Null games, games with gameId of 0 or
     * less, and games whose JSON could not be built are left out.
     */
    private void requestPage(boolean deleteData, final ListDataCallback callBack) {

        // 获取本地安装的游戏包列表
        List<InstalledGameVo> installedGames = DownloadBizManager.getInstance().getInstalledGameVos();
        JSONArray installedGamesJson = new JSONArray();
        for (InstalledGameVo game : installedGames) {
            if (game != null && game.gameId > 0) {
                JSONObject gameJson = buildInstalledGameJson(game);
                if (gameJson != null) {
                    installedGamesJson.add(gameJson);
                }
            }
        }

        NGRequest.createMtop(RECOMMEND_API)
                .setPaging(pageIndex)
                .put("installGameInfos", installedGamesJson)
                .execute(new DataCallback<IndexContentRecommendListItem>() {

                    @Override
                    public void onSuccess(IndexContentRecommendListItem item) {
                        handleResponse(item, callBack);
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        // Only pages after the first are rolled back, so a retry asks for the same
                        // page again.
                        if (pageIndex > 1) pageIndex--;
                        callBack.onFailure(errorCode, msg);
                    }
                });
    }

    private void handleResponse(IndexContentRecommendListItem item, ListDataCallback callBack) {
        // pageInfo is assigned before the null check, so a response without a page makes hasMore
        // false.
        pageInfo = item.page;
        List<Content> list = item.list;
        if (pageInfo == null) {
            // A missing page is treated like a network failure, including the page rollback, and
            // is reported with code "0".
            if (pageIndex > 1) pageIndex--;
            callBack.onFailure("0", "数据异常");
            return;
        }

        if (list == null || list.isEmpty()) {
            callBack.onSuccess(new ArrayList<>(), null);
            return;
        }

        List<ContentFlowVO> flowVOS = toFlowVOs(list);

        // 插入推荐话题
        insertRecommendTopics(item, flowVOS);

        List<ItemWrapper<ContentFlowVO>> adapterItems = toAdapterItems(flowVOS);
        callBack.onSuccess(adapterItems, null);
    }

    /**
     * Only topics of type 1 are inserted, in the order they come. The position is capped at the
     * current row count. For example, fixedList 5 with 3 rows appends the topic at index 3. Rows
     * already inserted count toward later positions.
     */
    private void insertRecommendTopics(IndexContentRecommendListItem item, List<ContentFlowVO> flowVOS) {
        if (!CollectionUtils.isEmpty(item.recommendTopics)) {
            for (IndexRecommendTopicItem itemTopic : item.recommendTopics) {
                if (itemTopic.type == 1) {
                    ContentFlowVO recommendTopicFlowVO = new ContentFlowVO();
                    recommendTopicFlowVO.recommendTopicGroup = itemTopic;
                    // 固定插入位置
                    flowVOS.add(Math.min(itemTopic.fixedList, flowVOS.size()), recommendTopicFlowVO);
                }
            }
        }
    }

    /**
     * Null entries are skipped, and each content's hideTime is set directly on the response
     * object.
     */
    private List<ContentFlowVO> toFlowVOs(List<Content> list) {
        List<ContentFlowVO> flowVOS = new ArrayList<>();
        for (Content content : list) {
            if (content != null) {
                // 这里做统一处理
                content.hideTime = true;

                ContentFlowVO flowVO = new ContentFlowVO();
                flowVO.content = content;
                flowVO.contentIndex = contentCount;
                contentCount++;
                flowVOS.add(flowVO);
            }
        }
        return flowVOS;
    }

    /**
     * In this model only content rows and topic rows are built, so in practice only types 7, 1 and
     * 9 are produced. The other branches match the follow feed's mapping.
     */
    private List<ItemWrapper<ContentFlowVO>> toAdapterItems(List<ContentFlowVO> flowVOS) {
        List<ItemWrapper<ContentFlowVO>> adapterItems = new ArrayList<>();
        for (ContentFlowVO flowVO : flowVOS) {
            if (flowVO.content != null) {
                if (flowVO.content.isLongPostContent()) {
                    // 长帖
                    adapterItems.add(ItemWrapper.of(flowVO, 7));
                    continue;
                }
                // 普通帖子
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

    /**
     * 构建本地安装游戏包的json
     *
     * @param gameVo InstalledGameVo
     * @return JSONObject
     */
    public JSONObject buildInstalledGameJson(InstalledGameVo gameVo) {
        // A null game gives null. gameId is sent as a string, and the two times are sent as they
        // are.
        if (gameVo != null) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("gameId", gameVo.gameId + "");
                obj.put("installGameTime", gameVo.installTime);
                obj.put("latestUpdateTime", gameVo.lastUpdateTime);

                return obj;
            } catch (JSONException e) {
                NgLog.error(e);
            }
        }

        return null;
    }
}
