/*
 * Shows a guild's games that are marked for settlement in a grid, along with the guild level and
 * how many more games may be added, and lets the user add or cancel them. Loading runs as a chain:
 * it fetches guild info by message, then the guild id, then the settle game list over the network,
 * and the result comes back through onRequestFinished into the adapter. The last grid cell is
 * always a blank placeholder that acts as the add button. A long press puts the grid into edit
 * mode; in that mode, tapping a game starts the cancel flow of contribution check, confirm dialog
 * and cancel request, which reloads everything when it finishes. selectedPosition and the
 * contribution fields carry state between those asynchronous steps.
 */
package cn.brivovia.guild.biz.management.settlegame;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.brivovia.gamemanager.activity.GameDialogManager;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.guild.biz.management.settlegame.adapter.GameGridAdapter;
import cn.brivovia.guild.biz.management.settlegame.model.PickGameManager;
import cn.brivovia.guild.biz.myguild.guildinfo.model.GuildInfo;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.adapter.touchablegridview.TouchableGridView;
import cn.brivovia.library.uilib.generic.MessageBox;
import cn.brivovia.library.util.NetErrorViewUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.pojo.GuildGameInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * SettleGameFragment 公会游戏管理-->添加需结算游戏
 *
 */
@NotifyEvent("guild_settle_game_settle_success")
public class SettleGameFragment extends GuildBaseFragmentWrapper implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, NotificationListener, RequestManager.RequestListener, TouchableGridView.OnTouchBlankPositionListener {

    private static final String TAG = "";

    /**
     * View references are filled by findViews, and the adapter is created on the first
     * updateAdapter call, so all of them stay null until onFirstTimeInitialize has run.
     */
    private TextView levelView = null;
    private TextView restCountView = null;
    private TouchableGridView gridView = null;
    private View loadingView = null;
    private GameDialogManager dialogHelper = null;
    private GameGridAdapter settleGameAdapter = null;

    /**
     * Contribution cost of a cancel, read from a cancel-check response; -1 means no value yet, and
     * showConfirmDialog then shows no positive-commit dialog.
     */
    private int consumeContribution = -1;
    /**
     * Flag read from a cancel-check response; any value above 0 lets the confirm dialog open,
     * otherwise the user gets an over-limit toast.
     */
    private int canCancel = 0;
    /**
     * Local copy filled field by field in requestGuildInfo; contribution is not part of that copy,
     * so the value set by handleCancelCheck survives reloads.
     */
    private GuildInfo guildInfo = null;
    /**
     * Backing list of the grid adapter; its last entry is always an empty GuildGameInfo that
     * renders as the add tile.
     */
    private List<GuildGameInfo> settleGameList = null;

    /**
     * Records the game being cancelled so the asynchronous success and error handlers know which
     * item the flow refers to.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void clearSelectedPosition() {
        this.selectedPosition = -1;
    }

    /**
     * Index into the adapter of the game whose cancellation is in progress, or -1 when none.
     */
    private int selectedPosition = -1;

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(GuildResources.layout.guild_settle_game_fragment);
        findViews();
        initDialogHelper();
        // Loading starts before refreshViews; refreshViews always leaves a non-null adapter, and
        // the listeners that call isEditMode are bound only after that.
        startLoading();

        refreshViews();
        bindListeners();
    }

    private void findViews() {
        levelView = (TextView) findViewById(GuildResources.id.tv_guild_settle_game_level);
        restCountView = (TextView) findViewById(GuildResources.id.tv_guild_settle_game_rest_settle_count);
        gridView = (TouchableGridView) findViewById(GuildResources.id.gv_guild_settle_game_settled_games);
        loadingView = findViewById(GuildResources.id.layout_loading);
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setTitle(getContext().getString(GuildResources.string.settle_game));
        headerBar.reset();
    }

    /**
     * Shows the header numbers first, then builds or refreshes the grid.
     */
    private void refreshViews() {
        updateGuildInfoViews();
        updateAdapter();
    }

    private void updateGuildInfoViews() {
        if (guildInfo != null) {
            // 公会等级
            levelView.setText(String.format("", guildInfo.level));

            // 可添加的结算游戏数
            restCountView.setText(String.valueOf(guildInfo.getRestSettleGameCount() < 0 ? 0 : guildInfo.getRestSettleGameCount()));

            if (settleGameAdapter != null) {
                settleGameAdapter.setAddEnabled(guildInfo.getRestSettleGameCount() > 0);
            }
        }
    }

    /**
     * Before any list has arrived (settleGameList null), the grid is created with a single
     * placeholder so only the add tile shows while loading. Later calls hand the refilled list to
     * the existing adapter and recompute whether adding is allowed.
     */
    private void updateAdapter() {
        if (settleGameList != null) {
            if (settleGameAdapter == null) { // 初始化
                settleGameAdapter = new GameGridAdapter(settleGameList, getContext());
                if (guildInfo != null) {
                    settleGameAdapter.setAddEnabled(guildInfo.getRestSettleGameCount() > 0);
                }
                // A transparent selector hides the default press highlight on grid cells.
                gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                gridView.setAdapter(settleGameAdapter);
            } else {
                settleGameAdapter.setItems(settleGameList);
                if (guildInfo != null) {
                    settleGameAdapter.setAddEnabled(guildInfo.getRestSettleGameCount() > 0);
                }
            }
        } else {
            if (settleGameAdapter == null) {
                settleGameList = new ArrayList<GuildGameInfo>();
                settleGameList.add(new GuildGameInfo());

                settleGameAdapter = new GameGridAdapter(settleGameList, getContext());

                gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                gridView.setAdapter(settleGameAdapter);
                if (guildInfo != null) {
                    settleGameAdapter.setAddEnabled(guildInfo.getRestSettleGameCount() > 0);
                }
            }
        }
    }

    private void bindListeners() {
        gridView.setOnTouchBlankPositionListener(this);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);

        findViewById(GuildResources.id.iv_guild_settle_game_faq).setOnClickListener(this);
    }

    private void initDialogHelper() {
        dialogHelper = new GameDialogManager();
    }

    /**
     * Shows the loading view and starts the full reload chain; errors, the retry click, a finished
     * cancel and the settle-success notification all come back here.
     */
    private void startLoading() {
        NetErrorViewUtil.setNetErrorVisible(loadingView, true);
        requestGuildInfo();
    }

    private void showLoadError() {
        NetErrorViewUtil.showLoadErrorView(loadingView, this);
    }


    /**
     * A null bundle ends the chain silently and leaves the loading view up. A failed result, or a
     * guild id of 0 or less, swaps the loading view for the error view. On success it copies the
     * six quota fields into the local GuildInfo, redraws the header, shows loading again and moves
     * on to the list request.
     */
    private void requestGuildInfo() {
        sendMessageForResult("guild_info_get_info", null, new IResultListener() {
            @Override
            public void onResult(Bundle data) {
                if (data == null) {
                    return;
                }
                boolean result = data.getBoolean("result");
                GuildInfo guildInfo = (GuildInfo) data.getParcelable("guild_info");
                if (result) {
                    NetErrorViewUtil.setNetErrorVisible(loadingView, false);
                    if (guildInfo == null || guildInfo.guildID <= 0) {
                        showLoadError();
                        ToastUtil.showToast(GuildResources.string.add_settled_game_check_guild_error);
                        return;
                    }
                    if (SettleGameFragment.this.guildInfo == null) {
                        SettleGameFragment.this.guildInfo = new GuildInfo();
                    }
                    SettleGameFragment.this.guildInfo.guildID = guildInfo.guildID;
                    SettleGameFragment.this.guildInfo.level = guildInfo.level;
                    SettleGameFragment.this.guildInfo.settleGameLimit = guildInfo.settleGameLimit;
                    SettleGameFragment.this.guildInfo.settleGameCount = guildInfo.settleGameCount;
                    SettleGameFragment.this.guildInfo.unSettleGameCount = guildInfo.unSettleGameCount;
                    SettleGameFragment.this.guildInfo.unSettleGameLimit = guildInfo.unSettleGameLimit;

                    updateGuildInfoViews();
                    NetErrorViewUtil.setNetErrorVisible(loadingView, true);

                    requestGuildId();
                } else {
                    NetErrorViewUtil.setNetErrorVisible(loadingView, false);
                    showLoadError();
                }
            }
        });
    }

    /**
     * The guild id comes from a separate message; the list request uses this fragment as listener,
     * so its response arrives in onRequestFinished.
     */
    private void requestGuildId() {
        sendMessageForResult("guild_info_get_id", null, new IResultListener() {
            @Override
            public void onResult(Bundle data) {
                if (data == null) {
                    return;
                }
                long guildId = data.getLong("guildId");
                Request request = BrivoViaRequestFactory.getSettleGameListRequest(guildId);
                BrivoViaRequestManager.getInstance().execute(request, SettleGameFragment.this);
            }
        });
    }

    /**
     * Reads the mode from the adapter, so it needs the adapter that updateAdapter creates.
     */
    private boolean isEditMode() {
        return settleGameAdapter.isEditable();
    }

    private void setEditMode(boolean editable) {
        // Returns early when the mode would not change, so the adapter is not told to redraw for
        // nothing.
        if (isEditMode() == editable) {
            return;
        }
        settleGameAdapter.setEditable(editable);
    }

    private void handleCostContribution(final Request request, Bundle bundle) { }

    /**
     * Expects guildInfo to be set, since it writes the remaining contribution into it. Missing
     * keys fall back to 0 for canCancel and to -1 for the two counts, and a canCancel of 0 only
     * shows the over-limit toast.
     */
    private void handleCancelCheck(final Request request, Bundle bundle) {

        canCancel = bundle.getInt("canCancel", 0);
        consumeContribution = bundle.getInt("consumeContributionCount", -1);
        guildInfo.contribution = bundle.getInt("remainContributionCount", -1);

        if (canCancel > 0) {
            showConfirmDialog(selectedPosition, true);
        } else {
            ToastUtil.showToast(GuildResources.string.unsettle_game_unsettle_overflow_tips);
        }
    }

    /**
     * Refuses when the remaining contribution minus the cost is negative; for example, 10 left and
     * a cost of 15 gives -5, which shows a toast and reloads instead of sending the request.
     */
    private void cancelSettleGame(final int position, final boolean isReduceContribution) {

        if (guildInfo.contribution - consumeContribution < 0) {
            ToastUtil.showToast(GuildResources.string.unsettle_game_contribution_Inadequate_tips);
            startLoading();
            return;
        }

        sendMessageForResult("guild_info_get_id", null, new IResultListener() {
            @Override
            public void onResult(Bundle data) {
                if (data == null) {
                    return;
                }
                long guildId = data.getLong("guildId");
                // The game is read from the adapter only when the id reply arrives, using the
                // position captured when the dialog was confirmed.
                GuildGameInfo toCacelGuildGameInfo = settleGameAdapter.getItem(position);
                Request request = BrivoViaRequestFactory.getCancelSettleGameRequest(guildId, toCacelGuildGameInfo.gameId, isReduceContribution ? 1 : 0);
                BrivoViaRequestManager.getInstance().execute(request, SettleGameFragment.this);
            }
        });
    }

    /**
     * The toast and the cancel notification fire only when selectedPosition is still inside the
     * adapter; with 4 items, position 2 qualifies and -1 does not. The reload runs either way.
     */
    private void handleCancelSuccess(final Request request, Bundle bundle) {
        if (settleGameAdapter.getCount() > selectedPosition && selectedPosition >= 0) {
            ToastUtil.showToast(GuildResources.string.add_settled_game_unsettle_success);
            clearSelectedPosition();

            sendNotification("guild_settle_game_cancel_success", null);
        }

        startLoading();
    }

    /**
     * 检查贡献值是否足够然后进行下一步操作
     * @param position
     */
    private void checkContributionThenSettle(final int position) {

        if (guildInfo == null) {
            ToastUtil.showToast(GuildResources.string.add_settled_game_check_guild_error);
            return;
        }

        // When free cancellations are used up (a remaining count of 0 or less), the server must
        // first report the contribution cost; with, say, 2 remaining, the confirm dialog opens
        // directly.
        boolean needCheckContribution = guildInfo.getRestUnSettleGameCount() <= 0;

        if (needCheckContribution) {
            sendMessageForResult("guild_info_get_id", null, new IResultListener() {
                @Override
                public void onResult(Bundle data) {
                    if (data == null) {
                        return;
                    }
                    long guildId = data.getLong("guildId");
                    // A guild id of -1 from the message stops the flow with an error toast.
                    if (guildId != -1) {
                        Request request = BrivoViaRequestFactory.getGetCostContributionRequest(guildId);
                        BrivoViaRequestManager.getInstance().execute(request, SettleGameFragment.this);
                    } else {
                        ToastUtil.showToast(GuildResources.string.add_settled_game_check_guild_error);
                    }
                }
            });

        } else { // 直接对话框提醒
            showConfirmDialog(position, false);
        }

    }

    /**
     * The add tile is always the last cell; with 3 games plus the placeholder, count is 4 and
     * position 3 is the add button.
     */
    private boolean isAddButtonPosition(AdapterView<?> parent, int position) {
        return position == parent.getCount() - 1;
    }

    private GameDialogManager getDialogHelper() {
        if (dialogHelper == null) {
            dialogHelper = new GameDialogManager();
        }
        return dialogHelper;
    }

    /**
     * isPositiveCommit picks the dialog text: true shows the contribution cost and the remaining
     * contribution, false shows the game name and the remaining free cancellations. Cancelling the
     * dialog drops the selection, and confirming starts cancelSettleGame.
     */
    private void showConfirmDialog(final int position, final boolean isPositiveCommit) {

        MessageBox.Callback2 callback = new MessageBox.Callback2() {
            @Override
            public void onConfirm(boolean checked) {
                cancelSettleGame(position, isPositiveCommit);
                setEditMode(isEditMode());
            }

            @Override
            public void onCancel(boolean checked) {
                clearSelectedPosition();
            }
        };


        GuildGameInfo checkItem = settleGameAdapter.getItem(position);
        if (checkItem != null) {
            if (isPositiveCommit) {
                if (consumeContribution != -1) {
                    getDialogHelper().showUnsettleGameDialog(getContext(), callback, isPositiveCommit, String.valueOf(consumeContribution), guildInfo.contribution);
                }
            } else {
                getDialogHelper().showUnsettleGameDialog(getContext(), callback, isPositiveCommit, checkItem.name, guildInfo.getRestUnSettleGameCount());
            }
        }
    }

    /**
     * With no guild info yet, it reloads it rather than opening the picker. With no quota left, it
     * only shows a toast. Otherwise the picker is started with the guild id and the remaining
     * count as the limit.
     */
    private void showSettleDialog() {
        if (guildInfo == null) {
            ToastUtil.showToast(GuildResources.string.add_settled_game_check_guild_reload);
            requestGuildInfo();
            return;
        }

        if (guildInfo.getRestSettleGameCount() <= 0) {
            ToastUtil.showToast(GuildResources.string.add_settled_game_settle_over_flow);
            return;
        }
        PickGameManager.getInstance().startSettlePick(this.getEnvironment(), guildInfo.guildID, guildInfo.getRestSettleGameCount());
    }


    /**
     * Every click, including the FAQ icon and the retry tap on the loading layout, also ends edit
     * mode.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == GuildResources.id.iv_guild_settle_game_faq) {
            openFaqPage();
        } else if (v.getId() == GuildResources.id.layout_loading) {
            startLoading();
        }

        setEditMode(false);
    }

    /**
     * The add tile behaves the same in both modes, except that edit mode is left first. A game
     * opens its detail page normally, but in edit mode it is recorded as selected and enters the
     * cancel flow.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (isEditMode()) {
            if (isAddButtonPosition(parent, position)) {
                setEditMode(false);
                showSettleDialog();
            } else {
                setSelectedPosition(position);
                checkContributionThenSettle(position);
            }
        } else {
            if (isAddButtonPosition(parent, position)) {
                showSettleDialog();
            } else {
                openGameDetail(position);
            }
        }
    }

    /**
     * Hides the loading view and opens the guild level description page through the navigation
     * library.
     */
    private void openFaqPage() {
        NetErrorViewUtil.setNetErrorVisible(loadingView, false);
        String url = "https://fe.guild-portal.example/modules/guild/home/level?pn=公会主页等级描述页&ng_ssl=1";
        Navigation.navigate(url, new Bundle());
    }

    private void openGameDetail(int position) {
        if (settleGameAdapter != null) {
            GuildGameInfo guildGameInfo = settleGameAdapter.getItem(position);
            if (guildGameInfo != null) {
                // Items with platformId equal to 3 get a toast instead of opening the detail page.
                if (guildGameInfo.platformId == 3) {
                    ToastUtil.showToast(GuildResources.string.guild_settle_game_ios_no_support);
                } else {
                    // The game id is narrowed to int for the detail page bundle.
                    PageType.GAME_DETAIL.jumpTo(new BundleBuilder().putInt("gameId", (int)guildGameInfo.gameId).create());
                }
            }
        }
    }

    /**
     * A long press on a game toggles edit mode and consumes the event; on the add tile it returns
     * false, so the event is not consumed.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isAddButtonPosition(parent, position)) {
            setEditMode(!isEditMode());
            return true;
        }
        return false;
    }


    /**
     * Back first leaves edit mode and only then falls through to normal navigation.
     */
    @Override
    public boolean goBack() {
        if (isEditMode()) {
            setEditMode(false);
            return true;
        }
        return super.goBack();
    }

    @SuppressWarnings("unchecked")
    private void handleSettleGameList(final Request request, Bundle bundle) {

        NgLog.d(TAG, new Object[]{});

        // The list is cleared and refilled in place so the adapter, which holds the same list
        // object, sees the new content.
        ArrayList<GuildGameInfo> settleList = bundle.getParcelableArrayList("settleGameList");

        if (settleGameList == null) {
            settleGameList = new ArrayList<GuildGameInfo>();
        }
        this.settleGameList.clear();
        this.settleGameList.addAll(settleList);

        NgLog.d(TAG, new Object[]{});

        //手动添加的透明项
        this.settleGameList.add(new GuildGameInfo());

        updateAdapter();
    }

    /**
     * A successful settle, announced after the picker finishes, triggers a full reload so the grid
     * and quotas match the server.
     */
    @Override
    public void onNotify(Notification2 notice) {
        if ("guild_settle_game_settle_success".equals(notice.id)) { // 结算成功重新加载游戏列表
            startLoading();
        }
    }

    /**
     * Hides loading for every response. A response is dispatched by request type only when its
     * code equals 2000000; any other code is dropped without a message.
     */
    @Override
    public void onRequestFinished(Request request, Bundle bundle) {
        NetErrorViewUtil.setNetErrorVisible(loadingView, false);

        bundle.setClassLoader(GuildInfo.class.getClassLoader());
        // The class loader must be set before the parcelable list is read; this later call is the
        // one in effect for the bundle.
        bundle.setClassLoader(GuildGameInfo.class.getClassLoader());

        NgLog.d(TAG, new Object[]{});
        long errCode = bundle.getLong("code");

        if (errCode == 2000000L) {
            switch(request.getRequestType()) {
                case 50004: // 获取取消结算后消耗贡献值
                    handleCostContribution(request, bundle);
                    break;
                case 50020:
                    handleCancelSuccess(request, bundle);
                    break;
                case 50021:
                    handleCancelCheck(request, bundle);
                    break;
                case 50023:
                    handleSettleGameList(request, bundle);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A non-empty message is shown as a toast, and for the two cancel-related types the selection
     * is also dropped. An empty message clears the selection and shows the error view with this
     * fragment as listener, so a tap there reaches onClick and calls startLoading.
     */
    @Override
    public void onRequestError(Request request, Bundle bundle, int responseCode, int errorCode, String msg) {
        NgLog.d(TAG, new Object[]{});
        NetErrorViewUtil.setNetErrorVisible(loadingView, false);

        if (!TextUtils.isEmpty(msg)) {
            switch (request.getRequestType()) {
                case 50020:
                    clearSelectedPosition(); // 取消选中
                    break;
                case 50021: // 检查可否取消请求失败
                    clearSelectedPosition(); // 取消选中
                    break;
                default:
                    break;
            }
            ToastUtil.showToast(msg);
        } else {
            clearSelectedPosition();
            NetErrorViewUtil.showLoadErrorView(loadingView, this);
        }
    }

    /**
     * Touching empty grid space leaves edit mode, like tapping outside the items.
     */
    @Override
    public void onTouchBlank(MotionEvent event) {
        setEditMode(false);
    }

}
