/*
 * Shows one game's detail screen: a collapsible header with video and a follow/reserve button, a
 * tab pager of child fragments, a footer with the download and comment buttons, and a toolbar.
 * inflateContent reads the arguments, derives the statistics fields and starts GameInfoRequest
 * with the page as listener. onRequestFinished stores the response and starts the side requests,
 * and onDetailDataReady then fills the header, share data, download button, pager and tabs, and
 * acts at most once on an external pull-up option. onNotify keeps the button, header and tabs in
 * step with download, follow, reserve, payment and account events; an account change forces a
 * reload with hasLoadedOnce set, so the existing adapter and tabs are refreshed in place rather
 * than rebuilt. The static methods take a page instance and act on its fields or methods.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.stat.StatSource;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.genericframework.basic.RegisteredEvents;
import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.GameDetail;
import cn.brivovia.gamemanager.model.game.GameExo;
import cn.brivovia.gamemanager.model.game.GamePreview;
import cn.brivovia.gamemanager.game.base.pojo.Status;
import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.gamemanager.game.gamedetail.active.ActiveInfo;
import cn.brivovia.gamemanager.game.gamedetail.active.BookActiveNotifier;
import cn.brivovia.gamemanager.game.gamedetail.active.BookActiveRequestListener;
import cn.brivovia.gamemanager.game.gamedetail.fragment.GameDetailFragment;
import cn.brivovia.gamemanager.game.gamedetail.fragment.GameDetailWebChildFragment;
import cn.brivovia.gamemanager.game.gamedetail.fragment.GameForumJumpFragment;
import cn.brivovia.gamemanager.game.gamedetail.fragment.RecommendGameFragment;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailTabInfo;
import cn.brivovia.gamemanager.game.gamedetail.model.GameHeadTipInfo;
import cn.brivovia.gamemanager.game.gamedetail.model.GameIntroduce;
import cn.brivovia.gamemanager.game.gamedetail.model.GameTabInfo;
import cn.brivovia.gamemanager.game.gamedetail.model.GzoneData;
import cn.brivovia.gamemanager.game.gamedetail.request.GameInfoRequest;
import cn.brivovia.gamemanager.game.gamedetail.request.SubscribeCountRequest;
import cn.brivovia.gamemanager.game.gamedetail.view.DownloadProgressView;
import cn.brivovia.gamemanager.game.gamedetail.view.GameDetailHeadView;
import cn.brivovia.gamemanager.game.gamedetail.view.GameDetailMaskLoadingView;
import cn.brivovia.gamemanager.game.gamedetail.view.NativeGameDetail;
import cn.brivovia.gamemanager.game.gamedetail.view.TabTextStyler;
import cn.brivovia.gamemanager.game.gamedetail.view.ToggleCallback;
import cn.brivovia.gamemanager.game.h5game.H5GameHelper;
import cn.brivovia.gamemanager.game.mygame.FollowManager;
import cn.brivovia.gamemanager.home.category.FlyAnimationRelativeLayout;
import cn.brivovia.gamemanager.home.main.common.events.GameItemStateDispatcher;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.gamemanager.home.main.home.view.PayFirstHelper;
import cn.brivovia.gamemanager.pullup.PullUpManager;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.gamemanager.video.model.PlayState;
import cn.brivovia.hybird.link.scheme.LinkNavigator;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api.ApiRequests;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.network.net.api2.ActiveInfoRequest;
import cn.brivovia.library.stat.RecsysStatInfo;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.pagemonitor.PageMonitor;
import cn.brivovia.library.stat.pagemonitor.PageTracker;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.task.flow.TaskChain;
import cn.brivovia.library.uilib.adapter.ActionDownloadManagerButton;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.template.subfragment.StateViewController;
import cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView;
import cn.brivovia.library.uilib.adapter.title.menu.MenuOptions;
import cn.brivovia.library.uilib.adapter.title.menu.TitleFinishable;
import cn.brivovia.library.uilib.adapter.title.menu.TitleShareListener;
import cn.brivovia.library.uilib.adapter.toast.AnimationsToastInfo;
import cn.brivovia.library.uilib.adapter.toolbar.LightSubToolBar;
import cn.brivovia.library.uilib.adapter.webFragment.WebTabPage;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;
import cn.brivovia.library.uilib.generic.CustomViewPager;
import cn.brivovia.library.uilib.generic.OnTabSelectedAdapter;
import cn.brivovia.library.uilib.generic.TabLayout;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.WebPageLauncher;
import cn.brivovia.modules.comment.list.fragment.CommentListFragment;
import cn.brivovia.modules.forum.util.ForumHelper;
import cn.brivovia.modules.message.MessageNavigator;
import cn.brivovia.modules.message.MessageStat;
import cn.brivovia.share.core.ShareHelper;
import cn.brivovia.share.core.ShareParameter;
import cn.brivovia.share.core.ShareState;
import cn.brivovia.videoplayer.VideoPlayerManager;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import elritia.wk.R;

import org.json.JSONArray;

/**
 * Each id listed here is delivered to onNotify. Ids without a branch of their own there, such as
 * the package and most download events, are passed on to GameItemStateDispatcher together with
 * downloadItems.
 */
@RegisteredEvents(events = {"base_biz_download_event_new_download_task", "base_biz_package_installed", "base_biz_package_start_silent_install", "base_biz_package_start_extracting_data_package", "base_biz_package_clear_installing_or_extracting_state", "base_biz_package_extracting_data_package", "base_biz_download_event_prepare", "base_biz_download_event_queue", "base_biz_download_event_pending", "base_biz_download_event_receive_file_length", "base_biz_download_event_pause", "base_biz_download_event_resume", "base_biz_download_event_cancel", "base_biz_download_event_complete", "base_biz_download_event_retry", "base_biz_download_event_error", "base_biz_download_event_progress_update", "base_biz_delete_download_record_complete", "base_biz_package_uninstalled", "base_biz_follow_state_change", "base_biz_webview_event_show_slide_show", "game_detail_header_event", "subscribing_game", "base_biz_download_event_stop", "subscribe_action_fail", "game_detail_scroll_to_recommend", "notification_download_check_begin", "notification_download_check_end", "notification_install_check_begin", "notification_install_check_end", "base_biz_account_status_change", "forum_message_count_changed", "payment_pay_success", "game_tab_jump_to", "payment_bind_device_success", "game_forum_loaded", "base_biz_game_reserve_success"})
public class SubGameDetailNativePage extends BizSubFragmentWraper implements View.OnClickListener, ToggleCallback, DetailActionCallback, NotifyListener, RequestManager.RequestListener2, TitleShareListener, TitleFinishable
{
    // Set from the last successful detail response in onRequestFinished. The download button code,
    // the click handler and updateDownloadButton dereference its game, so those paths need a
    // loaded game.
    public GameDetail gameDetail;
    public StatInfo recStatInfo;
    public StatInfo statInfo;
    // Built once in inflateContent and handed to the download button through setStatInfo; it holds
    // a btn_down entry plus an ad_down entry, or null, as its second element.
    public JSONArray downStatArray;
    // threadCount and commentCount come from the response; when positive they are shown as number
    // suffixes on the zq_forum and zq_comment tabs.
    int threadCount;
    int commentCount;
    // Read from bundle_game_is_boom. When true the toolbar is hidden and removeBoomTabs drops
    // every tab whose tabId is 5.
    boolean isBoom;
    GamePreview gamePreview;
    public String recId;
    // 56 dp converted to pixels in inflateContent, for example 168 px at a density of 3. It is the
    // footer's slide distance in animateFooter and the bottom margin used for ordinary tabs.
    int toolbarHeight = 0;
    private long requestStartTime;
    private String fromSource;
    // Set when inflateContent runs while paused is still set; setupTabLayout then skips posting
    // SelectDetailTabRunnable, so a rebuilt view does not jump to its default tab.
    private boolean fragmentRebuilt;
    int gameId;
    boolean isFollowed;
    // Set by an account status change; like fragmentRebuilt it stops setupTabLayout from posting
    // the default tab selection during the forced reload.
    private boolean accountChanged = false;
    GameDetailHeadView headView;
    private PopupWindow guidePopup;
    int gameType;
    // -1 means no index. Any other value makes onClick report an H5 game launch through
    // FollowManager.reportOpenClick instead of the btn_entergame or click stat.
    private int myGameIndex = -1;
    // Set by the account status change branch of onNotify. When true, setupViewPager and
    // setupTabLayout update the existing adapter and tabs, and onRequestError skips its error
    // handling so the shown content stays.
    boolean hasLoadedOnce = false;
    Resources resources;
    int gameForumFid;/* 游戏论坛id */
    private View coordinatorLayout;
    private FlyAnimationRelativeLayout flyLayout;
    LightSubToolBar mToolBar;
    // The bool value that accompanies a zq_forum jump, read from the arguments or from a
    // game_tab_jump_to message; it is updated only when the target tag is zq_forum.
    private boolean forumTabFlag;
    // Taken from the pageAction argument; resetPageAction sets it back to 0.
    int pageAction;
    AppBarLayout appBar;
    View tabContainer;
    DownloadProgressView downloadBtn;
    View commentButton;
    View footerView;
    // footerVisible tracks whether the footer sits in place, footerAnimating whether a slide is
    // running. onToggled reads both, so it does not start a slide toward the state the footer
    // already has, nor one over a running slide.
    boolean footerVisible = true;
    boolean footerAnimating = false;
    CustomViewPager mViewPager;
    /** Position of the selected tab; the activity entrance shows on the first tab only. */
    int currentTabIndex = 0;
    private Bundle argsBundle;
    // When true, setBottomMargin writes a zero margin whatever it is given, and onToggled may
    // slide the footer on any tab.
    boolean isScrollable = false;
    boolean reserved = false;
    // Copied from the game's isAttentionEnable when a response arrives, true before that. It gates
    // the subscribing, subscribe-failure and follow-change handling in onNotify, and it is passed
    // to every updateFollowReserveButton call.
    boolean attentionEnabled = true;
    TabLayout mTabLayout;
    GameDetailMaskLoadingView maskLoadingView;
    NGImageView activityEntrance;
    private GzoneData gzoneData;
    // Stat source derived in inflateContent, such as xqy or an xqy_ value. onClick falls back to a
    // stored value when it is null or empty, and passes the result to the download button.
    String statFrom;
    // Tab requested through the arguments. When it is still set after data loads,
    // onDetailDataReady posts RefreshRunnable; clearTabTag sets it to null.
    String tabTag;
    // tabInfos is built from tabGameInfos by GameDetailTabs.buildTabList. The pager adapter
    // indexes both lists with the same position, so entry i of each must describe the same tab.
    ArrayList<GameDetailTabInfo> tabInfos;
    ArrayList<GameTabInfo> tabGameInfos;
    GameDetailPagerAdapter pagerAdapter;
    // Entry 0 is used as this game's download item by the button, header and stats. Paths that
    // call get(0) need the list to be filled first; refreshDownloadButton and the follow branch of
    // onNotify are the ones that check for an empty list.
    ArrayList<DownLoadItemDataWrapper> downloadItems;
    DownloadTaskListener downloadListener;
    GameHeadTipInfo headTipInfo;
    // Makes the pull-up option in onDetailDataReady run at most once per page, even though a new
    // GameDetailPullUpBusiness is created on every load.
    boolean pullUpHandled = false;
    int scrollOffset = 0;
    // True while the zq_comment tab is selected, which lets onToggled slide the footer there even
    // on a non-scrollable page.
    boolean commentTabSelected = false;
    TabLayout.OnTabSelectedListener tabSelectListener;
    // Activity entrance data; clicks on the entrance do nothing while it is null.
    ActiveInfo activeInfo;
    GameDetailPullUpBusiness pullUpBusiness;
    private RecsysStatInfo recsysStatInfo;

    // Applies a loaded detail bundle to the page. A null bundle, or a missing gameDetail or game,
    // ends in onDataError. Otherwise it builds the tab lists, fades out the mask, fills the share
    // parameters, header, button, pager and tabs, and on a non-empty pager runs the pull-up option
    // once and posts the tab refresh and state reset. It reads downloadItems.get(0), so the list
    // must already hold this game's item.
    static void onDetailDataReady(SubGameDetailNativePage page, Bundle bundle)
    {
        if (bundle != null)
        {
            // The bundle carries parcelables of the game model classes; setting their class loader
            // lets getParcelableArrayList and getParcelable below unmarshal them.
            bundle.setClassLoader(GameDetail.class.getClassLoader());
            page.tabGameInfos = bundle.getParcelableArrayList("bundle_tabs_info");
            // With no tab list, or an empty one, a single tab with tabId 1 is created so the pager
            // still has one page to show.
            if (page.tabGameInfos == null || page.tabGameInfos.size() == 0)
            {
                page.tabGameInfos = new ArrayList<GameTabInfo>();
                GameTabInfo defaultTab = new GameTabInfo();
                defaultTab.tabId = 1;
                page.tabGameInfos.add(defaultTab);
            }
            // More than five tabs select mode 0, five or fewer mode 1; for example 6 tabs give
            // mode 0 and 4 tabs give mode 1. The count is taken before removeBoomTabs.
            page.mTabLayout.setTabMode(page.tabGameInfos.size() > 5 ? 0 : 1);
            // Boom tabs are removed before buildTabList runs, so tabInfos is built from the same
            // trimmed list the adapter later indexes.
            page.removeBoomTabs();
            page.tabInfos = GameDetailTabs.buildTabList(page.tabGameInfos);
            GameIntroduce introduce = bundle.getParcelable("bundle_game_introduce");
            String shareUrl = bundle.getString("bundle_share_url");
            if (page.gameDetail != null && page.gameDetail.game != null)
            {
                // Records whether the first download item is installed, as "1" or "0", together
                // with its game id string.
                StatManager.getInstance().record("install_detail_game", page.downloadItems.get(0).isInstalled() ? "1" : "0", page.downloadItems.get(0).getGameIdStr());
                page.pullRefreshLayout.refreshComplete();
                // A retry after an error brings the state view back to the content.
                page.setViewState(NGStateView.ViewState.CONTENT);
                // The mask fades from alpha 1 to 0 over 500 ms, with HideFloatViewListener
                // attached to the animator.
                ObjectAnimator animator = ObjectAnimator.ofFloat(page.maskLoadingView, "alpha", new float[]{1.0F, 0.0F});
                animator.setDuration(500L);
                animator.addListener(new HideFloatViewListener(page));
                animator.start();
                PageMonitor.getInstance().setStage(0);
                // A listener, when one is set, is told about the first download item and the stat
                // source.
                if (page.downloadListener != null)
                {
                    page.downloadListener.onDownloadItemChanged(page.downloadItems.get(0), page.statFrom);
                }
                if (page.gameDetail != null && page.gameDetail.game != null)
                {
                    Game game = page.gameDetail.game;
                    // A new ShareParameter replaces the previous one on every load; onShareClick
                    // does nothing until one exists.
                    page.shareParameter = new ShareParameter();
                    String description = game.getDescription();
                    String adWord = page.getString(R.string.share_content_default);
                    String adUrl = page.getString(R.string.share_content_ad_url_default);
                    String imgUrl = game.getIconUrl();
                    String iconUrl = game.getIconUrl();
                    String gameName = game.getGameName();
                    // An empty game name falls back to a string resource, an empty description to
                    // an empty string, and an empty ad URL to the dynamic-config value
                    // game_detail_ad_url_default.
                    if (TextUtils.isEmpty(gameName))
                    {
                        gameName = page.resources.getString(R.string.share_content_title_default);
                    }
                    if (TextUtils.isEmpty(description))
                    {
                        description = "";
                    }
                    if (TextUtils.isEmpty(adUrl))
                    {
                        adUrl = DynamicConfig.getInstance().getString("game_detail_ad_url_default");
                    }
                    String url;
                    // The share URL from the bundle is used when non-empty, otherwise the
                    // dynamic-config default; both shareUrl and innerUrl get the same value.
                    if (TextUtils.isEmpty(shareUrl))
                    {
                        url = DynamicConfig.getInstance().getString("game_detail_share_url_default");
                    }
                    else
                    {
                        url = shareUrl;
                    }
                    page.shareParameter.put("title", gameName);
                    // The lazy pattern removes each tag, and (.|\n) lets a tag span line breaks;
                    // for example "<p>Great</p> game" becomes "Great game".
                    page.shareParameter.put("content", description.replaceAll("<(.|\n)*?>", ""));
                    page.shareParameter.put("shareUrl", url);
                    page.shareParameter.put("innerUrl", url);
                    page.shareParameter.put("imgUrl", imgUrl);
                    page.shareParameter.put("iconUrl", iconUrl);
                    page.shareParameter.put("adWord", adWord);
                    page.shareParameter.put("adUrl", adUrl);
                    page.shareParameter.put("from", "self");
                    // Share stat fields: action btn_share, a1 zq_all, a2 the game id and a3 empty.
                    StatInfo shareStat = new StatInfo();
                    shareStat.action = "btn_share";
                    shareStat.a1 = "zq_all";
                    shareStat.a2 = String.valueOf(game.getGameId());
                    shareStat.a3 = "";
                    page.shareParameter.setStatInfo(shareStat);
                }
                // gameType decides the download button path in onClick: 0 and 1 go through the
                // download helper, 2 opens an H5 game, and other values do nothing.
                page.gameType = page.gameDetail.game.getGameType();
                page.downloadBtn.setGameInfo(page.gameDetail.game);
                page.refreshDownloadButton();
                String shortName = page.gameDetail.game.getShortName();
                if (page.mToolBar != null)
                {
                    page.mToolBar.setTitle(shortName);
                }
                page.headView.updateFollowReserveButton(page.attentionEnabled, page.isFollowed, page.reserved);
                // A preview with an image makes the toolbar transparent over the header; without
                // one the toolbar is white.
                if (page.gamePreview != null && !TextUtils.isEmpty(page.gamePreview.imgUrl))
                {
                    page.mToolBar.setTransparent();
                }
                else
                {
                    page.mToolBar.setWhite();
                }
                page.headView.setData(page.downloadItems.get(0), page.gameDetail.game, page.gamePreview, introduce, page.headTipInfo, page.statFrom, page.isBoom);
                // The pager must be set up first, because setupTabLayout binds the tab layout to
                // mViewPager and reads pagerAdapter.
                page.setupViewPager();
                page.setupTabLayout();
                // Suffixes are written into the custom tab views that setupTabLayout just created,
                // so these calls must follow it.
                if (page.threadCount > 0)
                {
                    page.setTabSuffixCount(page.threadCount, "zq_forum");
                }
                if (page.commentCount > 0)
                {
                    page.setTabSuffixCount(page.commentCount, "zq_comment");
                }
                // A pager with no pages is treated as a data error; exactly one page hides the tab
                // strip, two or more show it.
                if (page.pagerAdapter.getCount() == 0)
                {
                    page.onDataError();
                }
                else
                {
                    page.mTabLayout.setVisibility(page.pagerAdapter.getCount() == 1 ? View.GONE : View.VISIBLE);
                    // A new pull-up business is built from the page extras on every load and kept
                    // in pullUpBusiness for onStop and onDestroy, while its option runs only on
                    // the first load.
                    page.pullUpBusiness = new GameDetailPullUpBusiness(page.getExtras(), page.getActivity(), page);
                    // 外部拉起的操作只处理一次
                    if (!page.pullUpHandled)
                    {
                        page.pullUpHandled = true;
                        GameDetailPullUpBusiness pullUpBusiness = page.pullUpBusiness;
                        String opt = pullUpBusiness.arguments.getString("opt");
                        // opt follow: without a ucid the game is booked at once; with a ucid while
                        // logged out the user logs in first and LoginSubscribeCallback continues;
                        // with a ucid while logged in a dialog asks whether to switch accounts.
                        if (DensityUtil.isEqual("follow", opt))
                        {
                            pullUpBusiness.page.hideGuideToast();
                            String ucid = pullUpBusiness.arguments.getString("ucid");
                            String nickName = pullUpBusiness.arguments.getString("nickName");
                            if (!DensityUtil.isEmpty(nickName))
                            {
                                // The nickname arrives URL-encoded and is decoded so the dialog
                                // shows it as text.
                                nickName = URLDecoder.decode(nickName);
                            }
                            if (DensityUtil.isEmpty(ucid))
                            {
                                pullUpBusiness.bookOnlineGame();
                            }
                            else if (!DensityUtil.isEmpty(ucid) && !AccountManagerProvider.getInstance().isLogin())
                            {
                                AccountManagerProvider.getInstance().login(StatSource.create("yxzq"), new LoginSubscribeCallback(pullUpBusiness));
                            }
                            else
                            {
                                Activity activity = GenericFramework.getInstance().getEnvironment().getCurrentActivity();
                                if (activity != null)
                                {
                                    // The dialog message is HTML: the current user name and the
                                    // target nickname, or the ucid when no nickname was given, are
                                    // shown in orange, and the target is HTML-escaped before
                                    // insertion.
                                    StringBuffer message = new StringBuffer(pullUpBusiness.context.getString(R.string.switch_account_has_login))
                                            .append("<font color=#F99421>");
                                    message.append(AccountManagerProvider.getInstance().getUserName()).append("</font> <br />")
                                            .append(pullUpBusiness.context.getString(R.string.switch_account_whether_switching))
                                            .append("<font color=#F99421>").append(TextUtils.htmlEncode(nickName == null ? ucid : nickName))
                                            .append("</font>")
                                            .append(pullUpBusiness.context.getString(R.string.switch_account_do_subscribe));
                                    MessageBoxDialog dialog = new MessageBoxDialog(activity, true);
                                    dialog.setTitle(activity.getResources().getString(R.string.text_subscribe));
                                    dialog.setButton1Text("\u4e0d\u5207\u6362");
                                    dialog.setButton2Text("\u5207\u6362");
                                    dialog.setMessageHtml(message.toString());
                                    // Button choices go to SubscribeActionListener; the dialog is
                                    // shown only when a current activity exists.
                                    dialog.listener = new SubscribeActionListener(pullUpBusiness);
                                    dialog.showDialogWithOptions(true, false);
                                }
                            }
                        }
                        else if (DensityUtil.isEqual("download", opt))
                        {
                            // opt download acts only on a gameType 1 game: a pay-first game goes
                            // to payment with AdPayCallback and the business's stat prefix, any
                            // other starts the download directly.
                            if (pullUpBusiness.gameDetail.game != null && pullUpBusiness.gameDetail.game.getGameType() == 1)
                            {
                                if (pullUpBusiness.gameDetail.game.isPayFirst())
                                {
                                    DownloadButtonClickHelper.payGame(DownLoadItemDataWrapper.wrapper(pullUpBusiness.gameDetail.game),
                                            new AdPayCallback(pullUpBusiness), pullUpBusiness.buildStatPrefix());
                                }
                                else
                                {
                                    pullUpBusiness.startDownload();
                                }
                            }
                        }
                        else if (DensityUtil.isEqual("reserve", opt) && pullUpBusiness.gameDetail != null && pullUpBusiness.gameDetail.game != null && pullUpBusiness.gameDetail.game.op != null)
                        {
                            // opt reserve needs game.op; it asks for the reserve status of this
                            // single game id, and PullUpReserveStatusListener handles the answer.
                            ArrayList<Integer> gameIds = new ArrayList<Integer>();
                            gameIds.add(Integer.valueOf(pullUpBusiness.gameDetail.game.getGameId()));
                            Bundle params = new Bundle();
                            params.putIntegerArrayList("gameIds", gameIds);
                            GenericFramework.getInstance().getEnvironment()
                                    .sendMessageForResult("msg_get_game_reserve_status", params, new PullUpReserveStatusListener(pullUpBusiness));
                        }
                    }
                    // A requested tab is applied by RefreshRunnable after the current layout pass;
                    // ResetStateRunnable is posted on every successful load.
                    if (page.tabTag != null)
                    {
                        page.rootView.post(new RefreshRunnable(page));
                    }
                    page.rootView.post(new ResetStateRunnable(page));
                }
            }
            else
            {
                page.onDataError();
            }
            // Logged whenever the bundle is non-null and has no share URL, whether or not the game
            // itself loaded.
            if (TextUtils.isEmpty(shareUrl))
            {
                page.recordRequestStep("share_url_null");
            }
        }
        else
        {
            page.onDataError();
        }
    }

    // Acts only on a game whose biuBiuInfo marks it with a non-null biubiuGame:
    // AddDownloadCallable runs as the chain's background task, and ShowBiubiuTipCallback receives
    // its result together with the wrapper and index.
    static void prepareBiuBiuGame(SubGameDetailNativePage page, GameExo gameExo, int index)
    {
        if (gameExo != null && gameExo.biuBiuInfo != null && gameExo.biuBiuInfo.isBiuBiuGame && gameExo.biuBiuInfo.biubiuGame != null)
        {
            DownLoadItemDataWrapper wrapper = DownLoadItemDataWrapper.wrapper(gameExo.biuBiuInfo.biubiuGame);
            TaskChain taskChain = new TaskChain<>();
            taskChain.backgroundTask = new AddDownloadCallable(page, wrapper);
            taskChain.callback = new ShowBiubiuTipCallback(page, wrapper, index);
            taskChain.build().execute();
        }
    }

    // Static route to updateDownloadButton for callers holding a page reference.
    static void applyDownloadButton(SubGameDetailNativePage page, DownLoadItemDataWrapper wrapper)
    {
        page.updateDownloadButton(wrapper);
    }

    // Sets the footer and bottom margin by the selected tab's tag: zq_forum hides the footer and
    // comment button, zq_comment shows both, and any other tag shows the footer without the
    // comment button and reserves toolbarHeight at the bottom. The tab argument is not read.
    static void onTabChanged(SubGameDetailNativePage page, TabLayout.Tab tab, String tabTag)
    {
        if ("zq_forum".equals(tabTag))
        {
            page.commentTabSelected = false;
            page.commentButton.setVisibility(View.GONE);
            page.footerView.setVisibility(View.GONE);
            page.setBottomMargin(0);
        }
        else if ("zq_comment".equals(tabTag))
        {
            page.commentTabSelected = true;
            page.commentButton.setVisibility(View.VISIBLE);
            page.footerView.setVisibility(View.VISIBLE);
            page.setBottomMargin(0);
        }
        else
        {
            page.commentTabSelected = false;
            page.commentButton.setVisibility(View.GONE);
            page.footerView.setVisibility(View.VISIBLE);
            // A footer slid away by onToggled would otherwise stay hidden on a tab where onToggled
            // may not slide it back; resetting translation and footerVisible together keeps them
            // consistent.
            if (page.footerView.getTranslationY() > 0.0F)
            {
                page.footerView.setTranslationY(0.0F);
                page.footerVisible = true;
            }
            page.setBottomMargin(page.toolbarHeight);
        }
    }

    static void switchToTab(SubGameDetailNativePage page, String tabTag)
    {
        page.selectTab(tabTag, false);
    }

    // Clears pageAction and returns 0, whatever value is passed.
    static int resetPageAction(SubGameDetailNativePage page, int value)
    {
        page.pageAction = 0;
        return 0;
    }

    // Clears tabTag, so a posted tab refresh is not repeated, and returns null whatever value is
    // passed.
    static String clearTabTag(SubGameDetailNativePage page, String value)
    {
        page.tabTag = null;
        return null;
    }

    static void toggleHeader(SubGameDetailNativePage page, boolean expand)
    {
        page.setAppBarExpanded(expand);
    }

    static void reloadDetail(SubGameDetailNativePage page, boolean forceRefresh)
    {
        page.requestDetail(forceRefresh);
    }

    // Marks the footer slide as finished and returns false whatever value is passed, allowing
    // onToggled to start another slide.
    static boolean clearFooterAnimating(SubGameDetailNativePage page, boolean value)
    {
        page.footerAnimating = false;
        return false;
    }

    // Saves the page arguments under fragment_state, so onCreate can put them back into
    // savedFragmentState when the fragment is recreated.
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        Bundle extras = this.getExtras();
        if (extras != null)
        {
            outState.putParcelable("fragment_state", extras);
            // The class loader is needed to read the parcelable extras back out of the saved
            // state.
            outState.setClassLoader(this.getClass().getClassLoader());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Only a saved state holding fragment_state restores savedFragmentState; a first create
        // leaves it as it is.
        if (savedInstanceState != null && savedInstanceState.containsKey("fragment_state"))
        {
            this.savedFragmentState = savedInstanceState.getBundle("fragment_state");
        }
        this.setPageMode(1);
    }

    /** 设置周边的外边距 */
    void setBottomMargin(int bottomMargin)
    {
        // The margin is written into the coordinator's layout params; a scrollable page gets 0
        // regardless of the argument, and a missing coordinator leaves everything unchanged.
        if (this.coordinatorLayout != null)
        {
            ((ViewGroup.MarginLayoutParams) this.coordinatorLayout.getLayoutParams()).bottomMargin = this.isScrollable ? 0 : bottomMargin;
        }
    }

    // Moves the pager to each tab whose tag equals action, so with duplicate tags the last match
    // wins; a null or empty action moves nothing.
    private void selectTab(String action, boolean smoothScroll)
    {
        for (GameDetailTabInfo tabInfo : this.tabInfos)
        {
            if (!TextUtils.isEmpty(action) && action.equals(tabInfo.tabTag))
            {
                this.mViewPager.setCurrentItem(this.tabInfos.indexOf(tabInfo), smoothScroll);
            }
        }
    }

    // Told about the first download item and the stat source when detail data is applied.
    public interface DownloadTaskListener
    {
        void onDownloadItemChanged(DownLoadItemDataWrapper downLoadItemDataWrapper, String statFrom);
    }

    // Serves one child fragment per tabInfos entry, wires page references into each fragment every
    // time it is attached, and caches attached fragments by position.
    final class GameDetailPagerAdapter extends FragmentPagerAdapter
    {
        /**
         * Holds only the positions currently instantiated; destroyItem removes them again.
         */
        SparseArrayCompat<Fragment> fragmentCache = new SparseArrayCompat<Fragment>();

        public GameDetailPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position)
        {
            // Position i reads tabInfos and tabGameInfos together, and the button's text type
            // ordinal and statInfo.a1 are passed in, so statInfo must be set before the pager
            // creates fragments.
            GameDetailTabInfo tabInfo = SubGameDetailNativePage.this.tabInfos.get(position);
            Fragment fragment = GameDetailTabs.createTabFragment(tabInfo.tabTag, SubGameDetailNativePage.this.gameDetail, SubGameDetailNativePage.this.gzoneData, SubGameDetailNativePage.this, SubGameDetailNativePage.this.tabGameInfos.get(position), SubGameDetailNativePage.this.downloadBtn.btnTextType.ordinal(), SubGameDetailNativePage.this.statInfo.a1);
            return fragment;
        }

        @Override
        public final long getItemId(int position)
        {
            // FragmentPagerAdapter names its fragments by this id, so a tab keeps its fragment
            // across reloads while its tabId stays the same, and two tabs with equal ids would
            // share one fragment.
            return SubGameDetailNativePage.this.tabGameInfos.get(position).tabId;
        }

        @Override
        public final int getCount()
        {
            return SubGameDetailNativePage.this.tabInfos.size();
        }

        @Override
        public final CharSequence getPageTitle(int position)
        {
            return SubGameDetailNativePage.this.tabInfos.get(position).title;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position)
        {
            // super returns the existing fragment for this item id or creates one through getItem;
            // the references below are set in both cases, so a reused fragment points at this
            // page.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);

            if (fragment instanceof GameDetailWebChildFragment)
            {
                // A web tab without a URL gets the tab's link and refreshes; one whose link
                // changed to a different non-empty value gets the new link and refreshes; an
                // unchanged or empty link keeps the current page without reloading.
                GameDetailWebChildFragment webChildFragment = (GameDetailWebChildFragment) fragment;
                // 当绑定新的数据时，如果新的Url和原来不一样的时候，在重新绑定数据前重新设置URL
                if (webChildFragment.initialUrl == null)
                {
                    webChildFragment.initialUrl = SubGameDetailNativePage.this.tabGameInfos.get(position).linkUrl;
                    webChildFragment.onRefresh();
                }
                else if (!TextUtils.isEmpty(SubGameDetailNativePage.this.tabGameInfos.get(position).linkUrl) && !webChildFragment.initialUrl.equals(SubGameDetailNativePage.this.tabGameInfos.get(position).linkUrl))
                {
                    webChildFragment.initialUrl = SubGameDetailNativePage.this.tabGameInfos.get(position).linkUrl;
                    webChildFragment.onRefresh();
                }

                webChildFragment.loadStateListener = SubGameDetailNativePage.this;
                webChildFragment.appBarLayout = SubGameDetailNativePage.this.appBar;
                webChildFragment.scrollableView = SubGameDetailNativePage.this;
            }
            else if (fragment instanceof GameDetailFragment)
            {
                GameDetailFragment detailFragment = (GameDetailFragment) fragment;
                detailFragment.scrollableView = SubGameDetailNativePage.this;
                // When the detail view already exists, the scroll listener and the fly animation
                // layout and view, the toolbar's download manager button, are applied to it
                // directly.
                if (detailFragment.detailView != null)
                {
                    detailFragment.detailView.setScrollableViewListener(detailFragment.scrollableView);
                }
                FlyAnimationRelativeLayout flyLayout = SubGameDetailNativePage.this.flyLayout;
                View downloadButton = SubGameDetailNativePage.this.mToolBar.getDownloadManagerBtn();
                detailFragment.flyAnimationLayout = flyLayout;
                detailFragment.flyAnimationView = downloadButton;
                if (detailFragment.detailView != null)
                {
                    detailFragment.detailView.setupFlyAnimationViewManager(detailFragment.flyAnimationLayout, detailFragment.flyAnimationView);
                }
            }
            else if (fragment instanceof RecommendGameFragment)
            {
                RecommendGameFragment recommendFragment = (RecommendGameFragment) fragment;
                recommendFragment.gameDetailHelper = SubGameDetailNativePage.this;
                recommendFragment.setFlyAnimationViews(SubGameDetailNativePage.this.flyLayout, SubGameDetailNativePage.this.mToolBar.getDownloadManagerBtn());
            }
            else if (fragment instanceof CommentListFragment)
            {
                ((CommentListFragment) fragment).gameAd = SubGameDetailNativePage.this;
            }
            // Cached after wiring, so getFragmentAt and getRecommendFragment return a fragment
            // that already has its references.
            fragmentCache.put(position, fragment);
            return fragment;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object)
        {
            fragmentCache.remove(position);
            super.destroyItem(container, position, object);
        }
        /**
         * 通过位置获取已经创建的Fragment
         */
        public final Fragment getFragmentAt(int position)
        {
            // Returns null for a position that is not attached, for example a tab the pager has
            // not created yet.
            return fragmentCache.indexOfKey(position) >= 0 ? fragmentCache.get(position) : null;
        }
        /**
         * 获得推荐fragment
         */
        public final RecommendGameFragment getRecommendFragment()
        {
            // Scans cached positions 0 to tabInfos.size() minus 1 and returns the first
            // RecommendGameFragment found; null when none is attached.
            if (fragmentCache.size() > 0)
            {
                for (int i = 0; i < SubGameDetailNativePage.this.tabInfos.size(); i++)
                {
                    Fragment fragment = fragmentCache.get(i);
                    if (fragment instanceof RecommendGameFragment)
                    {
                        return (RecommendGameFragment) fragment;
                    }
                }
            }
            return null;
        }
    }

    @Override
    protected final void setupToolBar(ToolBarView toolBarView)
    {
    }

    // Starts a detail load: logs the start step, stamps requestStartTime for the cost statistics
    // and executes GameInfoRequest with forceRefresh and this page as listener, so the result
    // arrives in onRequestFinished or onRequestError.
    void requestDetail(boolean forceRefresh)
    {
        this.recordRequestStep("start");
        this.requestStartTime = SystemClock.uptimeMillis();
        StatManager.getInstance().recordPerf("http_request", "pf_zqxqy", null, null, "1", null);
        new GameInfoRequest(this.gameId, forceRefresh).execute(this);
    }

    // Pauses the player session only when the header has both a preview and a video view, and a
    // session exists.
    public final void pauseVideo()
    {
        if (this.headView != null)
        {
            GameDetailHeadView headView = this.headView;
            if (headView.preview != null && headView.videoView != null)
            {
                VideoPlayerManager playerManager = VideoPlayerManager.getInstance(headView.getContext());
                if (playerManager.session != null)
                {
                    playerManager.session.onPause();
                }
            }
        }
    }

    public final void resumeVideo()
    {
        // Video resumes only on a Wi-Fi connection and when the header has a preview and a video
        // view.
        if (this.headView != null && NetworkStateMonitor.getNetworkType(BrivoViaClientApplication.getInstance()).isWifi())
        {
            GameDetailHeadView headView = this.headView;
            if (headView.preview != null && headView.videoView != null)
            {
                // recVideoUrl is preferred when non-empty, otherwise videoUrl is played.
                String videoUrl = TextUtils.isEmpty(headView.preview.recVideoUrl) ? headView.preview.videoUrl : headView.preview.recVideoUrl;
                boolean sameVideo = VideoPlayerManager.getInstance(headView.getContext()).isCurrentPlaying(videoUrl, 0);
                VideoPlayerManager playerManager = VideoPlayerManager.getInstance(headView.getContext());
                // Playback restarts unless the session is full screen or isCurrentPlaying already
                // reports this URL.
                if (!(playerManager.session != null && playerManager.session.isFullScreen()) && !sameVideo)
                {
                    headView.playVideo(true);
                }
            }
        }
    }

    @Override
    protected final void setupStateView(StateViewController stateViewController)
    {
        super.setupStateView(stateViewController);
        // Retry on the error view is handled by DismissClickListener.
        stateViewController.setOnRetryListener(new DismissClickListener(this));
    }

    @Override
    protected final void setupPtrHeader(in.srain.cube.views.ptr.PtrFrameSetup headerConfig)
    {
        // Pull-to-refresh gestures go to PullRefreshHandler.
        headerConfig.setPtrHandler(new PullRefreshHandler(this));
    }

    @Override
    public final void onPrepare(Bundle bundle)
    {
        // A tabTag in the bundle is applied by LoadPageRunnable after the current layout pass, and
        // only while the page is added and not paused.
        String targetTag = bundle.getString("tabTag");
        if (!TextUtils.isEmpty(targetTag) && this.isAdded() && !this.paused)
        {
            this.rootView.post(new LoadPageRunnable(this, targetTag));
        }
    }

    /**
     * 刷新PriceButton的状态
     */
    final void refreshDownloadButton()
    {
        // Uses entry 0 of downloadItems; an empty list leaves the button untouched.
        if (downloadItems.size() == 0)
        {
            return;
        }
        updateDownloadButton(downloadItems.get(0));

    }

    @Override
    protected final void inflateContent(LayoutInflater paramAnonymousLayoutInflater, ViewGroup paramAnonymousViewGroup, Bundle paramAnonymousBundle)
    {
        // Page timing for pf_zqxqy starts here; later stages are marked by onDataSuccess,
        // onDataShow, onDataBind, onDataError, onDataPause and onDataQuit.
        PageTracker.getInstance().onPageStart("pf_zqxqy");

        // paused still set while inflating marks a rebuild of a recycled fragment: it is reported,
        // paused is cleared, and fragmentRebuilt stops setupTabLayout from posting the default tab
        // selection.
        if (this.paused)
        {
            StatLogger.debug("fragment#recycle recycled fragment rebuild");
            WaEvent waEvent = WaEvent.create("act_recycle_fragment");
            waEvent.addParam("fragment_rebuild", this.getClass().getName());
            WaStatUtils.sendEvent("ctBase", waEvent);
            this.fragmentRebuilt = true;
            this.paused = false;
        }
        // New lists on every inflate, so a rebuilt view starts without old tabs or download items.
        this.tabInfos = new ArrayList<GameDetailTabInfo>();
        this.downloadItems = new ArrayList<DownLoadItemDataWrapper>();
        this.setContentLayout(R.layout.game_detail_native_page);
        // The loading mask covers the whole root and is added only to a RelativeLayout root;
        // showLoading right after makes it visible.
        if (this.rootView instanceof RelativeLayout)
        {
            this.maskLoadingView = new GameDetailMaskLoadingView(this.getContext());
            RelativeLayout.LayoutParams maskLoadingViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            ((RelativeLayout) this.rootView).addView(this.maskLoadingView, maskLoadingViewParams);
        }
        this.showLoading();
        // 56 dp in pixels, the distance used by the footer slide and the bottom margin.
        this.toolbarHeight = DensityUtil.dipToPx(this.getContext(), 56.0F);
        this.resources = this.app.getResources();
        this.mToolBar = (LightSubToolBar) this.findViewByIdTyped(R.id.header_bar);
        LightSubToolBar toolBar = this.mToolBar;
        toolBar.setStatModule("zq_all");
        toolBar.setRefer("detail_game");
        toolBar.setDownloadManagerVisible(true);
        // setSearchVisible returns the toolbar, on which the download entry animation, the red
        // icon and the listener are set.
        LightSubToolBar searchToolBar = toolBar.setSearchVisible(true);
        searchToolBar.downloadEntry.animateEnabled = true;
        searchToolBar.setMoreDownloadRedIcon(false);
        searchToolBar.setListener(new GameDetailToolBarListener(this, toolBar));
        this.flyLayout = (FlyAnimationRelativeLayout) this.findViewByIdTyped(R.id.fragment_content);
        this.headView = (GameDetailHeadView) this.findRootViewById(R.id.game_detail_header);
        // Clicks on the header's follow/reserve button go to SubscribeClickListener.
        if (this.headView != null && this.headView.followReserveButton != null)
        {/* 添加关注预约点击事件 */
            this.headView.followReserveButton.setOnClickListener(
                    new SubscribeClickListener(this));
        }
        this.tabContainer = this.findRootViewById(R.id.tabContainer);
        this.appBar = (AppBarLayout) this.findRootViewById(R.id.game_detail_appbar);
        /* 监听AppBar的偏移量 */
        this.appBar.addOnOffsetChangedListener(new AppBarScrollListener(this));
        this.coordinatorLayout = this.findRootViewById(R.id.coordinator_layout);
        this.footerView = this.findRootViewById(R.id.game_detail_footer);
        this.commentButton = this.findRootViewById(R.id.btn_game_detail_footer_comment);
        this.commentButton.setOnClickListener(this);
        this.activityEntrance = (NGImageView) this.findRootViewById(R.id.game_detail_activity_entracne);
        this.downloadBtn = (DownloadProgressView) this.findRootViewById(R.id.btnDownload);
        this.downloadBtn.setOnClickListener(this);
        this.mTabLayout = (TabLayout) this.findRootViewById(R.id.tabLayout);
        this.mViewPager = (CustomViewPager) this.findRootViewById(R.id.game_detail_viewpager);
        this.argsBundle = this.getExtras();
        // Without arguments no request is started and the statistics fields stay unset.
        if (this.argsBundle != null)
        {
            this.isBoom = this.argsBundle.getBoolean("bundle_game_is_boom");
            titleBar = new MenuOptions();
            titleBar.shareListener = this;
            titleBar.finishListener = this;
            titleBar.isBoom = this.isBoom;
            StatInfo si = new StatInfo();
            si.a1 = "zq_all";
            titleBar.statInfo = si;
            /* 炸屏没有上部栏 */
            this.mToolBar.setVisibility(this.isBoom ? View.GONE : View.VISIBLE);
            this.tabTag = this.argsBundle.getString("tabTag");
            // The bool flag is read only when the requested tab is zq_forum.
            if ("zq_forum".equals(tabTag))
            {
                forumTabFlag = this.argsBundle.getBoolean("bool", false);
            }
            this.gameId = this.argsBundle.getInt("gameId");
            this.recId = this.argsBundle.getString("rec_id");
            this.fromSource = this.argsBundle.getString("from");

            this.pageAction = this.argsBundle.getInt("pageAction");
            // 获取上一次显示的游戏ID
            this.downloadBtn.setLastGameId(this.argsBundle.getInt("lastGameId", -1));
            // The request starts before statInfo is read below; its result arrives later through
            // onRequestFinished.
            this.requestDetail(false);
            final StatInfo statInfo = this.argsBundle.getParcelable("statInfo");
            final StatInfo recStatInfo = this.argsBundle.getParcelable("recStatInfo");
            StatInfo rankStatInfo = this.argsBundle.getParcelable("rankStatInfo");
            int gameID = this.gameId;
            this.statInfo = statInfo;
            this.recStatInfo = recStatInfo;
            /**
             * 构造合法的统计,保证始终有统计数据
             */
            if (this.statInfo == null)
            {
                this.statInfo = new StatInfo();
            }
            if (this.recStatInfo == null)
            {
                this.recStatInfo = new StatInfo();
            }
            // With an empty a1, statFrom is xqy, or xqy_ plus the stat argument, and a1 is taken
            // from the from argument; otherwise statFrom is xqy_ plus a1. For example a1 rank
            // gives xqy_rank, and an empty a1 with stat push gives xqy_push.
            if (TextUtils.isEmpty(this.statInfo.a1))
            {
                this.statFrom = "xqy";

                if (this.argsBundle != null)
                {
                    final String stats = this.argsBundle.getString("stat");
                    if (!TextUtils.isEmpty(stats))
                    {
                        this.statFrom = "xqy_" + stats;
                    }
                    final String froms = this.argsBundle.getString("from");
                    if (!TextUtils.isEmpty(froms))
                    {
                        this.statInfo.a1 = froms;
                    }

                }

            }
            else
            {
                this.statFrom = "xqy_" + this.statInfo.a1;
            }

            // Visited ids are kept as one string of ids each followed by a backtick.
            // activate_detail_game is recorded only when the id text is not found in it, after
            // which the id and a backtick are appended; for example an empty string becomes 42`.
            String sharedPrefString = AppVersionStep.getInstance().getStorage().getString("prefs_key_game_detail_visit", "");
            if (!sharedPrefString.contains(String.valueOf(gameID)))
            {
                StatManager.getInstance().recordWithMap("activate_detail_game", this.statInfo.a1, String.valueOf(gameID), this.statInfo.a3,this.statInfo.anMap);

                sharedPrefString = sharedPrefString + String.valueOf(gameID) + "`";

                AppVersionStep.getInstance().getStorage().putString("prefs_key_game_detail_visit", sharedPrefString);
            }
            // detail_game is recorded on every inflate that has arguments, unlike the first-visit
            // stat above.
            StatManager.getInstance().recordWithMap("detail_game", this.statInfo.a1, String.valueOf(gameID), this.statInfo.a3,this.statInfo.anMap);

            // The array holds two entries: btn_down always, and ad_down only for a positive
            // adPosId, with ada1 as source when it is set and statFrom otherwise; without an ad
            // the second entry is null.
            this.downStatArray = (JSONArray) StatHelper.packArray(
                    new Object[]{
                            //下载埋点
                            StatHelper
                                    .buildStatJson(
                                            "btn_down",
                                            this.statFrom,
                                            "" + gameID,
                                            this.statInfo.a3,
                                            null,
                                            null,
                                            null,
                                            null, null, null, null,
                                            StatManager.mapToJson(this.statInfo.anMap)),

                            DensityUtil.isPositive(this.statInfo.adPosId) ? (!TextUtils
                                    .isEmpty(this.statInfo.ada1) ? StatHelper
                                    .buildStatJsonMap("ad_down",
                                            this.statInfo.ada1,
                                            "" + gameID,
                                            null,
                                            String.valueOf(this.statInfo.admId),
                                            String.valueOf(this.statInfo.adPosId),this.statInfo.anMap) : StatHelper
                                    .buildStatJsonMap("ad_down", this.statFrom, "" + gameID,
                                            null,
                                            String.valueOf(this.statInfo.admId),
                                            String.valueOf(this.statInfo.adPosId),this.statInfo.anMap)) : null });

            // The download button receives the rec stats, rank stats, download stat array, rec id,
            // anMap and from value for its own click stats.
            this.downloadBtn.setStatInfo(this.recStatInfo.a1,
                    this.recStatInfo,
                    rankStatInfo,
                    this.downStatArray,
                    this.recId,this.statInfo.anMap,fromSource);

            // 内容推荐
            if (this.argsBundle.getParcelable("recsysStatInfo") != null)
            {
                // When present, recsysStatInfo enables the recsys_detaildown stat on download
                // clicks in onClick.
                this.recsysStatInfo = this.argsBundle.getParcelable("recsysStatInfo");
            }



        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {/* 给appBar和CollapsingToolbarLayout都加上WindowInsets监听 */
            ViewCompat.setOnApplyWindowInsetsListener(this.appBar, new WindowInsetsListener(this));
            ViewCompat.setOnApplyWindowInsetsListener(this.findRootViewById(R.id.collapse_toolbar), new ConsumeWindowInsetsListener(this));
        }
    }

    // After a reload with hasLoadedOnce set, the existing adapter is refreshed and the first
    // cached GameDetailFragment is rebound with the new gameDetail and gzoneData; otherwise a new
    // adapter on the child fragment manager is installed and rvGameImage is added to the pager's
    // ignore ids.
    final void setupViewPager()
    {
        if (this.hasLoadedOnce && this.pagerAdapter != null)
        {
            this.pagerAdapter.notifyDataSetChanged();
            GameDetailPagerAdapter adapter = this.pagerAdapter;
            GameDetailFragment detailFragment = null;
            if (adapter.fragmentCache.size() > 0)
            {
                for (int i = 0; i < this.tabInfos.size(); i++)
                {
                    Fragment cachedFragment = adapter.fragmentCache.get(i);
                    if (cachedFragment instanceof GameDetailFragment)
                    {
                        detailFragment = (GameDetailFragment) cachedFragment;
                        break;
                    }
                }
            }
            if (detailFragment != null)
            {
                Bundle bundle = new Bundle();
                bundle.putParcelable("bundle_game_base_data", this.gameDetail);
                bundle.putParcelable("bundle_gzone_data", this.gzoneData);
                detailFragment.bindDetailData(bundle);
            }
        }
        else
        {
            this.mViewPager = (CustomViewPager) this.findRootViewById(R.id.game_detail_viewpager);
            this.pagerAdapter = new GameDetailPagerAdapter(this.getChildFragmentManager());
            this.mViewPager.setAdapter(this.pagerAdapter);
            this.mViewPager.addIgnoreViewId(R.id.rvGameImage);
        }
    }

    // Rebuilds the tab listeners, custom tab views and tags after each load; clearing the
    // listeners first keeps reloads from stacking duplicate selection listeners.
    final void setupTabLayout()
    {
        this.tabSelectListener = new TabSelectedListener(this);
        this.mTabLayout.clearOnTabSelectedListeners();
        this.mTabLayout.addOnTabSelectedListener(new OnTabSelectedAdapter(this.tabSelectListener));
        this.mTabLayout.addOnTabSelectedListener(new OnTabSelectedAdapter(new TabTextStyler(this.getContext())));
        this.mTabLayout.setBackgroundColor(this.getResources().getColor(R.color.white));
        // setupWithViewPager creates the tabs from the pager; after a reload the tabs are set from
        // the adapter again.
        this.mTabLayout.setupWithViewPager(this.mViewPager);
        if (this.hasLoadedOnce)
        {
            this.mTabLayout.setTabsFromPagerAdapter(this.pagerAdapter);
        }
        TabLayout tabLayout = this.mTabLayout;
        GameDetailPagerAdapter adapter = this.pagerAdapter;
        if (tabLayout != null && adapter != null)
        {
            // Each tab gets the game_detail_tablayout_tab view with its page title;
            // setTabSuffixCount later writes into this same view.
            for (int i = 0; i < tabLayout.tabs.size(); i++)
            {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                View tabView = LayoutInflater.from(this.getContext())
                        .inflate(R.layout.game_detail_tablayout_tab, null);
                ((TextView) tabView.findViewById(R.id.tab_title)).setText(adapter.getPageTitle(i));
                tab.setCustomView(tabView);
            }
        }
        // Tags let listeners identify tabs by tabTag; indexOf assumes each entry is found at its
        // own position.
        for (GameDetailTabInfo tabInfo : this.tabInfos)
        {
            int index = this.tabInfos.indexOf(tabInfo);
            this.mTabLayout.getTabAt(index).tag = tabInfo.tabTag;
        }
        if (this.hasLoadedOnce)
        {
            // After a reload the tab of the pager's current page is reselected, so the strip
            // matches the shown page.
            this.mTabLayout.selectTab(this.mTabLayout.getTabAt(this.mViewPager.getCurrentPosition()));
        }
        // The default tab selection is posted only on a load that is neither an account-change
        // reload nor a rebuilt fragment.
        if (!this.accountChanged && !this.fragmentRebuilt)
        {
            this.rootView.post(new SelectDetailTabRunnable(this));
            this.fragmentRebuilt = false;
        }
    }

    // Finds the first tab whose tag equals targetTag, shows its suffix view with
    // ForumHelper.formatNumber(count) and stops; when no tag matches nothing changes.
    private void setTabSuffixCount(int count, String targetTag)
    {
        int index = 0;
        for (GameDetailTabInfo tabInfo : this.tabInfos)
        {
            if (targetTag.equals(tabInfo.tabTag))
            {
                TextView suffixView = (TextView) this.mTabLayout.getTabAt(index).getCustomView().findViewById(R.id.tab_title_suffix);
                suffixView.setVisibility(View.VISIBLE);
                suffixView.setText(ForumHelper.formatNumber(count));
                break;
            }
            index++;
        }
    }

    // Specific ids are matched in one if-else chain whose last branch passes every other id to
    // GameItemStateDispatcher. Follow changes, download completion, scroll-to-recommend and
    // account changes are checked again below, so the first two also take the dispatcher path
    // first. super.onNotify runs last, except when the reserve branch returns early.
    @Override
    public void onNotify(BizMessage message)
    {
        if (message.messageId.equals("base_biz_download_event_new_download_task"))
        {
            DownloadRecord record = message.bundleData.getParcelable("download_record");
            // Only a type 0 record for this game that PullUpManager lists for pull-up download is
            // handled; a quick-download game also gets a start toast, and the id is then removed
            // from the pull-up list.
            if (this.isCurrentGame(record) && record.type == 0 && PullUpManager.isGameIdForPullUpDownload(record.gameId))
            {
                if (PullUpManager.isGameIdForQuickDownload(record.gameId))
                {
                    StatLogger.debug("H5Page#GameDetailPage gameId:" + record.gameId
                            + ", appName:" + record.appName);
                    this.showQuickDownloadToast(String.format(this.resources.getString(R.string.quick_download_start_text), record.appName),
                            null);
                }
                PullUpManager.removeGameFromPullUpDownload(record.gameId);
            }
        }
        else if ("game_forum_loaded".equals(message.messageId))
        {
            if (message.bundleData != null)
            {
                // The loaded forum's fid is stored in gameForumFid when the message has data.
                this.gameForumFid = message.bundleData.getInt("fid");
            }
        }
        else if (message.messageId.equals("game_detail_header_event"))
        {
            this.setAppBarExpanded(message.bundleData.getBoolean("bundle_show_or_hide_header"));
        }
        else if (message.messageId.equals("subscribing_game"))
        {
            if (this.attentionEnabled)
            {
                // -1 marks a message without game_id; only a subscribe for this game disables the
                // button while it runs.
                int subscribingGameId = message.bundleData.getInt("game_id", -1);
                if (subscribingGameId != -1 && subscribingGameId == this.gameId)
                {
                    this.headView.setFollowReserveBtnEnable(false);
                }
            }
        }
        else if (message.messageId.equals("subscribe_action_fail"))
        {
            if (this.attentionEnabled)
            {
                this.headView.setFollowReserveBtnEnable(true);
                // On failure the button is re-enabled and shown as not reserved.
                this.headView.updateFollowReserveButton(this.attentionEnabled, this.isFollowed, false);
            }
        }
        else if ("payment_bind_device_success".equals(message.messageId) || "payment_pay_success".equals(message.messageId))
        {
            // A payment or device binding for this game marks it bought and bound to the current
            // user, then redraws the button.
            if (message.bundleData.getInt("game_id") == this.gameId && this.gameDetail != null && this.gameDetail.game != null)
            {
                this.gameDetail.game.setUcIdBought(true);
                this.gameDetail.game.setBindStatus(Status.EQUAL_CURRENT_UT);
                this.refreshDownloadButton();
            }
        }
        else if ("game_tab_jump_to".equals(message.messageId))
        {
            String action = message.bundleData.getString("action");
            // Moves to the tab named by action with smooth scrolling; a zq_forum jump also carries
            // the bool flag.
            if ("zq_forum".equals(action))
            {
                this.forumTabFlag = message.bundleData.getBoolean("bool", false);
            }
            this.selectTab(action, true);
        }
        else if ("base_biz_game_reserve_success".equals(message.messageId))
        {
            if (message.bundleData != null && this.downloadBtn != null && this.headView != null)
            {
                ArrayList<Integer> gameIds = message.bundleData.getIntegerArrayList("gameIds");
                // Returning here also skips super.onNotify.
                if (gameIds == null)
                {
                    return;
                }
                for (Integer reservedGameId : gameIds)
                {
                    if (reservedGameId.intValue() == this.gameId)
                    {
                        // For this game the header gets reserve status 1; a type 0 game's download
                        // button is disabled and labelled as reserved, and with attention disabled
                        // the header button shows reserved too.
                        this.headView.setReserveStatus(1);
                        if (this.gameDetail != null && this.gameDetail.game != null && this.gameDetail.game.getGameType() == 0)
                        {
                            this.downloadBtn.setEnabled(false);
                            this.downloadBtn.setText(this.getContext().getResources().getString(R.string.reserve_already));
                            this.downloadBtn.btnTextType = DownloadButtonTextType.RESERVE_BTN_RESERVED;
                            if (!this.attentionEnabled)
                            {
                                this.headView.updateFollowReserveButton(this.attentionEnabled, false, true);
                            }
                        }
                        break;
                    }
                }
            }
        }
        else
        {
            GameItemStateDispatcher.getInstance().dispatchEvent(message, this.downloadItems, new DownloadListCallback(this));
        }
        if (message.messageId.equals("base_biz_follow_state_change") && this.attentionEnabled)
        {
            // Follow state comes from the first download item when there is one, and this game's
            // entry in follow_game_array, if present, overrides it.
            this.isFollowed = this.downloadItems.isEmpty() ? this.isFollowed : this.downloadItems.get(0).isFollow();
            this.headView.setTvSub(this.isFollowed);
            this.headView.setFollowReserveBtnEnable(true);
            JSONArray followArray = DensityUtil.parseJsonArray(message.bundleData.getString("follow_game_array"));
            if (followArray != null && followArray.length() > 0)
            {
                for (InterestedGame game : FollowManager.parseGames(followArray))
                {
                    if (this.gameId == game.gameId)
                    {
                        this.isFollowed = game.isFollow;
                        break;
                    }
                }
            }
            this.headView.updateFollowReserveButton(this.attentionEnabled, this.isFollowed, false);
        }
        if (message.messageId.equals("base_biz_download_event_complete"))
        {
            DownloadRecord record = message.bundleData.getParcelable("download_record");
            if (this.isCurrentGame(record))
            {
                long fileLength = record.fileLength;
                if (PullUpManager.isGameIdForPullUpDownload(record.gameId)
                        && PullUpManager.isGameIdForQuickDownload(record.gameId))
                {
                    // saveTime is the size in MB times 0.07, computed with BigDecimal from the
                    // decimal strings. For example 200 MB gives 14.0, below 60, formatted by
                    // formatSeconds, while 1000 MB gives 70.0, formatted by
                    // DateTimeUtil.formatDuration(70).
                    double fileSize = Double.parseDouble(DensityUtil.bytesToMb(fileLength));
                    Double saveTime = new BigDecimal(Double.toString(fileSize)).multiply(new BigDecimal(Double.toString(0.07)))
                            .doubleValue();
                    StatLogger.debug("H5Page#GameDetailPage saveTime : " + saveTime);
                    String saveTimeText;
                    if (saveTime >= 60.0)
                    {
                        saveTimeText = DateTimeUtil.formatDuration(saveTime.intValue());
                    }
                    else
                    {
                        saveTimeText = DensityUtil.formatSeconds(saveTime.doubleValue());
                    }
                    SpannableStringBuilder builder = new SpannableStringBuilder(this.resources.getText(R.string.quick_download_save_text)
                            + saveTimeText);
                    int start = builder.length() - saveTimeText.length();
                    builder.setSpan(new ForegroundColorSpan(this.resources.getColor(R.color.toast_content_text_second_color)),
                            start, builder.length() - 1, 33);
                    // The toast receives the plain saveTimeText as its highlighted part.
                    this.showQuickDownloadToast(String.format(this.resources.getString(R.string.quick_download_complete_text), record.appName),
                            saveTimeText);
                }
            }
        }
        if ("game_detail_scroll_to_recommend".equals(message.messageId))
        {
            this.setAppBarExpanded(false);
        }
        if ("base_biz_account_status_change".equals(message.messageId))
        {
            // An account change forces a fresh request and marks the reload, so the pager and tabs
            // are updated in place.
            this.hasLoadedOnce = true;
            this.accountChanged = true;
            this.requestDetail(true);
        }
        super.onNotify(message);
    }

    private boolean isCurrentGame(DownloadRecord record)
    {
        // A null record is not the current game.
        return record != null && record.gameId == this.gameId;
    }

    @Override
    public void onClick(View view)
    {
        // A null or empty statFrom falls back to the stored open_game_detail_page_from_which_page
        // value, which defaults to empty.
        if (this.statFrom == null || "".equals(this.statFrom))
        {
            this.statFrom = AppVersionStep.getInstance().getStorage().getString("open_game_detail_page_from_which_page", "");
        }
        this.downloadBtn.setActionStat(this.statFrom);
        switch (view.getId())
        {
            case R.id.btn_game_detail_footer_comment:
                // The footer comment button reloads comments only when the current tab's cached
                // fragment is a CommentListFragment.
                if (this.pagerAdapter != null)
                {
                    int position = this.mViewPager.getCurrentPosition();
                    WebTabPage tabPage = (WebTabPage) this.pagerAdapter.getFragmentAt(position);
                    if (tabPage instanceof CommentListFragment)
                    {
                        CommentListFragment commentFragment = (CommentListFragment) tabPage;
                        commentFragment.loadComments(commentFragment.gameId, commentFragment.gameVersion, commentFragment.gameName);
                    }
                }
                break;
            case R.id.btnDownload:
                try
                {
                    // Pay-first games go to payment with PayResultListener whatever their type.
                    if (this.gameDetail.game.isPayFirst())
                    {
                        DownloadButtonClickHelper.payGame(this.downloadItems.get(0), new PayResultListener(this), "zq_detail");
                        break;
                    }
                    // For types other than 0 and 1, type 2 opens the H5 game and records one stat:
                    // the FollowManager report when myGameIndex is set, else btn_entergame when
                    // statFrom is non-empty, else the click stat; any other type does nothing.
                    if (this.gameType != 0 && this.gameType != 1)
                    {
                        if (this.gameType == 2)
                        {
                            int targetGameId = this.gameDetail.game.getGameId();
                            H5GameHelper.openH5Game(this.gameDetail.game);
                            if (-1 != this.myGameIndex)
                            {
                                FollowManager.getInstance();
                                FollowManager.reportOpenClick(this.myGameIndex, targetGameId);
                                break;
                            }
                            if (!TextUtils.isEmpty(this.statFrom))
                            {
                                StatManager.getInstance()
                                        .recordWithMap("btn_entergame", this.statFrom, String.valueOf(targetGameId), null, this.statInfo.anMap);
                                break;
                            }
                            StatHelper.recordClickStat(this.statInfo);
                        }
                        break;
                    }
                    // recsys_detaildown is recorded only when the button currently reads download.
                    if (this.recsysStatInfo != null
                            && this.downloadBtn.btnTextType == DownloadButtonTextType.DOWNLOAD_BTN_TEXT_DOWNLOAD)
                    {
                        StatManager.getInstance()
                                .recordWithMap("recsys_detaildown", this.recsysStatInfo.getA1(), String.valueOf(this.gameId), null, this.statInfo.anMap);
                    }
                    DownloadProgressView downloadBtn = this.downloadBtn;
                    DownLoadItemDataWrapper wrapper = this.downloadItems.get(0);
                    this.getContext();
                    DownloadButtonClickHelper.handleButtonClick(downloadBtn, wrapper, this.downloadBtn.new ActionButtonHandler(this.statFrom),
                            new BiuBiuDownloadCheckListener(this));
                    // The button type read after the click handler decides the follow-up:
                    // download, follow or not-reserved moves to zq_detail, broadcasts
                    // base_biz_game_detail_show_recommend and collapses the header.
                    DownloadButtonTextType btnType = this.downloadBtn.btnTextType;
                    switch (btnType)
                    {
                        case DOWNLOAD_BTN_TEXT_DOWNLOAD:
                        case FOLLOW_BTN_TEXT_FOLLOW:
                        case RESERVE_BTN_NOT_RESERVE:
                            this.selectTab("zq_detail", false);
                            GenericFramework.getInstance().getEnvironment()
                                    .sendNotification(BizMessage.make("base_biz_game_detail_show_recommend"));
                            this.setAppBarExpanded(false);
                            break;
                        default:
                            break;
                    }
                    break;
                }
                catch (Exception e)
                {
                    // An exception anywhere in the download branch is logged and the click ends.
                    StatLogger.error(e);
                    break;
                }
            case R.id.game_detail_activity_entracne:
                if (this.activeInfo != null)
                {
                    StatManager.getInstance().record("btn_carnivalsuspend", "xqy_xq", "" + this.gameId);
                    String redirectUrl = this.activeInfo.redirectUrl;
                    // A link the navigator does not handle is opened as a web page.
                    if (!LinkNavigator.navigate(redirectUrl, new String[0]))
                    {
                        WebPageLauncher.open(redirectUrl);
                    }
                }
                break;
            default:
                break;
        }
    }

    // Logs the finish step and the cost. Only while an activity is attached and the page is not
    // paused, it stores gameDetail, the preview and the counts and starts the follow-up work;
    // otherwise it records a bind stat and drops the result.
    @Override
    public void onRequestFinished(Request request, Bundle resultData)
    {
        this.recordRequestStep("finish");
        WaEvent waEvent = WaEvent.create("act_game_detail_req");
        // Cost is the uptime elapsed since requestDetail stamped requestStartTime.
        waEvent.addParam("cost", String.valueOf(SystemClock.uptimeMillis() - this.requestStartTime));
        waEvent.addParam("game_id", String.valueOf(this.gameId));
        waEvent.addParam("success", "true");
        WaStatUtils.sendEvent("ctBase", waEvent);
        long cost = SystemClock.uptimeMillis() - this.requestStartTime;
        StatManager.getInstance().recordPerf("http_request_success", "pf_zqxqy", String.valueOf(cost), null, "1", null);
        PageTracker.getInstance().onDataSuccess("pf_zqxqy");
        if (this.getActivity() != null && !this.paused)
        {
            PageTracker.getInstance().onDataShow("pf_zqxqy");
            StatManager.getInstance()
                    .recordPerf("http_request_success_show", "pf_zqxqy", String.valueOf(cost), null, "1", null);
            this.recordRequestStep("act_no_null");
            if (resultData != null)
            {
                resultData.setClassLoader(GameDetail.class.getClassLoader());
                this.gameDetail = resultData.getParcelable("bundle_game_base_data");
                this.gamePreview = resultData.getParcelable("bundle_game_preview_data");
                this.threadCount = resultData.getInt("threads");
                this.commentCount = resultData.getInt("comment_count");
                if (this.gameDetail != null && this.gameDetail.game != null)
                {
                    this.attentionEnabled = this.gameDetail.game.isAttentionEnable();
                    // Download items load on an IO thread with the full result bundle; reserve
                    // status, subscribe count and active info are requested alongside, plus a
                    // price request for pay-first games.
                    TaskExecutor.execute(new LoadDownloadTask(this, ThreadType.IO, resultData));
                    ArrayList<Integer> gameIds = new ArrayList<Integer>();
                    gameIds.add(Integer.valueOf(this.gameId));
                    Bundle params = new Bundle();
                    params.putIntegerArrayList("gameIds", gameIds);
                    GenericFramework.getInstance().getEnvironment()
                            .sendMessageForResult("msg_get_game_reserve_status", params, new HeadReserveStatusListener(this));
                    NetworkRequestManager.getInstance()
                            .execute(new SubscribeCountRequest(this.gameId), new SubscribeCountRequestListener(this));
                    BookActiveNotifier activeNotifier = BookActiveNotifier.getInstance();
                    int activeGameId = this.gameId;
                    ActiveInfoCallback activeInfoCallback = new ActiveInfoCallback(this);
                    new ActiveInfoRequest(activeGameId)
                            .requestWithResultCallback(new BookActiveRequestListener(activeNotifier, activeInfoCallback));
                    if (this.gameDetail.game.isPayFirst())
                    {
                        int payGameId = this.gameDetail.game.getGameId();
                        NetworkRequestManager.getInstance()
                                .request(ApiRequests.buildGamePriceRequest(String.valueOf(payGameId), true),
                                new GameSaleRequestListener(this, payGameId));
                    }
                    this.gzoneData = resultData.getParcelable("bundle_gzone_data");
                    // A recommend fragment that is already attached gets the new gzone data
                    // directly.
                    if (this.pagerAdapter != null && this.pagerAdapter.getRecommendFragment() != null)
                    {
                        this.pagerAdapter.getRecommendFragment().bindGzoneData(this.gzoneData);
                    }
                    this.headTipInfo = resultData.getParcelable("bundle_tip");
                }
                else
                {
                    // A response without game data is reported as empty data with code -10.
                    this.onDataError();
                    PageTracker.getInstance().onDataError("pf_zqxqy", -10, "data empty");
                }
            }
            else
            {
                this.onDataError();
                PageTracker.getInstance().onDataError("pf_zqxqy", -10, "data empty");
            }
        }
        else
        {
            PageTracker.getInstance().onDataBind("pf_zqxqy");
            StatManager.getInstance()
                    .recordPerf("http_request_success_ret", "pf_zqxqy", String.valueOf(cost), null, "1", null);
        }
    }

    // In boom mode every tab with tabId 5 is removed; the iterator's remove allows deleting during
    // the loop.
    final void removeBoomTabs()
    {
        if (this.isBoom)
        {
            Iterator<GameTabInfo> iterator = this.tabGameInfos.iterator();
            while (iterator.hasNext())
            {
                if (iterator.next().tabId == 5)
                {
                    iterator.remove();
                }
            }
        }
    }

    void updateDownloadButton(DownLoadItemDataWrapper wrapper)
    {
        // A purchasable pay-first game shows its price instead of the helper's state, formatted to
        // two decimals after the currency sign, for example 6 becomes 6.00. On sale, the original
        // price is appended through original_price_format and struck through from one character
        // after the selling price to one before the end.
        if (this.gameDetail.game.isPayFirst() && PayFirstHelper.isPurchasable(wrapper))
        {
            DecimalFormat priceFormat = new DecimalFormat("0.00");
            String price = "\uffe5" + priceFormat.format(this.gameDetail.game.getSellingPrice());
            if (wrapper.getGame().getSale() != null)
            {
                String priceText = new StringBuilder(price)
                        .append(String.format(this.getContext().getString(R.string.original_price_format),
                        priceFormat.format(wrapper.getGame().getOriginalPrice()))).toString();
                SpannableStringBuilder builder = new SpannableStringBuilder(priceText);
                builder.setSpan(new StrikethroughSpan(), price.length() + 1, priceText.length() - 1, 18);
                this.downloadBtn.setText(builder);
            }
            else
            {
                this.downloadBtn.setText(price);
            }
            // The button is set to IDLE and its background redrawn for that state.
            this.downloadBtn.btnState = DownloadProgressView.ButtonState.IDLE; this.downloadBtn.updateButtonBackground(this.downloadBtn.btnState);
        }
        else if (wrapper != null)
        {
            // Otherwise the shared helper binds the item's download state to the button; a null
            // wrapper leaves the button as it is.
            DownloadButtonHelper.getInstance().bind(this.downloadBtn, wrapper);
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorCode, int statusCode, String errorMessage)
    {
        // Errors are handled only while hasLoadedOnce is false; after an account-change reload the
        // page keeps its shown content.
        if (!this.hasLoadedOnce)
        {
            PageTracker.getInstance().onDataError("pf_zqxqy", errorCode, errorMessage);
            long cost = SystemClock.uptimeMillis() - this.requestStartTime;
            StatManager.getInstance()
                    .recordPerf("http_request_fail", "pf_zqxqy", String.valueOf(cost), errorCode + "_" + errorMessage, "1", null);
            // The error view is shown only while the fragment is attached to an activity;
            // otherwise just a stat is recorded.
            if (this.isAdded() && this.getActivity() != null)
            {
                StatManager.getInstance()
                        .recordPerf("http_request_fail_show", "pf_zqxqy", String.valueOf(cost), errorCode + "_" + errorMessage, "1", null);
                this.onDataError();
            }
            else
            {
                StatManager.getInstance()
                        .recordPerf("http_request_fail_ret", "pf_zqxqy", String.valueOf(cost), errorCode + "_" + errorMessage, "1", null);
            }
        }
    }

    // Refresh is allowed only when the current tab's fragment is cached and its canRefresh agrees;
    // a cached fragment is cast to WebTabPage.
    public final boolean canContentRefresh()
    {
        if (this.mViewPager != null && this.pagerAdapter != null)
        {
            int position = this.mViewPager.getCurrentPosition();
            Fragment fragment = this.pagerAdapter.getFragmentAt(position);
            if (fragment != null)
            {
                return ((WebTabPage) fragment).canRefresh();
            }
        }
        return false;
    }

    @Override
    public final void onToggled(boolean hide)
    {
        // The footer slides only on a scrollable page or the comment tab: hide slides it out when
        // it is visible, show brings it back when it is hidden, and nothing starts while a slide
        // runs.
        if (this.isScrollable || this.commentTabSelected)
        {
            if (hide)
            {
                if (this.footerVisible && !this.footerAnimating)
                {
                    this.animateFooter(true);
                }
            }
            else if (!this.footerVisible && !this.footerAnimating)
            {
                this.animateFooter(false);
            }
        }
    }

    // Slides the footer by toolbarHeight over 250 ms, from 0 to toolbarHeight when hiding and back
    // to 0 when showing, for example 0 to 168 px. footerAnimating is set here, and
    // FooterAnimationListener is attached to the animator.
    private void animateFooter(boolean hide)
    {
        int from = hide ? 0 : this.toolbarHeight;
        int to = hide ? this.toolbarHeight : 0;
        this.footerAnimating = true;
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.footerView, "translationY", new float[]{from, to});
        animator.setDuration(250L);
        animator.addListener(new FooterAnimationListener(this));
        animator.start();
    }

    public final void hideGuideToast()
    {
        if (this.guidePopup != null && this.guidePopup.isShowing())
        {
            this.guidePopup.dismiss();
        }
        // Hiding the follow tip continues on an IO thread through HideFollowTipTask.
        TaskExecutor.execute(new HideFollowTipTask(this, "GameDetailNativePage[hideFirstGuideToast]",
                ThreadType.IO));
    }

    /** 手动触发Toolbar展开或收起 */
    void setAppBarExpanded(boolean expand)
    {
        // Offset 0 expands the bar, and the negated total scroll range collapses it, for example a
        // range of 600 gives -600; without a behavior the offset is left unchanged.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) this.appBar.getLayoutParams()).getBehavior();
        if (behavior != null)
        {
            behavior.setTopAndBottomOffset(expand ? 0 : -this.appBar.getTotalScrollRange());
        }
        this.mTabLayout.requestLayout();
        // When collapsing, the tab container is padded by the toolbar's height, so the tabs sit
        // below the toolbar.
        if (!expand && this.tabContainer != null && this.mToolBar != null)
        {
            int height = this.mToolBar.getHeight();
            this.tabContainer.setPadding(0, height, 0, 0);
        }
    }

    private void showQuickDownloadToast(String content, String highlight)
    {
        // Toast with the speed icon, the quick-download animation layout, the content text and the
        // highlighted part.
        AnimationsToastInfo toastInfo = new AnimationsToastInfo(content, highlight, 4000, R.drawable.toast_icon_speed,
                R.layout.toast_animation_quick_download);
        DensityUtil.showAnimationToast(this.getActivity(), toastInfo);
    }

    // Shows the mask and its loading view, and closes any open pull-to-refresh header.
    final void showLoading()
    {
        this.maskLoadingView.setVisibility(View.VISIBLE);
        this.maskLoadingView.loadingView.setVisibility(View.VISIBLE);
        this.pullRefreshLayout.refreshComplete();
    }

    // Logs the data_error step, shows the error state, choosing the no-network variant when the
    // network is unavailable, and hides the mask.
    final void onDataError()
    {
        this.recordRequestStep("data_error");
        if (this.errorStateView != null)
        {
            this.errorStateView.setStateByNetworkState(NetworkStateMonitor.getNetworkType(BrivoViaClientApplication.getInstance())
                    == NetworkType.UNAVAILABLE);
        }
        if (this.maskLoadingView != null)
        {
            this.maskLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        if (this.toolBarHolder != null)
        {
            this.toolBarHolder.contentView.destroyDrawingCache();
        }
        if (this.pullUpBusiness != null)
        {
            GameDetailPullUpBusiness pullUpBusiness = this.pullUpBusiness;
            // A share still in SENDING or CANCEL when the page stops is reported through a result
            // broadcast, then the helper is reset and dropped.
            if (pullUpBusiness.shareHelper != null && (pullUpBusiness.shareHelper.state == ShareState.SENDING
                    || pullUpBusiness.shareHelper.state == ShareState.CANCEL))
            {
                ShareHelper.sendShareResultBroadcast(pullUpBusiness.page.getActivity(), 5, false, pullUpBusiness.gameId);
                pullUpBusiness.shareHelper.onReset();
                pullUpBusiness.shareHelper = null;
            }
        }
        // The guide popup is dismissed when the page stops.
        if (this.guidePopup != null && this.guidePopup.isShowing())
        {
            this.guidePopup.dismiss();
        }
        PageTracker.getInstance().onDataPause("pf_zqxqy");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Resets the download button, drops the share helper, removes the retry listener and
        // clears the child fragment list.
        if (this.downloadBtn != null)
        {
            this.downloadBtn.reset();
        }
        if (this.pullUpBusiness != null)
        {
            GameDetailPullUpBusiness pullUpBusiness = this.pullUpBusiness;
            if (pullUpBusiness.shareHelper != null)
            {
                pullUpBusiness.shareHelper.onReset();
                pullUpBusiness.shareHelper = null;
            }
        }
        if (this.getStateView() != null)
        {
            this.getStateView().setOnErrorToRetryClickListener(null);
        }
        if (this.getChildFragmentManager().getFragments() != null)
        {
            this.getChildFragmentManager().getFragments().clear();
        }
        PageTracker.getInstance().onDataQuit("pf_zqxqy");
    }

    @Override
    public final void onShareClick()
    {
        // shareParameter exists only after detail data was applied; before that a share click does
        // nothing.
        if (this.isAdded() && this.shareParameter != null)
        {
            StatHelper.recordShareStat(this.shareParameter.getStatInfo());
            this.shareParameter.setStatAction("share_stat_action_im_friend", "btn_myfrishare`yxzq_fxtc``");
            ShareHelper.shareWithParameter(this.getActivity(), this.shareParameter);
        }
    }

    @Override
    public final void onMessageClick(MenuOptions menuOptions)
    {
        // Records the message center click and opens it with an empty bundle.
        MessageStat.statMessageCenterClick();
        MessageNavigator.openMessageCenter(new Bundle());
    }

    @Override
    public final void onFinish()
    {
    }

    @Override
    public final void onMessage(String errorMessage)
    {
        // An error message from a child page is logged only as the error step.
        this.recordRequestStep("error");
    }

    // A child tab finished loading: the pull-to-refresh header is closed.
    @Override
    public final void onRefresh2()
    {
        this.pullRefreshLayout.refreshComplete();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 123 returning RESULT_OK (-1) carries the player's state and position back to the
        // shared video view; data must be non-null here.
        if (requestCode == 123 && resultCode == -1)
        {
            NativeGameDetail.sharedVideoView.setTempPlayState((PlayState.State) data.getSerializableExtra("status"));
            NativeGameDetail.sharedVideoView.seekTo(data.getIntExtra("currentProgress", 0));
        }
    }

    // Sends one stat event per step with this game's id; the steps used are start, finish,
    // act_no_null, data_error, share_url_null and error.
    private void recordRequestStep(String step)
    {
        WaEvent waEvent = WaEvent.create("act_game_detail_req");
        waEvent.addParam("step", step);
        waEvent.addParam("game_id", String.valueOf(this.gameId));
        WaStatUtils.sendEvent("ctBase", waEvent);
    }

    @Override
    public void onPause()
    {
        // peekInstance may return null; the session is paused only when a manager and a session
        // exist.
        VideoPlayerManager playerManager = VideoPlayerManager.peekInstance();
        if (playerManager != null && playerManager.session != null)
        {
            playerManager.session.onPause();
        }
        // Leaving while a GameForumJumpFragment tab is shown moves the pager back to lastPosition
        // before pausing.
        if (this.mViewPager != null && this.pagerAdapter != null && this.pagerAdapter.getFragmentAt(this.mViewPager.getCurrentPosition()) instanceof GameForumJumpFragment)
        {
            this.mViewPager.setCurrentItem(this.mViewPager.lastPosition);
        }
        super.onPause();
    }
}
