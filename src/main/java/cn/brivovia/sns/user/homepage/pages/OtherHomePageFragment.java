/*
 * Shows another user's profile page and lets the viewer follow, chat with, blacklist, report or
 * re-label that user. onCreateView binds the views once and calls loadUserInfo, which either
 * rebinds a cached UserHomePageInfo or asks the framework for it by message. The reply is stored
 * in homePageInfo and drawn by bindUserInfo, which also starts the live-status request and renders
 * the hobby tags. Relationship state lives in followStatus and blacklistStatus: it is seeded from
 * the loaded data, updated later through onNotify, and feeds both the follow button and the
 * relation tag attached to statistics. Voice playback, photo viewing and scroll-driven toolbar
 * fading hang off the views set up at creation.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.FrameworkMessage;
import cn.brivovia.genericframework.basic.FrameworkRuntime;
import cn.brivovia.genericframework.basic.INotify;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterNotifications;
import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.home.usercenter.member.MemberCenter;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserInfo;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserLevelInfo;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserMemberInfo;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.ImageLoaderBase.DisplayOptions;
import cn.brivovia.library.network.net.request.GeneralRequestTask;
import cn.brivovia.library.network.net.request.RequestParams;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.StatPageName;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.modules.person.edit.dlg.ContextMenuDialog;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.adapter.touchablegridview.TouchableGridView;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.library.uilib.generic.ControllableViewPager;
import cn.brivovia.library.uilib.generic.DrawableCenterTextView;
import cn.brivovia.library.uilib.generic.PageIndicator;
import cn.brivovia.library.util.AppNavigator;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.TextViewUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.library.util.UiUtil;
import cn.brivovia.library.uikit.generic.DraggableGridView;
import cn.brivovia.library.voice.VoiceEventListener;
import cn.brivovia.library.voice.VoiceManager;
import cn.brivovia.library.voice.player.VoiceRequest;
import cn.brivovia.library.voice.player.VoiceRequests;
import cn.brivovia.library.voice.player.AudioPlayer;
import cn.brivovia.library.voice.ui.VoicePlayButton;
import cn.brivovia.modules.account.AccountManager;
import cn.brivovia.modules.forum.constant.ForumPages;
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.person.edit.fragment.ChangeRemarkFragment;
import cn.brivovia.sns.user.homepage.adapter.PlayGameAdapter;
import cn.brivovia.sns.user.homepage.adapter.TopicPhotoAdapter;
import cn.brivovia.sns.user.homepage.util.FansCountFormatter;
import cn.brivovia.sns.user.homepage.widget.NormalTagLayout;
import cn.brivovia.sns.user.homepage.widget.PullScrollView;
import cn.brivovia.sns.user.homepage.widget.UserLivingStatusInfoEx;
import cn.brivovia.sns.user.info.model.pojo.UserHobbyCategory;
import cn.brivovia.sns.user.info.model.pojo.UserHomePageInfo;
import cn.brivovia.sns.user.info.model.pojo.UserPhoto;
import cn.brivovia.sns.user.info.model.pojo.UserPhotoInfo;
import cn.brivovia.sns.user.info.model.pojo.UserRemarkInfo;
import cn.brivovia.sns.user.relationship.model.BlacklistResult;
import cn.brivovia.gamemanager.model.user.relationship.FollowUserResult;

import com.ta.utdid2.android.utils.NetworkUtils;

import java.util.ArrayList;

import elritia.wk.R;

import org.json.JSONObject;

/**
 * 如果是朋友的设置 一律为 y 如果是非朋友的设置 一律为 n
 */

@RegisterNotifications(value = {"sns_relationship_follow_user_state_change", "sns_relationship_blacklist_state_change", "sns_relationship_follow_unfollow_user_state_change"})
@StatPageName(value = "用户TA人主页")
public class OtherHomePageFragment extends BrivoviaBizFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemClickListener, INotify, ConfirmDialog.ActionListener, VoiceEventListener, AudioPlayer.PlaybackListener, PullScrollView.OnScrollListener {

    // Read from the spread boolean resource on each onCreateView. When false, the guild section,
    // the more menu, the bottom add-friend area and the empty-view button are hidden, and no
    // friend info is pushed to the IM side after loading.
    boolean spreadEnabled = true;
    // Guards the one-time view lookup and listener wiring in onCreateView, so a reused rootView is
    // not set up twice when the view is recreated.
    private boolean isViewInitialized = false;
    // Id of the profile being shown. It is read from the other_ucid argument every time
    // onCreateView runs and is used in every request, statistic and navigation bundle.
    public long targetUcid;
    // Starts as the cache marker and is switched to the net marker only after a network load
    // succeeds.
    String loadDataType = "load_data_type_cache";
    // Set once any network reply arrives, success or error. Photo clicks are ignored until then,
    // so the placeholder shown in chat mode cannot open the viewer.
    boolean isDataLoaded = false;
    // Type argument from the opening page. 11 selects chat mode, and the value also picks the
    // statistics key in loadUserInfo and getStatPage.
    public int pageType;

    // Starts equal to isChatMode and is overwritten by the loaded homePageInfo.isFriend in
    // bindUserInfo.
    private boolean isFriend;

    private boolean isChatMode;
    // Name from the arguments, shown before data arrives in chat mode. bindUserInfo then replaces
    // it with the loaded user name, never with the remark.
    private String title;
    // Follower count last shown. The server's -1 hides the count, and onNotify moves it by one on
    // each follow or unfollow change.
    private int fansCount;
    // Signed-in user's id as text, captured once during view setup.
    public String myUcid;

    // Header height in pixels as last computed by bindUserInfo. It also caps the scroll distance
    // used for toolbar fading.
    private int headerHeight;
    // Bottom padding under the photo grid: 20dp with a voice clip, 10dp without, and 0 when the
    // grid is hidden.
    private int photoBottomPadding;
    // Toolbar height in pixels, plus the status bar height on KitKat and later. It is used as the
    // top padding of the photo header.
    private int toolbarHeight;

    // Negative top margin for the header background image. It shifts the image up by the amount
    // that 460dp exceeds the header height.
    private int titleMarginTop;
    // Scroll distance over which the toolbar fades from transparent to opaque. It is computed
    // lazily on the first qualifying scroll and not recomputed once isScrollInitialized is set.
    private int maxScrollOffset;
    private boolean isScrollInitialized;

    // Photo list handed to PhotoViewFragment: either the loaded album or a one-entry list built
    // from the avatar.
    private UserPhotoInfo photoInfo;

    private ImageView titleBackground;
    private PullScrollView scrollView;
    private LinearLayout photoContainer;

    private DraggableGridView photoGridView;
    SubToolBar toolBar;

    // Fade-in image options shared by the photos, the avatar and the guild icon.
    private DisplayOptions displayOptions;

    // Statistics key chosen by the network-success switch in loadUserInfo. It stays null until
    // then and is reused by the follow button statistics.
    String statPageKey;

    /**
     * 语音区域
     */
    private LinearLayout voiceContainer;
    private TextView voiceText;
    private String voiceUrl;
    // Voice request built in bindUserInfo only when a clip is present and the host activity is
    // known. playVoice does nothing while this is null.
    private VoiceRequest voicePlayer;

    /**
     * 基本信息区域
     */
    TextView nameText;
    private ImageView genderIcon;
    private ImageView biggieIcon;

    private TextView ucNumberText;
    private TextView ucLevelText;
    private TextView ucLevelDesText;

    /**
     * ta 的公会
     */
    private RelativeLayout guildContainer;
    private NGImageView guildIcon;
    private TextView guildNameText;
    private TextView guildLevelText;
    private TextView guildAnotherNameText;
    private TextView guildDefaultText;
    private View guildEnterIcon;

    /**
     * TA 的帖子
     */
    private TextInfoPanel postPanel;

    /**
     * 底部按钮
     */
    private DrawableCenterTextView followButton;
    private View buttonDivider;
    private DrawableCenterTextView chatButton;
    private LinearLayout addFriendContainer;
    NGImageView livingLabel;

    // Follow relation code from the profile or from follow notifications. 1 and 3 count as
    // following for the button, the follow command and the fan count.
    private int followStatus;
    // Blacklist relation code. 1 and 3 make the menu send the cancel command, and 1 or 2 take
    // precedence in getRelationTag.
    int blacklistStatus;

    // Activity captured in onAttach. The game adapter, the voice request and several statistics
    // are skipped while it is null.
    private Activity hostActivity;
    ContextMenuDialog titleMenu;
    private TextView baseInfoText;
    /**
     * name 信息区
     */
    private LinearLayout userNameContainer;
    private LinearLayout signContainer;
    private TextView signText;
    private TextView fansCountText;
    private View userUcDivider;
    private TextView memberDateText;
    private RelativeLayout nameContainer;
    private RelativeLayout memberContainer;
    private TextView memberLevelText;
    private View memberDivider;
    private View biggieContainer;
    private TextView biggieNumberText;
    StatInfo statInfo;
    // Spacer below the header. Its top padding follows placeViewPadding.
    private View placeView;
    private View topicContainer;
    private View topicDivider;
    private TouchableGridView recentTopicList;
    private TextView recentTopicDesText;
    private TopicPhotoAdapter topicAdapter;
    private LinearLayout tagContainer;
    private View tagInfoView;
    // 26dp with a voice clip and 12dp without; applied to placeView in bindUserInfo.
    private int placeViewPadding;
    private RelativeLayout playGameContainer;
    private ControllableViewPager gameViewPager;
    private TextView playGameDefaultText;
    private PageIndicator gameIndicator;
    /**
     * 数据未加载时界面的状态
     */
    NGStateView stateView;

    // Last loaded profile. When non-null, loadUserInfo(false) rebinds it without a request and
    // onResume refreshes the live status.
    UserHomePageInfo homePageInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The resource is read before the rootView check, so spreadEnabled is current even when
        // the cached view is reused.
        spreadEnabled = context.getResources().getBoolean(R.bool.spread);
        // A retained rootView is kept across view recreation. Only a fresh inflate resets
        // isDataLoaded.
        if (rootView == null) {
            isDataLoaded = false;
            rootView = inflater.inflate(R.layout.homepage_other_homepage, container, false);
        }

        Bundle bundle = getBundleArguments();

        // Read outside the one-time block, so a new id takes effect even when setup is skipped. No
        // new load is started in that case, because loadUserInfo runs only inside the block.
        targetUcid = bundle.getLong("other_ucid");
        if (!isViewInitialized) {
            title = bundle.getString("title");
            //添加统计值
            pageType = bundle.getInt("type");

            // Chat mode shows a placeholder profile at once and reports load errors as toasts
            // instead of the full-page error state.
            isChatMode = pageType == 11;
            isFriend = isChatMode;

            // Optional StatInfo from the caller. Its a1 becomes the statistics key for type 0.
            statInfo = bundle.getParcelable("stat_info");
            AccountManager.getInstance();
            myUcid = String.valueOf(AccountManager.getUcid());
            // On KitKat and later the status bar height is added here, and the photo container
            // receives the same value as top padding below.
            toolbarHeight = context.getResources().getDimensionPixelSize(R.dimen.toolbar_height);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                toolbarHeight += UiUtil.getStatusBarHeight(getContext().getResources());
            }
            // The state view holds the loading, empty and error looks that cover the page until
            // bindUserInfo switches it to content.
            stateView = (NGStateView) findView(R.id.special_container);
            // Empty-view and retry actions go through helper listener objects that hold this
            // fragment.
            stateView.setOnEmptyViewBtnClickListener(new EmptyViewClickListener(this));
            stateView.setOnErrorToRetryClickListener(new RetryClickListener(this));
            displayOptions = ImageOptions.getFadeInOptions();

            titleBackground = (ImageView) findView(R.id.homepage_title_background);

            scrollView = (PullScrollView) findView(R.id.homepage_content);
            // The scroll view gets the background image as its header; bindUserInfo later passes
            // it the header height.
            scrollView.setHeaderImgView(titleBackground);

            photoContainer = (LinearLayout) findView(R.id.user_photo_container);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                photoContainer.setPadding(0, toolbarHeight, 0, getContext().getResources().getDimensionPixelSize(R.dimen.margin_10dp));
            }
            photoGridView = (DraggableGridView) findView(R.id.homepage_photo_gridview);
            // Long-press dragging is turned off, so the grid only reports taps to onItemClick.
            photoGridView.setCanLongClick(false);
            photoGridView.setOnItemClickListener(this);

            toolBar = (SubToolBar) findView(R.id.header_bar);
            // Toolbar actions go to a helper that holds this fragment. The more entry is shown
            // here and hidden later when spread is off.
            toolBar.setActionListener(new ToolBarActionListener(this));
            toolBar.setOptionIconVisible(false);
            toolBar.setMoreVisible(true);

            voiceContainer = (LinearLayout) findView(R.id.btn_voice);
            voiceText = (TextView) findView(R.id.tv_voice);

            // 基本信息
            nameText = (TextView) findView(R.id.info_name);
            genderIcon = (ImageView) findView(R.id.info_gender);
            ucNumberText = (TextView) findView(R.id.info_uc_number);
            ucLevelText = (TextView) findView(R.id.info_uc_level);
            ucLevelDesText = (TextView) findView(R.id.info_uc_level_des);

            baseInfoText = (TextView) findView(R.id.info_base_text);
            nameContainer = (RelativeLayout) findView(R.id.info_name_container);
            placeView = findView(R.id.place_view);
            biggieIcon = (ImageView) findView(R.id.info_biggie);

            userNameContainer = (LinearLayout) findView(R.id.user_name_container);
            signText = (TextView) findView(R.id.info_sign);
            signContainer = (LinearLayout) findView(R.id.user_sign_container);

            fansCountText = (TextView) findView(R.id.info_fans_count);
            memberDateText = (TextView) findView(R.id.info_member_date);
            userUcDivider = findView(R.id.user_uc_divider);
            biggieContainer = findView(R.id.info_biggie_container);
            biggieNumberText = (TextView) findView(R.id.info_biggie_number);
            memberContainer = (RelativeLayout) findView(R.id.info_member_container);
            memberLevelText = (TextView) findView(R.id.tv_member_level);
            memberDivider = findView(R.id.user_member_divider);
            // ta 的公会
            guildContainer = (RelativeLayout) findView(R.id.user_guild_info_container);
            guildIcon = (NGImageView) findView(R.id.info_guild_icon);
            guildNameText = (TextView) findView(R.id.info_guild_name);
            guildLevelText = (TextView) findView(R.id.info_guild_level);
            guildAnotherNameText = (TextView) findView(R.id.info_guild_another_name);
            guildDefaultText = (TextView) findView(R.id.user_guild_default);
            guildEnterIcon = findView(R.id.info_guild_enter_icon);

            // ta 的帖子
            postPanel = (TextInfoPanel) findView(R.id.user_post_panel);
            postPanel.setTitle(getString(R.string.his_post));
            postPanel.setHint(getString(R.string.txt_user_post_default_content));
            // Taps on the post panel are routed through a helper listener that holds this
            // fragment.
            postPanel.listener = new PostPanelClickListener(this);

            // TA的动态
            topicContainer = findView(R.id.info_topic_container);
            topicDivider = findView(R.id.topic_divider);

            // The recent-topic grid is disabled and mirrors its parent's pressed state, so taps
            // reach topicContainer's click handler rather than individual grid items.
            recentTopicList = (TouchableGridView) findView(R.id.recent_topic_list);
            recentTopicList.setClickable(false);
            recentTopicList.setPressed(false);
            recentTopicList.setEnabled(false);
            recentTopicList.setDuplicateParentStateEnabled(true);

            recentTopicDesText = (TextView) findView(R.id.recent_topic_des);

            // 玩过的游戏
            playGameContainer = (RelativeLayout) findView(R.id.user_play_game_info_container);
            playGameDefaultText = (TextView) findView(R.id.user_play_game_default);
            gameViewPager = (ControllableViewPager) findView(R.id.game_list);
            gameIndicator = (PageIndicator) findView(R.id.pageIndicator);
            // Converts 5dp to pixels for the indicator's item margin.
            gameIndicator.setMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics()));

            // 底部按钮
            followButton = (DrawableCenterTextView) findView(R.id.btn_follow);
            chatButton = (DrawableCenterTextView) findView(R.id.btn_add_as_friend_or_send_message);
            addFriendContainer = (LinearLayout) findView(R.id.btn_add_friend_ll);

            buttonDivider = findView(R.id.btn_divider);

            tagContainer = (LinearLayout) findView(R.id.ll_tag_container);
            tagInfoView = findView(R.id.ll_tag_info);
            livingLabel = (NGImageView) findView(R.id.iv_living_label);
            // Lets onScroll drive the toolbar fade.
            scrollView.scrollListener = this;

            // 添加点击事件
            voiceContainer.setOnClickListener(this);
            // The member, biggie, guild, topic and voice areas all share onClick, which switches
            // on the view id.
            findView(R.id.info_member_container).setOnClickListener(this);
            biggieContainer.setOnClickListener(this);
            guildContainer.setOnClickListener(this);
            topicContainer.setOnClickListener(this);
            gameViewPager.setOnPageChangeListener(this);

            followButton.setOnClickListener(this);
            chatButton.setOnClickListener(this);
            // Sizes four photo columns from the shorter screen side minus 7dp. The item width is
            // ninety percent of a quarter of that size, with the integer division done first, and
            // the spacing splits the leftover width over five gaps. For a 1060px side the item is
            // round(265 × 0.9) = 239px and the spacing is (1060 − 956) / 5 = 20px.
            int maxPhotoImageGridSize = Math.min(DensityUtil.getScreenWidth(context), DensityUtil.getScreenHeight(context)) - ToastUtil.dpToPx(context, 7);
            int nColumn = 4;
            int xItemWidth = Math.round(maxPhotoImageGridSize / nColumn * 0.9f);
            int xHorizontalSpacing = (maxPhotoImageGridSize - xItemWidth * nColumn) / (nColumn + 1);
            // The grid uses its default height; bindUserInfo reads getWidgetHeight afterwards to
            // size the header.
            photoGridView.setUseDefaultHeight(true);
            photoGridView.setChildSizeAndPadding(xItemWidth, xHorizontalSpacing);

            // Before any data arrives, chat mode fills the header with a placeholder: an empty
            // photo, no gender icon, the passed title, the raw id and no level.
            if (isChatMode) { // 聊天模式
                chatButton.setVisibility(View.VISIBLE);
                chatButton.setText(context.getString(R.string.txt_chat));
                if (!spreadEnabled) {
                    guildContainer.setVisibility(View.GONE);
                }

                NGImageView imageView = createPhotoView();
                photoGridView.addView(imageView);
                // A null URL leaves the placeholder image empty until bindUserInfo rebuilds the
                // grid.
                imageView.setImageURL(null, displayOptions);

                try {
                    // -1 falls into setGender's default branch and hides the icon. An
                    // OutOfMemoryError while setting the icon is logged, and the page carries on.
                    setGender(-1);
                } catch (OutOfMemoryError e) {
                    StatLogger.logError(e);
                }

                nameText.setText(title);
                ucNumberText.setText(String.valueOf(targetUcid));
                ucLevelText.setVisibility(View.GONE);

                gameViewPager.setVisibility(View.GONE);
                playGameDefaultText.setVisibility(View.VISIBLE);

                if (!spreadEnabled) {
                    toolBar.setMoreVisible(false);
                    addFriendContainer.setVisibility(View.GONE);
                    buttonDivider.setVisibility(View.GONE);
                    stateView.getEmptyView().findViewById(R.id.empty_button).setVisibility(View.GONE);
                }

                // Adjusts the placeholder texts now, since bindUserInfo will not run until data
                // arrives.
                refreshTexts();
            }
            // Runs after all views are bound, because both the cached path and the network path
            // write into them.
            loadUserInfo(false);
            isViewInitialized = true;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Live status is refreshed on every resume once a profile is loaded; before that,
        // bindUserInfo starts it.
        if (homePageInfo != null) {
            loadLiveStatus();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the shared audio player so a voice clip does not keep playing after the page is
        // gone.
        AudioPlayer.getInstance(context).stop();
        super.onDestroy();
    }

    // Applies one alpha to the toolbar background and title together through nineoldandroids. 1
    // gives an opaque bar for loading and errors; 0 gives a transparent one over the photo header.
    private void setTitleAlpha(float alpha) {
        com.nineoldandroids.view.ViewHelper.setAlpha(toolBar.backgroundLayer, alpha);
        com.nineoldandroids.view.ViewHelper.setAlpha(toolBar.titleView, alpha);
    }

    // Rebinds the cached profile unless forced. Otherwise it checks connectivity, shows the
    // loading state outside chat mode and requests get_user_info_request through the framework.
    // The reply is stored in homePageInfo, bound, mirrored to IM and counted in statistics by
    // pageType. Forced reloads follow a friend deletion and a login from the report menu.
    void loadUserInfo(boolean isForceUpdate) {
        if (homePageInfo != null && !isForceUpdate) {
            bindUserInfo(homePageInfo);
        } else {
            boolean isNetAvailable = NetworkUtils.isConnectInternet(context);
            if (isNetAvailable) {
                if (!isChatMode) {
                    setTitleAlpha(1f);
                    // Scrolling is locked while loading; bindUserInfo unlocks it.
                    scrollView.setScrollable(false);
                    stateView.setState(NGStateView.ContentState.LOADING);
                }
                // Request parameters for the framework handler: the target id and a recommendation
                // flag of 0.
                Bundle params = new Bundle();
                params.putLong("targetUcid", targetUcid);
                params.putInt("needRecommendList", 0);
                FrameworkRuntime.getInstance().getEnvironment().sendMessageForResult("get_user_info_request", params, new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        // The reply can arrive after the fragment is detached. Touching views then
                        // would fail, so the reply is dropped.
                        if (!isAdded()) {
                            return;
                        }
                        // The class loader is set before getParcelable so the bundle can find the
                        // UserHomePageInfo class when unparcelling it.
                        bundle.setClassLoader(UserHomePageInfo.class.getClassLoader());
                        isDataLoaded = true;
                        // -1 is the default when no error code was put. Any other value, or a
                        // missing profile, is treated as a failure.
                        int errCode = bundle.getInt("result_failed_error_code", -1);
                        homePageInfo = bundle.getParcelable("user_home_page_info");
                        // homePageInfo is assigned before this check, so a failed reply also
                        // replaces the previous value.
                        if (errCode != -1 || homePageInfo == null) {
                            // 显示错误
                            showLoadError(true);
                        } else {
                            // 成功获取用户基本数据
                            if (homePageInfo.userBasicInfo != null) {
                                UserInfo userInfo = homePageInfo.userBasicInfo;
                                UserRemarkInfo userRemarkInfo = homePageInfo.userRemarkInfo;
                                // When spread is on, the IM side is told the shown name and
                                // avatar. A non-empty remark is preferred over the user name.
                                if (spreadEnabled) {
                                    BaseUserInfo baseUserInfo = new BaseUserInfo();
                                    baseUserInfo.ucid = targetUcid;
                                    if (userRemarkInfo != null && !TextUtils.isEmpty(userRemarkInfo.getRemark())) {
                                        baseUserInfo.name = userRemarkInfo.getRemark();
                                    } else {
                                        baseUserInfo.name = userInfo.userName;
                                    }
                                    baseUserInfo.logoUrl = userInfo.customAvatar;

                                    Bundle baseInfoBundle = new Bundle();
                                    baseInfoBundle.putParcelable("base_info", baseUserInfo);

                                    // Sent as a one-way message; no reply is awaited.
                                    sendMessage("im_friend_update_friend_info", baseInfoBundle);
                                }
                            }
                            bindUserInfo(homePageInfo);

                            // Marks that the bound data came from the network.
                            loadDataType = "load_data_type_net";
                            // Picks a statistics key for each entry type and records a
                            // detail_homepage event. Types 3 and 5 record nothing and keep the old
                            // key. Type 0 uses the caller's StatInfo if there is one, and unlisted
                            // types fall to the default key. Some cases tag the relation as y or n
                            // by friendship; others use getRelationTag.
                            switch (pageType) {
                                case 0:
                                    if (statInfo != null) {
                                        statPageKey = statInfo.a1;
                                        StatManager.getInstance().addStat("detail_homepage", statInfo.a1, String.valueOf(targetUcid), homePageInfo.isFriend ? "y" : "n");
                                    }
                                    break;
                                case 2:
                                    statPageKey = "tdzy_all_gh_all";
                                    StatManager.getInstance().addStat("detail_homepage", statPageKey, String.valueOf(targetUcid), getRelationTag());
                                    break;
                                case 3:
                                case 5:
                                    break;
                                case 4:
                                    statPageKey = "imltxqy_all";
                                    StatManager.getInstance().addStat("detail_homepage", statPageKey, String.valueOf(targetUcid), homePageInfo.isFriend ? "y" : "n");
                                    break;
                                case 6:
                                    statPageKey = "tdzy_all_grzx_fk";
                                    StatManager.getInstance().addStat("detail_homepage", statPageKey, String.valueOf(targetUcid), homePageInfo.isFriend ? "y" : "n");
                                    break;
                                case 7:
                                    statPageKey = "tdzy_all_grzx_wdsc";
                                    StatManager.getInstance().addStat("detail_homepage", statPageKey, String.valueOf(targetUcid), homePageInfo.isFriend ? "y" : "n");
                                    break;
                                case 8:
                                    statPageKey = "tdzy_all_lt_all";
                                    StatManager.getInstance().addStat("detail_homepage", statPageKey, String.valueOf(targetUcid), homePageInfo.isFriend ? "y" : "n");
                                    break;
                                case 9:
                                    statPageKey = "tzxq_all";
                                    StatManager.getInstance().addStat("detail_homepage", statPageKey, String.valueOf(targetUcid), homePageInfo.isFriend ? "y" : "n");
                                    break;
                                case 11:
                                    statPageKey = "tdzy_all_im_hylb";
                                    StatManager.getInstance().addStat("detail_homepage", statPageKey, String.valueOf(targetUcid), getRelationTag());
                                    break;
                                case 12:
                                    statPageKey = "tdzy_all_dt_all";
                                    StatManager.getInstance().addStat("detail_homepage", statPageKey, String.valueOf(targetUcid), getRelationTag());
                                    break;
                                case 13:
                                    statPageKey = "tdzy_all_im_fslb";
                                    StatManager.getInstance().addStat("detail_homepage", statPageKey, String.valueOf(targetUcid), getRelationTag());
                                    break;
                                case 14:
                                    statPageKey = "tdzy_all_im_gzlb";
                                    StatManager.getInstance().addStat("detail_homepage", statPageKey, String.valueOf(targetUcid), getRelationTag());
                                    break;
                                case 16:
                                    statPageKey = "tdzy_all_mxbl_all";
                                    StatManager.getInstance().addStat("detail_homepage", statPageKey, String.valueOf(targetUcid), getRelationTag());
                                    // Type 16 also runs a HomePageStatTask through
                                    // DensityUtil.execute.
                                    DensityUtil.execute(1, new HomePageStatTask(OtherHomePageFragment.this));
                                    break;
                                case 17:
                                    statPageKey = "tdzy_all_mxbl_mrtgrb";
                                    StatManager.getInstance().addStat("detail_homepage", statPageKey, String.valueOf(targetUcid), getRelationTag());
                                    break;
                                case 18:
                                    statPageKey = "tdzy_all_gh_ghmp";
                                    StatManager.getInstance().addStat("detail_homepage", statPageKey, String.valueOf(targetUcid), getRelationTag());
                                    break;
                                case 19:
                                    statPageKey = "tdzy_all_mxbl_xb";
                                    StatManager.getInstance().addStat("detail_homepage", statPageKey, String.valueOf(targetUcid), getRelationTag());
                                    break;
                                case 20:
                                case 21:
                                    statPageKey = "tdzy_all_ymlq_all";
                                    StatManager.getInstance().addStat("detail_homepage", statPageKey, String.valueOf(targetUcid), getRelationTag());
                                    break;
                                case 23:
                                    statPageKey = "tdzy_all_grzy_gtxq";
                                    StatManager.getInstance().addStat("detail_homepage", statPageKey, String.valueOf(targetUcid), getRelationTag());
                                    break;
                                case 24:
                                    statPageKey = "tdzy_all_wdzy_gtxq";
                                    StatManager.getInstance().addStat("detail_homepage", statPageKey, String.valueOf(targetUcid), getRelationTag());
                                    break;
                                case 25:
                                    statPageKey = "tdzy_all_wdzy_sbkk";
                                    StatManager.getInstance().addStat("detail_homepage", statPageKey, String.valueOf(targetUcid), getRelationTag());
                                    break;
                                case 27:
                                    statPageKey = "tdzy_all_wdzy_wdtz";
                                    StatManager.getInstance().addStat("detail_homepage", statPageKey, String.valueOf(targetUcid), getRelationTag());
                                    break;
                                case 28:
                                    statPageKey = "tdzy_all_tdzy_tdtz";
                                    StatManager.getInstance().addStat("detail_homepage", statPageKey, String.valueOf(targetUcid), getRelationTag());
                                    break;
                                case 29:
                                    statPageKey = "tdzy_all_grzy_tddt";
                                    StatManager.getInstance().addStat("detail_homepage", statPageKey, String.valueOf(targetUcid), getRelationTag());
                                    break;
                                case 30:
                                    statPageKey = "tdzy_all_mxbl_mrthyb";
                                    StatManager.getInstance().addStat("detail_homepage", statPageKey, String.valueOf(targetUcid), getRelationTag());
                                    break;
                                case 31:
                                    statPageKey = "tdzy_all_mxbl_mrtgly";
                                    StatManager.getInstance().addStat("detail_homepage", statPageKey, String.valueOf(targetUcid), getRelationTag());
                                    break;
                                case 265:
                                    statPageKey = "tdzy_all_grzy_sbkk";
                                    StatManager.getInstance().addStat("detail_homepage", statPageKey, String.valueOf(targetUcid), getRelationTag());
                                    break;
                                default:
                                    statPageKey = "tdzy_all_qt_all";
                                    StatManager.getInstance().addStat("detail_homepage", statPageKey, String.valueOf(targetUcid), getRelationTag());
                                    break;
                            }
                        }
                    }
                });
            } else { // 网络不可用
                // isNetAvailable is false here, so the no-network toast or error state is shown.
                showLoadError(isNetAvailable);
            }
        }
    }

    // Chat mode keeps its placeholder and only shows a toast. Otherwise the toolbar is made opaque
    // and the state view shows an error, receiving the inverse of isNetAvailable.
    private void showLoadError(boolean isNetAvailable) {
        if (isChatMode) {
            ToastUtil.showToast(isNetAvailable ? R.string.network_load_err : R.string.more_packet_network_unavailable_notice);
        } else {
            setTitleAlpha(1f);
            stateView.showError(isNetAvailable ? false : true);
        }
    }

    // Draws a loaded profile into every section. It first hides the sections the user has closed,
    // then fills the sections that are still visible. The photo, game and guild blocks test their
    // own visibility, so hiding them here skips them later. Header layout, voice, relation state,
    // topics, tags and live status follow in that order. The spread switch is re-applied last
    // because earlier steps make the bottom buttons visible.
    private void bindUserInfo(UserHomePageInfo homePageInfo) {
        isFriend = homePageInfo.isFriend;
        // The toolbar starts transparent over the loaded header; onScroll fades it back in.
        setTitleAlpha(0f);
        scrollView.setScrollable(true);
        // The add-friend area is made visible on every bind and hidden again at the end when
        // spread is off.
        addFriendContainer.setVisibility(View.VISIBLE);
        buttonDivider.setVisibility(View.VISIBLE);
        // Switching the state view to content removes the loading or error cover.
        stateView.setState(NGStateView.ContentState.CONTENT);
        // These checks only hide. Nothing in this group shows a section again, so a grid hidden on
        // an earlier bind stays hidden.
        if (homePageInfo.userPhotoInfo != null && homePageInfo.userPhotoInfo.isClosed) {
            photoGridView.setVisibility(View.GONE);
        }
        if (homePageInfo.userVoiceInfo != null && homePageInfo.userVoiceInfo.isClosed) {
            voiceContainer.setVisibility(View.GONE);
        }
        if (homePageInfo.userBasicInfo != null && homePageInfo.userBasicInfo.isSignClosed) {
            signContainer.setVisibility(View.GONE);
        }
        if (homePageInfo.userPlayGameInfo != null && homePageInfo.userPlayGameInfo.isClosed) {
            playGameContainer.setVisibility(View.GONE);
        }
        // && binds tighter than ||, so the guild section hides when spread is off, or when the
        // guild info exists and is closed.
        if (!spreadEnabled || homePageInfo.userGuildInfo != null && homePageInfo.userGuildInfo.isClosed) {
            guildContainer.setVisibility(View.GONE);
        }
        if (homePageInfo.userPostInfo != null && homePageInfo.userPostInfo.isClosed) {
            postPanel.setVisibility(View.GONE);
        }

        // An album needs a non-null, non-empty photo list.
        boolean isAlbum = homePageInfo.userPhotoInfo != null && homePageInfo.userPhotoInfo.userPhotoList != null && homePageInfo.userPhotoInfo.userPhotoList.size() > 0;
        // Captured after the closed check, so a hidden grid is neither rebuilt nor given bottom
        // padding.
        int oldVisibility = photoGridView.getVisibility();
        if (oldVisibility != View.GONE) {
            // Clears earlier thumbnails, including the chat-mode placeholder, before adding new
            // ones.
            photoGridView.removeAllViews();

            if (isAlbum) { // 如果是相册，展示所有的照片
                int photoCount = homePageInfo.userPhotoInfo.userPhotoList.size();
                for (int i = 0; i < photoCount; i++) {
                    NGImageView imageView = createPhotoView();
                    String url = homePageInfo.userPhotoInfo.userPhotoList.get(i).thumbnailsUrl;
                    // Each view is tagged with its UserPhoto, and the tap position indexes
                    // photoInfo in the viewer.
                    imageView.setTag(homePageInfo.userPhotoInfo.userPhotoList.get(i));
                    photoGridView.addView(imageView);
                    imageView.setImageURL(url, displayOptions);
                }
                // The loaded album is passed to the viewer as it is.
                photoInfo = homePageInfo.userPhotoInfo;
            } else { // 如果不是相册，展示头像
                NGImageView imageView = createPhotoView();
                // Without an album, the avatar becomes a one-photo list, so the viewer gets the
                // same input shape. An empty string is used when basic info is missing.
                String url = homePageInfo.userBasicInfo == null ? "" : homePageInfo.userBasicInfo.customAvatar;
                // 后台没有相册，拼凑一个PhotoInfo
                photoInfo = new UserPhotoInfo();
                UserPhoto photo = new UserPhoto();
                photo.photoUrl = url;
                photo.thumbnailsUrl = url;
                photoInfo.userPhotoList.add(photo);
                imageView.setTag(photo);
                photoGridView.addView(imageView);
                imageView.setImageURL(url, displayOptions);
            }
        }

        // A voice counts as present when its info exists, is not closed and its url differs from
        // the empty string.
        boolean hasVoice = homePageInfo.userVoiceInfo != null && !homePageInfo.userVoiceInfo.isClosed && !"".equals(homePageInfo.userVoiceInfo.url) ? true : false;
        if (hasVoice) { // 有语音
            photoBottomPadding = ToastUtil.dpToPx(context, 20);
            placeViewPadding = ToastUtil.dpToPx(context, 26);
            voiceContainer.setVisibility(View.VISIBLE);
            StatManager.getInstance().addStat("voiceshow", "grzy_jbzl", "", "");
            voiceUrl = homePageInfo.userVoiceInfo.url;
            // Without the host activity no voice request is built, so tapping the voice button
            // plays nothing.
            if (hostActivity != null)
                voicePlayer = VoiceRequests.create(hostActivity, -1, voiceUrl, 0);
        } else { // 没有语音
            photoBottomPadding = ToastUtil.dpToPx(context, 10);
            placeViewPadding = ToastUtil.dpToPx(context, 12);
            voiceContainer.setVisibility(View.GONE);
        }

        // A hidden grid gets no bottom padding. Both branches use 10px side padding and
        // toolbarHeight on top.
        if (oldVisibility != View.GONE) {
            photoContainer.setPadding(10, toolbarHeight, 10, photoBottomPadding);
        } else {
            photoBottomPadding = 0;
            photoContainer.setPadding(10, toolbarHeight, 10, photoBottomPadding);
        }
        // Header height is bottom padding + grid height + toolbar height, for example 20 + 500 +
        // 200 = 720px. The result becomes the container height, the scroll view's header size and
        // headerHeight.
        int newHeight = photoBottomPadding + photoGridView.getWidgetHeight() + toolbarHeight;
        photoContainer.getLayoutParams().height = newHeight;
        // The grid gets its widget height explicitly, so the container height adds up.
        photoGridView.getLayoutParams().height = photoGridView.getWidgetHeight();

        headerHeight = newHeight;
        scrollView.setHeaderParams(newHeight);
        // Moves the background image up by the amount 460dp exceeds the header. At density 3 with
        // a 720px header, the margin is −(1380 − 720) = −660px.
        titleMarginTop = -(ToastUtil.dpToPx(context, 460) - newHeight);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleBackground.getLayoutParams();
        layoutParams.topMargin = titleMarginTop;
        titleBackground.setLayoutParams(layoutParams);
        // The spacer's top padding follows voice presence (26dp or 12dp), with 12dp at the bottom.
        placeView.setPadding(0, placeViewPadding, 0, ToastUtil.dpToPx(context, 12));
        placeView.getLayoutParams().height -= ToastUtil.dpToPx(context, 15);

        try {
            // Missing basic info passes 2, which setGender does not list, so the icon is hidden.
            setGender(homePageInfo.userBasicInfo == null ? 2 : homePageInfo.userBasicInfo.gender);
        } catch (OutOfMemoryError e) {
            StatLogger.logError(e);
        }


        // The shown name comes from getRemark, which reads the field rather than this parameter;
        // in both calls here they hold the same object.
        if (homePageInfo != null) {
            UserInfo userInfo = homePageInfo.userBasicInfo;
            UserMemberInfo userMemberInfo = homePageInfo.userMemberInfo;
            UserLevelInfo userLevelInfo = homePageInfo.userLevelInfo;
            if (userInfo != null) {
                // A non-empty remark wins over the user name for both the page and the toolbar
                // title.
                String showName = !TextUtils.isEmpty(getRemark()) ? this.homePageInfo.userRemarkInfo.remark : userInfo.userName;
                nameText.setText(showName);
                toolBar.setTitle(showName);

                // title keeps the plain user name even when a remark is shown.
                title = userInfo.userName;

                // A non-empty biggie qualifier shows the biggie block, its divider and its icon,
                // and records a show event; otherwise all three are hidden.
                if (!TextUtils.isEmpty(homePageInfo.userBasicInfo.biggieQualifier)) {
                    biggieNumberText.setText(homePageInfo.userBasicInfo.biggieQualifier);

                    biggieContainer.setVisibility(View.VISIBLE);
                    memberDivider.setVisibility(View.VISIBLE);

                    biggieIcon.setVisibility(View.VISIBLE);
                    StatManager.getInstance().addStat("vninegameshow", "grzy_all");
                } else {
                    biggieContainer.setVisibility(View.GONE);
                    memberDivider.setVisibility(View.GONE);
                    biggieIcon.setVisibility(View.GONE);
                }
                String yearStr = userInfo.birthday;
                String provinceStr = userInfo.province;
                String cityStr = userInfo.city;
                // Builds "age | province city", dropping either side when it is empty. An age of
                // 25 with both places set gives 25, the age suffix, " | ", and then province and
                // city joined with no space.
                String shortStr = "";
                if (!TextUtils.isEmpty(yearStr)) {
                    shortStr = getAgeFromBirthday(yearStr) + context.getString(R.string.txt_age);
                }
                //若省份，城市都为空，则不显示省市
                if (!TextUtils.isEmpty(provinceStr) || !TextUtils.isEmpty(cityStr)) {
                    if (!TextUtils.isEmpty(shortStr)) shortStr += " | ";
                    shortStr += provinceStr + cityStr;
                }
                // With a base-info line, the name block sits 15dp from the top; without one, it is
                // centred in its parent. addRule with 0 removes the centring rule.
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) userNameContainer.getLayoutParams();
                if (!TextUtils.isEmpty(shortStr)) {
                    baseInfoText.setText(shortStr);
                    baseInfoText.setVisibility(View.VISIBLE);
                    layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                    layoutParams1.setMargins(0, (int) context.getResources().getDimension(R.dimen.margin_15dp), 0, 0);
                } else {
                    baseInfoText.setVisibility(View.GONE);
                    layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    layoutParams1.setMargins(0, 0, 0, 0);
                }
                userNameContainer.setLayoutParams(layoutParams1);

                // A sign shows its container and the topic divider; an empty sign hides both.
                if (!TextUtils.isEmpty(userInfo.sign)) {
                    signText.setText(userInfo.sign);
                    signText.setTextColor(context.getResources().getColor(R.color.nav_title_text_color));
                    signText.setClickable(false);
                    signContainer.setVisibility(View.VISIBLE);
                    topicDivider.setVisibility(View.VISIBLE);
                } else {
                    signContainer.setVisibility(View.GONE);
                    topicDivider.setVisibility(View.GONE);
                }

                // Shows the text before the first space as the registration date, so the value is
                // expected to contain a space.
                if (!TextUtils.isEmpty(homePageInfo.userBasicInfo.ucidRegTime)) {
                    String dateStr = homePageInfo.userBasicInfo.ucidRegTime;
                    String date = dateStr.substring(0, dateStr.indexOf(" "));
                    memberDateText.setText(date + " " + context.getResources().getString(R.string.register));
                }
            }

            if (userMemberInfo != null) {
                // Status 1 shows the member block with its grade and divider, and any other status
                // hides both. Missing member info leaves them as they are.
                if (userMemberInfo.status == 1) {
                    memberContainer.setVisibility(View.VISIBLE);
                    memberLevelText.setText(String.format(getContext().getString(R.string.user_level_info), userMemberInfo.grade));
                    userUcDivider.setVisibility(View.VISIBLE);
                } else {
                    memberContainer.setVisibility(View.GONE);
                    userUcDivider.setVisibility(View.GONE);
                }
            }
            ucNumberText.setText(String.valueOf(targetUcid));
            // The level and its description show only when the level name is non-empty. Every
            // match of the user_home_lv_rule string is removed from the name; replaceAll treats
            // that string as a regular expression.
            if (userLevelInfo != null && !TextUtils.isEmpty(userLevelInfo.levelName)) {
                String levelTxt = String.format(context.getResources().getString(R.string.user_level_info), userLevelInfo.level);
                ucLevelText.setText(levelTxt);
                String newLv = userLevelInfo.levelName.replaceAll(context.getString(R.string.user_home_lv_rule), "");
                ucLevelDesText.setText(newLv);
                ucLevelText.setVisibility(View.VISIBLE);
                ucLevelDesText.setVisibility(View.VISIBLE);
            } else {
                ucLevelText.setText("");
                ucLevelDesText.setText("");
                ucLevelText.setVisibility(View.GONE);
                ucLevelDesText.setVisibility(View.GONE);
            }

            if (homePageInfo.userRelationInfo != null) {
                fansCount = homePageInfo.userRelationInfo.fansCount;
                // -1 marks an unknown count. INVISIBLE keeps the text's space in the layout.
                if (fansCount != -1) {
                    updateFansCount(fansCount);
                } else {
                    fansCountText.setVisibility(View.INVISIBLE);
                }
            } else {
                fansCountText.setVisibility(View.INVISIBLE);
            }
            // Re-applies TextViewUtil.adjust to the name, id and sign after their text changed.
            refreshTexts();
        }

        // Caps the name width at the container width minus the gender icon and 5dp, so the icon
        // stays beside the name.
        int index = nameContainer.getWidth() - (genderIcon.getWidth() + ToastUtil.dpToPx(context, 5));
        nameText.setMaxWidth(index);

        if (playGameContainer.getVisibility() != View.GONE) {
            if (homePageInfo != null && homePageInfo.userPlayGameInfo != null) {
                // The adapter is built even when hostActivity is null, but the pager only receives
                // it when hostActivity is set.
                PlayGameAdapter adapter = new PlayGameAdapter(hostActivity, homePageInfo.userPlayGameInfo.userPlayGameList, 0);
                if (adapter.getCount() > 0) {
                    if (hostActivity != null) {
                        StatManager.getInstance().addStat("gameshow", "grzy_tzw", "y", "");
                        playGameDefaultText.setVisibility(View.GONE);
                        gameViewPager.setVisibility(View.VISIBLE);
                        gameIndicator.setVisibility(View.VISIBLE);
                        gameViewPager.setAdapter(adapter);
                        // The pager height is measured from a freshly inflated game item plus
                        // 20dp, since a ViewPager does not size itself from its pages.
                        ViewGroup.LayoutParams params1 = gameViewPager.getLayoutParams();
                        LayoutInflater inflater = LayoutInflater.from(context);
                        View view = inflater.inflate(R.layout.play_game_item, null);
                        view.measure(0, 0);
                        params1.height = view.getMeasuredHeight() + ToastUtil.dpToPx(context, 20);
                        gameViewPager.setLayoutParams(params1);
                    }
                    // A single game passes 0 to the indicator; two or more pass their count.
                    int gameCount = adapter.getCount() == 1 ? 0 : adapter.getCount();
                    gameIndicator.setItemCount(gameCount);
                } else {
                    StatManager.getInstance().addStat("gameshow", "grzy_tzw", "n", "");
                    playGameContainer.setVisibility(View.GONE);
                }
            } else {
                // Without game info the section is hidden.
                playGameContainer.setVisibility(View.GONE);
            }

        }
        if (guildContainer.getVisibility() != View.GONE) {
            // Starts with the placeholder text showing; only a non-empty guild name switches to
            // the details.
            setGuildVisible(false);
            if (homePageInfo != null && homePageInfo.userGuildInfo != null) {
                // An empty name shows the default no-guild text. Missing guild info shows the
                // network-failure text instead.
                if (TextUtils.isEmpty(homePageInfo.userGuildInfo.name)) {
                    guildDefaultText.setText(context.getString(R.string.txt_default_guild));
                    StatManager.getInstance().addStat("guildshow", "grzy_tdgh", "n", "");
                } else {
                    StatManager.getInstance().addStat("guildshow", "grzy_tdgh", "y", "");
                    // The level line is the guild-level title followed by the formatted level.
                    guildIcon.setImageURL(homePageInfo.userGuildInfo.iconUrl, displayOptions);
                    String levelTxt = String.format(context.getResources().getString(R.string.user_level_info), homePageInfo.userGuildInfo.level);
                    guildLevelText.setText(context.getResources().getString(R.string.txt_guild_level_title) + levelTxt);
                    guildNameText.setText(homePageInfo.userGuildInfo.name);
                    setGuildVisible(true);
                    String anotherName = "";

                    // A guild title takes priority. Without one, spokesman status and then a
                    // non-empty designation supply the label. If none applies, the alias text is
                    // left unchanged.
                    if (TextUtils.isEmpty(homePageInfo.userGuildInfo.title)) {
                        if (homePageInfo.userGuildInfo.isSpokesman) {
                            anotherName = context.getString(R.string.txt_guild_title1);
                        } else if (!TextUtils.isEmpty(homePageInfo.userGuildInfo.designation)) {
                            anotherName = context.getString(R.string.txt_user_guild_title1) + homePageInfo.userGuildInfo.designation;
                        }
                    } else {
                        anotherName = context.getString(R.string.txt_guild_title_prefix) + homePageInfo.userGuildInfo.title;
                    }
                    if (!TextUtils.isEmpty(anotherName)) {
                        guildAnotherNameText.setText(anotherName);
                    }
                }
            } else {
                guildDefaultText.setText(context.getString(R.string.txt_network_guild_fail));
            }
        }

        // The post panel is filled only when a post title exists; otherwise its content is left
        // unchanged.
        if (homePageInfo != null && homePageInfo.userPostInfo != null && !TextUtils.isEmpty(homePageInfo.userPostInfo.title)) {
            postPanel.setContent(hostActivity.getString(R.string.published, homePageInfo.userPostInfo.title));
        }

        // blacklistStatus is set before updateFollowButton runs, so a follow code of 1 or 3 then
        // resets it to 0.
        if (homePageInfo != null && homePageInfo.userRelationInfo != null) {
            followStatus = homePageInfo.userRelationInfo.followStatus;
            blacklistStatus = homePageInfo.userRelationInfo.blacklistStatus;
            updateFollowButton(followStatus);
        }

        if (homePageInfo != null && homePageInfo.userTopicPhotoListInfo != null && hostActivity != null) {
            String txt = "";
            // A positive count is put on its own line above the small grey label, which is
            // rendered through Html.fromHtml.
            if (homePageInfo.userTopicPhotoListInfo.count > 0) {
                txt = homePageInfo.userTopicPhotoListInfo.count + "<br/>";
            }
            txt += "<font color=\"#999999\"><small><small>TA的动态</small></small></font>";
            recentTopicDesText.setText(Html.fromHtml(txt));

            topicAdapter = new TopicPhotoAdapter(hostActivity, homePageInfo.userTopicPhotoListInfo.list);
            // There are three cases. With thumbnails, the grid shows. With no thumbnails but a
            // positive count, the section shows without the grid. Otherwise the section and its
            // divider are hidden.
            if (homePageInfo.userTopicPhotoListInfo.list != null && homePageInfo.userTopicPhotoListInfo.list.size() > 0) {
                recentTopicList.setAdapter(topicAdapter);
                ViewGroup.LayoutParams params = recentTopicList.getLayoutParams();
                // 按条目数设置列数并计算宽度
                GridView gridView = recentTopicList;
                int gridWidth;
                if (gridView != null && gridView.getAdapter() != null) {
                    // The number of columns is the item count capped at 4. The width is n × 60dp +
                    // (n − 1) × 12dp, so 3 items give 180 + 24 = 204dp.
                    gridView.setNumColumns(gridView.getAdapter().getCount() > 4 ? 4 : gridView.getAdapter().getCount());
                    gridWidth = gridView.getAdapter().getCount() * ToastUtil.dpToPx(context, 60) + (gridView.getAdapter().getCount() - 1) * ToastUtil.dpToPx(context, 12);
                } else {
                    gridWidth = 0;
                }
                params.width = gridWidth;
                recentTopicList.setLayoutParams(params);
                recentTopicList.setVisibility(View.VISIBLE);
                topicContainer.setVisibility(View.VISIBLE);
                topicDivider.setVisibility(View.VISIBLE);
                // Counted with the number of thumbnails shown.
                StatManager.getInstance().addStat("hismovingshow", "grzy_all", String.valueOf(topicAdapter.getCount()));
            } else if (homePageInfo.userTopicPhotoListInfo.count > 0) {
                recentTopicList.setVisibility(View.GONE);
                topicContainer.setVisibility(View.VISIBLE);
                topicDivider.setVisibility(View.VISIBLE);
            } else {
                StatManager.getInstance().addStat("hismovingshow", "grzy_all", "0");
                topicContainer.setVisibility(View.GONE);
                topicDivider.setVisibility(View.GONE);
            }
        } else {
            StatManager.getInstance().addStat("hismovingshow", "grzy_all", "0");
            topicContainer.setVisibility(View.GONE);
            topicDivider.setVisibility(View.GONE);
        }

        // Hobby tags and live status are refreshed on every bind.
        bindHobbyTags(homePageInfo);
        loadLiveStatus();
        // Re-applied last because the start of this method makes the add-friend area and divider
        // visible.
        if (!spreadEnabled) {
            toolBar.setMoreVisible(false);
            addFriendContainer.setVisibility(View.GONE);
            buttonDivider.setVisibility(View.GONE);
            stateView.getEmptyView().findViewById(R.id.empty_button).setVisibility(View.GONE);
        }
    }

    // Queries the live-anchor endpoint for this user with both data and memory caching turned off;
    // LiveStatusListener handles the reply. It runs after every bind and on every resume once a
    // profile is loaded.
    private void loadLiveStatus() {
        GeneralRequestTask<UserLivingStatusInfoEx> houseRequest = new GeneralRequestTask<UserLivingStatusInfoEx>();
        houseRequest.setReqParams(new RequestParams.Builder()
                .addData("ucids", String.valueOf(targetUcid))
                .setUrl("/api/guild.live.anchor.query")
                .build());
        houseRequest.getReqParams().setDataCacheEnable(false);
        houseRequest.getReqParams().setMemoryCacheEnable(false);
        houseRequest.getReqParams().setClassType(UserLivingStatusInfoEx.class);
        houseRequest.getReqParams().setHost(2);
        houseRequest.execute(new LiveStatusListener(this));
    }

    // Rebuilds the tag area with one inflated block per category that has tags, each followed by a
    // divider, and removes the last divider. Categories without tags add nothing. The tag total is
    // recorded whenever the category list exists. The tag section hides when the total is 0, which
    // includes missing data. Without an activity nothing changes.
    private void bindHobbyTags(final UserHomePageInfo homePageInfo) {
        if (getActivity() == null) {
            return;
        }

        // 加载兴趣标签
        int categoryTagCount = 0;
        if (homePageInfo != null && homePageInfo.userHobbyCategories != null) {
            tagContainer.removeAllViews();
            FragmentActivity activity = getActivity();
            LayoutInflater inflater = LayoutInflater.from(activity);
            ArrayList<UserHobbyCategory> categoryTagInfoList = homePageInfo.userHobbyCategories;
            if (categoryTagInfoList.size() > 0) {
                int N = categoryTagInfoList.size();
                for (int i = 0; i < N; i++) {
                    UserHobbyCategory categoryTagInfo = categoryTagInfoList.get(i);
                    LinearLayout tagCategoryContainer = (LinearLayout) inflater.inflate(R.layout.homepage_tag_container, null);
                    ImageView image = (ImageView) tagCategoryContainer.findViewById(R.id.iv_tag_category_icon);
                    // The edit control inside each category block is hidden.
                    tagCategoryContainer.findViewById(R.id.ll_tag_category_edit_btn).setVisibility(View.GONE);

                    int tagSpacing = (int) getResources().getDimension(R.dimen.size_9);
                    // This local shadows the field. Tags go into the block's own container, while
                    // the block and its divider go into the field through this.tagContainer.
                    LinearLayout tagContainer = (LinearLayout) tagCategoryContainer.findViewById(R.id.ll_tag_category_container);
                    // The category icon comes from UiUtil, chosen by category type.
                    image.setImageResource(UiUtil.getHobbyCategoryIcon(categoryTagInfo.type));
                    if (categoryTagInfo.categoryTags.size() > 0) {
                        categoryTagCount += categoryTagInfo.categoryTags.size();
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        NormalTagLayout tagLayout = new NormalTagLayout(activity, categoryTagInfo.type);
                        tagLayout.setLayoutParams(params);
                        tagLayout.setPadding(0, tagSpacing, 0, tagSpacing);
                        tagLayout.setTags(categoryTagInfo.categoryTags);
                        tagLayout.clickListener = new HobbyTagClickListener(this);
                        tagContainer.addView(tagLayout);
                        tagCategoryContainer.setLayoutParams(params);
                        this.tagContainer.addView(tagCategoryContainer);
                        this.tagContainer.addView(UiUtil.createDivider(activity));
                    }
                }
                // Here the name refers to the field again, so the divider after the last block is
                // removed.
                if (tagContainer.getChildCount() > 0) {
                    tagContainer.removeViewAt(tagContainer.getChildCount() - 1);
                }
            }
            // Recorded even for an empty list, as 0.
            StatManager.getInstance().addStat("interestshow", "grzy_tdxq", String.valueOf(categoryTagCount));
        }
        tagInfoView.setVisibility(categoryTagCount == 0 ? View.GONE : View.VISIBLE);

    }

    private NGImageView createPhotoView() {
        return new NGImageView(context);
    }

    // Switches between guild details and placeholder text. true shows the icon, name, level, alias
    // and arrow and hides the text; false does the reverse.
    private void setGuildVisible(boolean visible) {
        int iconVisible = visible ? View.VISIBLE : View.GONE;
        int otherVisible = visible ? View.GONE : View.VISIBLE;

        guildIcon.setVisibility(iconVisible);
        guildLevelText.setVisibility(iconVisible);
        guildNameText.setVisibility(iconVisible);
        guildAnotherNameText.setVisibility(iconVisible);
        guildEnterIcon.setVisibility(iconVisible);

        guildDefaultText.setVisibility(otherVisible);
        // The container stays visible so that either the details or the placeholder text shows.
        guildContainer.setVisibility(View.VISIBLE);
    }

    // 1 shows the male icon, 0 the female icon, and any other value hides the icon.
    private void setGender(int genderId) {
        switch (genderId) {
            case 1:
                genderIcon.setVisibility(View.VISIBLE);
                genderIcon.setImageResource(R.drawable.icon_men);
                break;
            case 0:
                genderIcon.setVisibility(View.VISIBLE);
                genderIcon.setImageResource(R.drawable.icon_women);
                break;
            default:
                genderIcon.setVisibility(View.GONE);
                break;
        }
    }

    // Returns an empty string, never null, when there is no remark.
    // "yyyy-MM-dd" (or a year) to whole years of age today
    private static int getAgeFromBirthday(String birthday) {
        // Subtracts the birth year from the current year and takes one off if this year's birthday
        // is still ahead; a missing month or day counts as 1. A year difference of 30 with birth
        // month 6 and current month 3 gives 29. Negative results become 0, and any parse failure,
        // such as a non-numeric part, returns 0.
        try {
            String[] parts = birthday.trim().split("-");
            java.util.Calendar now = java.util.Calendar.getInstance();
            int age = now.get(java.util.Calendar.YEAR) - Integer.parseInt(parts[0]);
            int month = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
            int day = parts.length > 2 ? Integer.parseInt(parts[2]) : 1;
            // Calendar months start at 0, hence the +1 to compare with the 1-based month in the
            // text.
            int nowMonth = now.get(java.util.Calendar.MONTH) + 1;
            if (nowMonth < month || (nowMonth == month && now.get(java.util.Calendar.DAY_OF_MONTH) < day)) {
                age--;
            }
            return Math.max(age, 0);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // Reads the remark from the homePageInfo field, which openChangeRemark updates after an edit.
    String getRemark() {
        String remark = "";
        if (homePageInfo != null && homePageInfo.userRemarkInfo != null && !TextUtils.isEmpty(homePageInfo.userRemarkInfo.remark)) {
            remark = homePageInfo.userRemarkInfo.remark;
        }
        return remark;
    }

    private void refreshTexts() {
        TextViewUtil.adjust(nameText);
        TextViewUtil.adjust(ucNumberText);
        TextViewUtil.adjust(signText);
    }

    // Opens the user post list only for a positive id. The id is narrowed to int for the bundle.
    void enterUserPostList() {
        if (targetUcid > 0L) {
            Bundle bundle = new Bundle();
            bundle.putInt("ucid", (int) targetUcid);
            bundle.putInt("index", 0);
            bundle.putInt("from", 28);
            StatManager.getInstance().addStat("btn_activities", "grzy_tdtz", "", "");
            FrameworkRuntime.getInstance().getEnvironment().startFragment(ForumPages.USER_POST_LIST, bundle);
        }
    }

    @Override
    public final void onScroll(int oldChildY) {
        // Fading runs only when a loaded profile has a non-empty custom avatar.
        if (homePageInfo != null && homePageInfo.userBasicInfo != null && !TextUtils.isEmpty(homePageInfo.userBasicInfo.customAvatar)) {
            if (!isScrollInitialized) {
                // On the first such scroll, the fade distance is the gap between the scroll view
                // height and its content height, capped at headerHeight. A 1800px view with 2400px
                // of content and a 720px header gives min(600, 720) = 600.
                int photoHeight = scrollView.getMeasuredHeight();
                int childHeight = scrollView.getChildAt(0).getHeight();
                int delta = Math.abs(photoHeight - childHeight);
                maxScrollOffset = delta > headerHeight ? headerHeight : delta;
                isScrollInitialized = true;
            }

            // Alpha rises linearly to 1 over that distance. At 150px of a 600px distance it is
            // 0.25, and past 600 it stays at 1.
            float alphaFloat = oldChildY > maxScrollOffset ? 1f : oldChildY / (1.0f * maxScrollOffset);
            setTitleAlpha(alphaFloat);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the viewer at the tapped index once data has loaded and a photo list exists.
        if (isDataLoaded && photoInfo != null) {
            StatManager.getInstance().addStat("btn_photo", "grzy_gd", "", "");
            Bundle bundle = new Bundle();
            bundle.putParcelable("param_photo_info", photoInfo);
            bundle.putBoolean("param_is_edit_mode", false);
            bundle.putInt("param_photo_index", position);
            // PhotoViewFragment receives the whole list, the tap position as its start index, and
            // edit mode off.
            startFragment(PhotoViewFragment.class, bundle);
        }
    }

    @Override
    public final void onHide() {
        super.onHide();
    }

    @Override
    public final boolean goBack() {
        return super.goBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the member center and records the click with the target id.
            case R.id.info_member_container: // 会员点击
                getContext();
                MemberCenter.open("userpage");
                StatManager.getInstance().addStat("btn_member", "grzy_hy", String.valueOf(targetUcid));
                break;
            case R.id.info_biggie_container: // 大咖点击事件
                StatManager.getInstance().addStat("btn_vninegame", "grzy_all", "", "");
                // Navigates only when a non-empty goto URL is present; the click is counted either
                // way.
                if (homePageInfo != null && homePageInfo.userBasicInfo != null && !TextUtils.isEmpty(homePageInfo.userBasicInfo.biggieGotoUrl)) {
                    JSONObject mapEx = new JSONObject();
                    DensityUtil.putString(mapEx, "biggieQualifier", homePageInfo.userBasicInfo.biggieQualifier);
                    DensityUtil.putLong(mapEx, "targetUcid", targetUcid);
                    AppNavigator.openPage(null, homePageInfo.userBasicInfo.biggieGotoUrl);
                }
                break;
            case R.id.info_topic_container: // 动态的点击
                StatManager.getInstance().addStat("list_hismoving", "grzy_all");
                Bundle feedArgs = new Bundle();
                feedArgs.putLong("ucid", targetUcid);
                // Asks the feed module synchronously to open this user's feed list.
                FrameworkRuntime.getInstance().getEnvironment().sendMessageSync("sns_feed_enter_user_feed_list_fragment", feedArgs);
                break;
            case R.id.user_guild_info_container:  // 公会点击事件
                // Opens the guild home page with the guild id in the query.
                if (homePageInfo != null && homePageInfo.userGuildInfo != null) {
                    //公会ID
                    String guildIdStr = String.valueOf(homePageInfo.userGuildInfo.guildId);
                    AppNavigator.openPage("guild_home", "/guild/home.html?guildId=" + homePageInfo.userGuildInfo.guildId + "&a1=ghzy_all_grzy_tdgh");
                }
                break;
            case R.id.btn_voice: // 语音部分
                StatManager.getInstance().addStat("btn_voice", "grzy_jbzl", "", "");
                // Playing needs a connection; otherwise a toast is shown.
                if (NetworkUtils.isConnectInternet(context)) {
                    playVoice();
                } else {
                    ToastUtil.showToast(R.string.txt_network_fail_1);
                }
                break;
            case R.id.btn_follow: // 底部关注按钮
                String s = statPageKey;
                // a1 is n while the button shows the follow text and y otherwise. The relation tag
                // is taken before the request is sent.
                String a1 = followButton.getText().toString().equals(getString(R.string.text_follow)) ? "n" : "y";
                String to = getRelationTag();
                StatManager.getInstance().addStat("btn_attention", s, a1, to);
                String cmdName;
                final Bundle args = new Bundle();
                args.putLong("targetUcid", targetUcid);
                args.putString("param_stat_a1", "grzy_all");
                // Status 1 or 3 sends the cancel command; any other status, including unknown
                // ones, sends add.
                switch (followStatus) {
                    case 1:
                    case 3:
                        cmdName = "sns_relationship_follow_user_cancel"; // 点击后 取消关注
                        break;
                    default:
                        cmdName = "sns_relationship_follow_user_add";  //点击后 关注
                }
                // The callback only records success (state 1 or 3) or a failure with a code other
                // than -1. The button and followStatus are not touched here; onNotify updates
                // them.
                sendMessageForResult(cmdName, args, new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        FollowUserResult result = bundle.getParcelable("key_bundle_relationship_result");
                        if (result != null && (result.state == 1 || result.state == 3)) { // 关注成功
                            StatManager.getInstance().addStat("attentionsuccess", statPageKey);
                        } else if (result != null && result.code != -1 && !result.isSuccess()) { // 关注失败
                            StatManager.getInstance().addStat("attentionfail", statPageKey, String.valueOf(result.code));
                        }
                    }
                });
                break;
            case R.id.btn_add_as_friend_or_send_message: // 底部聊天按钮
                startChat();
                break;
        }
    }

    // Records two chat events and asks the IM module to open a single chat with this user, with
    // back_to_home off and the referrer set.
    final void startChat() {
        String relationTag = getRelationTag();
        // The first event uses a fixed key; the second uses getStatPage together with the target
        // id.
        StatManager.getInstance().addStat("btn_chat", "wdzy_wdxq-gtxqtx", relationTag);
        StatManager.getInstance().addStat("btn_chat", getStatPage(), targetUcid + "", relationTag);

        Bundle args = new Bundle();
        args.putInt("biz_type", MessageBizConst.MessageType.SingleChat.value);
        args.putLong("target_id", targetUcid);
        args.putBoolean("back_to_home", false);
        args.putString("refer", "grzy_all");
        FrameworkRuntime.getInstance().getEnvironment().sendMessage("im_chat_enter_chat", args);
    }

    // Hands a new play button, the prepared request and this fragment, as both listeners, to the
    // voice manager. Without a prepared request nothing happens.
    private void playVoice() {
        if (voicePlayer != null) {
            VoiceManager.getInstance(context).playVoice(new VoicePlayButton(getActivity()), voicePlayer, this, this);
        }
    }

    final void onLoadSuccess() {
        // 播放语音
        this.playVoice();
    }

    final void onLoadFailed() {
        ToastUtil.showToast(R.string.txt_net_work_fail_2);
    }

    // 101: the voice could not be downloaded
    @Override
    public final void onVoiceEvent(int eventCode) {
        if (eventCode == 101) {
            onLoadFailed();
        }
    }

    // the clip is loaded and starts playing
    @Override
    public final void onDurationReady(int duration) {
        onPlayStart();
    }

    @Override
    public final void onCompleted(int requestId, String path) {
        // Completion and stop both restore the play icon and the idle text.
        onPlayStop();
    }

    @Override
    public final void onStopped(int requestId, String path) {
        onPlayStop();
    }

    @Override
    public final void onError(String error) {
        // Player errors are passed on with code -1 and end in the same idle look as a stop.
        onPlayError(-1, error);
    }

    // Shows the stop icon and the playing text. setCompoundDrawables needs bounds, so they are set
    // to the drawable's own size first.
    final void onPlayStart() {        // 播放语音
        Drawable playIcon = context.getResources().getDrawable(R.drawable.icon_stop_press);
        playIcon.setBounds(0, 0, playIcon.getIntrinsicWidth(), playIcon.getIntrinsicHeight());
        voiceText.setCompoundDrawables(playIcon, null, null, null);
        voiceText.setText(context.getResources().getString(R.string.txt_user_voice_play_title));
    }

    final void onBuffering() {        // 缓冲语音
    }

    final void onPlayStop() {        // 停止播放语音
        Drawable playIcon = context.getResources().getDrawable(R.drawable.icon_play_press);
        playIcon.setBounds(0, 0, playIcon.getIntrinsicWidth(), playIcon.getIntrinsicHeight());
        voiceText.setCompoundDrawables(playIcon, null, null, null);
        voiceText.setText(context.getResources().getString(R.string.txt_user_voice_stop_title));
    }

    final void onPlayError(int error, String out) {    // 出错了
        Drawable playIcon = context.getResources().getDrawable(R.drawable.icon_play_press);
        playIcon.setBounds(0, 0, playIcon.getIntrinsicWidth(), playIcon.getIntrinsicHeight());
        voiceText.setCompoundDrawables(playIcon, null, null, null);
        voiceText.setText(context.getResources().getString(R.string.txt_user_voice_stop_title));
    }

    @Override
    public final void onPositive() {
        // Confirming in the dialog deletes the friend.
        onConfirm(true);
    }

    // Sends im_friend_delete_friend for this user. A true result flag with true resultData reloads
    // the profile from the network and shows a success toast. false resultData shows a failure
    // toast. A false result flag adds the returned error message to the failure text.
    final void onConfirm(boolean fRet) {
        // 删除好友
        Bundle args = new Bundle();
        args.putLong("ucid", targetUcid);
        FrameworkRuntime.getInstance().getEnvironment().sendMessageForResult("im_friend_delete_friend", args, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                if (bundle.getBoolean("result")) {
                    boolean success = bundle.getBoolean("resultData");
                    if (success) {
                        loadUserInfo(true);
                        ToastUtil.showToast(R.string.txt_delete_friend_success);
                    } else {
                        ToastUtil.showToast(R.string.txt_delete_friend_fail);
                    }
                } else {
                    String msg = bundle.getString("error_message");
                    DensityUtil.showToastText(context.getString(R.string.txt_delete_friend_fail) + msg);
                }
            }
        });
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the game adapter, strings and the voice request, which all take this Activity.
        this.hostActivity = activity;
    }

    // Handles the toolbar menu: 0 edits the remark, 1 toggles the blacklist, 2 reports the user.
    // The remark and report actions need a signed-in user and start a floating login first when
    // there is none.
    final void onMenuItemClick(int id) {
        final Bundle params = new Bundle();
        switch (id) {
            case 0:
                AccountManager.getInstance();
                if (AccountManager.isLogin()) {
                    openChangeRemark(params);
                } else {
                    // 拉起登录
                    Bundle args = new Bundle();
                    args.putInt("login_from", 1);
                    // Login bundle for the floating login view, with callback style 1 and its own
                    // StatInfo; the report branch builds the same bundle.
                    args.putString("title", context.getString(R.string.login));
                    args.putString("content", "");
                    args.putString("type", "floatview");
                    StatInfo statInfo = new StatInfo();
                    statInfo.a1 = "grzy_all";
                    args.putParcelable("stat_info", statInfo);
                    args.putInt("login_callback_style", 1);
                    // After a successful login, the remark editor opens with the login result
                    // bundle as its arguments, and openChangeRemark adds its own keys to that
                    // bundle.
                    FrameworkRuntime.getInstance().getEnvironment().sendMessageForResult("msg_account_login", args, new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            if (bundle.getBoolean("result")) {
                                openChangeRemark(bundle);
                            }
                        }
                    });

                }
                // Counted whether or not the user was signed in.
                StatManager.getInstance().addStat("btn_remark", "grzy_all", getRelationTag());
                break;
            case 1:
                params.putLong("targetUcid", targetUcid);
                params.putString("param_stat_a1", getStatPage());
                params.putString("relation", getRelationTag());
                String command;
                // Status 1 or 3 sends the cancel command, anything else sends add. The local
                // status changes only when the blacklist notification reaches onNotify.
                if (blacklistStatus == 1 || blacklistStatus == 3) {
                    command = "sns_relationship_blacklist_cancel";
                    StatManager.getInstance().addStat("btn_cancelblack", getStatPage(), getRelationTag());
                } else {
                    command = "sns_relationship_blacklist_add";
                    StatManager.getInstance().addStat("btn_black", getStatPage(), getRelationTag());
                }
                sendMessage(command, params);
                break;
            case 2:
                AccountManager.getInstance();
                if (AccountManager.isLogin()) {
                    StatManager.getInstance().addStat("btn_report", "grzy_all", getRelationTag(), "");
                    if (getActivity() != null) {
                        params.putInt("type", 2);
                        params.putInt("report_type", 1);
                        params.putString("targetId", String.valueOf(targetUcid));
                        // The scene type depends on the page arguments: 8 when both commentId and
                        // extParam are present, 7 with a topicId, otherwise 4.
                        if (getBundleArguments() != null && !TextUtils.isEmpty(getBundleArguments().getString("commentId")) && !TextUtils.isEmpty(getBundleArguments().getString("extParam"))) {
                            params.putInt("scene_type", 8);
                            params.putString("extra", getBundleArguments().getString("extParam"));
                            params.putString("objectId", getBundleArguments().getString("commentId"));
                        } else if (getBundleArguments() != null && !TextUtils.isEmpty(getBundleArguments().getString("topicId"))) {
                            params.putInt("scene_type", 7);
                            params.putString("objectId", getBundleArguments().getString("topicId"));
                        } else {
                            params.putInt("scene_type", 4);
                        }
                        // The complaint editor receives type 2, report type 1 and the target id as
                        // text.
                        sendMessage("im_complain_start_edit", params);
                    }
                } else {
                    Bundle args = new Bundle();
                    args.putInt("login_from", 1);
                    args.putString("title", context.getString(R.string.login));
                    args.putString("content", "");
                    args.putString("type", "floatview");
                    StatInfo statInfo = new StatInfo();
                    statInfo.a1 = "grzy_all";
                    args.putParcelable("stat_info", statInfo);
                    args.putInt("login_callback_style", 1);
                    // After this login the profile is reloaded from the network; the report form
                    // is not opened.
                    FrameworkRuntime.getInstance().getEnvironment().sendMessageForResult("msg_account_login", args, new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            if (bundle.getBoolean("result")) {
                                loadUserInfo(true);
                            }
                        }
                    });
                }
                break;
        }
    }

    // Adds the target id, remark, nickname and relation tag to args and opens the remark editor.
    // Its result replaces the profile's remark info, updates the name and toolbar when the
    // fragment is attached, and broadcasts the change with the same bundle.
    private void openChangeRemark(Bundle args) {
        args.putLong("targetUcid", targetUcid);
        String remark = getRemark();
        String nickName = "";
        if (homePageInfo != null && homePageInfo.userBasicInfo != null && !TextUtils.isEmpty(homePageInfo.userBasicInfo.userName)) {
            nickName = homePageInfo.userBasicInfo.userName;
        }
        // The editor starts with the remark, or with the nickname when there is no remark.
        args.putString("remark", TextUtils.isEmpty(remark) ? nickName : remark);
        args.putString("nick_name", nickName);
        args.putString("relation", getRelationTag());
        FrameworkRuntime.getInstance().getEnvironment().startFragmentForResult(ChangeRemarkFragment.class.getName(), args, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                if (isAdded()) {
                    // Restores adjust-resize input mode on return from the editor.
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
                // A null bundle, or a page without a profile, changes nothing.
                if (bundle == null || homePageInfo == null) return;
                String result = bundle.getString("remark");
                // A new UserRemarkInfo replaces the old one, so getRemark sees the edited text.
                homePageInfo.userRemarkInfo = new UserRemarkInfo();
                homePageInfo.userRemarkInfo.remark = result;
                if (isAdded()) {
                    ToastUtil.showToast(R.string.modify_success);
                    nameText.setText(result);
                    toolBar.setTitle(result);
                }
                // Sent even when the fragment is detached, so other pages still learn of the new
                // remark.
                FrameworkRuntime.getInstance().getEnvironment().sendNotification(FrameworkMessage.obtain("base_biz_user_remark_changed", bundle));
            }
        });
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // 2 is ViewPager.SCROLL_STATE_SETTLING, so the indicator is synced to the pager's current
        // item when the pager starts settling.
        if (state == 2) gameIndicator.setCurrentItem(gameViewPager.getCurrentItem());
    }

    @Override
    public void onNotify(FrameworkMessage message) {
        // Follow changes update followStatus and redraw the button. Blacklist changes only store
        // the new state.
        if (message.messageName.equals("sns_relationship_follow_user_state_change")) {
            FollowUserResult result = message.bundleData.getParcelable("key_bundle_relationship_result");
            if (result != null) {
                // The new code replaces the one seeded by bindUserInfo.
                followStatus = result.getFollowStatus();
                updateFollowButton(followStatus);
            }
        } else if (message.messageName.equals("sns_relationship_blacklist_state_change")) {
            BlacklistResult result = message.bundleData.getParcelable("key_bundle_relationship_result");
            if (result != null) {
                blacklistStatus = result.state;
            }
        } else if (message.messageName.equals("sns_relationship_follow_unfollow_user_state_change")) {
            //粉丝数
            if (followStatus == 1 || followStatus == 3) {
                updateFansCount(++fansCount);
            } else {
                updateFansCount(--fansCount);
            }
        }
    }

    // Followed (1) and mutual (3) show their own texts and icons in the selector colour and reset
    // blacklistStatus to 0. Every other code shows the follow text in a fixed colour. Code 9 hides
    // the button, and any other code shows it.
    private void updateFollowButton(int followStatus) {
        followButton.setEnabled(true);
        if (followStatus == 1) {
            followButton.setText(context.getString(R.string.text_has_followed));
            blacklistStatus = 0;

            Drawable drawable = context.getResources().getDrawable(R.drawable.more_btn_attention_normal);
            followButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            followButton.setTextColor(context.getResources().getColorStateList(R.color.cpb_error_state_text_color_selector));

        } else if (followStatus == 3) {
            followButton.setText(context.getString(R.string.each_follow));
            blacklistStatus = 0;

            Drawable drawable = context.getResources().getDrawable(R.drawable.im_remark_follow_each_other);
            followButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            followButton.setTextColor(context.getResources().getColorStateList(R.color.cpb_error_state_text_color_selector));

        } else {
            followButton.setText(context.getString(R.string.text_follow));
            Drawable drawable = context.getResources().getDrawable(R.drawable.im_icon_add_friend);
            followButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            followButton.setTextColor(context.getResources().getColor(R.color.color_fb7217));
        }

        if (followStatus == 9) {
            followButton.setVisibility(View.GONE);
        } else {
            followButton.setVisibility(View.VISIBLE);
        }
    }

    // Formats the count with the fans label through FansCountFormatter and makes the text visible,
    // undoing the INVISIBLE set for an unknown count.
    private void updateFansCount(int fansCount) {
        fansCountText.setText(FansCountFormatter.format(fansCount, context.getString(R.string.user_home_fans_text)));
        fansCountText.setVisibility(View.VISIBLE);
    }

    // Maps pageType to the key used by the chat and blacklist statistics. It is computed on
    // demand, has its own table separate from the switch in loadUserInfo, and returns null for
    // type 3 or for type 0 without StatInfo.
    private String getStatPage() {
        String statPageKey = null;
        switch (pageType) {
            case 0:
                if (statInfo != null)
                    statPageKey = statInfo.a1;
                break;
            case 3:
                break;
            case 4:
                statPageKey = "imltxqy_all";
                break;
            case 5:
                statPageKey = "tdzy_all_grzx_fk";
                break;
            case 6:
                statPageKey = "tdzy_all_grzx_fk";
                break;
            case 7:
                statPageKey = "wdtz_sc";
                break;
            case 8:
                statPageKey = "bksy_all";
                break;
            case 9:
                statPageKey = "tzxq_all";
                break;
            case 11:
                statPageKey = "imxx_hy";
                break;
            case 13:
                statPageKey = "fslb_all";
                break;
            case 14:
                statPageKey = "gzlb_all";
                break;
            case 16:
                statPageKey = "tdzy_all_mxbl_all";
                break;
            case 17:
                statPageKey = "tdzy_all_mxbl_mrtgrb";
                break;
            default:
                statPageKey = "tdzy_all_qt_all";
                break;
        }
        return statPageKey;
    }

    // Blacklist state wins: codes 1 and 2 each give their own tag. Otherwise follow codes 1 and 2
    // share one tag, 3 and 0 each have their own, and any other code gives the empty string.
    final String getRelationTag() {
        String relation;
        if (blacklistStatus == 1) {
            relation = "lh";
        } else if (blacklistStatus == 2) {
            relation = "blh";
        } else {
            switch (followStatus) {
                case 1:
                case 2:
                    relation = "gz";
                    break;
                case 3:
                    relation = "hxgz";
                    break;
                case 0:
                    relation = "msr";
                    break;
                default:
                    relation = "";
                    break;
            }
        }
        return relation;
    }
}
