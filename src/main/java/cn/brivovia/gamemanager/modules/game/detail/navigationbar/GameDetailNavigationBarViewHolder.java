/*
 * Drives the bottom bar of a game detail page: follow, share, the big download button and a
 * floating activity entrance with a one-time tip, all bound from a NavigationBarModel. bindData
 * picks the game detail path or the gzone path by model position, can post a deferred auto
 * download or reserve taken from the "opt" bundle argument, and loads activity info
 * asynchronously. When a download starts, either through onToggle or through the auto download's
 * success result, switchToHighlightTab either broadcasts a tab switch or falls back to a recommend
 * popup built by GameDetailRecommendViewHolder, which reports back through ActionListener.
 * Handlers share activityInfo, the recommend flags and the holder's bound data, and every callback
 * reads the model back through getData().
 */
package cn.brivovia.gamemanager.modules.game.detail.navigationbar;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.download.fore.view.DownloadBtnConstant;
import cn.brivovia.gamemanager.DownloadBizManager;
import cn.brivovia.gamemanager.DownloadBtnListener;
import cn.brivovia.gamemanager.GameStatusBigButton;
import cn.brivovia.gamemanager.StatusListener;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareHelper;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareView;
import cn.brivovia.gamemanager.business.common.ui.ViewHolderFactory;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.model.game.service.FollowGameResult;
import cn.brivovia.gamemanager.model.game.service.GameService;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameActivityInfo;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.PlayerVideoInfo;
import cn.brivovia.gamemanager.modules.game.detail.model.pojo.GameDetailTabInfo;
import cn.brivovia.gamemanager.modules.game.detail.navigationbar.model.GetRecommend4Download;
import cn.brivovia.gamemanager.modules.game.detail.navigationbar.model.NavigationBarModel;
import cn.brivovia.gamemanager.modules.game.detail.stats.GameDetailStats;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.ToastUtil;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;

import com.norrirel.adapter.model.AdapterList;
import com.norrirel.adapter.viewholder.BaseViewHolder;

public class GameDetailNavigationBarViewHolder extends BaseViewHolder implements View.OnClickListener, DownloadBtnListener, StatusListener, GameDetailRecommendViewHolder.ActionListener {

    public static final String DOWNLOAD = "download";
    public static final String RESERVE = "reserve";

    private final LinearLayout navigationBar;
    private final TextView shareView;
    private final TextView followView;
    private final TextView reserveView;
    private final GameStatusBigButton downloadButton;
    /**
     * Read by the posted runnable when it runs, not when it is posted, so a rebind before it runs
     * decides which action fires.
     */
    private String action;
    private String source;
    /**
     * Created lazily on the first successful recommend fetch, then reused by later showRecommend
     * calls.
     */
    private GameDetailRecommendViewHolder recommendViewHolder;
    /**
     * Cleared by hideRecommend and checked again when the recommend reply arrives, so a reply that
     * lands after hiding builds no popup.
     */
    private boolean recommendEnabled = true;
    /**
     * Set when a download toggles on and not reset anywhere in this class; it is the only gate for
     * showInstallToastOnce.
     */
    private boolean fromDownload = false;
    private final View activityTipsLayout;
    private final TextView activityTipsView;
    private final View tipsCloseView;
    private final View activityEntranceLayout;
    private final ImageLoadView activityIconView;
    private final TextView activityNameView;
    /**
     * Latest activity from loadActivity; stays null until a non-null result arrives, which is why
     * each click handler checks it first.
     */
    private GameActivityInfo activityInfo;

    /**
     * Set before the recommend request is sent, so repeated showRecommend calls while it is in
     * flight send no second request.
     */
    private boolean recommendLoading = false;

    public GameDetailNavigationBarViewHolder(View itemView) {
        super(itemView);
        navigationBar = (LinearLayout) findView(GameResources.id.rl_game_navigation_bar);
        shareView = (TextView) findView(GameResources.id.tv_share);
        followView = (TextView) findView(GameResources.id.tv_follow);
        reserveView = (TextView) findView(GameResources.id.tv_reserve);
        downloadButton = (GameStatusBigButton) findView(GameResources.id.btn_download);
        activityTipsLayout = findView(GameResources.id.ly_tips_activity_entrance);
        activityTipsView = (TextView) findView(GameResources.id.tips_activity_entrance);
        tipsCloseView = findView(GameResources.id.tips_close);
        activityEntranceLayout = findView(GameResources.id.ly_activity_entrance);
        activityIconView = (ImageLoadView) findView(GameResources.id.iv_activity_entrance);
        activityNameView = (TextView) findView(GameResources.id.tv_activity_entrance);

        activityEntranceLayout.setOnClickListener(this);
        tipsCloseView.setOnClickListener(this);
        followView.setOnClickListener(this);
        shareView.setOnClickListener(this);
    }

    @Override
    public void onRecycle(Object data) {
        bindData((NavigationBarModel) data);
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Every later callback casts getData() to NavigationBarModel, so the data stored by these two
     * calls must be this model.
     */
    public void bindData(final NavigationBarModel model) {
        setData2(model);
        super.onRecycle(model);

        final Game game = model.game;
        action = BundleArgs.getString(model.bundle, "opt");

        // Position 0 takes the game detail path; any other position takes the gzone path, which
        // reuses type, column and position as display flags on the Game.
        if (model.position == 0) {
            // The follow button is shown only for type 0; any other type hides it.
            if (model.type == 0) {
                updateFollowButton(game);
            } else {
                followView.setVisibility(View.GONE);
            }
            // Works on a copy so that column_name and the game-detail flag do not get written into
            // model.bundle.
            final Bundle bundle = new Bundle(model.bundle);
            bundle.putString("column_name", "dbgn");
            bundle.putBoolean("download_from_game_detail", true);
            downloadButton.setData(game, bundle, this);
            downloadButton.setOnButtonClickListener(this);
            // A zero delay still defers the auto action until after bindData returns and the
            // download button has its data and listener.
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.equals(DOWNLOAD, action)) {
                        // The auto download only runs when getGameType() is 1; for any other type
                        // the action is dropped.
                        if (1 != game.getGameType()) {
                            return;
                        }
                        DownloadBizManager.getInstance().downloadGame(game, bundle, new IResultListener() {
                            @Override
                            public void onResult(Bundle msg) {
                                // The tab switch needs both a non-null result and the task-check
                                // flag set in it.
                                if (msg != null && BundleArgs.getBoolean(msg, "bundle_download_task_check_success")) {
                                    switchToHighlightTab();
                                }
                            }
                        });
                    } else if (TextUtils.equals(RESERVE, action)) {
                        DownloadBizManager.getInstance().reserveGame(game, bundle, null);
                    }
                }
            }, 0);
        } else {
            followView.setVisibility(View.GONE);
            // 显示gzone的底部导航栏
            Bundle bundle = new Bundle(model.bundle);
            // The gzone path writes type, column and position onto the shared Game object itself,
            // so the download button reads them from the game; for example, position 2 becomes
            // showGzoneBottomText 2.
            game.showGzoneFollowButton = model.type;
            game.gzoneBottomText = model.column;
            game.showGzoneBottomText = model.position;
            downloadButton.setData(game, bundle, this);
            downloadButton.setOnButtonClickListener(this);
        }
        // Without a detailModel there is no activity entrance; a failed load does nothing.
        if (model.detailModel != null) {
            model.detailModel.loadActivity(new DataCallback<GameActivityInfo>() {
                @Override
                public void onSuccess(final GameActivityInfo info) {
                    if (info != null) {
                        activityInfo = info;
                        activityEntranceLayout.setVisibility(View.VISIBLE);
                        ImageLoader.display(activityIconView, info.activityIcon, ImageLoader.getDefaultOptions()
                                .placeholder(GameResources.color.transparent_00)
                                .error(GameResources.color.transparent_00));
                        activityNameView.setText(info.activityName);
                        reportBlockStat("block_show", "flrk", info.statFlag);

                        // 悬浮图标点击跳转区提示
                        if (!isActivityTipShown(((NavigationBarModel) getData()).game, info)) {
                            activityTipsLayout.setVisibility(View.VISIBLE);
                            activityTipsView.setText(info.activityTips);
                            reportBlockStat("block_show", "fltoast", info.statFlag);
                        }
                    }
                }

                @Override
                public void onFailure(String s, String s1) {

                }
            });
        }
    }

    /**
     * The first parameter is the event name, and callers pass both "block_show" and "block_click"
     * through it; the column name is fixed and statFlag goes under k1.
     */
    private void reportBlockStat(String gzoneBlockShow, String column, String statFlag) {
        BizLogBuilder.ofStat(gzoneBlockShow)
                .put("column_name", "dbgn")
                .put("column_element_name", column)
                .put("game_id", ((NavigationBarModel) getData()).game.getGameId())
                .put("k1", statFlag)
                .commit();
    }

    /**
     * Two states: filled icon, orange, "已关注" (followed) when followed; outline icon, grey, "关注"
     * (follow) when not.
     */
    public void updateFollowButton(Game game) {
        if (game.isFollowed()) {
            SvgDrawable icon = SvgDrawables.loadVector(GameResources.mipmap.ng_gamezone_follow_icon_sel);
            followView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            followView.setTextColor(getContext().getResources().getColor(GameResources.color.color_main_orange));
            followView.setText("已关注");
        } else {
            SvgDrawable icon = SvgDrawables.loadVector(GameResources.mipmap.ng_gamezone_follow_icon);
            followView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            followView.setTextColor(getContext().getResources().getColor(GameResources.color.color_main_grey_3));
            followView.setText("关注");
        }
    }

    @Override
    public void onClick(View v) {
        final Game game = ((NavigationBarModel) getData()).game;
        if (v == followView) {
            // The target state is fixed before login, so the request always asks for the opposite
            // of the state at click time.
            final boolean follow = !game.isFollowed();
            AccountFacade.getService().ensureLogin(LoginTarget.create("yxzq"), new LoginListener() {
                @Override
                public void onLoginSucceed() {
                    if (follow) {
                        // Click and success stats are tracked only when following, not when
                        // unfollowing.
                        GameDetailStats.trackFollowClick(game);
                    }
                    GameService.getInstance().followGame(game.getGameId(), follow, new DataCallback<FollowGameResult>() {
                        @Override
                        public void onSuccess(FollowGameResult result) {
                            // Local state and the button change only after the server succeeds; on
                            // failure the button keeps its old look.
                            game.setFollowed(follow);
                            updateFollowButton(game);

                            if (follow) {
                                GameDetailStats.trackFollowSuccess(game);
                            }

                            // Builds "关注成功" for follow or "取消关注成功" for unfollow; the failure
                            // toasts below follow the same pattern with "失败".
                            ToastUtil.showToast(String.format("%s成功", follow ? "关注" : "取消关注"));
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMessage) {
                            ToastUtil.showToast(String.format("%s失败", follow ? "关注" : "取消关注"));
                        }
                    });
                }

                @Override
                public void onLoginFailed(String s, int i, String s1) {
                    // A failed or cancelled login shows the same failure toast as a failed follow
                    // request.
                    ToastUtil.showToast(String.format("%s失败", follow ? "关注" : "取消关注"));
                }

                @Override
                public void onLoginCancel() {
                    ToastUtil.showToast(String.format("%s失败", follow ? "关注" : "取消关注"));
                }
            });
        } else if (v == shareView) {
            Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();

            // Each ShareView callback here only commits a stat event tagged k5=yx; showResult uses
            // commitAd and sends 1 or 0 for the result.
            Dialog dialog = ShareHelper.showGameShareDialog(activity, game.getGameId(), new ShareView() {
                @Override
                public void dismiss() {
                    BizLogBuilder.ofStat("share_show").put("k5", "yx").commit();
                }

                @Override
                public void showToast(String name) {
                    BizLogBuilder.ofStat("btn_share").put("ac_element", name).put("k5", "yx").commit();
                }

                @Override
                public void showResult(String name, Boolean result) {
                    BizLogBuilder.ofStat("btn_share_success")
                            .put("ac_element", name).put("sucess", result ? 1 : 0).put("k5", "yx").commitAd();
                }
            });
            // The dialog is shown only when both it and a live, not-finishing activity exist;
            // otherwise a toast is shown instead.
            if (dialog == null || activity == null || activity.isFinishing()) {
                ToastUtil.showToast("分享开小差了噢");
            } else {
                dialog.show();
            }

        } else if (v == reserveView) {
            DownloadBizManager.getInstance().reserveGame(game, ((NavigationBarModel) getData()).bundle, null);
        } else if (v == tipsCloseView) {
            // The stat is reported whenever activityInfo exists, even if the tip was already
            // hidden and dismissActivityTips does nothing.
            if (activityInfo != null) {
                dismissActivityTips(game.getGameId(), activityInfo);
                reportBlockStat("block_click", "fltoast", activityInfo.statFlag);
            }
        } else if (v == activityEntranceLayout) {
            // Opening the entrance also dismisses the tip permanently before navigating to
            // activityUrl.
            if (activityInfo != null) {
                dismissActivityTips(game.getGameId(), activityInfo);
                Navigation.navigate(activityInfo.activityUrl, (Bundle) null);
                reportBlockStat("block_click", "flrk", activityInfo.statFlag);
            }
        }
    }

    @Override
    public void onButtonStateChanged(DownloadBtnConstant downloadBtnConstant) {
        if (activityTipsLayout.getVisibility() == View.VISIBLE) {
            dismissActivityTips(((NavigationBarModel) getData()).game.getGameId(), activityInfo);
        }
    }

    /**
     * Acts only when the tip is visible and activityInfo is non-null, then writes the flag that
     * isActivityTipShown reads on later binds.
     */
    private void dismissActivityTips(int gameId, GameActivityInfo activityInfo) {
        if (activityTipsLayout != null &&
                activityTipsLayout.getVisibility() == View.VISIBLE &&
                activityInfo != null) {
            activityTipsLayout.setVisibility(View.GONE);
            String key = buildTipKey(gameId, activityInfo);
            GlobalContext.getInstance().getStorage().putBoolean(key, true);
        }
    }

    private boolean isActivityTipShown(Game game, GameActivityInfo activityInfo) {
        // Missing keys default to false, so a new game or a new statFlag shows the tip again.
        String key = buildTipKey(game.getGameId(), activityInfo);
        return GlobalContext.getInstance().getStorage().getBoolean(key, false);
    }

    private String buildTipKey(int gameId, GameActivityInfo activityInfo) {
        // For example gameId 123 and statFlag "x" give "g_act_tip123x"; a null statFlag becomes
        // the text "null" in the key.
        return "g_act_tip" + gameId + activityInfo.statFlag;
    }

    @Override
    public void onStatusText(int i, CharSequence charSequence) {

    }

    @Override
    public void onToggle(boolean isDownloading) {
        if (isDownloading) {
            fromDownload = true;

            switchToHighlightTab();
        }
    }

    /**
     * Does nothing when there is no detailModel or the tab list is null or empty, so no recommend
     * popup appears in those cases either.
     */
    private void switchToHighlightTab() {
        if (((NavigationBarModel) getData()).detailModel != null) {
            AdapterList<GameDetailTabInfo> adapterList = ((NavigationBarModel) getData()).detailModel.getDetailTabs();
            if (adapterList != null && adapterList.size() > 0) {
                GameDetailTabInfo selectedTabInfo = null;
                // Scans from the end, so the last matching tab wins; for stats [a, gl_hj, b,
                // gl_hj] the tab at index 3 is picked.
                for (int i = adapterList.size() - 1; i >= 0; i--) {
                    GameDetailTabInfo info = adapterList.get(i);
                    if (TextUtils.equals("gl_hj", info.stat)) {
                        selectedTabInfo = info;
                        break;
                    }
                }
                if (selectedTabInfo != null) {
                    Framework.getInstance()
                            .getEnvironment()
                            .sendNotification(Notification2.create("notification_switch_tab", new BundleBuilder()
                                    .put("tab_id", selectedTabInfo.stat)
                                    .put("tab_name", selectedTabInfo.name)
                                    .build()));
                } else {
                    // With tabs present but none matching, the recommend popup is the fallback.
                    showRecommend();
                }
            }
        }
    }

    /**
     * Blocks a popup from a pending fetch as well as dismissing one already shown.
     */
    public void hideRecommend() {
        recommendEnabled = false;
        if (recommendViewHolder != null) {
            recommendViewHolder.dismissPopup();
        }
    }

    /**
     * Re-enables the popup, then needs non-empty player video info, reuses the existing holder if
     * there is one, and otherwise starts a single fetch.
     */
    private void showRecommend() {
        recommendEnabled = true;

        final PlayerVideoInfo videoInfo = ((NavigationBarModel) getData()).detailModel.getPlayerVideoInfo();
        if (videoInfo == null || videoInfo.isNull()) {
            return;
        }

        if (recommendViewHolder != null) {
            // The listener is set again on reuse before showing.
            recommendViewHolder.setListener(this);
            recommendViewHolder.showPopup();
            return;
        }

        if (recommendLoading) {
            return;
        }
        recommendLoading = true;

        final GetRecommend4Download recommend4Download = new GetRecommend4Download();
        recommend4Download.gameId = ((NavigationBarModel) getData()).game.getGameId();
        // Only the first tag category is kept, or null when the list is null or empty; it is not
        // sent with the request and is used only by the popup's click handler.
        recommend4Download.tagCategory = videoInfo.tagCategoryList == null || videoInfo.tagCategoryList.size() == 0 ? null : videoInfo.tagCategoryList.get(0);
        NGNetwork.getInstance().asyncMtopCall(
                new NGRequest("mtop.brivovia.cscore.gzone.getRecommend4Download").put("gameId", recommend4Download.gameId),
                new DataCallback<GetRecommend4Download>() {
                    @Override
                    public void onSuccess(GetRecommend4Download result) {
                        if (result != null) {
                            // Only the first recommended video is used; with none the method
                            // returns and no popup is built.
                            recommend4Download.videoInfo = result.recommendVideoList == null || result.recommendVideoList.size() == 0 ? null : result.recommendVideoList.get(0);
                        }
                        if (recommend4Download.videoInfo == null) {
                            return;
                        }
                        // Checked again because hideRecommend may have run while the request was
                        // in flight.
                        if (recommendEnabled) { // double check
                            final View view = LayoutInflater.from(getContext()).inflate(GameResources.layout.layout_game_detail_player_video_guide_after_download, null);
                            recommendViewHolder = ViewHolderFactory.create(GameDetailRecommendViewHolder.class, view);
                            recommendViewHolder.setListener(GameDetailNavigationBarViewHolder.this);
                            recommendLoading = false;
                            // The navigation bar is the anchor the popup offsets are measured
                            // from.
                            recommendViewHolder.setAnchorView(navigationBar);
                            recommendViewHolder.bindData(recommend4Download);
                            recommendViewHolder.showPopup();
                        }
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        // Clearing the flag on failure lets a later showRecommend call retry.
                        recommendLoading = false;
                    }
                });
    }

    @Override
    public void onPopupShown() {
        GameDetailStats.trackTstcShow(((NavigationBarModel) getData()).game, source);
    }

    @Override
    public void onVideoClicked() {
        GameDetailStats.trackTstcCloseClick(((NavigationBarModel) getData()).game);
    }

    @Override
    public void onPopupClosed() {
        GameDetailStats.trackTstcCancelClick(((NavigationBarModel) getData()).game);
    }

    /**
     * 下载过游戏后，每个用户只提示一次去“我的”查看在玩游戏
     */
    public void showInstallToastOnce() {
        if (fromDownload) {

            // One key per user id; for user id 42 the key is
            // "game_detail_toast_guide_user#42_goto_my_games", and the flag is written before the
            // toast is shown.
            String key = String
                    .format("game_detail_toast_guide_user#%s_goto_my_games", AccountFacade.getService().getUserId());
            //提示过就记录下来
            boolean showed = GlobalContext.getInstance().getStorage().getBoolean(key, false);
            if (!showed) {
                GlobalContext.getInstance().getStorage().putBoolean(key, true);
                ToastUtil.showToast("安装后在“我的”可找到在玩游戏哦！\n精彩内容一看便知！");
            }
        }
    }
}
