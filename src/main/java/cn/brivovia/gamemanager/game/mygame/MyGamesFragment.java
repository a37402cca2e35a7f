/*
 * Shows installed games, native packages plus H5 games from H5GameHelper, in a recycler list whose
 * adapter is backed by the static gameList. When the installed-game cache has no map yet, it sends
 * an IPC command to GameInfoExecutor and waits in the loading state. Otherwise it starts
 * InstalledGamesLoader directly. Bus events restart the loader when installed games or their info
 * arrive, and they add or remove list rows on package install and uninstall. onLoadFinished stores
 * the loader result in installedItems, toggles the empty header and requests related info for the
 * collected game ids. The background loader and the fragment share state through static fields.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.download.fragment.DownLoadHeaderViewHolder;
import cn.brivovia.gamemanager.game.h5game.H5GameHelper;
import cn.brivovia.gamemanager.game.mygame.model.MyGameExtendItem;
import cn.brivovia.gamemanager.game.mygame.model.MyGameMoreItem;
import cn.brivovia.gamemanager.game.mygame.request.GameRelatedInfoRequest;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.gamemanager.game.packagemanager.helper.InstalledGameCache;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendContext;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendPage;
import cn.brivovia.gamemanager.home.index.model.request.RecommendColumnRequest;
import cn.brivovia.framework.ipc.IpcClient;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.genericframework.basic.RegisteredEvents;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.recyclerview.NGStateRecyclerView;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.LoadMoreView;
import cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView;
import cn.brivovia.library.uilib.generic.recommend.items.RecommendItem;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.share.core.ShareHelper;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.observable.ObservableArrayList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import elritia.wk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each id listed here matches one branch of onNotify below.
 */
@RegisteredEvents(value = {
    "base_biz_package_installed",
    "base_biz_package_uninstalled",
    "base_biz_installed_games_loaded",
    "base_biz_games_info_for_installed_games_loaded",
    "base_biz_game_id_for_installed_games_loaded_failed"
})
public class MyGamesFragment extends BizSubFragmentWraper implements LoaderManager.LoaderCallbacks<List<GameItem>>, NotifyListener {

    // Passed to MyGamesAdapter as its stat source.
    final private String statSource = "wdyx";
    // Holds the last loader result and is refilled only in onLoadFinished. findInstalledItem
    // searches it. Being static, it outlives any one fragment instance.
    static List<GameItem> installedItems = new ArrayList();
    // 加载器产出新数据后置为 true，在 onLoadFinished 中刷新列表
    private static boolean needReload = false;
    // JSON keyed by package name, where an entry may carry lastPlayTime. loadInstalledGames reads
    // it directly, so it must be assigned before any load starts. It is re-read after an install
    // event.
    private static JSONObject gameProperties;
    // Backing list of the adapter. Install and uninstall events edit it in place and then call
    // notifyDataSetChanged. Being static, rows persist across fragment instances.
    static ObservableArrayList<RecommendItem> gameList = new ObservableArrayList();
    // Both are handed to RecommendColumnRequest by requestRecommendGames, which overwrites
    // recommendContext.installedGames on every call.
    RecommendContext recommendContext;
    RecommendPage recommendPage;
    RecyclerAdapter<RecommendItem> adapter;
    // Created in the no-more state, with MyGamesLoadMoreListener bound to this fragment.
    LoadMoreView loadMoreView;

    // Built lazily on the first empty result and reused afterwards.
    private DownLoadHeaderViewHolder emptyView;
    private NGStateRecyclerView gameListView;

    /**
     * 按游戏 id 在已安装列表中查找
     */
    static GameItem findInstalledItem(int gameId) {
        // Linear scan that returns the first GameItem with that id, or null when none matches. It
        // searches installedItems, not the displayed gameList.
        for (RecommendItem item : installedItems) {
            if (item instanceof GameItem && ((GameItem) item).getGameId() == gameId) {
                return (GameItem) item;
            }
        }
        return null;
    }

    /**
     * 带上当前已装游戏 id 请求推荐游戏
     */
    static void requestRecommendGames(MyGamesFragment fragment) {
        // Ids come from the displayed gameList, and rows that are not GameItem are skipped. Each
        // GameItem there must have installedGameInfo set. Example: rows [GameItem id 12,
        // MyGameMoreItem, GameItem id 7] give ["12", "7"].
        List<String> gameIds = new ArrayList<>();
        for (RecommendItem item : gameList) {
            if (item instanceof GameItem) {
                gameIds.add(String.valueOf(((GameItem) item).installedGameInfo.gameId));
            }
        }
        // Replaces any earlier array. The response is handled by a ResultCallback bound to the
        // given fragment.
        fragment.recommendContext.installedGames = gameIds.toArray(new String[gameIds.size()]);
        NetworkRequestManager.getInstance().execute(
            new RecommendColumnRequest(fragment.recommendPage, "9app_my_games", fragment.recommendContext),
            new ResultCallback(fragment));
    }

    /**
     * 取更新时间、上次游玩时间与 SDK 上次打开时间中的最大值作为排序时间
     */
    static void updateSortTime(MyGamesFragment fragment, GameItem gameItem) {
        if (gameItem != null && gameItem.installedGameInfo != null) {
            // Three-way max, with the SDK time counting as 0 when gameRelatedInfo is null.
            // Example: lastUpdateTime 100, updateTime 250, no related info gives sortTime 250. A
            // null item or null installedGameInfo leaves sortTime unchanged.
            gameItem.sortTime = Math.max(gameItem.installedGameInfo.lastUpdateTime,
                Math.max(gameItem.updateTime, gameItem.installedGameInfo.gameRelatedInfo != null
                    ? gameItem.installedGameInfo.gameRelatedInfo.sdkLastOpenGameTime : 0L));
        }
    }

    @Override
    public final RecyclerView getRecyclerView() {
        // Returns null before inflateContent has found the list view.
        return gameListView != null ? gameListView.getInnerRecyclerView() : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutMode(1);
    }

    @Override
    protected final void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentLayout(R.layout.layout_my_game);
        // Must run before the loader is started below, because loadInstalledGames reads
        // gameProperties.
        gameProperties = AppUtil.getPlayGameSort();

        gameListView = (NGStateRecyclerView) findRootViewById(R.id.myGameList);
        gameListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Because gameList is static, rows left by an earlier instance show immediately.
        adapter = new RecyclerAdapter<RecommendItem>(rootView.getContext(),
            gameList,
            new MyGamesAdapter(false, statSource));
        loadMoreView = LoadMoreView.createWithNoMore(adapter, new MyGamesLoadMoreListener(this));
        gameListView.setAdapter(adapter);

        // 首次进入页面，从内存缓存中读H5游戏列表和本地安装游戏列表，如果为空，先去请求接口
        if (InstalledGameCache.getInstance().getInstalledGameMap() == null) {
            // With no cache map yet, the loader is not started here. onNotify restarts it when a
            // loaded event arrives.
            sendGameInfoCommand();
            stateController.showLoadingState();
        } else {
            // 调用InstalledGamesLoader显示列表
            stateController.showLoadingState();
            // forceLoad is required, because InstalledGamesLoader.onStartLoading only calls super,
            // and that does not begin a load.
            getLoaderManager().initLoader(0, null, this).forceLoad();
        }

        // After the error state, taps on retry go to MyGamesRetryClickListener.
        stateController.setRetryListener(new MyGamesRetryClickListener(this));
    }

    @Override
    protected final void setViewState2(ToolBarView toolBar) {

    }

    @Override
    public final void refresh4() {
        super.refresh4();
        if (gameListView != null && gameListView.getInnerRecyclerView() != null) {
            // Scrolls back to the top after the base refresh, guarded for the case where the view
            // is not inflated yet.
            gameListView.getLayoutManager().scrollToPosition(0);
        }
    }

    /**
     * 向 {@link GameInfoExecutor} 发送命令
     */
    static void sendGameInfoCommand() {
        // Passes null as the second argument, so no direct result reaches this class. The list is
        // updated only from the events handled in onNotify.
        Bundle args = new Bundle();
        args.putInt("cmd", 0);
        args.putString("from", "MyGame");
        IpcClient.getInstance().execute(GameInfoExecutor.class, null, args);
    }

    @Override
    public void onNotify(BizMessage msg) {
        super.onNotify(msg);
        if (msg.id.equals("base_biz_package_installed")) {
            InstalledGameInfo installedInfo = msg.data.getParcelable("installed_game_info");
            if (null == installedInfo) return;
            // Packages the cache does not report as installed are ignored.
            if (InstalledGameCache.getInstance().hasInstalledGame(installedInfo.packageName)) {
                GameItem gameItem = null;
                // Finds the existing row for the package, takes it out and keeps it so it can be
                // re-inserted at the top. The break right after remove stops the for-each before
                // it can step past the modified list.
                for (RecommendItem item : gameList) {
                    if (item instanceof GameItem) {
                        GameItem candidate = (GameItem)item;
                        if (candidate.installedGameInfo != null) {
                            if (candidate.installedGameInfo.packageName.equals(installedInfo.packageName)) {
                                gameList.remove(candidate);
                                // 更新版本号
                                if (installedInfo.versionCode > candidate.installedGameInfo.versionCode) {
                                    // An equal or lower versionCode keeps the existing info. For
                                    // example, a new 5 over an old 5 leaves the old object.
                                    candidate.installedGameInfo = installedInfo;
                                }
                                gameItem = candidate;
                                break;
                            }
                        }
                    }
                }
                // A package without a row gets a fresh GameItem carrying only the installed info.
                if (gameItem == null) {
                    gameItem = new GameItem();
                    gameItem.installedGameInfo = installedInfo;
                }
                // Index 0 puts a newly installed or updated game at the top.
                gameList.add(0, gameItem);
                adapter.notifyDataSetChanged();
                // 更新最近游玩信息
                gameProperties = AppUtil.getPlayGameSort();
            }
        } else if (msg.id.equals("base_biz_package_uninstalled")) {
            InstalledGameInfo installedInfo = msg.data.getParcelable("installed_game_info");
            if (null == installedInfo) return;
            String packageName = installedInfo.packageName;

            // Iterator.remove is used because rows are dropped while iterating. GameItem rows
            // match on package name, MyGameMoreItem on title and MyGameExtendItem on extraInfo, so
            // every row tied to the package goes.
            Iterator<RecommendItem> iterator = gameList.iterator();
            while (iterator.hasNext()) {
                RecommendItem item = iterator.next();
                if (item instanceof GameItem) {
                    GameItem ri = (GameItem)item;
                    if (ri.installedGameInfo != null) {
                        if (ri.installedGameInfo.packageName.equals(packageName)) {
                            iterator.remove();
                        }
                    }
                }
                if (item instanceof MyGameMoreItem) {
                    if (((MyGameMoreItem)item).title != null) {
                        if (((MyGameMoreItem)item).title.equals(packageName)) {
                            iterator.remove();
                        }
                    }
                }
                if (item instanceof MyGameExtendItem) {
                    if (((MyGameExtendItem)item).extraInfo != null) {
                        if (((MyGameExtendItem)item).extraInfo.equals(packageName)) {
                            iterator.remove();
                        }
                    }
                }
            }
            // A full refresh covers any number of removed rows.
            adapter.notifyDataSetChanged();
        } else if (msg.id.equals("base_biz_installed_games_loaded")) {
            // 正式处理已安装游戏
            getLoaderManager().restartLoader(0, null, this);
        } else if (msg.id.equals("base_biz_games_info_for_installed_games_loaded")) {
            StatLogger.logMessage("Pkg#InstalledGamesManager onRequestFinished gamePropertiesJsonCollection:222 ");
            // restartLoader drops the previous loader and gets a new InstalledGamesLoader from
            // onCreateLoader.
            getLoaderManager().restartLoader(0, null, this);
        } else if (msg.id.equals("base_biz_game_id_for_installed_games_loaded_failed")) {
            // The retry listener set in inflateContent handles taps from this error state.
            stateController.showErrorState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void updateEmptyState(boolean showEmptyView) {
        // When the list is empty, the empty view becomes the only header because clearHeaders runs
        // before it is added. When the list is not empty, only emptyView is removed and other
        // headers stay.
        if (showEmptyView) {
            if (emptyView == null) {
                emptyView = new DownLoadHeaderViewHolder(gameListView);
                emptyView.setAndBind(app.getString(R.string.my_games_empty_tips));
            }
            // 空列表时只保留EmptyView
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
        // The loader id is ignored, and every call builds a new loader on the fragment's context.
        return new InstalledGamesLoader(getContext());
    }

    @Override
    public void onLoadFinished(Loader<List<GameItem>> loader, List<GameItem> gameItems) {
        // loadInstalledGames sets needReload just before returning a list, and it is cleared here.
        // A second delivery of the same result is therefore skipped. A null result does not set
        // the flag.
        if (needReload) {
            needReload = false;
            installedItems.clear();
            // Only installedItems is refreshed here. gameList, which the adapter shows, is not
            // touched in this method.
            installedItems.addAll(gameItems);
            if (installedItems.size() > 0) {
                updateEmptyState(false);
            } else {
                updateEmptyState(true);
            }
            // Loading is shown again while the related-info request runs. This method never leaves
            // that state itself.
            stateController.showLoadingState();

            // Items without installedGameInfo are skipped. For example, three items where one
            // lacks info give two ids.
            List<Integer> gameIds = new ArrayList<>();
            for (GameItem item : gameItems) {
                if (item.installedGameInfo == null) continue;
                gameIds.add(item.installedGameInfo.gameId);
            }
            NetworkRequestManager.getInstance().execute(
                new GameRelatedInfoRequest(gameIds),
                new RelatedInfoCallback(this));
        }
    }

    @Override
    public void onLoaderReset(Loader<List<GameItem>> loader) {

    }

    // Static nested class, so it holds no fragment reference and reaches shared data only through
    // the static fields.
    static final class InstalledGamesLoader extends android.support.v4.content.AsyncTaskLoader<List<GameItem>> {
        public InstalledGamesLoader(Context context) {
            super(context);
        }

        @Override
        public final List<GameItem> loadInBackground() {
            return loadInstalledGames();
        }

        @Override
        protected final void onStartLoading() {
            super.onStartLoading();
        }

        private static List<GameItem> loadInstalledGames() {
            // Returns null rather than an empty list until game id info exists, and needReload is
            // left unchanged in that case.
            if (ShareHelper.getGameIdInfo() == null) return null;
            final List<GameItem> notifyItems = new ArrayList<GameItem>();

            List<InstalledGameInfo> mInstalledGames = InstalledGameCache.getInstance().getInstalledGames();
            // H5 entries are appended to the list returned by the cache before filtering.
            mInstalledGames.addAll(H5GameHelper.getH5GameInfoList());
            for (InstalledGameInfo info : mInstalledGames) {
                final boolean isH5Game = info.isH5Game;
                // Native entries stay only while the cache still reports the package installed. H5
                // entries are always kept.
                if (!InstalledGameCache.getInstance().hasInstalledGame(info.packageName) && !isH5Game) {
                    continue;
                }
                GameItem gameItem = new GameItem();
                gameItem.installedGameInfo = info;
                // 上次玩的时间
                if (gameProperties.has(info.packageName)) {
                    try {
                        JSONObject property = gameProperties.getJSONObject(info.packageName);
                        if (property.has("lastPlayTime")) {
                            gameItem.updateTime = property.getLong("lastPlayTime");
                        }
                    } catch (JSONException e) {
                        StatLogger.logException(e);
                    }
                }
                notifyItems.add(gameItem);
            }
            // Set only after the list is complete, so onLoadFinished acts on this result.
            needReload = true;
            return notifyItems;
        }

    }
}
