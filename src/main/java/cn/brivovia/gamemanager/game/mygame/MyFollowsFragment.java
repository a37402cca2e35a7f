/*
 * Shows the games the signed-in user follows, with a download button on each row and a
 * recommendation column requested after them. A background loader reads the user's followed games
 * and removes duplicate game ids. onLoadFinished then asks the network for the details of those
 * games, and onRequestFinished merges the details into the rows before it requests recommendations
 * for the followed ids. The static reloadPending flag links the two steps: each background load
 * sets it, and only the first delivery after that load is handled. Registered bus events arrive in
 * onNotify, which updates matching rows in place and refreshes only those rows.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.framework.ipc.IpcClient;
import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.download.fragment.DownLoadHeaderViewHolder;
import cn.brivovia.download.pojo.DownloadEventData;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.Status;
import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.gamemanager.game.mygame.model.MyGameExtendItem;
import cn.brivovia.gamemanager.game.mygame.model.MyGameMoreItem;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.gamemanager.game.packagemanager.helper.InstalledGameCache;
import cn.brivovia.gamemanager.game.reserve.util.GameReserveUtil;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendContext;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendPage;
import cn.brivovia.gamemanager.home.index.model.request.RecommendColumnRequest;
import cn.brivovia.gamemanager.home.main.common.HomeEventBinder;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserInterestGameInfo;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.genericframework.basic.RegisteredEvents;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api.ApiRequests;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.network.net.model.ResultState;
import cn.brivovia.library.stat.log.Logger;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.recyclerview.NGStateRecyclerView;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.LoadMoreView;
import cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView;
import cn.brivovia.library.uilib.generic.recommend.items.RecommendItem;
import cn.elravo.svg.SvgDrawables;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.observable.ObservableArrayList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import elritia.wk.R;

/**
 * 关注游戏Fragment
 */

@RegisteredEvents(events = {
        "base_biz_account_status_change",
        "base_biz_follow_state_change",
        "base_biz_get_user_info_complete",
        "base_biz_update_game_info",
        "base_biz_download_event_prepare",
        "base_biz_download_event_receive_file_length",
        "base_biz_download_event_pause",
        "base_biz_download_event_resume",
        "base_biz_download_event_cancel",
        "base_biz_download_event_complete",
        "base_biz_download_event_error",
        "base_biz_download_event_progress_update",
        "base_biz_download_event_pending",
        "base_biz_delete_download_record_complete",
        "base_biz_download_event_retry",
        "base_biz_download_event_queue",
        "base_biz_download_event_stop",
        "base_biz_package_start_extracting_data_package",
        "base_biz_package_extracting_data_package",
        "base_biz_package_clear_installing_or_extracting_state",
        "base_biz_package_start_silent_install",
        "payment_pay_success",
        "payment_bind_device_success"
})
public class MyFollowsFragment extends BizSubFragmentWraper implements
        LoaderManager.LoaderCallbacks, NotifyListener, RequestManager.RequestListener {
    // Shared with the nested loader, which logs through the outer class.
    static final Logger logger = Logger.create(MyFollowsFragment.class.getName());

    // Passed to the row adapter and used as the current page of each recommendation context.
    private final String tabName = "wddy";
    // Static, so every instance of this fragment shares it. The loader sets it at the end of each
    // background load, and onLoadFinished clears it. A cached list that onStartLoading delivers
    // again after that is therefore ignored.
    private static boolean reloadPending = false;

    private DownLoadHeaderViewHolder emptyView;
    private NGStateRecyclerView gameList;
    // Backs the adapter. Every position index used with notifyItemChanged refers to this list.
    ObservableArrayList<RecommendItem> adapterData = new ObservableArrayList<>();
    RecyclerAdapter<RecommendItem> adapter;
    LoadMoreView loadMoreView;

    // Both are rebuilt before each requestSubscribedGames call, which reads them without a null
    // check.
    RecommendPage recommendPage;
    RecommendContext recommendContext;


    // Copy of the last loaded follow list. It is read again in onRequestFinished to choose the
    // rows that receive the fetched game details.
    private List<RecommendItem> items = new ArrayList<>();

    public MyFollowsFragment() {
        // doNothing
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate. Registration is paired with the unregister call in
        // onDestroy, so bus events stop once the fragment is gone.
        setLayoutMode(1);
        HomeEventBinder.registerEvents(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HomeEventBinder.unregisterEvents(this);
    }


    @Override
    public final RecyclerView getRecyclerView() {
        return gameList != null ? gameList.updateEmptyLayout() : null;
    }

    @Override
    protected final void setViewState2(ToolBarView view) {
    }

    @Override
    protected final void inflateContent(LayoutInflater inflater,
                                      ViewGroup container, Bundle savedInstanceState) {

        // The content layout must be set before the list view can be looked up from it.
        setContentLayout(R.layout.layout_my_game);

        gameList = (NGStateRecyclerView) findViewByIdTyped(R.id.myGameList);
        gameList.setLayoutManager(new LinearLayoutManager(getContext()));
        stateController.setOnRetryClickListener(new MyFollowsRetryClickListener(this));

        // The adapter wraps adapterData, so changes to that list only reach the screen after a
        // notify call on the adapter.
        adapter = new RecyclerAdapter<>(rootView.getContext(), adapterData, new MyGamesAdapter(true, tabName));
        // The load-more footer starts in its no-more state.
        loadMoreView = LoadMoreView.createWithNoMore(adapter, new MyFollowsLoadMoreListener(this));
        gameList.setAdapter(adapter);


        // When logged out, an empty page with a login action is shown and no loader is started.
        if (!AccountManagerProvider.getInstance().isLoggedIn()) {
            // 未登录，提供一个登录链接
            String loginText = app.getString(R.string.login);
            stateController.showEmptyWithAction(app.getString(R.string.my_follows_empty_tips), loginText, SvgDrawables.createSvgDrawable(R.raw.ng_blankpage_login_img), new MyFollowsLoginClickListener(this, loginText));

        } else {
            // The installed-game map being non-null decides the path. When it is null, a game-info
            // fetch is sent over IPC and the page shows loading, but this branch starts no loader
            // itself.
            boolean local = InstalledGameCache.getInstance().getInstalledGameMap() != null;
            if (!local) {
                fetchGameInfo();
                stateController.showLoading();
            } else {
                stateController.showLoading();
                // forceLoad makes loadInBackground run even if a loader with cached items already
                // exists, so reloadPending is set again and the result is handled.
                getLoaderManager().initLoader(0, null, this).forceLoad();
            }
        }


    }

    @Override
    public final void refresh4() {
        super.refresh4();
        // Only scrolls when the list exists and its recycler view is available, so a refresh
        // before inflation does nothing.
        if (gameList != null && gameList.updateEmptyLayout() != null) {
            gameList.getLayoutManager().scrollToPosition(0);
        }
    }

    // Sends a one-way IPC command with cmd 0 and the "MyFollow" origin. No result is read back
    // here.
    static void fetchGameInfo() {
        Bundle args = new Bundle();
        args.putInt("cmd", 0);
        args.putString("from", "MyFollow");
        IpcClient.getInstance().send(GameInfoExecutor.class, null, args);
    }

    @Override
    public void onNotify(BizMessage msg) {
        super.onNotify(msg);
        // restartLoader drops the current loader and its cached list, then builds a new one
        // through onCreateLoader, so the follow list is read again from scratch.
        if (msg.event.equals("base_biz_account_status_change")
                || msg.event.equals("base_biz_get_user_info_complete")) {
            // 帐号状态变化,重新加载
            getLoaderManager().restartLoader(0, null, this);
            return;
        } else if (msg.event.equals("base_biz_follow_state_change")) {
            // 关注的游戏有变化,重新加载
            getLoaderManager().restartLoader(0, null, this);
            return;
        } else if (msg.event.equals("base_biz_has_upgrade_app_list")) {
            // 有升级游戏,重新加载
            getLoaderManager().restartLoader(0, null, this);
            return;
        } else if ("payment_bind_device_success".equals(msg.event) ||
                "payment_pay_success".equals(msg.event)) {
            // Bundle.getInt returns 0 when the key is absent, so a missing id only matches a row
            // whose game id is 0.
            int uc_id_buy_gameId = msg.bundle.getInt("game_id");
            // Only the first row with the paid game's id is updated. The method returns after it
            // even when that row has no bound game.
            for (int i = 0; i < adapterData.size(); i++) {
                RecommendItem adapterItem = adapterData.get(i);
                if (adapterItem instanceof GameItem) {
                    GameItem gameItem = (GameItem) adapterItem;
                    if (uc_id_buy_gameId == gameItem.getGameId()) {
                        if (gameItem.downloadItem.getGame() != null) {
                            gameItem.downloadItem.getGame().setUcIdBought(true);
                            gameItem.downloadItem.getGame().setBindStatus(Status.EQUAL_CURRENT_UT);
                            adapter.notifyItemChanged(i);
                        }
                        return;
                    }
                }
            }
            return;
        }

        // These are reassigned for every row. The loop below therefore reads the event payload
        // again on each GameItem row.
        DownloadEventData downloadEventData;
        DownloadRecord newDownloadRecord;
        int gameId;
        Bundle bundle = msg.bundle;
        // A message without a bundle changes nothing.
        if (bundle != null) {
            for (int i = 0; i < adapterData.size(); i++) {
                RecommendItem adapterItem = adapterData.get(i);
                // Entries that are not a GameItem are skipped; later game rows are still visited
                // for this event.
                if (!(adapterItem instanceof GameItem)) {
                    continue;
                }
                GameItem gameItem = (GameItem) adapterItem;
                DownLoadItemDataWrapper wrapper = gameItem.downloadItem;
                if (wrapper == null) {
                    continue;
                }
                DownloadRecord downloadRecord = wrapper.getDownloadRecord();
                // Reset per row, so a payload parsed for an earlier row is never reused by
                // mistake.
                newDownloadRecord = null;
                downloadEventData = null;

                // Each event reads its game id from a different payload. If the payload is
                // missing, the whole method returns, not just this row.
                if (msg.event.equals("base_biz_package_uninstalled") || msg.event.equals("base_biz_package_installed")) {
                    InstalledGameInfo packageStat = bundle.getParcelable("installed_game_info");
                    if (packageStat == null) {
                        return;
                    }
                    gameId = packageStat.gameId;
                } else if (msg.event.equals("base_biz_download_event_receive_file_length")
                        || msg.event.equals("base_biz_download_event_resume")
                        || msg.event.equals("base_biz_download_event_progress_update")) {
                    downloadEventData = bundle.getParcelable("download_event_data");
                    if (downloadEventData == null
                            || downloadEventData.downloadRecord == null) {
                        return;
                    }
                    gameId = downloadEventData.downloadRecord.gameId;
                } else if ("base_biz_game_reserve_success".equals(msg.event) || "game_reserve_success".equals(msg.event)) {
                    // Only the first id in the list is used. For example, ids [12, 40] update only
                    // rows for game 12.
                    ArrayList<Integer> gameIds = msg.bundle.getIntegerArrayList("gameIds");
                    if (gameIds == null || gameIds.size() <= 0) {
                        return;
                    }
                    gameId = gameIds.get(0);
                } else {
                    // All other events, including pause, complete, cancel and the extracting
                    // events, carry a full download record under "download_record".
                    newDownloadRecord = bundle.getParcelable("download_record");
                    if (newDownloadRecord == null) {
                        return;
                    }
                    gameId = newDownloadRecord.gameId;
                }

                // Rows for other games are skipped. The loop goes on, so every row showing this
                // game id is updated.
                if (gameId != wrapper.getGameId()) {
                    continue;
                }

                // A row with no record adopts the incoming one. For the copy branch below, this
                // means the row's record can be the incoming record itself.
                if (downloadRecord == null && newDownloadRecord != null) {
                    downloadRecord = newDownloadRecord;
                    wrapper.setDownloadRecord(newDownloadRecord);
                }

                if (msg.event.equals("base_biz_download_event_pause")
                        || msg.event.equals("base_biz_download_event_complete")
                        || msg.event.equals("base_biz_download_event_error")
                        || msg.event.equals("base_biz_package_start_extracting_data_package")
                        || msg.event.equals("base_biz_download_event_pending")
                        || msg.event.equals("base_biz_download_event_queue")
                        || msg.event.equals("base_biz_download_event_stop")
                        || msg.event.equals("base_biz_download_event_prepare")
                        || msg.event.equals("base_biz_download_event_retry")) {

                    // These events replace only the state, error and destination path. The row
                    // keeps its own byte counts.
                    downloadRecord.downloadState = newDownloadRecord.downloadState;
                    downloadRecord.errorState = newDownloadRecord.errorState;
                    downloadRecord.appDestPath = newDownloadRecord.appDestPath;

                } else if (msg.event.equals("base_biz_download_event_receive_file_length")
                        || msg.event.equals("base_biz_download_event_resume")
                        || msg.event.equals("base_biz_download_event_progress_update")) {

                    // Progress-type events take the state and error from the event's nested
                    // record. The byte counts and speed come from the event data itself.
                    downloadRecord.downloadState = downloadEventData.downloadRecord.downloadState;
                    downloadRecord.errorState = downloadEventData.downloadRecord.errorState;
                    downloadRecord.downloadedBytes = downloadEventData.downloadedBytes;
                    downloadRecord.fileLength = downloadEventData.fileLength;
                    // The animation flag is set so the button animates the progress change.
                    wrapper.setNeedAnimation(true);
                    wrapper.setCurSpeed(downloadEventData.speed);

                } else if (msg.event.equals("base_biz_download_event_cancel") || msg.event.equals("base_biz_delete_download_record_complete")) {

                    // With the record cleared, the installed and upgrade flags are checked again,
                    // so the button shows the game's plain state.
                    wrapper.setDownloadRecord(null);
                    wrapper.checkInstalledAndNeedUpgrade();
                    wrapper.setNeedAnimation(true);

                } else if (msg.event.equals("base_biz_package_extracting_data_package")) {

                    int progress = bundle.getInt("progress");
                    long zipFileLength = bundle.getLong("zipFileLength");
                    // The wrapper's record is replaced with the incoming one, and the state is
                    // then set on that record.
                    wrapper.setDownloadRecord(newDownloadRecord);
                    // The state is set on the record that was just attached, so the row's record
                    // and the incoming record are the same object after this step.
                    newDownloadRecord.downloadState = 6;
                    wrapper.setExtractingProgress(progress);
                    wrapper.setZipFileLength(zipFileLength);
                    wrapper.setNeedAnimation(true);

                } else if (msg.event.equals("base_biz_package_start_silent_install")) {

                    wrapper.setInstalled(false);
                    // Uses the same numeric state codes as the download records.
                    wrapper.setDownloadState(5);

                } else if (msg.event.equals("base_biz_package_clear_installing_or_extracting_state")) {

                    wrapper.setInstalled(false);
                    wrapper.setDownloadState(3);
                    // Extracting progress is reset to 0 so no stale percentage is shown.
                    wrapper.setExtractingProgress(0);

                } else if (msg.event.equals("base_biz_package_uninstalled")) {

                    wrapper.setInstalled(false);
                    wrapper.setNeedUpgrade(false);

                } else if (msg.event.equals("base_biz_package_installed")) {

                    wrapper.setInstalled(true);

                } else if ("base_biz_game_reserve_success".equals(msg.event) || "game_reserve_success".equals(msg.event)) {

                    // Marks the bound game's reservation status directly on the game object held
                    // by the row.
                    wrapper.getGame().reserve.status = 1;

                }

                // Refreshes only the changed row, not the whole list.
                adapter.notifyItemChanged(i);

            }

        }

    }


    // The header holder is created once and reused. Existing headers are cleared before adding it,
    // so the empty tip is the only header. Hiding removes just that holder.
    private void showEmptyState(boolean isShow) {
        if (isShow) {
            if (emptyView == null) {
                emptyView = new DownLoadHeaderViewHolder(gameList);
                emptyView.setAndBind(app.getString(R.string.my_games_empty_tips));
            }
            if (adapter.getHeaderCount() > 0) {
                adapter.clearHeaders();
            }
            adapter.addHeader(emptyView);
        } else {
            adapter.removeHeader(emptyView);
        }


    }

    @Override
    public Loader<List<GameItem>> onCreateLoader(int id, Bundle args) {
        // The id and args are ignored, since this fragment only uses loader id 0.
        return new MyFollowsLoader(getActivity());
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Unimplemented
    }

    @Override
    public void onLoadFinished(Loader loader, Object obj) {
        // The list is the loader's own items field, so the in-place sort below also reorders the
        // loader's cached copy.
        List<GameItem> items = (List<GameItem>) obj;
        if (reloadPending) {
            reloadPending = false;

            // Sorted by GameItem's own ordering, after the loader's id-ordered deduplication.
            Collections.sort(items);
            this.items.clear();
            this.items.addAll(items);
            // The empty header is shown only when the follow list has no games at all.
            if (this.items.size() > 0) {
                showEmptyState(false);
            } else {
                showEmptyState(true);
            }

            stateController.showLoading();
            List<Integer> items1 = new ArrayList<>();
            for (GameItem item : items) {
                // Only rows without installed-game info and with a followed game need details from
                // the network.
                if (item.installedGameInfo == null && item.interestedGame != null) {
                    items1.add(item.interestedGame.gameId);
                }
            }
            if (items1.size() > 0) {
                // This fragment is the listener, so the result returns through onRequestFinished
                // or onRequestError.
                NetworkRequestManager.getInstance().execute(ApiRequests.getCombinedListRequest(items1, false), this);
            } else {
                // With no ids to look up, the rows are cleared and the recommendation request goes
                // out at once.
                adapterData.clear();
                adapter.notifyDataSetChanged();
                // 请求推荐列表
                recommendContext = new RecommendContext();
                recommendContext.currentPage = tabName;
                recommendPage = new RecommendPage(1, "", 5, 3);
                requestSubscribedGames();
            }

        }
    }

    // The loader keeps one list instance. Each load clears and refills it, and the same object is
    // returned every time.
    static final class MyFollowsLoader extends AsyncTaskLoader {

        List<GameItem> items = new ArrayList<>();

        public MyFollowsLoader(Context context) {
            super(context);
        }

        @Override
        public final Object loadInBackground() {
            // Cleared first so repeated loads never append to the previous result.
            items.clear();

            // When logged out, the cleared empty list is returned. The fragment then shows the
            // empty header and requests recommendations.
            if (AccountManagerProvider.getInstance().isLoggedIn()) {
                List<GameItem> gameItems = new ArrayList<>();
                List<InterestedGame> games = new ArrayList<>();

                int userId = AccountManagerProvider.getInstance().getUserId();
                games.addAll(FollowManager.getInstance().getFollowedGamesByUser(String.valueOf(userId)));
                // 按游戏id去重
                Set<InterestedGame> set = new TreeSet<>(new GameIdComparator());
                set.addAll(games);
                games = new ArrayList<>(set);
                for (InterestedGame game : games) {
                    GameItem item = new GameItem();
                    item.interestedGame = game;
                    // The follow creation time becomes the item's sort time.
                    item.sortTime = game.createTime;
                    item.downloadItem.setFollow(true);
                    gameItems.add(item);
                }

                MyFollowsFragment.logger.log("MyGamesFragment# add interested game list", new Object[0]);
                items.addAll(gameItems);
            }

            // Set after the list is complete. This tells onLoadFinished that the delivery that
            // follows is a fresh result.
            reloadPending = true;
            return items;
        }

        @Override
        protected final void onStartLoading() {
            super.onStartLoading();

            // Cached results are delivered at once without a reload. An empty cache triggers a
            // background load instead.
            if (items != null && items.size() > 0) {
                deliverResult(items);
            } else {
                forceLoad();
            }
        }
    }


    @Override
    public void onRequestFinished(Request request, final Bundle resultData) {

        switch (request.getRequestType()) {
            case 50080:
                // Returns only when the fragment is neither added nor attached to an activity. If
                // either condition holds, processing goes on.
                if (!isAdded() && getActivity() == null) {
                    return;
                }

                ResultState resultState = resultData.getParcelable("result_state_info");
                if (resultState != null && resultState.isSuccess()) {
                    List<GameItem> interestedItems = new ArrayList<>();
                    // Rows are chosen again from the saved follow list with the same rule used to
                    // build the request ids.
                    for (RecommendItem item : items) {
                        if (item instanceof GameItem) {
                            GameItem gameItem = (GameItem) item;
                            if (gameItem.installedGameInfo == null && gameItem.interestedGame != null) {
                                interestedItems.add(gameItem);
                            }
                        }
                    }

                    ArrayList<Game> games = resultData.getParcelableArrayList("result_game_list");
                    resultData.getParcelableArrayList("result_game_status");
                    UserInterestGameInfo interestGameInfo = resultData.getParcelable("result_interest_game");
                    // On success, all rows are replaced by the merged list and the content view is
                    // shown.
                    List<RecommendItem> all = mergeGameList(interestedItems, games, interestGameInfo);
                    adapterData.clear();
                    adapterData.addAll(0, all);
                    adapter.notifyDataSetChanged();


                    stateController.showContent();
                }

                // Runs whether or not the lookup succeeded. On failure, the subscribed ids come
                // from whatever rows adapterData still holds.
                recommendContext = new RecommendContext();
                recommendContext.currentPage = tabName;
                recommendPage = new RecommendPage(1, "", 5, 3);
                requestSubscribedGames();

                break;
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int stat, int code, String msg) {
        // Only the game-detail request is handled here, under the same attached-fragment guard as
        // the success path.
        if (request.getRequestType() != 50080 || (!isAdded() && getActivity() == null)) {
            return;
        }
        recommendContext = new RecommendContext();
        recommendContext.currentPage = tabName;
        recommendPage = new RecommendPage(1, "", 5, 3);
        requestSubscribedGames();
    }

    // Binds the fetched game details and the user's follow data onto the followed rows. It then
    // flattens them into one display list of game rows, their extend items, and MyGameMoreItem
    // separators.
    private static List<RecommendItem> mergeGameList(List<GameItem> interestedItems, ArrayList<Game>
            games, UserInterestGameInfo interestGameInfo) {
        List<DownLoadItemDataWrapper> wrappers = new ArrayList<>();
        if (games != null && !games.isEmpty()) {
            for (Game game : games) {
                if (game == null) {
                    continue;
                }
                for (GameItem gameItem : interestedItems) {
                    // Every row whose followed id matches is bound. A game already bound to a row
                    // is kept only if it is pay-first; otherwise it is replaced.
                    if (game.getGameId() == gameItem.interestedGame.gameId) {
                        if (null == gameItem.downloadItem.getGame()) {
                            gameItem.bindGame(game);
                        } else if (!gameItem.downloadItem.getGame().isPayFirst()) {
                            gameItem.bindGame(game);
                        }
                        // Only rows that matched a fetched game get download records and
                        // reservation status. Rows with no match are still listed below without
                        // them.
                        wrappers.add(gameItem.downloadItem);
                    }
                }
            }
        }
        if (wrappers.size() > 0) {
            DownloadHelper.attachRecords(wrappers);
        }
        // Called even when no wrappers matched, with an empty list.
        GameReserveUtil.fetchReserveStatusFromDownloads(wrappers);

        if (interestGameInfo != null && interestGameInfo.userInterestGames != null) {
            for (InterestedGame interestedGame : interestGameInfo.userInterestGames) {
                if (interestedGame == null) {
                    continue;
                }
                for (GameItem gameItem : interestedItems) {
                    if (interestedGame.gameId == gameItem.interestedGame.gameId) {
                        // Each row's follow entry is replaced by the server version for that id,
                        // whose extend items are listed below.
                        gameItem.interestedGame = interestedGame;
                    }
                }
            }
        }

        List<RecommendItem> all = new ArrayList<>();
        // A separator goes before every game row, followed by the game row and its extend items.
        for (GameItem gameItem : interestedItems) {
            all.add(new MyGameMoreItem());
            all.add(gameItem);
            if (gameItem.interestedGame != null && gameItem.interestedGame.extendItems.size() > 0) {
                for (MyGameExtendItem extendItem : gameItem.interestedGame.extendItems) {
                    all.add(extendItem);
                }
            }
        }
        if (all.size() > 0) {
            // Removing the first element drops the leading separator. For example, rows A (one
            // extend item) and B give [More, A, ext, More, B] and end as [A, ext, More, B].
            all.remove(0);
        }

        return all;
    }

    /**
     * 收集列表中已关注游戏的id，传入后台请求推荐列表。
     */
    final void requestSubscribedGames() {
        // The ids come from the rows currently in adapterData, not from the loaded follow list.
        // After a failed lookup they can be stale or missing.
        List<String> gameIds = new ArrayList<>();
        for (RecommendItem item : adapterData) {
            if (item instanceof GameItem) {
                GameItem gameItem = (GameItem) item;
                if (gameItem.interestedGame != null) {
                    gameIds.add(String.valueOf(gameItem.interestedGame.gameId));
                }
            }
        }

        // recommendContext must already be set, as each caller does just before this call, or this
        // line throws.
        recommendContext.subscribedGames = gameIds.toArray(new String[gameIds.size()]);

        // The response is handled by MyFollowsRequestCallback, which holds this fragment.
        NetworkRequestManager.getInstance().execute(new RecommendColumnRequest(recommendPage, "9app_my_subscribe", recommendContext), new MyFollowsRequestCallback(this));
    }


    static final class GameIdComparator implements Comparator {

        @Override
        public final int compare(Object o1, Object o2) {
            InterestedGame game1 = (InterestedGame) o1;
            InterestedGame game2 = (InterestedGame) o2;

            // Uses comparisons instead of subtraction, so widely separated ids cannot overflow the
            // result. Equal ids give 0, which is what lets the TreeSet remove duplicates.
            return game1.gameId == game2.gameId ? 0
                    : game1.gameId > game2.gameId ? 1
                    : -1;

        }
    }

}
