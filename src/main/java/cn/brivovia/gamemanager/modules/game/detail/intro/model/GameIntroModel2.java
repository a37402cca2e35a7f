/*
 * Backs a game's intro page by fetching pages of detail items for one game id through an mtop
 * call, turning them into adapter items with a GameIntroDataConverter, and keeping them in the
 * inherited items list. Page 1 also pulls out the head info, the player-video info and the tab
 * list, which the getters then expose. Later pages only append items, and page 2 also rescans for
 * player video. These fields are shared between requests, so a page-1 load overwrites only the
 * parts it carries and keeps earlier values for the rest. The comment listener is registered in
 * onStart and removed in onStop, so those calls must come in pairs.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.model;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.text.CollectionUtils;
import cn.brivovia.gamemanager.model.game.vo.GameEvent;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.CommentEventListener;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameDetailListItem;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameHeadInfo;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.PlayerVideoInfo;
import cn.brivovia.gamemanager.modules.game.detail.model.pojo.GameDetailTabInfo;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.NGResponse;
import cn.brivovia.library.network.protocal.NGCode;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.network.protocal.model.PageResult;

import com.norrirel.adapter.model.AdapterList;
import com.norrirel.adapter.model.TypedItem;

import java.util.List;

public class GameIntroModel2 extends GameIntroModel {

    private int gameId;
    private String title;
    private String subtitle;
    private int sectionIndex;
    private int status;

    /**
     * Kept as one final instance and refilled with setAll, so whatever holds the list from
     * getTabList sees new tabs without getting a new object.
     */
    private final AdapterList<GameDetailTabInfo> tabInfos = new AdapterList<>();
    /**
     * The converter is built with this model, and loadPage calls it for events, list items, the
     * head item and the extra item, in that order.
     */
    private final GameIntroDataConverter dataConverter = new GameIntroListAssembler(this);
    private final CommentEventListener commentModel = new CommentEventListener(this);

    @Nullable
    private GameHeadInfo headInfo;

    @Nullable
    private PlayerVideoInfo playerVideoInfo;

    public GameIntroModel2() {
        super(102);
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public void setScrollPosition(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public int getGameId() {
        return gameId;
    }

    @Override
    public void setStatus(int gameId) {
        this.gameId = gameId;
        this.status = gameId;
    }

    @Nullable
    @Override
    public GameHeadInfo getHeadInfo() {
        return headInfo;
    }

    @Override
    public PlayerVideoInfo getPlayerVideoInfo() {
        return playerVideoInfo;
    }

    /**
     * Returns the index of the first non-null item whose type is 5, or -1 when there is none; for
     * example, items typed [0, 7, 5, 5] give 2.
     */
    @Override
    public int getScrollPosition() {
        final int len = items.size();
        for (int i = 0; i < len; i++) {
            TypedItem item = items.get(i);
            if (item != null && item.getItemType() == 5) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public AdapterList<GameDetailTabInfo> getTabList() {
        return tabInfos;
    }

    @Override
    protected void loadPage(final int page, final int pageSize, final ListDataCallback<List<TypedItem>, PageInfo> callback) {
        // Requests the given page of items for this game id, with the page and size the caller
        // passed.
        final NGRequest request = new NGRequest("mtop.brivovia.cscore.gzone.listGzoneItemV2");
        request.put("gameId", gameId);
        request.setPaging(page, pageSize);

        NGNetwork.getInstance().asyncMtopCall(request, new DataCallback<PageResult<GameDetailListItem>>() {
            @Override
            public void onSuccess(PageResult<GameDetailListItem> pageResult) {
                // A null result, or a null list on the first page, goes to onFailure with the
                // blank-JSON code and message.
                if (pageResult != null) {
                    // Page 1, or any lower number, counts as a fresh load that replaces items and
                    // rebuilds head data; higher pages only append.
                    if (page <= 1) {
                        List<GameDetailListItem> gameDetailItems = pageResult.getList();
                        if (gameDetailItems != null) {
                            // Items are scanned in list order, so when several carry head info or
                            // tabs, the last one wins.
                            for (GameDetailListItem item : gameDetailItems) {
                                if (item.getGameHeadInfo() != null) {
                                    headInfo = item.getGameHeadInfo();

                                    // 视频没有可播放地址时不展示
                                    if (headInfo.videoInfo != null && (headInfo.videoInfo.videoResourceList == null || headInfo.videoInfo.videoResourceList.isEmpty()
                                            || TextUtils.isEmpty(headInfo.videoInfo.videoResourceList.get(0).videoUrl))) {
                                        // Only entry 0 of videoResourceList is checked: a null or
                                        // empty list, or an empty URL in entry 0, clears
                                        // videoInfo, and later entries are never looked at.
                                        headInfo.videoInfo = null;
                                    }
                                }

                                // A player video counts only with a positive videoCount and a
                                // false isNull. The flag goes on the head info found so far, so a
                                // head item later in the list brings its own object and does not
                                // get the flag from this step.
                                if (item.getPlayerVideoInfo() != null && item.getPlayerVideoInfo().videoCount > 0 && !item.getPlayerVideoInfo().isNull()) {
                                    if (headInfo != null) {
                                        headInfo.hasPlayerVideo = true;
                                    }
                                    playerVideoInfo = item.getPlayerVideoInfo();
                                }

                                if (item.getTabInfos() != null) {
                                    tabInfos.setAll(item.getTabInfos());
                                }
                            }

                            // Events are attached only when there are some and a head exists;
                            // otherwise any earlier eventList on the head stays.
                            List<GameEvent> events = dataConverter.buildEventList(gameId, gameDetailItems);
                            if (events != null && !events.isEmpty() && headInfo != null) {
                                headInfo.eventList = events;
                            }

                            List<TypedItem> typedItems = dataConverter.buildListItems(gameId, gameDetailItems);
                            TypedItem headItem = dataConverter.buildHeadItem(gameId, headInfo);
                            // Both inserts go to index 0, so the extra item ends up before the
                            // head: list items [A, B], head H and extra E give [E, H, A, B].
                            if (headItem != null) {
                                typedItems.add(0, headItem);
                            }

                            TypedItem extraItem = dataConverter.buildExtraItem(gameId, gameDetailItems);
                            if (extraItem != null) {
                                typedItems.add(0, extraItem);
                            }

                            // items is replaced before the callback runs, so code reached from the
                            // callback already sees the new contents.
                            items.setAll(typedItems);
                            callback.onSuccess(typedItems, pageResult.getPage());
                        } else {
                            NGResponse.State state = NGCode.ANDROID_SYS_JSONDATA_BLANK;
                            callback.onFailure(state.getRetCode(), state.getMsg());
                        }
                    } else {
                        List<GameDetailListItem> gameDetailItems = pageResult.getList();
                        List<TypedItem> typedItems = dataConverter.buildListItems(gameId, gameDetailItems);

                        // 二次加载视频
                        if (page == 2 && !CollectionUtils.isEmpty(gameDetailItems)) {
                            for (GameDetailListItem item : gameDetailItems) {
                                if (item.getPlayerVideoInfo() != null && item.getPlayerVideoInfo().videoCount > 0 && !item.getPlayerVideoInfo().isNull()) {
                                    if (headInfo != null) {
                                        headInfo.hasPlayerVideo = true;
                                    }
                                    playerVideoInfo = item.getPlayerVideoInfo();
                                }
                            }
                        }

                        // Later pages append to items, and the callback gets only this page's new
                        // items.
                        items.addAll(typedItems);
                        callback.onSuccess(typedItems, pageResult.getPage());
                    }

                } else {
                    NGResponse.State state = NGCode.ANDROID_SYS_JSONDATA_BLANK;
                    callback.onFailure(state.getRetCode(), state.getMsg());
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // Network errors pass through with the server's code and message unchanged.
                callback.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * Returns the index just after the first non-null item of type 7, or -1 when none exists; a
     * type-7 item at index 3 gives 4.
     */
    @Override
    protected int getInitialOffset() {
        final int len = getItems().size();
        for (int i = 0; i < len; i++) {
            TypedItem item = getItems().get(i);
            if (item != null && item.getItemType() == 7) {
                return i + 1;
            }
        }
        return -1;
    }

    @Override
    public void onStart() {
        // The parent runs first, then the comment listener is registered; onStop undoes both in
        // the same order.
        super.onStart();
        commentModel.register();
    }

    @Override
    public void onStop() {
        super.onStop();
        commentModel.unregister();
    }
}
