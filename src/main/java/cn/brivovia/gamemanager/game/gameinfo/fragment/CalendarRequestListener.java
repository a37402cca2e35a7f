/*
 * Handles the answer to each event-list page request sent by the detail fragment. A failed answer
 * is reported, and an empty first page makes the fragment move to the next day range and request
 * again. A filled answer adds an optional date header and one row per game, applies stored
 * download records to every row, and redraws the list. The pull-to-refresh state (refreshing,
 * listCleared, savedState) decides whether errors are shown, when old rows are cleared and how the
 * page state is rolled back.
 */
package cn.brivovia.gamemanager.game.gameinfo.fragment;

import android.os.Bundle;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.download.model.DownloadDatabase;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.GameEvent;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * requestPage creates a new instance for every request, so the fragment reference is its only
 * state.
 */
final class CalendarRequestListener implements RequestManager.b {
    final GameCalendarDetailFragment fragment;

    CalendarRequestListener(GameCalendarDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // The class loader has to be set before reading parcelables, so the game objects inside
        // the wrappers can be unmarshalled.
        bundle.setClassLoader(Game.class.getClassLoader());
        // the event list answers its games wrapped for the download buttons
        ArrayList<DownLoadItemDataWrapper> games = bundle.getParcelableArrayList("result_list");

        // A missing result list is handled exactly like onRequestError below.
        if (games == null) {
            // 只有第一页加载失败且当前是首日才显示错误页面，保留下拉刷新能力
            // 昨天/未来/历史等非首日的分页加载失败，只 toast 提示，不显示全屏错误页
            if (!fragment.refreshing) {
                if (GameCalendarDetailFragment.isFirstPage(fragment.currentState.pageInfo) && fragment.currentState.dayIndex == 0) {
                    fragment.stateController.showError();
                } else {
                    DensityUtil.showToast("数据加载失败，请重试");
                }
            }
            // restoreState copies savedState back into currentState, which undoes the reset made
            // in PullHandler.onRefreshBegin when a refresh fails.
            fragment.updateLoadState();
            fragment.restoreState();
            fragment.listView.refreshComplete(false, false);
            return;
        }

        // 当前日期的第一页没有游戏数据
        if (GameCalendarDetailFragment.isFirstPage(fragment.currentState.pageInfo) && games.size() == 0) {
            // 最后一天，显示没更多内容
            if (fragment.currentState.dayIndex == -99999) {
                // Reached for an empty first page of the history range, which is the last one.
                // With no rows at all, the empty page is shown. During a refresh, the old state is
                // restored and the pull animation ends.
                if (!fragment.refreshing) {
                    if (fragment.events.isEmpty()) {
                        fragment.stateController.showEmpty();
                    }
                } else {
                    fragment.restoreState();
                    fragment.listView.refreshComplete(false, true);
                }
            } else {
                // 推进到下一个日期范围继续加载
                if (fragment.currentState.dayIndex == 0) {
                    // An empty first page is never shown, so a day with no events gets no date
                    // header. Instead the next range is requested, in the same order as
                    // AdvanceDayRunnable.
                    fragment.currentState.dayIndex = 1;
                    fragment.currentState.dayRange = 1;
                    fragment.currentState.pageInfo = null;
                    fragment.requestPage(1, fragment.refreshing);
                } else if (fragment.currentState.dayIndex == 1) {
                    fragment.currentState.dayIndex = 2;
                    fragment.currentState.dayRange = 3;
                    fragment.currentState.pageInfo = null;
                    fragment.requestPage(1, fragment.refreshing);
                } else if (fragment.currentState.dayIndex == 2) {
                    fragment.currentState.dayIndex = -1;
                    fragment.currentState.dayRange = 1;
                    fragment.currentState.pageInfo = null;
                    fragment.requestPage(1, fragment.refreshing);
                } else if (fragment.currentState.dayIndex == -1) {
                    fragment.currentState.dayIndex = -99999;
                    fragment.currentState.dayRange = 99998;
                    fragment.currentState.pageInfo = null;
                    fragment.requestPage(1, fragment.refreshing);
                } else {
                    fragment.updateLoadState();
                }
            }
            // After an advance, pageInfo is null here, so the footer stays in has-more mode while
            // the next request is in flight.
            fragment.updateLoadState();
            return;
        }

        // pageInfo is replaced only here, from the answer, so LoadMoreClickListener always pages
        // from the latest result.
        fragment.stateController.showContent();
        fragment.currentState.pageInfo = (PageInfo) bundle.getParcelable("result_page");
        // Old rows are cleared once per refresh, on the first non-empty answer. The previous list
        // stays visible until replacements arrive, and later ranges of the same refresh append
        // instead of wiping.
        if (fragment.refreshing && !fragment.listCleared) {
            fragment.events.clear();
            fragment.listCleared = true;
        }
        // 判断日期是否需要加上一条记录
        if (fragment.currentState.loadedDayIndex != fragment.currentState.dayIndex) {// 第一页
            // A header row is added only when this answer belongs to a different range than the
            // last one appended. For example, after today's page 1, loadedDayIndex is 0, so
            // today's page 2 adds no header, but tomorrow's page 1 (dayIndex 1) does.
            GameEvent dateEvent = GameEvent.wrapperGameEvent(null);
            dateEvent.isEventGroup = true;
            String dateStr = "";
            // A dayIndex not listed here leaves the header label empty.
            switch (fragment.currentState.dayIndex) {
                case -99999: {
                    dateStr = "历史";
                }
                break;
                case -1: {// 昨天
                    dateStr = "昨天";
                }
                break;
                case 0: {// 今天
                    dateStr = "今天";
                }
                break;
                case 1: {// 明天
                    dateStr = "明天";
                }
                break;
                case 2: {// 近三天
                    dateStr = "未来3天";
                }
                break;
            }
            dateEvent.groupName = dateStr;
            dateEvent.startDay = fragment.currentState.dayIndex;
            fragment.events.add(dateEvent);
        }
        // Wrappers without a game are skipped, and each game row goes through
        // DownloadHelper.bindFollow before it is added.
        for (DownLoadItemDataWrapper wrapper : games) {
            Game currGame = wrapper.getGame();
            if (currGame != null) {
                GameEvent event = GameEvent.wrapperGameEvent(currGame);
                DownloadHelper.bindFollow(event);
                fragment.events.add(event);
            }
        }
        List<GameEvent> gameEvents = fragment.events;
        if (gameEvents == null) {
            gameEvents = new ArrayList<GameEvent>();
        } else {
            // Both record maps are read once, then applied to every row, old and new, header rows
            // included.
            DownloadDatabase dbManager = DbManager.getDao(DownloadDatabase.class);
            HashMap<String, DownloadRecord> map = dbManager.getAllRecordMap();
            HashMap<String, DownloadRecord> map2 = dbManager.getAllPacketRecordMap();
            for (DownLoadItemDataWrapper wrapper : gameEvents) {
                DownloadHelper.applyRecord(wrapper, map, map2);
            }
        }
        fragment.adapter.notifyDataSetChanged();
        // Set after the rows are added, so the next page of the same range adds no second header.
        fragment.currentState.loadedDayIndex = fragment.currentState.dayIndex;
        fragment.updateLoadState();
    }

    /**
     * Request failures follow the same rules as a missing result list.
     */
    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorType, int statusCode, String msg) {
        // 只有第一页加载失败且当前是首日才显示错误页面，保留下拉刷新能力
        // 昨天/未来/历史等非首日的分页加载失败，只 toast 提示，不显示全屏错误页
        if (!fragment.refreshing) {
            if (GameCalendarDetailFragment.isFirstPage(fragment.currentState.pageInfo) && fragment.currentState.dayIndex == 0) {
                fragment.stateController.showError();
            } else {
                DensityUtil.showToast("数据加载失败，请重试");
            }
        }
        // refreshComplete(false, false) ends any running pull animation after the state rollback.
        fragment.updateLoadState();
        fragment.restoreState();
        fragment.listView.refreshComplete(false, false);
    }
}
