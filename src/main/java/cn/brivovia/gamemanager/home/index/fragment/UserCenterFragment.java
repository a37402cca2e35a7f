/*
 * Drives a personal-center screen that shows the user header, coin and check-in state, a row of
 * played and followed games, extension blocks for one selected game, and an account-value recycle
 * panel. The view tree is built once in onCreateView, and later calls reuse it. onResume and the
 * bus notifications handled in onNotify redraw it through refreshUserView. refreshUserView fills
 * the header, starts the server-time request and then calls refreshCoinInfo, which starts an IO
 * task and also leads to refreshMyGames, mergeGameList and requestRelatedGameInfo. The static
 * helpers take the fragment as a parameter and write into its package-visible fields, so the views
 * they touch must already be bound by onCreateView.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.AccountStates;
import cn.brivovia.accountadapter.stat.StatSource;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.ipc.IpcClient;
import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.gamemanager.game.gamedetail.view.NGTextSwitcher;
import cn.brivovia.gamemanager.game.h5game.H5GameHelper;
import cn.brivovia.gamemanager.game.mygame.GameInfoExecutor;
import cn.brivovia.gamemanager.game.mygame.MyGamesManagerFragment;
import cn.brivovia.gamemanager.game.mygame.model.GameRelatedInfo;
import cn.brivovia.gamemanager.game.mygame.model.MyGameExtendItem;
import cn.brivovia.gamemanager.game.mygame.request.GameRelatedInfoRequest;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.gamemanager.game.packagemanager.helper.InstalledGameCache;
import cn.brivovia.gamemanager.home.index.adapter.DiscoveryAdapter;
import cn.brivovia.gamemanager.home.index.model.UnusedIndexModel;
import cn.brivovia.gamemanager.home.index.model.UserRecycleListCallback;
import cn.brivovia.gamemanager.home.index.model.request.AdmTextPicCacheRequest;
import cn.brivovia.gamemanager.home.index.view.HomeLayout;
import cn.brivovia.gamemanager.home.usercenter.UserCenterManager;
import cn.brivovia.gamemanager.home.usercenter.util.LevelHelper;
import cn.brivovia.gamemanager.home.usercenter.model.operation.ServerTimeOperation;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.CheckInCombineInfo;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.CheckInSignInByPassCombineInfo;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCenterInfo;
import cn.brivovia.gamemanager.sdkplayerrecycle.model.api.model.client_server_biz.user.recycle.ListRequest;
import cn.brivovia.gamemanager.sdkplayerrecycle.model.api.model.client_server_biz.user.recycle.ListResponse;
import cn.brivovia.gamemanager.sdkplayerrecycle.model.api.service.client_server_biz.user.RecycleService;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.RegisteredEvents;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.emoticon.emotion.EmoticonTextHelper;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGAnimatedImageView;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api.ApiRequests;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.network.net.api2.UserCoinCwListRequest;
import cn.brivovia.library.network.net.model.ResultState;
import cn.brivovia.library.skin.listener.SkinChangeListener;
import cn.brivovia.library.skin.manager.SkinManager;
import cn.brivovia.library.skin.resource.SkinResources;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.task.flow.TaskBuilder;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.adapter.dialog.NGDialog;
import cn.brivovia.library.uilib.adapter.expandablegridview.WrapGridView;
import cn.brivovia.library.uilib.adapter.floataction.ObservableScrollView;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.span.SpanBuilder;
import cn.brivovia.library.uilib.adapter.toast.AnimatedToast;
import cn.brivovia.library.uilib.adapter.toolbar.MainSimpleToolBar;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.uilib.generic.RTRoundImageView;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.DisplayUtil;
import cn.brivovia.library.util.NumberFont;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.UiUtils;
import cn.brivovia.library.util.TimeUtil;
import cn.brivovia.modules.comment.pojo.HonourInfo;
import cn.brivovia.modules.navigation.ModuleStatSender;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

import com.alibaba.mbg.maga.android.core.adapter.NGCall;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds two event ids that onNotify branches on, next to the ids registered with registerListener
 * in onCreateView.
 */
@RegisteredEvents(
        events = {
                "base_biz_webview_event_triggered",
                "pay_success"
        }
)
public class UserCenterFragment extends BrivoviaBizFragment
        implements
        HomeLayout.AdWordListener,
        SkinChangeListener,
        RequestManager.RequestListener2 {

    // Group 1 captures the numeric id of a relative game-detail path, e.g.
    // "game/detail.html?gameId=123&from=x" yields "123"; the path must start at the string's
    // beginning, since the pattern is anchored with ^.
    static final Pattern gamePageUrlPattern = Pattern.compile("^game/detail\\.html\\?gameId=(\\d+).*$");
    MainSimpleToolBar toolBar;
    DiscoveryAdapter entranceAdapter;
    private WrapGridView entranceGrid;

    // When empty, tapping the coin container shows an unavailable toast instead of switching
    // pages.
    String coinUrl;
    // When non-empty, this is a String.format pattern that receives the coin count, and its result
    // is parsed as HTML; when empty, refreshCoinInfo builds a fixed label with an orange count
    // instead.
    String coinFormat;
    // JSON object keyed by package name, reloaded on every onResume; getLastPlayTime reads its
    // "lastPlayTime" entries.
    private JSONObject playRecords;
    // Size of the game list last sent to requestRelatedGameInfo; 0 means nothing has been
    // requested yet, and refreshMyGames resets it to 0 when the list becomes empty.
    private int shownGameCount = 0;
    // Static, so every instance shares it; onCreateView overwrites it with 80dp converted to
    // pixels.
    static int avatarSize;
    private View coinContainer;
    private TextView coinsText;
    private NGImageView userInfoBg;
    TextView unloginCoinsText;
    ObservableScrollView scrollContainer;

    // 用户信息与荣誉
    private View userDetailView;
    private NGImageView userAvatarView;
    private TextView userNameText;
    private TextView levelText;
    private ImageView memberIcon;
    private TextView memberTipText;
    private TextView honorText;

    // 未登录提示
    private View userInfoTipsView;
    private TextView loginTipsText;
    private View progressView;

    // 签到相关
    private NGAnimatedImageView getCoinImage;
    TextView getCoinText;
    private TextView alreadyGetCoinText;

    // 我玩过的游戏
    int pinnedGameCount;
    LinearLayout myGameList;
    private TextView myGameCountText;
    ImageLoaderBase.DisplayOptions gameIconOptions;

    private View myGameContainer;

    // 游戏相关信息
    ViewGroup gameRelatedContainer;

    // 账户价值
    View accountValueView;
    // SDK回收。
    View recycleTitleView;
    private TextView recycleMoreText;
    SVGImageView recycleNoticeIcon;
    NGTextSwitcher recycleNoticeSwitcher;
    View recycleMainView;
    RTRoundImageView recycleGameIcon;
    TextView recycleGameName;
    TextView recycleGameValue;
    NGBorderButton recycleButton;
    // Set only by showRecycleNotices when at least two messages arrive; showNextRecycleNotice
    // cycles through it.
    List<ListResponse.ResponseDataRecycledlist> recycleMessages;

    private View userInfoView;
    View vipTipContainer;
    NGImageView activeImage;
    ImageLoaderBase.DisplayOptions avatarOptions =
            ImageOptions.getAvatarImageOptions(
                    elritia.wk.R.drawable.icon_my_face,
                    elritia.wk.R.drawable.icon_my_face,
                    elritia.wk.R.drawable.icon_my_face
            );

    // -1 until a game is chosen; compared with each tile's game id to decide where the selection
    // arrow appears.
    int selectedGameId = -1;
    // True when the requested game id has no tile, so the trailing "more" tile carries the arrow
    // instead.
    boolean moreSelected = false;
    // Created with the constructing thread's looper; it only carries the delayed notice-rotation
    // task.
    Handler noticeHandler = new Handler();
    private ViewSwitcher.ViewFactory noticeViewFactory = new TextViewFactory(this);
    Runnable noticeRotateTask = new AutoScrollRunnable(this);

    // avatarOptions is an instance field, so each fragment gets its own request option bound to
    // itself.
    public UserCenterFragment() {
        avatarOptions.requestOpt = new UrlPassthroughOpt(this);
    }

    /**
     * 展示所选游戏的扩展信息块（类型4不展示）。
     */
    static void showGameRelatedInfo(UserCenterFragment fragment, GameRelatedInfo info) {
        // Clearing first makes each call replace the previous blocks instead of appending to them.
        fragment.gameRelatedContainer.removeAllViews();
        fragment.gameRelatedContainer.setVisibility(View.VISIBLE);
        for (MyGameExtendItem item : info.extendItems) {
            if (item.contentType != 4) {
                View itemView = LayoutInflater.from(fragment.getContext())
                        .inflate(elritia.wk.R.layout.layout_mygame_extend_item, null);
                itemView.findViewById(elritia.wk.R.id.ll_header)
                        .setOnClickListener(new ExtendItemHeaderClickListener(fragment, item));
                ((NGImageView) itemView.findViewById(elritia.wk.R.id.iv_icon)).setImageURL(item.tagImgUrl);
                ((TextView) itemView.findViewById(elritia.wk.R.id.tv_tag)).setText(item.tag);
                TextView numText = (TextView) itemView.findViewById(elritia.wk.R.id.tv_num);
                // The count badge appears only for tags of at most two characters with a positive
                // total, capped at "99+": a total of 150 shows "99+", 7 shows "7", and 0 hides the
                // badge.
                if (item.tag.length() <= 2 && item.total > 0) {
                    numText.setText(item.total > 99 ? "99+" : String.valueOf(item.total));
                } else {
                    numText.setVisibility(View.GONE);
                }
                TextView titleText = (TextView) itemView.findViewById(elritia.wk.R.id.tv_title);
                // Types 3 and 6 run the title through the emoticon parser; all other types set it
                // as plain text.
                if (item.contentType != 3 && item.contentType != 6) {
                    titleText.setText(item.title);
                } else {
                    titleText.setText(EmoticonTextHelper.parseEmoticon(fragment.getContext(), titleText, item.title));
                }
                // Types 1 and 2 are limited to one title line; every other visible type allows
                // two.
                if (item.contentType != 1 && item.contentType != 2) {
                    titleText.setMaxLines(2);
                } else {
                    titleText.setMaxLines(1);
                }
                titleText.setOnClickListener(new ExtendItemTitleClickListener(fragment, item));
                NGImageView previewImage = (NGImageView) itemView.findViewById(elritia.wk.R.id.iv_preview);
                // The preview image and its click handler exist only when a preview URL is
                // present; otherwise the image is hidden.
                if (!TextUtils.isEmpty(item.previewImgUrl)) {
                    previewImage.setVisibility(View.VISIBLE);
                    previewImage.setImageURL(item.previewImgUrl);
                    previewImage.setOnClickListener(new ExtendItemPreviewClickListener(fragment, item));
                } else {
                    previewImage.setVisibility(View.GONE);
                }
                // One show event per rendered block, keyed by content type with noticeShow false;
                // type 3 therefore logs "grzy_wdyx_gfdt" and type 6 logs "grzy_wdyx_lt", tagged
                // with the selected game id.
                StatManager.getInstance().recordWithSub("block_show", getBlockStatKey(item.contentType, false),
                        String.valueOf(fragment.selectedGameId));
                if (itemView != null) {
                    fragment.gameRelatedContainer.addView(itemView);
                }
            }
        }
    }

    // Fills the single recycle card from one list entry and binds click handlers for both the
    // title row and the card body.
    static void showRecycleGame(UserCenterFragment fragment, String recycleUrl, ListResponse.ResponseDataList game) {
        fragment.recycleGameIcon.setImageURL(game.gameIcon, elritia.wk.R.drawable.default_icon_9u);
        fragment.recycleGameName.setText(game.gameName);
        fragment.recycleGameValue.setText(game.recycleAmt);
        fragment.recycleGameValue.setTypeface(NumberFont.SingletonHolder.getInstance().numberTypeface);
        // recycleStatus 0 selects the first label; any other status selects the second.
        fragment.recycleButton.setText(game.recycleStatus == 0 ? "\u53bb\u6362\u53d6 >" : "\u56de\u6536\u4e2d");
        fragment.recycleTitleView.setOnClickListener(new RecycleTitleClickListener(fragment, recycleUrl, game));
        fragment.recycleMainView.setOnClickListener(new RecycleClickListener(fragment, game));
        // Logs the card impression with the game id and the login flag rendered as "true" or
        // "false".
        StatManager.getInstance().recordWithThree("block_show", "grzx_zhjz", String.valueOf(game.gameId),
                String.valueOf(AccountManagerProvider.getInstance().isLogin()));
    }

    // Returns true at the first entry whose type is not 4, the same filter showGameRelatedInfo
    // applies; a list that is empty or has only type-4 entries gives false. Every element must be
    // a MyGameExtendItem or the loop's cast throws.
    static boolean hasVisibleExtendItem(UserCenterFragment fragment, List list) {
        for (MyGameExtendItem item : (List<MyGameExtendItem>) list) {
            if (item.contentType != 4) {
                return true;
            }
        }
        return false;
    }

    /**
     * 在游戏图标下方显示选中箭头；找不到对应游戏时选中“更多”。
     */
    static void selectGameTab(UserCenterFragment fragment, int gameId) {
        // Reset first so that a match found by tag leaves the "more" tile unselected.
        fragment.moreSelected = false;
        if (fragment.myGameList != null && fragment.myGameList.getChildCount() > 0) {
            // Tiles are tagged with their game id as an Integer and the trailing tile with 0, so
            // an id of 0 matches the "more" tile directly and leaves moreSelected false.
            View selectedView = fragment.myGameList.findViewWithTag(gameId);
            if (selectedView == null) {
                fragment.moreSelected = true;
                selectedView = fragment.myGameList.getChildAt(fragment.myGameList.getChildCount() - 1);
            }
            // Shows the arrow only on the tile whose tag is the chosen tile's tag and hides it on
            // the rest; nothing happens while the row has no children.
            for (int i = 0; i < fragment.myGameList.getChildCount(); i++) {
                View child = fragment.myGameList.getChildAt(i);
                View arrow = child.findViewWithTag("arrow");
                if (arrow != null) {
                    arrow.setVisibility(child.getTag() == selectedView.getTag() ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * 展示游戏图标列表，末尾追加“更多”图标。
     */
    static void showMyGameIcons(UserCenterFragment fragment, ArrayList list) {
        // A null list leaves the row untouched; a detached fragment (no activity) still has its
        // row cleared, but nothing is rebuilt.
        if (list != null) {
            fragment.myGameList.removeAllViews();
            if (fragment.getActivity() != null) {
                // Runs size + 1 times, and the extra last pass builds the "more" tile: for 3
                // games, tiles 0–2 carry the game ids and tile 3 is tagged 0.
                for (int i = 0; i <= list.size(); i++) {
                    RelativeLayout layout = new RelativeLayout(fragment.getContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) fragment.getResources()
                            .getDimension(elritia.wk.R.dimen.size_45), LinearLayout.LayoutParams.MATCH_PARENT);
                    // Only game tiles get a right margin, so the trailing tile sits flush at the
                    // end of the row.
                    if (i != list.size()) {
                        layoutParams.setMargins(0, 0,
                                (int) fragment.getResources().getDimension(elritia.wk.R.dimen.size_10), 0);
                        // Elements must be GameItem instances; the tag set here is what
                        // selectGameTab later searches for.
                        layout.setTag(Integer.valueOf(((GameItem) list.get(i)).gameId));
                    } else {
                        layout.setTag(Integer.valueOf(0));
                    }
                    layout.setLayoutParams(layoutParams);
                    NGImageView iconView = new NGImageView(fragment.getContext());
                    RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams((int) fragment.getResources()
                            .getDimension(elritia.wk.R.dimen.size_45),
                            (int) fragment.getResources().getDimension(elritia.wk.R.dimen.size_45));
                    iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    if (i == list.size()) {
                        iconView.setImageDrawable(
                                SvgDrawables.createSvgDrawable(elritia.wk.R.raw.ng_personalpage_mygame_line_moreicon));
                    } else {
                        iconView.setImageURL(((GameItem) list.get(i)).iconUrl, fragment.gameIconOptions);
                    }
                    layout.addView(iconView, iconParams);
                    NGImageView arrowView = new NGImageView(fragment.getContext());
                    arrowView.setTag("arrow");
                    RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams((int) fragment.getResources()
                            .getDimension(elritia.wk.R.dimen.size_12),
                            (int) fragment.getResources().getDimension(elritia.wk.R.dimen.size_6));
                    arrowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    arrowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    arrowView.setImageDrawable(
                            SvgDrawables.createSvgDrawable(elritia.wk.R.raw.ng_personalpage_mygame_line_arrows));
                    // The trailing tile's arrow follows moreSelected, and a game tile's arrow
                    // shows only when its id equals selectedGameId.
                    if (i == list.size()) {
                        arrowView.setVisibility(fragment.moreSelected ? View.VISIBLE : View.GONE);
                    } else {
                        arrowView.setVisibility(
                                fragment.selectedGameId == ((GameItem) list.get(i)).gameId ? View.VISIBLE : View.GONE);
                    }
                    layout.addView(arrowView, arrowParams);
                    fragment.myGameList.addView(layout);
                }
                // The logged count is the number of games and leaves out the trailing tile.
                StatManager.getInstance().recordWithSub("mygameshow", "grzx_all", String.valueOf(list.size()));
            }
        }
    }

    static void showRecycleNotices(UserCenterFragment fragment, List messages) {
        // Rotation needs at least two messages; a null, empty or single-message list hides the
        // icon and switcher.
        if (messages != null && messages.size() > 1) {
            fragment.recycleMessages = messages;
            fragment.recycleNoticeIcon.setVisibility(View.VISIBLE);
            fragment.recycleNoticeSwitcher.setVisibility(View.VISIBLE);
            fragment.recycleNoticeSwitcher.setText(
                    Html.fromHtml(((ListResponse.ResponseDataRecycledlist) messages.get(0)).msg));
            // Tagging the visible view with its message lets showNextRecycleNotice find the
            // current index later.
            fragment.recycleNoticeSwitcher.getCurrentView().setTag(messages.get(0));
            // Dropping every pending callback before posting keeps repeated calls from stacking
            // several rotation timers.
            fragment.noticeHandler.removeCallbacksAndMessages(null);
            fragment.noticeHandler.postDelayed(fragment.noticeRotateTask, 3000L);
        } else {
            fragment.recycleNoticeIcon.setVisibility(View.GONE);
            fragment.recycleNoticeSwitcher.setVisibility(View.GONE);
        }
    }

    /**
     * 切换到下一条回收消息，到末尾后从头开始。
     */
    static void showNextRecycleNotice(UserCenterFragment fragment) {
        ListResponse.ResponseDataRecycledlist current =
                (ListResponse.ResponseDataRecycledlist) fragment.recycleNoticeSwitcher.getCurrentView().getTag();
        ListResponse.ResponseDataRecycledlist next;
        if (current != null && fragment.recycleMessages != null) {
            // indexOf plus one wraps to the start: with 3 messages, index 2 gives 3, which resets
            // to 0; a tag not found gives -1 + 1 = 0, the first message.
            int nextIndex = fragment.recycleMessages.indexOf(current) + 1;
            if (nextIndex >= fragment.recycleMessages.size()) {
                nextIndex = 0;
            }
            next = fragment.recycleMessages.get(nextIndex);
        } else {
            next = null;
        }
        if (next != null) {
            // TextSwitcher.setText writes into the next view and then shows it, so the next view
            // is tagged first to keep each view's tag matching its text.
            fragment.recycleNoticeSwitcher.getNextView().setTag(next);
            fragment.recycleNoticeSwitcher.setText(Html.fromHtml(next.msg));
        }
    }

    // Maps a content type to a stat key; noticeShow changes only types 3 and 6. For example, (6,
    // true) gives "grzy_wdyx_lttz", (2, true) gives "grzy_wdyx_hd", and type 4 or any unlisted
    // type gives "".
    static String getBlockStatKey(int type, boolean noticeShow) {
        String blockKey = "";
        switch (type) {
            case 1:
                blockKey = "grzy_wdyx_lb";
                break;

            case 3:
                blockKey = "grzy_wdyx_gfdt";

                if (noticeShow) {
                    blockKey = "grzy_wdyx_gftz";
                }
                break;

            case 2:
                blockKey = "grzy_wdyx_hd";
                break;

            case 5:
                blockKey = "grzy_wdyx_htpz";
                break;

            case 6:
                blockKey = "grzy_wdyx_lt";
                if (noticeShow) {
                    blockKey = "grzy_wdyx_lttz";
                }
                break;
        }

        return blockKey;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives view re-creation, so binding, listeners and registrations happen only
        // on the first call.
        if (rootView == null) {
            rootView = inflater.inflate(elritia.wk.R.layout.index_user_center, container, false);
            sendMessage("usercenter_empty", null);
            // Must be set before showMyGameIcons runs, because each game icon is loaded with these
            // options.
            gameIconOptions = ImageOptions.getPicOptions(6);

            NGStateView stateView = (NGStateView) findRootViewById(elritia.wk.R.id.special_container);
            bindStateView(stateView);
            // Tapping retry on the error state is handled by a listener that holds this fragment.
            stateView.setOnErrorToRetryClickListener(new RetryClickListener2(this));

            avatarSize = DisplayUtil.dipToPx(getContext(), 80);

            scrollContainer = (ObservableScrollView) findRootViewById(elritia.wk.R.id.scroll_container);
            // The scroll listener receives this fragment, which lets scrolling work with the
            // toolbar whose background starts fully transparent.
            scrollContainer.setOnScrollChangedListener(new ToolbarScrollListener(this));

            entranceGrid = (WrapGridView) findRootViewById(elritia.wk.R.id.gv_discovery_entrance);
            entranceAdapter = new DiscoveryAdapter(getActivity());
            entranceGrid.setAdapter(entranceAdapter);
            entranceGrid.setDividerColor(getContext().getResources().getColor(elritia.wk.R.color.color_f5f5f5));
            entranceGrid.setDividerWidth(KeyboardUtil.dipToPx(getContext(), 1));
            entranceGrid.setOverScrollMode(View.OVER_SCROLL_NEVER);
            entranceGrid.setOnItemClickListener(new DiscoveryItemClickListener(this));

            userInfoBg = (NGImageView) findRootViewById(elritia.wk.R.id.user_info_bg);
            userInfoBg.setImageDrawable(SvgDrawables.createSvgDrawable(elritia.wk.R.raw.bg_my_top));

            toolBar = (MainSimpleToolBar) findRootViewById(elritia.wk.R.id.header_bar);
            toolBar.setStateMsgA1("wo");
            toolBar.setFeedbackVisible(true);
            // mutate() gives this toolbar its own drawable state, so setting alpha 0 does not
            // change other users of the same background; onResume resets it to 0 again.
            toolBar.getBackground().mutate().setAlpha(0);

            userInfoView = findRootViewById(elritia.wk.R.id.user_info);
            // On KitKat and later the header grows by the status-bar height, e.g. 200px plus a
            // 50px bar gives 250px; because this sits in the build-once block, it is applied only
            // once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int statusBarHeight = UiUtils.getStatusBarHeight(getContext().getResources());
                ViewGroup.LayoutParams params = userInfoView.getLayoutParams();
                params.height = statusBarHeight + params.height;
                userInfoView.setLayoutParams(params);
            }
            userNameText = (TextView) findRootViewById(elritia.wk.R.id.user_info_name);
            userInfoTipsView = findRootViewById(elritia.wk.R.id.user_info_tips);
            userAvatarView = (NGImageView) findRootViewById(elritia.wk.R.id.user_info_img);
            // Placeholder avatar given as a drawable URI; refreshUserView reuses the same URI when
            // logged out or when the account has no avatar.
            userAvatarView.setImageURL("drawable://2130837997", avatarOptions);
            loginTipsText = (TextView) findRootViewById(elritia.wk.R.id.tvLoginTips);
            progressView = findRootViewById(elritia.wk.R.id.progress_wheel);

            userDetailView = findRootViewById(elritia.wk.R.id.user_detail_info);
            levelText = (TextView) findRootViewById(elritia.wk.R.id.tv_level);
            memberIcon = (ImageView) findRootViewById(elritia.wk.R.id.iv_member_icon);
            memberTipText = (TextView) findRootViewById(elritia.wk.R.id.tv_member_tip);
            honorText = (TextView) findRootViewById(elritia.wk.R.id.tv_honor);
            SVGImageView itemImg = (SVGImageView) findRootViewById(elritia.wk.R.id.tv_right_arrow);
            itemImg.setSVGDrawable((SvgDrawable) SvgDrawables.loadDrawable(getContext(),
                    elritia.wk.R.raw.ng_more_icon, elritia.wk.R.color.white));

            myGameContainer = findRootViewById(elritia.wk.R.id.user_my_game_container);
            myGameList = (LinearLayout) findRootViewById(elritia.wk.R.id.user_my_game_list);
            myGameCountText = (TextView) findRootViewById(elritia.wk.R.id.user_my_game_count);
            myGameCountText.setTypeface(NumberFont.SingletonHolder.getInstance().numberTypeface);

            gameRelatedContainer = (ViewGroup) findRootViewById(elritia.wk.R.id.llyt_game_related_info);

            coinsText = (TextView) findRootViewById(elritia.wk.R.id.user_coins);
            getCoinText = (TextView) findRootViewById(elritia.wk.R.id.get_coin);
            getCoinImage = (NGAnimatedImageView) findRootViewById(elritia.wk.R.id.get_coin_iv);
            alreadyGetCoinText = (TextView) findRootViewById(elritia.wk.R.id.already_get_coin);
            unloginCoinsText = (TextView) findRootViewById(elritia.wk.R.id.user_coin_unlogin);
            coinContainer = findRootViewById(elritia.wk.R.id.user_coin_container);
            vipTipContainer = findRootViewById(elritia.wk.R.id.vip_tip_container_layout);
            activeImage = (NGImageView) findRootViewById(elritia.wk.R.id.iv_active);
            // Animated check-in picture loaded from the app's assets.
            getCoinImage.setImageURL("assets://me_check_in_pic.gif");

            // 账户价值
            accountValueView = findRootViewById(elritia.wk.R.id.include_account_value);

            // SDK回收
            recycleTitleView = findRootViewById(elritia.wk.R.id.llyt_recycle_title);
            recycleMoreText = (TextView) findRootViewById(elritia.wk.R.id.tv_recycle_more);
            // setCompoundDrawables uses the drawable's bounds as given, so a 5×9dp box is set
            // first; if the icon fails to load, the text simply shows no icon.
            Drawable drawable = SvgDrawables.loadDrawable(getContext(), elritia.wk.R.raw.ng_more_icon, elritia.wk.R.color.color_999999);
            if (null != drawable) {
                drawable.setBounds(0, 0, KeyboardUtil.dipToPx(getContext(), 5), KeyboardUtil.dipToPx(getContext(), 9));
                recycleMoreText.setCompoundDrawables(null, null, drawable, null);
                recycleMoreText.setCompoundDrawablePadding(KeyboardUtil.dipToPx(getContext(), 5));
            }
            recycleNoticeIcon = (SVGImageView) findRootViewById(elritia.wk.R.id.iv_recycle_notice);
            recycleNoticeSwitcher = (NGTextSwitcher) findRootViewById(elritia.wk.R.id.ts_recycle_notice);
            // The factory must be in place before any setText call, because the switcher builds
            // its two child views from it.
            recycleNoticeSwitcher.setFactory(noticeViewFactory);
            recycleNoticeSwitcher.setInAnimation(AnimationUtils.loadAnimation(getContext(), elritia.wk.R.anim.slide_fade_in_bottom));
            recycleNoticeSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getContext(), elritia.wk.R.anim.slide_fade_out_top));
            recycleMainView = findRootViewById(elritia.wk.R.id.llyt_recycle_main);
            recycleGameIcon = (RTRoundImageView) findRootViewById(elritia.wk.R.id.iv_game_icon);
            recycleGameName = (TextView) findRootViewById(elritia.wk.R.id.tv_game_name);
            recycleGameValue = (TextView) findRootViewById(elritia.wk.R.id.tv_game_value);
            recycleButton = (NGBorderButton) findRootViewById(elritia.wk.R.id.btn_recycle);

            // These four views route clicks to onClick, which branches on the view id.
            userInfoView.setOnClickListener(this);
            myGameContainer.setOnClickListener(this);
            findRootViewById(elritia.wk.R.id.ll_user_member).setOnClickListener(this);
            coinContainer.setOnClickListener(this);

            // 请求活动图片
            NetworkRequestManager.getInstance().execute(new AdmTextPicCacheRequest(1500), new AdCallback(this));

            // 添加数据监听
            registerListener("base_biz_account_status_change", this);
            // Together with the annotation's two ids, these are the messages onNotify handles;
            // registering only in the build-once block avoids duplicate registrations.
            registerListener("base_biz_get_user_info_complete", this);
            registerListener("base_biz_installed_games_loaded", this);
            registerListener("base_biz_games_info_for_installed_games_loaded", this);
            registerListener("base_biz_game_id_for_installed_games_loaded_failed", this);
            registerListener("base_biz_package_installed", this);
            registerListener("base_biz_package_uninstalled", this);
            registerListener("base_biz_discovery_data_change", this);
        }

        // A null map means installed games are not loaded yet: a load is requested and the loading
        // state shown. The installed-games-loaded notifications later switch to content, and the
        // failure notification switches to the error state.
        if (InstalledGameCache.getInstance().getInstalledGameMap() == null) {
            requestGameInfo();
            setViewState2(NGStateView.ViewState.LOADING);
        } else {
            setViewState2(NGStateView.ViewState.CONTENT);
        }
        // Returns the superclass's result rather than rootView directly.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    // Sends command 0 tagged "UserCenter" to the game-info executor over IPC; it is static because
    // it reads no fragment state.
    static void requestGameInfo() {
        Bundle bundle = new Bundle();
        bundle.putInt("cmd", 0);
        bundle.putString("from", "UserCenter");

        IpcClient.getInstance().send(GameInfoExecutor.class, null, bundle);
    }

    // Asks for the user's coin list; it runs on every onResume and again right after a successful
    // login.
    private void requestUserInfo() {
        UserCoinCwListRequest request = new UserCoinCwListRequest(0);
        request.execute(new UserCoinCallback(this));
    }

    /**
     * 应用当前皮肤。
     */
    @Override
    public final void onPageHidden() {
        // Marks the toolbar as skinned, uses the skin's toolbar drawable when present and its
        // color otherwise, and hides the bottom line.
        if (null != toolBar) {
            MainSimpleToolBar bar = toolBar;
            bar.skinApplied = true;
            Drawable drawable = SkinResources.getDrawable("@drawable/ng_skin_toolbar_bg");
            if (drawable != null) {
                UiUtils.setBackground(bar, drawable);
            } else {
                bar.setBackgroundColor(SkinResources.getColor("@color/ng_skin_toolbar_bg_color"));
            }
            int iconColor = SkinResources.getColor("@color/ng_skin_toolbar_icon_color");
            // A color of 0 keeps the toolbar's current icon color.
            if (iconColor != 0) {
                bar.iconColor = iconColor;
                bar.iconView.setEndColor(bar.iconColor);
            }
            if (bar.bottomLine != null) {
                bar.bottomLine.setVisibility(View.GONE);
            }
        }

        if (null != userInfoBg) {
            // Swaps the header background to the skin drawable, which may be null.
            userInfoBg.setImageDrawable(SkinResources.getDrawable("@drawable/ng_skin_me_bg"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration done in onResume.
        SkinManager.getInstance().unregister(this);

        if (null != entranceAdapter) {
            // Refreshes the entrance adapter's message tips once more as the fragment is
            // destroyed.
            entranceAdapter.refreshMessageTips();
        }
    }

    @Override
    public void onNotify(BizMessage msgData) {
        if ("base_biz_account_status_change".equals(msgData.id)) {
            // 账号状态变化
            if (msgData.bundle != null) {
                String accountStatus = msgData.bundle.getString("account_status");
                // Only login, logout and nickname updates redraw the header; other account states
                // are ignored.
                if (AccountStates.AccountState.LOGINED.name().equals(accountStatus)
                        || AccountStates.AccountState.UNLOGINED.name().equals(accountStatus)
                        || AccountStates.AccountState.UPDATE_NICKNAME.name().equals(accountStatus)) {
                    StatLogger.log("UserCenter### account status " + accountStatus + " refreshView");
                    refreshUserView();
                }

                // 登录成功
                if (AccountStates.AccountState.LOGINED.name().equals(accountStatus)) {
                    GenericFramework.getInstance().getMessenger().sendNotification(BizMessage.create("base_biz_tab_usercenter_redpoint_state"));
                    requestUserInfo();
                }

            }
        } else if ("base_biz_get_user_info_complete".equals(msgData.id)) {
            StatLogger.log("UserCenter### get user info complete refreshView");
            refreshUserView();
        } else if ("base_biz_installed_games_loaded".equals(msgData.id)
                || "base_biz_games_info_for_installed_games_loaded".equals(msgData.id)) {
            // Either load notification ends the loading state begun in onCreateView and redraws
            // with the new game data.
            setViewState2(NGStateView.ViewState.CONTENT);
            refreshUserView();
        } else if ("base_biz_game_id_for_installed_games_loaded_failed".equals(msgData.id)) {
            setViewState2(NGStateView.ViewState.ERROR);
        } else if ("base_biz_package_installed".equals(msgData.id)
                || "base_biz_package_uninstalled".equals(msgData.id)) {
            // 安装或卸载的是本地游戏时刷新用户信息
            InstalledGameInfo info = (InstalledGameInfo) msgData.bundle.getParcelable("installed_game_info");
            if (info != null) {
                // The header and game row are redrawn only when the changed package is in the
                // installed-game cache.
                boolean isMyLocalGame = InstalledGameCache.getInstance().hasInstalledGame(info.packageName);
                if (isMyLocalGame) {
                    refreshUserView();
                }
            }
        } else if (msgData.id.equals("base_biz_webview_event_triggered")) {
            String eventType = msgData.bundle.getString("event_type");
            // A web page reporting a coin claim stores the current time under the same
            // account-keyed check-in key that a successful check-in request writes.
            if (!TextUtils.isEmpty(eventType) && "coin_get_success".equals(eventType)) {
                AppVersionStep.getInstance().getStorage()
                        .putLong("prefs_key_check_in_" + AccountManagerProvider.getInstance().getAccountId(), System.currentTimeMillis());
            }
        } else if ("pay_success".equals(msgData.id)) {
            String gameId = null;
            if (msgData.bundle != null) {
                gameId = msgData.bundle.getString("game_id");
            }
            // A payment for either of these two game ids clears both VIP-clicked flags for the
            // current account and hides the VIP tip.
            if ("900300".equals(gameId) || "1111".equals(gameId)) {
                AppVersionStep.getInstance().getStorage().putBoolean(getVipClickedKey(2), false);
                AppVersionStep.getInstance().getStorage().putBoolean(getVipClickedKey(1), false);
                vipTipContainer.setVisibility(View.GONE);
            }
        } else if ("base_biz_discovery_data_change".equals(msgData.id)) {
            if (null != msgData.bundle) {
                ArrayList items = msgData.bundle.getParcelableArrayList("discovery_body_data");
                // Replaces the entrance items from the message and then fires the adapter's change
                // listener when one is set.
                entranceAdapter.refreshMessageTips();
                entranceAdapter.replaceItems(items);
                if (entranceAdapter.changeListener != null) {
                    entranceAdapter.changeListener.onChanged();
                }
            }
        }
    }

    @Override
    public final void onAdWordChanged(CharSequence adword) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and unregistered only in onDestroy.
        SkinManager.getInstance().register(this);
        sendMessage("base_biz_update_action_bar", null);
        sendMessage("base_msg_discovery_data_request", Bundle.EMPTY);

        // Must be loaded before refreshUserView, because the game-row merge reads last-play times
        // from it through getLastPlayTime.
        playRecords = AppUtil.getPlayGameSort();

        // 渲染用户信息
        StatLogger.log("UserCenter### page onResume refreshView");
        refreshUserView();
        // Scrolls back to the top on each resume.
        refresh4();

        if (toolBar != null) {
            toolBar.getBackground().mutate().setAlpha(0);
        }
        // The VIP tip starts hidden on every resume.
        vipTipContainer.setVisibility(View.GONE);

        // When logged out, a "checkLogin" extra can force the login flow; clearing extras makes
        // the prompt happen only once and not on later resumes.
        if (!AccountManagerProvider.getInstance().isLogin()) {
            Bundle bundle = getExtras();
            if (null != bundle) {
                loginIfRequired(bundle.getBoolean("checkLogin"));
                extras = null;
            }
        } else {
            // Logged-in users get the combined request sent with no callback.
            NetworkRequestManager.getInstance().execute(ApiRequests.buildCombineRequest(), null);
        }

        requestUserInfo();
        // 获取账户价值
        requestAccountValue();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public final void refresh4() {
        // Posting to the view makes the scroll run after pending layout passes rather than
        // immediately.
        if (null != scrollContainer) {
            scrollContainer.post(new ScrollToTopRunnable(this));
        }
    }

    public final void loginIfRequired(boolean force) {
        // Prompts only when forced and currently logged out; otherwise it does nothing.
        if (force && !AccountManagerProvider.getInstance().isLogin()) {
            login(null);
        }
    }

    public final void login(final LoginCallback callback) {
        // Already logged in: the callback, if given, runs at once. Otherwise login is delegated
        // with stat source "me" and the callback is wrapped in an adapter that holds this
        // fragment; the callback may be null.
        boolean logined = AccountManagerProvider.getInstance().isLogin();
        if (logined) {
            if (null != callback) {
                callback.onSuccess();
            }
        } else {
            AccountManagerProvider.getInstance().login(
                    StatSource.create("me"),
                    new LoginCallbackAdapter(this, callback)
            );
        }
    }

    void refreshUserView() {
        // Logged in: the header is filled from the shared user-center info; missing info shows a
        // loading label. Logged out: the login tips are shown and the default avatar restored.
        // Both paths end in refreshCoinInfo.
        if (AccountManagerProvider.getInstance().isLogin()) {
            UserCenterInfo userInfo = UserCenterManager.getInstance().info;
            if (userInfo == null) {
                StatLogger.log("UserCenter### showLogin error, userCenterInfo == null");
                userNameText.setText(app.getString(elritia.wk.R.string.loading_data));
            } else {
                String avatar = userInfo.getUserAvatarUrl();
                if (TextUtils.isEmpty(avatar)) {
                    // 设置默认头像
                    userAvatarView.setImageURL("drawable://2130837997", avatarOptions);
                } else {
                    userAvatarView.setImageURL(avatar, avatarOptions);
                }
                userInfoTipsView.setVisibility(View.INVISIBLE);
                userDetailView.setVisibility(View.VISIBLE);
                String userName = userInfo.getUserName();
                userNameText.setText(userName);
                if (userInfo.userLevelInfo != null) {
                    // A level of 12 shows "LV12"; missing level info clears the text.
                    levelText.setText("LV" + userInfo.userLevelInfo.level);
                } else {
                    levelText.setText("");
                }

                // Only the first honor is shown. Certificate type 1 or 2 selects a left icon, and
                // any other type passes 0, which sets no icon.
                if (userInfo.honorInfos != null && !userInfo.honorInfos.isEmpty()) {
                    HonourInfo honourInfo = userInfo.honorInfos.get(0);
                    if (honourInfo != null) {
                        honorText.setVisibility(View.VISIBLE);
                        honorText.setText(honourInfo.honorTitle);
                        int resId = 0;
                        if (honourInfo.certificateType == 1) {
                            resId = elritia.wk.R.drawable.honor_appreciate;
                        } else if (honourInfo.certificateType == 2) {
                            resId = elritia.wk.R.drawable.honor_b_client;
                        }
                        honorText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
                    } else {
                        honorText.setVisibility(View.GONE);
                    }
                } else {
                    honorText.setVisibility(View.GONE);
                }

                // Status 2 shows the renewal prompt, any status other than 1 shows the open-member
                // prompt, and status 1 (or no member info) hides the prompt. In that last case the
                // grade icon is set only when member info exists.
                if (userInfo.userMemberInfo != null && userInfo.userMemberInfo.status != 1) {
                    if (userInfo.userMemberInfo.status == 2) {
                        memberIcon.setImageDrawable(SvgDrawables.createSvgDrawable(elritia.wk.R.raw.ng_my_vip));
                        memberTipText.setVisibility(View.VISIBLE);
                        memberTipText.setText(getContext().getString(elritia.wk.R.string.renewal_member));
                    } else {
                        memberIcon.setImageDrawable(SvgDrawables.createSvgDrawable(elritia.wk.R.raw.ng_my_vip));
                        memberTipText.setVisibility(View.VISIBLE);
                        memberTipText.setText(getContext().getString(elritia.wk.R.string.open_member));
                    }
                } else {
                    memberTipText.setText("");
                    memberTipText.setVisibility(View.GONE);
                    if (userInfo.userMemberInfo != null) {
                        memberIcon.setImageResource(LevelHelper.getLevelIcon(userInfo.userMemberInfo.grade));
                    }
                }

                FragmentActivity activity = getActivity();
                boolean isDefaultNickName = AppVersionStep.getInstance().getStorage()
                        .getBoolean("prefs_key_is_user_default_nick_name", false);
                boolean isShowed = AppVersionStep.getInstance().getStorage()
                        .getBoolean("prefs_key_is_user_guide_change_nick_name_show_1", false);
                // The nickname guide appears at most once: it needs the default-nickname flag, no
                // earlier showing and an attached fragment, and the shown flag is saved right
                // after display.
                if (isDefaultNickName && !isShowed && null != activity && isAdded()) {
                    PopupWindow popupWindow = new PopupWindow();
                    View root = LayoutInflater.from(getContext()).inflate(elritia.wk.R.layout.update_user_info_guide, null);
                    popupWindow.setWidth(DisplayUtil.dipToPx(getContext(), 243.5f));
                    popupWindow.setHeight(DisplayUtil.dipToPx(getContext(), 88));
                    popupWindow.setContentView(root);
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    // With a background drawable set, touches outside the popup can dismiss it
                    // along with the focusable and outside-touchable settings above.
                    popupWindow.setBackgroundDrawable(new ColorDrawable());
                    popupWindow.showAsDropDown(userNameText, DisplayUtil.dipToPx(getContext(), 5), 0);
                    AppVersionStep.getInstance().getStorage()
                            .putBoolean("prefs_key_is_user_guide_change_nick_name_show_1", true);
                }

            }

            // Sent whenever logged in, even when the user info is still null, with a callback that
            // holds this fragment.
            NetworkRequestManager.getInstance().execute(new ServerTimeOperation(), new VipTipRequestCallback(this));
        } else {
            loginTipsText.setText(getContext().getResources().getString(
                    elritia.wk.R.string.index_user_info_default_login_tips));
            progressView.setVisibility(View.GONE);
            userDetailView.setVisibility(View.INVISIBLE);
            userAvatarView.setImageURL("drawable://2130837997", avatarOptions);
            userInfoTipsView.setVisibility(View.VISIBLE);
        }
        refreshCoinInfo();
    }

    @Override
    public final Class getPageClass() {
        // Returns null instead of a page class.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 个人信息
            case elritia.wk.R.id.user_info:
                // Logged-in taps only record stats; logged-out taps start the login flow with no
                // callback.
                if (AccountManagerProvider.getInstance().isLogin()) {
                    ModuleStatSender.sendEmptyStat();
                    StatManager.getInstance().recordArgs("grzy", "wo");
                } else {
                    login(null);
                }
                break;

            case elritia.wk.R.id.ll_user_member:
                if (AccountManagerProvider.getInstance().isLogin()) {
                    LevelHelper.openVipPage("myhead");
                    StatManager.getInstance().recordArgs("btn_member", "grzx_tx");
                } else {
                    login(null);
                }

                break;
            // 我的游戏
            case elritia.wk.R.id.user_my_game_container:
                if (AccountManagerProvider.getInstance().isLogin()) {
                    StatManager.getInstance().recordWithSub("list_mygame", "grzx_all", "y");
                } else {
                    StatManager.getInstance().recordWithSub("list_mygame", "grzx_all", "n");
                }
                // Opens the my-games page whether or not the user is logged in; login state only
                // changes the stat flag "y" or "n".
                GenericFramework.getInstance().getMessenger().openPage(MyGamesManagerFragment.class.getName(), Bundle.EMPTY);
                break;

            // 游币
            case elritia.wk.R.id.user_coin_container:
                // The stat's third field is "wlq" while the get-coin prompt is visible and "ylq"
                // otherwise.
                if (!TextUtils.isEmpty(coinUrl)) {
                    // 签到
                    AppUtil.switchToPage(null, null, coinUrl);
                    StatManager.getInstance().recordWithThree("btn_getcopper", "grzx_wdtb",
                            (getCoinText.getVisibility() == View.VISIBLE) ? "wlq" : "ylq", "");
                } else {
                    Toast.makeText(getContext(), "该功能暂不可用", Toast.LENGTH_SHORT).show();
                }
                break;

            case elritia.wk.R.id.ll_free_flow_container:
                GenericFramework.getInstance().getMessenger().sendMessage("msg_open_free_flow_page");
                StatManager.getInstance().recordArgs("btn_fishcard", "grzy");
                break;
            default:
                break;
        }
    }


    public final void refreshCoinInfo() {
        // Logged in with info: starts the IO game-data task and updates coin and check-in views.
        // Logged in without info: nothing changes. Logged out: shows the get-coin prompt and
        // rebuilds the game row from installed games alone.
        if (AccountManagerProvider.getInstance().isLogin()) {
            UserCenterInfo userInfo = UserCenterManager.getInstance().info;
            if (userInfo != null) {
                // The game-data task runs on an IO thread, and its result goes to a callback
                // object that holds this fragment.
                TaskBuilder taskBuilder = new TaskBuilder<>();
                taskBuilder.threadType = ThreadType.IO;
                taskBuilder.task = new MyGameDataProvider(this);
                taskBuilder.callback = new UserCoinCallbackFailure(this);
                taskBuilder.build().execute();

                // 游币
                coinsText.setVisibility(View.VISIBLE);
                unloginCoinsText.setVisibility(View.GONE);

                if (null != userInfo.userCoinInfo) {
                    if (TextUtils.isEmpty(coinFormat)) {
                        String coinText = getContext().getString(elritia.wk.R.string
                                .my_coin) + userInfo.userCoinInfo.coin;
                        SpannableString spanText = new SpannableString(coinText);
                        // Colors from index 5 to the end, so a five-character label followed by
                        // 120 shows only 120 in orange; a full text shorter than 5 characters
                        // would make setSpan throw.
                        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#fb7b29")), 5, coinText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        coinsText.setText(spanText);
                    } else {
                        String coinText = String.format(coinFormat, userInfo.userCoinInfo.coin);
                        coinsText.setText(Html.fromHtml(coinText));
                    }
                }
                if (null != userInfo.userCheckInfo) {
                    // A true checkIn flag shows the get-coin prompt and animation; false shows the
                    // already-claimed text instead.
                    if (userInfo.userCheckInfo.checkIn) {
                        getCoinText.setVisibility(View.VISIBLE);
                        getCoinImage.setVisibility(View.VISIBLE);
                        alreadyGetCoinText.setVisibility(View.GONE);
                    } else {
                        getCoinText.setVisibility(View.GONE);
                        getCoinImage.setVisibility(View.GONE);
                        alreadyGetCoinText.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // 未登录
            getCoinText.setVisibility(View.VISIBLE);
            getCoinImage.setVisibility(View.VISIBLE);
            alreadyGetCoinText.setVisibility(View.GONE);
            coinsText.setVisibility(View.GONE);
            unloginCoinsText.setVisibility(View.VISIBLE);
            ArrayList<InterestedGame> gameInfoBeans = null;
            // A null list means followed games are left out of the merge.
            refreshMyGames(gameInfoBeans);
        }
    }

    void refreshMyGames(ArrayList<InterestedGame> gameInfoBeans) {
        ArrayList<GameItem> gameItems;
        if (null != gameInfoBeans) {
            gameItems = mergeGameList(gameInfoBeans);
        } else {
            gameItems = mergeGameList(null);
        }

        // An empty merge hides the row and the extension blocks and resets shownGameCount, so the
        // next non-empty list is always requested.
        if (gameItems.isEmpty()) {
            myGameContainer.setVisibility(View.GONE);

            gameRelatedContainer.removeAllViews();
            gameRelatedContainer.setVisibility(View.GONE);

            shownGameCount = 0;
        } else {
            myGameContainer.setVisibility(View.VISIBLE);
            myGameCountText.setText(String.valueOf(gameItems.size()));

            List<GameItem> showedGameItemList;
            // Installed games come first, so more than 10 of them shows every installed game,
            // while otherwise at most 10 entries are shown. For example, 14 installed plus 3
            // followed shows 14, 4 installed plus 12 followed shows 10, and 3 in total shows 3.
            if (pinnedGameCount > 10) {
                final List<GameItem> subList = gameItems.subList(0, pinnedGameCount);
                showedGameItemList = new ArrayList<>(subList);
            } else {
                final List<GameItem> subList = gameItems.subList(0, 10 > gameItems.size() ? gameItems.size() : 10);
                showedGameItemList = new ArrayList<>(subList);
            }
            requestRelatedGameInfo(showedGameItemList);
        }
    }

    private void requestRelatedGameInfo(final List<GameItem> gameItemList) {
        // Only the size is compared, so a different set of games with the same count is not
        // requested again.
        if (shownGameCount != 0 && shownGameCount == gameItemList.size()) {
            return;
        }

        shownGameCount = gameItemList.size();
        List<Integer> gameIdList = new ArrayList<>();
        for (GameItem gameItem : gameItemList) {
            gameIdList.add(gameItem.gameId);
        }
        // The callback keeps the exact list that was sent, so the response can be matched to these
        // games.
        NetworkRequestManager.getInstance().execute(
                new GameRelatedInfoRequest(gameIdList),
                new GameListRequestCallback(this, gameItemList));
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Read before the switch, so both request types share the same result state.
        ResultState resultState = resultData.getParcelable("result_state_info");
        switch (request.getRequestType()) {
            case 10013: // 签到
                resultData.setClassLoader(ResultState.class.getClassLoader());
                if (resultState != null) {
                    // 2000000 is the only code treated as success here; any other code shows the
                    // server's message.
                    if (resultState.code == 2000000) {
                        resultData.setClassLoader(CheckInCombineInfo.class.getClassLoader());
                        CheckInCombineInfo info = resultData.getParcelable("checkin_info");
                        // Stores the check-in time per account, under the same key the web-view
                        // coin event writes.
                        int accountId = AccountManagerProvider.getInstance().getAccountId();
                        AppVersionStep.getInstance().getStorage()
                                .putLong("prefs_key_check_in_" + accountId, System.currentTimeMillis());
                        if (info != null && info.checkInInfo != null) {
                            int rewardCoin = info.checkInInfo.rewardCoin;
                            int checkInDays = info.checkInInfo.checkInDays;
                            int nextRewardCoin = info.checkInInfo.nextRewardCoin;
                            View contentView = null;
                            try {
                                // Inflated from the application context so the toast does not
                                // depend on this fragment's views; on OutOfMemoryError the error
                                // is logged, contentView stays null and no toast appears.
                                LayoutInflater layoutInflate = (LayoutInflater) BrivoViaClientApplication.getUpgradedApplication()
                                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                // 构建Toast布局
                                contentView = layoutInflate.inflate(elritia.wk.R.layout.toast_checkin, null);
                            } catch (OutOfMemoryError e) {
                                StatLogger.logError(e);
                            }
                            if (contentView != null) {
                                TextView coinTip = (TextView) contentView.findViewById(elritia.wk.R.id.tv_coins);
                                // Puts the reward coin count into the localized success text.
                                String text = String.format(getContext().getResources().getString(elritia.wk.R.string.toast_checkin_success_tips), rewardCoin);
                                coinTip.setText(text);

                                Toast toast = new Toast(BrivoViaClientApplication.getUpgradedApplication());
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setView(contentView);
                                toast.show();

                            }
                        }

                    } else {
                        DensityUtil.showToast(resultState.msg, DensityUtil.ToastType.ERROR);
                    }
                } else {
                    DensityUtil.showToast(getContext().getResources().getString(elritia.wk.R.string.index_txt_sign_fail)
                            , DensityUtil.ToastType.ERROR);
                }
                // 更新领取状态
                refreshUserView();
                break;
            case 12028:
                resultData.setClassLoader(ResultState.class.getClassLoader());
                if (resultState != null) {
                    if (resultState.code == 2000000) {
                        resultData.setClassLoader(CheckInCombineInfo.class.getClassLoader());
                        CheckInSignInByPassCombineInfo info = resultData.getParcelable("checkin_info");
                        // A missing payload shows a failure toast and leaves the switch, skipping
                        // the refresh below.
                        if (info == null) {
                            AnimatedToast.makeToast(getContext(), "补领失败", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        CharSequence tips = null;
                        // With no makeups left a fixed message is used; otherwise the remaining
                        // count is placed in the text and colored, e.g. 2 is shown in the
                        // highlight color.
                        if (info.checkInSignInByPassInfo.residueTimes == 0) {
                            tips = getContext().getString(elritia.wk.R.string.sign_passby_success_tips2);
                        } else {
                            String text = String.format(getContext().getString(elritia.wk.R
                                            .string.sign_passby_success_tips1),
                                    info.checkInSignInByPassInfo.residueTimes);
                            SpanBuilder builder = new SpanBuilder(getContext(), text);
                            builder.setColorRes(elritia.wk.R.color.cpb_fb7217).colorText(String.valueOf(info.checkInSignInByPassInfo.residueTimes));
                            tips = builder.text;
                        }
                        String title = getContext().getString(elritia.wk.R.string.sign_passby_success);

                        // A single-button dialog that cannot be cancelled and closes when its
                        // button is tapped.
                        new NGDialog.AlertDialogBuilder(getContext()).setTitle(title).setMessage(tips)
                                .setCancelable(false).setCanceledOnTouchOutside(false)
                                .setSingle(true).setAutoDismiss(true).setPositiveText(getContext().getString(elritia.wk.R.string.dialog_button_text_i_know))
                                .setCallback(new EmptyActionCallback(this)).build().create().show();
                    } else {
                        DensityUtil.showToast(resultState.msg, DensityUtil.ToastType.ERROR);
                    }
                } else {
                    DensityUtil.showToast(getContext().getString(elritia.wk.R.string
                            .txt_sign_by_pass_fail), DensityUtil.ToastType.ERROR);
                }
                // Redraws the header and coin views after a makeup reply, except for the early
                // break on a missing payload.
                refreshUserView();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int totalCount, int page, String msg) {
        // Only check-in failures are handled here: the view is redrawn, then the toast says
        // network failure when offline and check-in failure otherwise.
        switch (request.getRequestType()) {
            case 10013:
                // 更新领取状态
                refreshUserView();
                if (NetworkStateMonitor.isNetworkAvailable()) {
                    DensityUtil.showToast(getContext().getResources().getString(elritia.wk.R.string.index_txt_sign_fail)
                            , elritia.wk.R.drawable.toast_icon_sigh);
                } else {
                    DensityUtil.showToast(getContext().getResources().getString(elritia.wk.R.string.network_fail)
                            , elritia.wk.R.drawable.toast_icon_sigh);
                }
                break;

                default:
                    break;

        }
    }

    // Called once the user is logged in, either at once or after the login flow completes.
    interface LoginCallback {
        void onSuccess();
    }

    // Defines duplicate identity for the TreeSet in mergeGameList: entries are ordered by
    // ascending gameId, and a result of 0 makes the set drop the later entry. When the left item
    // is installed, matching ids also need equal package names, so two installed entries with id
    // 42 but different packages are both kept. An installed left item must have a non-null
    // packageName.
    final class GameOrderComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            GameItem game1 = (GameItem) lhs;
            GameItem game2 = (GameItem) rhs;

            // 已安装的游戏，按照packageName和gameid进行排序
            if (game1.installed) {
                if (game1.gameId == game2.gameId
                        && game1.packageName.equals(game2.packageName)) {
                    return 0;
                } else if (game1.gameId > game2.gameId) {
                    return 1;
                } else {
                    return -1;
                }
            } else {
                // 未安装的游戏，按照gameid进行排序
                if (game1.gameId == game2.gameId) {
                    return 0;
                } else if (game1.gameId > game2.gameId) {
                    return 1;
                } else {
                    return -1;
                }
            }
        }

    }

    // Row entry built by mergeGameList; compareTo orders entries by newest sortTime, while equals
    // and hashCode compare every field.
    final class GameItem implements Comparable {

        int gameId;
        String packageName;
        String iconUrl;
        String gameName;
        /**
         * For installed entries this comes from getLastPlayTime; for followed entries it is the
         * follow creation time.
         */
        long sortTime; // 排序时间，上次游玩时间或者关注时间
        /**
         * Set by getLastPlayTime when no play has been recorded and the install time is still
         * within its window.
         */
        boolean isNewInstall = false;

        /**
         * False marks an entry from the followed list; the comparator and the installed/followed
         * split both check it.
         */
        boolean installed = true; // 默认是安装了的

        GameItem() {

        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;

            GameItem gameItem = (GameItem) o;

            // Equality covers all seven fields, which is stricter than the TreeSet comparator's
            // gameId-based identity.
            if (gameId != gameItem.gameId)
                return false;
            if (sortTime != gameItem.sortTime)
                return false;
            if (isNewInstall != gameItem.isNewInstall)
                return false;
            if (installed != gameItem.installed)
                return false;
            if (packageName != null ? !packageName.equals(gameItem.packageName)
                    : gameItem.packageName != null)
                return false;
            if (iconUrl != null ? !iconUrl.equals(gameItem.iconUrl) : gameItem.iconUrl != null)
                return false;
            return !(gameName != null ? !gameName.equals(gameItem.gameName)
                    : gameItem.gameName != null);

        }

        @Override
        public int hashCode() {
            // Combines the same fields as equals with the usual 31 multiplier, folding the long
            // sortTime into an int by XOR of its two halves.
            int result = gameId;
            result = 31 * result + (packageName != null ? packageName.hashCode() : 0);
            result = 31 * result + (iconUrl != null ? iconUrl.hashCode() : 0);
            result = 31 * result + (gameName != null ? gameName.hashCode() : 0);
            result = 31 * result + (int) (sortTime ^ (sortTime >>> 32));
            result = 31 * result + (isNewInstall ? 1 : 0);
            result = 31 * result + (installed ? 1 : 0);
            return result;
        }

        @Override
        public int compareTo(Object obj) {
            GameItem gameItem = (GameItem) obj;
            // Sorts by sortTime, newest first; equal times compare as 0 and keep their order. For example,
            // sortTime 500 against 300 gives -1, so the 500 item comes first.
            return sortTime > gameItem.sortTime ? -1 : (sortTime < gameItem.sortTime ? 1 : 0);
        }
    }

    // Gathers installed and H5 games and, when given, followed games; removes duplicates by id;
    // then returns installed entries newest first followed by followed entries newest first. For
    // example, installed ids 3 and 9 plus followed ids 9 and 5 give installed 3 and 9 sorted by
    // time, followed by id 5 alone, if the followed 9 is rejected as a duplicate. Also sets
    // pinnedGameCount as a side effect.
    private ArrayList<GameItem> mergeGameList(ArrayList<InterestedGame> myInterestedGameList) {
        // 将已安装游戏、h5游戏和关注游戏数据整合
        ArrayList<InstalledGameInfo> installedGames = (ArrayList<InstalledGameInfo>) InstalledGameCache.getInstance().getInstalledGames();
        ArrayList<InstalledGameInfo> h5Games = (ArrayList<InstalledGameInfo>) H5GameHelper.getH5GameInfoList();

        ArrayList<GameItem> gameItemArrayList = new ArrayList<>();

        // H5 games join the installed list and are treated as installed from here on.
        installedGames.addAll(h5Games);
        for (int i = 0; i < installedGames.size(); i++) {
            GameItem item = new GameItem();
            item.gameId = installedGames.get(i).gameId;
            item.iconUrl = installedGames.get(i).iconUrl;
            item.packageName = installedGames.get(i).packageName;
            item.sortTime = getLastPlayTime(installedGames.get(i), item);
            item.gameName = installedGames.get(i).gameName;

            gameItemArrayList.add(item);
        }

        if (null != myInterestedGameList) {
            for (int i = 0; i < myInterestedGameList.size(); i++) {
                GameItem item = new GameItem();
                item.gameId = myInterestedGameList.get(i).gameId;
                item.iconUrl = myInterestedGameList.get(i).logourl;
                item.sortTime = myInterestedGameList.get(i).createTime;
                item.packageName = myInterestedGameList.get(i).packageName;
                item.gameName = myInterestedGameList.get(i).gameName;
                // Marks the entry as followed, which later decides its group and the comparator
                // branch it uses.
                item.installed = false; // 设置标记位，表示该游戏未安装

                gameItemArrayList.add(item);
            }
        }
        // 去重，按照gameid大小先将数据存放到set中
        Set<GameItem> gamesSet = new TreeSet<>(new GameOrderComparator());
        for (GameItem item : gameItemArrayList) {
            gamesSet.add(item);
        }

        // 将已安装的游戏按照上次游玩时间进行降序排列和已关注的游戏按创建时间降序分别按两个list存放
        ArrayList<GameItem> installedGamesList = new ArrayList<>();
        ArrayList<GameItem> followedGamesList = new ArrayList<>();

        for (GameItem item : gamesSet) {
            if (item.installed) {
                installedGamesList.add(item);
            } else {
                followedGamesList.add(item);
            }
        }
        // 已安装
        pinnedGameCount = installedGamesList.size();
        // Collections.sort is stable and uses GameItem.compareTo, giving newest sortTime first.
        Collections.sort(installedGamesList);
        // 已关注
        Collections.sort(followedGamesList);

        ArrayList<GameItem> resultList = new ArrayList<>();
        resultList.addAll(installedGamesList);
        resultList.addAll(followedGamesList);

        return resultList;
    }

    private long getLastPlayTime(InstalledGameInfo installedGameInfo, GameItem item) {
        // Non-H5 games use the later of the recorded play time and the install's last-modify time:
        // played at 1000 and updated at 800 gives 1000, and no record gives the update time. H5
        // games use their lastUpdateTime only.
        long gameManagerLastPlayTime = 0;
        if (!installedGameInfo.isH5Game) {
            if (playRecords != null && playRecords.has(installedGameInfo.packageName)) {
                try {
                    JSONObject info = playRecords.getJSONObject(installedGameInfo.packageName);
                    if (info.has("lastPlayTime")) {
                        gameManagerLastPlayTime = info.getLong("lastPlayTime");
                        // A recorded play time of 0 combined with an install time not expired
                        // under a 7 * 24 window marks the entry as a new install.
                        if (gameManagerLastPlayTime == 0
                                && !TimeUtil.isExpired(installedGameInfo.firstInstallTime, 7 * 24)) {
                            item.isNewInstall = true;
                        }
                    } else {
                        gameManagerLastPlayTime = 0;
                    }
                } catch (JSONException e) {
                    // On a JSON error the play time keeps whatever value it had, so the update
                    // time usually wins below.
                    StatLogger.logError(e);
                }
            }
            long lastModifyTime;
            // Before Gingerbread the package's source file modification time is used instead of
            // lastUpdateTime.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                lastModifyTime = installedGameInfo.lastUpdateTime;
            } else {
                File sourceFile = new File(installedGameInfo.sourceDir);
                lastModifyTime = sourceFile.lastModified();
            }
            if (gameManagerLastPlayTime > lastModifyTime) {
                return gameManagerLastPlayTime;
            } else {
                return lastModifyTime;
            }
        } else { // 是否H5手游
            return installedGameInfo.lastUpdateTime;
        }
    }

    // Type 1 selects the normal key and any other value the expired key, both suffixed with the
    // account id; e.g. account 77 with type 2 gives "prefs_key_expired_vip_clicked77".
    static String getVipClickedKey(int vipType) {
        String key;
        if (vipType == 1) {
            key = "prefs_key_normal_vip_clicked" + AccountManagerProvider.getInstance().getAccountId();
        } else {
            key = "prefs_key_expired_vip_clicked" + AccountManagerProvider.getInstance().getAccountId();
        }
        return key;
    }

    final void requestAccountValue() {
        // Runs only when the dynamic config switch "account_value_switch" equals 1; any other
        // value skips the request entirely.
        if (DynamicConfig.getInstance().getInt("account_value_switch") == 1) {
            // Stays empty when logged out, so the request then carries only the device id.
            String st = "";
            if (AccountManagerProvider.getInstance().isLogin()) {
                st = AccountManagerProvider.getInstance().getServiceTicket();
            }
            String utdid = AppUtil.getUtdid(getContext());
            UnusedIndexModel unusedIndexModel = new UnusedIndexModel();

            RecycleListCallback callback = new RecycleListCallback(this);
            RecycleService recycleService = RecycleService.INSTANCE;
            // Asks for one entry from source 1 with recycle messages included; the messages feed
            // the notice rotation and the entry feeds the recycle card.
            Integer integer = 1;
            Integer integer1 = 1;
            Integer integer2 = 1;
            ListRequest request = new ListRequest();

            ((ListRequest.Data) request.data).st = st;
            ((ListRequest.Data) request.data).utdid = utdid;
            ((ListRequest.Data) request.data).size = integer;
            ((ListRequest.Data) request.data).source = integer1;
            ((ListRequest.Data) request.data).needRecycledMsg = integer2;
            ((NGCall) recycleService.api.list(request)).asynExecCallbackOnUI(new UserRecycleListCallback(unusedIndexModel, callback));
        }
    }
}
