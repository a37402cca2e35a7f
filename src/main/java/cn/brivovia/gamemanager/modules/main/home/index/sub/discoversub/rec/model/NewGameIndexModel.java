/*
 * Supplies the discover feed's paged sections and flattens each server section into list rows for
 * the UI. reload and loadData set pageNum and call requestSections, which asks requestPage for one
 * page. requestPage either replays a stored first page or sends a request carrying installed games
 * and single-game entries already read. On success the sections become title and content rows,
 * numbered by a counter that runs across pages; on failure the page number is rolled back. The
 * reported flag links both halves: once the first response sets it, timing stats stop and the
 * stored first page is no longer replayed.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model;

import android.os.SystemClock;
import android.text.TextUtils;

import cn.brivovia.gamemanager.DownloadBizManager;
import cn.brivovia.gamemanager.InstalledGameVo;
import cn.brivovia.gamemanager.modules.main.home.index.model.pojo.HomeSectionListV2;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGameIndexItem;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGameIndexListItem;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGameSectionInfo;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGameViewType;
import cn.brivovia.library.config.SettingsStore;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.network.protocal.model.PageResult;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 发现频道数据源
 */
public class NewGameIndexModel implements cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource {

    /**
     * Request name used for every page and also logged with the first-failure stats.
     */
    private static final String API_LIST_RECOMMEND = "mtop.brivovia.cscore.home.listRecommendV3";

    /**
     * Settings key for how many installed games may be sent; it is read once in the constructor,
     * with a default of 100.
     */
    private static final String INSTALL_LIMIT_KEY = "index_install_game_request_list_limit_size";

    private int installLimit;

    private static final int PAGE_SIZE = 10;
    private int pageNum = 1;
    /**
     * Holds the first page of sections. setSectionList ignores null, so this is never null, and
     * requestPage both replays and overwrites it.
     */
    private HomeSectionListV2 sectionList = new HomeSectionListV2();
    /**
     * Single-game entries seen since the last reload, sent as the reads parameter with every later
     * request and cleared on reload.
     */
    private List<ReadRecord> readItems = new ArrayList<ReadRecord>();
    /**
     * Paging info of the latest successful response; it is null until then, which makes hasMore
     * report false.
     */
    private PageInfo pageInfo;

    /**
     * Set by the first response, success or failure, and never reset. So only that response is
     * timed and logged, and the stored first page can be replayed only before it.
     */
    private boolean reported;

    /**
     * Running section number across pages, reset on reload; for example, a first page of 10
     * sections gets 1 to 10 and the next page starts at 11.
     */
    private int itemIndex;

    public NewGameIndexModel() {
        installLimit = SettingsStore.getInstance().get(INSTALL_LIMIT_KEY, 100);
    }

    public void setSectionList(HomeSectionListV2 sectionList) {
        if (sectionList != null) {
            this.sectionList = sectionList;
        }
    }

    /**
     * 首次加载数据.
     */
    @Override
    public void reload(boolean cacheAvailable, ListDataCallback callback) {
        // Resetting the page, the read list and the counter before the request makes a reload
        // restart the numbering and the read history.
        pageNum = 1;
        readItems.clear();
        itemIndex = 0;
        requestSections(cacheAvailable, callback);

    }

    /**
     * 加载下一页数据.
     */
    @Override
    public void loadData(ListDataCallback callback) {
        // Advanced before the request; the failure path in requestSections steps it back if this
        // page fails.
        pageNum = pageNum + 1;
        requestSections(true, callback);

    }

    /**
     * 存在下一段数据.
     */
    @Override
    public boolean hasMore() {
        if (pageInfo == null) {
            return false;
        }
        // A nextPage of -1 marks the last page.
        return pageInfo.nextPage != -1;
    }

    private void requestSections(boolean flush, final ListDataCallback callBack) {
        final long ts = SystemClock.uptimeMillis();
        // Captures the page this call asked for, so the failure path can tell whether a reload or
        // another load has moved pageNum in the meantime.
        final int requestedPage = pageNum;
        requestPage(pageNum, new DataCallback<PageResult<NewGameSectionInfo>>() {
            @Override
            public void onSuccess(PageResult<NewGameSectionInfo> result) {
                if (!reported) {
                    reported = true;
                    BizLogBuilder.ofStat("sy_fx_tj_request_success")
                            .put("duration", SystemClock.uptimeMillis() - ts)
                            .commit();
                }

                // Stored before parsing, so hasMore reflects this page even if the parsing below
                // throws.
                pageInfo = result.getPage();
                List<NewGameSectionInfo> list = result.getList();
                List<NewGameIndexListItem> data = new ArrayList<NewGameIndexListItem>();
                try {
                    JSONObject jsonITem;
                    NewGameIndexListItem itemModel;
                    NewGameIndexListItem titleModel;
                    for (NewGameSectionInfo item : list) {
                        // Numbered before the type switch, so a section of an unmatched type still
                        // uses up a number.
                        itemIndex++;
                        item.index = itemIndex;
                        itemModel = new NewGameIndexListItem();
                        itemModel.type = item.type;
                        jsonITem = new JSONObject(item.data);
                        // Types matched by no case add no row. A list-style section becomes one
                        // row holding a parsed list, and a single-item section becomes one row
                        // holding a parsed item; either may be preceded by its title row.
                        switch (NewGameViewType.valueOf(itemModel.type)) {
                            case BANNER:
                            case WEEKLY:
                            case GAME_COMMENT:
                            case GAME_UPDATE_INFO:
                            case POST:
                                itemModel.list = NewGameIndexItem.parseList(item.type, item.stat, jsonITem.optInt("adpId"), jsonITem.optJSONArray("list"), item.index);
                                itemModel.moreUrl = jsonITem.optString("moreUrl");

                                // For list sections the title row is filled from this section.
                                // Weekly titles take the section's moreUrl, while update, comment
                                // and post titles get a fixed share page only when their own url
                                // is empty.
                                titleModel = item.getTitle();
                                if (titleModel != null) {
                                    if (item.type == NewGameViewType.WEEKLY.getType()) {
                                        titleModel.moreUrl = itemModel.moreUrl;
                                    } else if (item.type == NewGameViewType.GAME_UPDATE_INFO.getType()) {
                                        if (TextUtils.isEmpty(titleModel.item.url)) {
                                            titleModel.item.url = "http://web.gamehub.example/share?pageType=new_game_sub_updateinfo";
                                        }
                                    } else if (item.type == NewGameViewType.GAME_COMMENT.getType()) {
                                        if (TextUtils.isEmpty(titleModel.item.url)) {
                                            titleModel.item.url = "http://web.gamehub.example/share?pageType=new_game_sub_comment";
                                        }
                                    } else if (item.type == NewGameViewType.POST.getType()) {
                                        if (TextUtils.isEmpty(titleModel.item.url)) {
                                            titleModel.item.url = "http://web.gamehub.example/share?pageType=new_game_sub_post";
                                        }
                                    }

                                    data.add(titleModel);
                                }

                                data.add(itemModel);
                                break;
                            case TITLE:
                            case SINGLE_GAME:
                            case BIG_IMAGE:
                                itemModel.item = NewGameIndexItem.parse(item.type, item.stat, jsonITem.optInt("adpId"), jsonITem, item.index);

                                titleModel = item.getTitle();

                                // Only single-game items with a positive game id are recorded as
                                // read, together with their ad material and position ids.
                                if (item.type == NewGameViewType.SINGLE_GAME.getType() && itemModel.item != null && itemModel.item.getGameId() > 0) {
                                    ReadRecord record = new ReadRecord(itemModel.item.getGameId(), itemModel.item.admId, itemModel.item.adpId);
                                    readItems.add(record);
                                }

                                if (titleModel != null) {
                                    // Big-image titles copy the item's description and link, so
                                    // the title row points where the image does.
                                    if (item.type == NewGameViewType.BIG_IMAGE.getType()) {
                                        titleModel.item.desc = itemModel.item.desc;
                                        titleModel.item.url = itemModel.item.url;
                                    }
                                    data.add(titleModel);
                                }
                                data.add(itemModel);
                                break;
                        }
                    }
                    // Rows reach the callback only after the whole page has parsed. Any exception,
                    // such as malformed section JSON, turns the page into a failure instead.
                    callBack.onSuccess(data, null);
                } catch (Exception e) {
                    NgLog.e(e);
                    callBack.onFailure(e.toString(), e.toString());
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (!reported) {
                    reported = true;
                    BizLogBuilder.ofStat("sy_fx_tj_request_fail")
                            .put("k1", API_LIST_RECOMMEND)
                            .put("k2", errorCode + " " + errorMessage)
                            .put("duration", SystemClock.uptimeMillis() - ts)
                            .commit();
                }
                // Steps back only for pages after the first, and only if pageNum still holds the
                // failed page. For example, page 3 failing sets pageNum to 2, so the next loadData
                // asks for 3 again; a reload in between (pageNum 1) is left alone.
                if (requestedPage > 1 && pageNum == requestedPage) {
                    pageNum = requestedPage - 1;
                }
                callBack.onFailure(errorCode, errorMessage);
            }
        });

    }

    private void requestPage(final int page, final DataCallback<PageResult<NewGameSectionInfo>> callback) {

        // Before the first response, a page-1 request is answered from the stored sections when
        // they hold a non-empty list and paging info, and no network request is made.
        if (!reported && page <= 1 && sectionList.getList() != null && !sectionList.getList().isEmpty() && sectionList.getPage() != null) {
            callback.onSuccess(sectionList);
            return;
        }

        NGRequest.createMtop(API_LIST_RECOMMEND)
                .setPaging(page, PAGE_SIZE)
                .put("installGameInfos", buildInstallGameParam())
                .put("reads", readItems)
                .execute(new DataCallback<PageResult<NewGameSectionInfo>>() {

                    @Override
                    public void onSuccess(PageResult<NewGameSectionInfo> result) {
                        // Only page-1 results are kept, replacing the stored list and paging info.
                        if (page <= 1) {
                            sectionList.setList(result.getList());
                            sectionList.setPage(result.getPage());
                        }
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        callback.onFailure(errorCode, errorMessage);
                    }
                });
    }

    /**
     * One read entry, serialized into the reads request parameter.
     */
    class ReadRecord {
        public int gameId;
        public int admId;
        public int adpId;

        public ReadRecord(int gameId, int admId, int adpId) {
            this.gameId = gameId;
            this.admId = admId;
            this.adpId = adpId;
        }
    }

    /**
     * 构建已安装游戏列表
     */
    private JSONArray buildInstallGameParam() {
        try {
            List<InstalledGameVo> gameVos = DownloadBizManager.getInstance().getInstalledGameVos();
            // A limit of zero or less sends an empty list; fewer games than the limit are sent as
            // they are.
            if (installLimit <= 0) {
                return new JSONArray();
            } else if (gameVos.size() < installLimit) {
                return toJsonArray(gameVos);
            } else {
                // At or above the limit, the list is sorted with the newest install first and cut
                // to the limit. For example, with the default of 100 and 150 installed games, the
                // 100 most recently installed are sent.
                Collections.sort(gameVos, new Comparator<InstalledGameVo>() {
                    @Override
                    public int compare(InstalledGameVo lhs, InstalledGameVo rhs) {
                        return compareByScoreDesc(lhs, rhs);
                    }

                    // Returns 1 when rhs was installed later, which puts larger installTime values
                    // first.
                    public int compareByScoreDesc(InstalledGameVo lhs, InstalledGameVo rhs) {
                        // 按安装时间倒序
                        return rhs.installTime > lhs.installTime ? 1 : (rhs.installTime < lhs.installTime ? -1 : 0);
                    }
                });
                List<InstalledGameVo> subList = gameVos.subList(0, installLimit);
                return toJsonArray(subList);
            }
        } catch (Exception e) {
            // Any error while reading or sorting installed games falls back to an empty list, and
            // the page request still goes out.
            return new JSONArray();
        }
    }

    private JSONArray toJsonArray(List<InstalledGameVo> subList) {
        JSONArray jsonArray = new JSONArray();
        com.alibaba.fastjson.JSONObject json;
        for (InstalledGameVo gameVo : subList) {
            // Games that are null, have a non-positive id or yield no JSON are dropped, so the
            // array may be shorter than the input.
            if (gameVo != null && gameVo.gameId > 0) {
                json = gameVo.toJson();
                if (json != null) {
                    jsonArray.add(json);
                }
            }
        }
        return jsonArray;
    }
}
