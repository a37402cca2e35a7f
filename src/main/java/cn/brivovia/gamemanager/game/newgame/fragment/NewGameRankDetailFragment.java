/*
 * Shows one ranking list inside a pager tab, and the "stat_info" extra picks which of two rank
 * lists and stat labels it uses. onCreate reads that extra and subscribes to account-status
 * notifications. inflateContent builds the list view and calls loadData, which requests 20 items
 * per page and hands the response to RankDetailRequestCallback; onRetry repeats the request. On
 * login, the reserve statuses of the listed games are fetched through the framework message bus
 * and merged into the game objects; on logout, existing reserve statuses are overwritten. Display
 * stats are recorded only when both this tab and the parent NewGameRankHomeFragment, through its
 * static flag, are visible.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.brivovia.accountadapter.AccountStates;
import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.Reserve;
import cn.brivovia.gamemanager.game.reserve.GameReserveStatus;
import cn.brivovia.gamemanager.home.rank.request.RankListRequest;
import cn.brivovia.gamemanager.home.rank.view.RankGameListRecyclerView;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener;
import cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public class NewGameRankDetailFragment extends BizSubFragmentWraper implements NotifyListener, OnRetryListener {

    /**
     * Created in inflateContent, so getRecyclerView and onNotify see null before the content is
     * inflated.
     */
    RankGameListRecyclerView recyclerView;

    /**
     * Page number sent with each request; loadData shows the full-page loading state only while it
     * is 1.
     */
    int page = 1;

    /**
     * Set in onCreate only when extras exist; without extras rankTag and statBlockName stay null
     * and rankType stays 0.
     */
    private String rankTag;

    private int rankType;

    private String statBlockName;

    private int statInfo;

    /**
     * Last value passed to setUserVisibleHint, read by onPageHidden.
     */
    private boolean userVisible = false;

    @Override
    public final boolean isRecyclable() {
        return true;
    }

    @Override
    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutMode(1);
        Bundle bundle = getExtras();
        if (bundle != null) {
            // A missing key reads as 0 and takes the else branch. For example, stat_info 1 gives
            // tag "xyqdb" with rankType 14, while 0 or any other value gives "xpb" with rankType
            // 15.
            statInfo = bundle.getInt("stat_info", 0);
            if (statInfo == 1) {
                rankTag = "xyqdb";
                statBlockName = "xy_bd_rank_xyqdb";
                rankType = 14;
            } else {
                rankTag = "xpb";
                statBlockName = "xy_bd_rank_xpb";
                rankType = 15;
            }
        }
        // Removing any earlier subscription before adding one pairs with the unregister in
        // onDestroy, so a repeated onCreate on this instance does not leave two subscriptions.
        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_account_status_change", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_account_status_change", this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops account notifications once the fragment is gone, since onNotify works on the list
        // view.
        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_account_status_change", this);
    }

    @Override
    protected final void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentLayout(R.layout.layout_new_game_rank_detail);
        // The list depends on rankTag and statBlockName, so onCreate must already have read the
        // extras.
        recyclerView = new RankGameListRecyclerView(getContext());
        recyclerView.setRankTag(rankTag);
        recyclerView.setFrom("xy_bd");
        recyclerView.setNeedRecommend(true, statBlockName, "9app_i2i");
        recyclerView.setOnLoadMoreListener(this);
        ((ViewGroup) rootView).addView(recyclerView);
        // The first request goes out as soon as the list view is attached.
        loadData();
    }

    @Override
    protected final void setViewState2(ToolBarView toolBarView) {
    }

    private void loadData() {
        if (page == 1) {
            stateController.showLoading();
        }
        // Sends rankType, the current page and a page size of 20; the reply goes to
        // RankDetailRequestCallback, which is given this fragment.
        NetworkRequestManager.getInstance()
            .execute(new RankListRequest(rankType, false, false, page, 20, true)
                , new RankDetailRequestCallback(this));
    }

    @Override
    public final void onRetry() {
        // Retries with the unchanged page value.
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        // Runs on both show and hide; on hide userVisible is false, so nothing is recorded.
        onPageHidden();
    }

    public final void onPageHidden() {
        // Both flags must be true. If this tab is visible but the parent is not, nothing is
        // recorded; the parent calls this method again when it becomes visible.
        if (userVisible && NewGameRankHomeFragment.visibleToUser) {
            StatManager.getInstance().recordWithThree("block_show", statBlockName, null, null);
            StatManager.getInstance().recordWithThree("pg_rank", "rank_" + rankTag, null, "xy_bd");
        }
    }

    @Override
    public void onNotify(BizMessage msg) {
        super.onNotify(msg);
        if (msg.messageId.equals("base_biz_account_status_change")) {
            // Only the list chosen by stat_info 1 reacts to account changes.
            if (statInfo == 1) {
                if (msg.bundleData != null) {
                    String state = msg.bundleData.getString("account_status");
                    // The adapter has to exist before the current data can be read.
                    if (recyclerView.ensureAdapter() != null) {
                        List<DownLoadItemDataWrapper> list = recyclerView.getCurrentData();
                        if (list != null) {
                            // The state arrives as a string and is matched against the enum
                            // constant names.
                            if (AccountStates.AccountState.LOGINED.name().equals(state)) {
                                // Ask for the reserve status of the listed games and update them
                                ArrayList<Integer> gameIds = new ArrayList();
                                if (list != null) {
                                    for (DownLoadItemDataWrapper itemData : list) {
                                        gameIds.add(itemData.getGameId());
                                    }
                                }
                                Bundle bundle = new Bundle();
                                bundle.putIntegerArrayList("gameIds", gameIds);
                                GenericFramework.getInstance().getEnvironment().sendMessageForResult("msg_get_game_reserve_status", bundle, new IResultListener() {
                                    @Override
                                    public void onResult(Bundle resultData) {
                                        // A null or empty reply changes nothing and triggers no
                                        // refresh.
                                        ArrayList<GameReserveStatus> statusList = resultData.getParcelableArrayList("bundle_game_reserve_list");
                                        if (statusList != null && statusList.size() != 0) {
                                            // Each listed game is checked against every returned
                                            // status, and a Reserve is created when the game has
                                            // none. For example, with three listed games and a
                                            // status only for the second, only the second game's
                                            // reserve changes.
                                            for (int i = 0; i < list.size(); i++) {
                                                Game game = list.get(i).getGame();
                                                for (GameReserveStatus status : statusList) {
                                                    if (game.getGameId() == status.gameId) {
                                                        if (game.reserve == null) {
                                                            game.reserve = new Reserve();
                                                        }
                                                        game.reserve.status = status.status;
                                                    }
                                                }

                                            }
                                            // The redraw is posted to the list view's queue rather
                                            // than run inside the result callback.
                                            recyclerView.post(new RankDetailNotifyRunnable(NewGameRankDetailFragment.this));
                                        }
                                    }
                                });
                            } else if (AccountStates.AccountState.UNLOGINED.name().equals(state)) {
                                // Only games that already hold a Reserve are set to status 2;
                                // games without one are left as they are.
                                for (DownLoadItemDataWrapper itemData : list) {
                                    if (itemData.getGame().reserve != null) {
                                        itemData.getGame().reserve.status = 2;
                                    }
                                }
                                if (recyclerView.ensureAdapter() != null) {
                                    // Here the adapter is notified directly, with no posted
                                    // runnable.
                                    recyclerView.ensureAdapter().notifyDataSetChanged();
                                }
                            }

                        }
                    }
                }
            }
        }
    }
}
