/*
 * Runs the home screen shell: a bottom tab bar whose clicks or launch bundle pick the page
 * fragment to show through openPage and showFragment. It registers with an AppContext for business
 * notifications and reacts to some of them by opening pages, syncing after installs, refreshing
 * the search hint or restyling the tabs. Several paths pick a random recommended keyword and push
 * it to the current fragment if that fragment accepts ad words. currentFragmentName is compared
 * before opening a page, so a tab that is already showing is refreshed rather than reopened.
 * onFinish builds a share payload and shares only when a host activity is present.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.gamemanager.game.recommend.RecommendKeywordInfo;
import cn.brivovia.gamemanager.home.category.surface.view.CategoryFragment;
import cn.brivovia.gamemanager.home.index.fragment.HomeIndexFragment;
import cn.brivovia.gamemanager.home.index.fragment.UserCenterFragment;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.IndexTab;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelTab;
import cn.brivovia.genericframework.basic.AppContext;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.hybird.api.bridge.data.FollowSyncHelper;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.graphics.drawable.DrawableLoader;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.title.menu.TitleFinishable;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.UiUtils;
import cn.brivovia.modules.forum.ForumPageNames;
import cn.brivovia.share.core.ShareHelper;
import cn.brivovia.share.core.ShareParameter;
import cn.brivovia.u3wrap.web.ResourceUnpacker;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

import java.util.ArrayList;
import java.util.Random;

import elritia.wk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页布局
 * <p>
 */
public class HomeLayout extends AbsHomeLayout implements View.OnClickListener, NotifyListener, TitleFinishable {

    /**
     * Asset paths for the Lottie animation of each bottom tab, passed to the matching button in
     * the constructor.
     */
    public final String lottieHomeUrl = "lottie/home_home.json";
    public final String lottieCategoriesUrl = "lottie/home_classify.json";
    public final String lottieForumUrl = "lottie/home_bbs.json";
    public final String lottieUserCenterUrl = "lottie/home_me.json";
    GestureDetector gestureDetector;
    /**
     * Set to 0 for main, 1 for category and 4 for mygame; the discovery tab leaves it unchanged.
     */
    int currentTabIndex;
    /**
     * Static, so the last picked keyword index is shared by every HomeLayout instance and is
     * overwritten on each random pick.
     */
    public static int randomKeywordIndex;
    public TextView momentTextView;
    public LinearLayout bottomNavGroup;//底部Tab容器
    public HomeTabButton homeTabButton, categoriesTabButton, forumTabButton, userCenterTabButton;
    SVGImageView momentButton;
    /**
     * 应用环境变量
     */
    private AppContext environment;

    /**
     * Builds a drawable that shows the checked image in the checked state and the normal image otherwise.
     */
    static StateListDrawable createCheckedStateDrawable(HomeLayout layout, String normalImage, String checkedImage) {
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, so the checked entry is listed
        // before the unchecked one.
        drawable.addState(new int[]{android.R.attr.state_checked}, DrawableLoader.fromPath(checkedImage));
        drawable.addState(new int[]{-android.R.attr.state_checked}, DrawableLoader.fromPath(normalImage));
        return drawable;
    }

    public HomeLayout(Context context) {
        this(context, null);
    }

    public HomeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Double taps detected here go to HomeLayoutDoubleTapListener, which is built with a
        // reference to this layout.
        gestureDetector = new GestureDetector(getContext(), new HomeLayoutDoubleTapListener(this));
        currentTabIndex = 0;
        LayoutInflater.from(getContext()).inflate(R.layout.index_page, this);

        findViewById(R.id.shadow_view).setAlpha(0.03f);

        bottomNavGroup = (LinearLayout) findViewById(R.id.rg_bottom_nav);

        homeTabButton = (HomeTabButton) bottomNavGroup.findViewById(R.id.rb_bottom_home);
        homeTabButton.setLottieJson(lottieHomeUrl);
        homeTabButton.setOnClickListener(this);
        // Only the home tab gets a touch listener in addition to its click listener.
        homeTabButton.setOnTouchListener(new HomeLayoutTouchListener(this));

        categoriesTabButton = (HomeTabButton) bottomNavGroup.findViewById(R.id.rb_bottom_categories);
        categoriesTabButton.setLottieJson(lottieCategoriesUrl);
        categoriesTabButton.setOnClickListener(this);

        forumTabButton = (HomeTabButton) bottomNavGroup.findViewById(R.id.rb_bottom_forum);
        forumTabButton.setLottieJson(lottieForumUrl);
        forumTabButton.setOnClickListener(this);

        userCenterTabButton = (HomeTabButton) bottomNavGroup.findViewById(R.id.rb_bottom_user_center);
        userCenterTabButton.setLottieJson(lottieUserCenterUrl);
        userCenterTabButton.setOnClickListener(this);

        momentButton = (SVGImageView) findViewById(R.id.iv_moment_btn);
        momentButton.setOnClickListener(this);
        // The same dynamic config flag chooses both the icon here and the label below, so the two
        // always agree.
        UiUtils.setBackgroundCompat(momentButton, SvgDrawables.getDrawable(
                DynamicConfig.getInstance().getBoolean("index_home_moment_entrance_enable") ? R.raw.ng_tabbar_video_icon3 : R.raw.ng_tabbar_specialrank_icon));

        momentTextView = (TextView) findViewById(R.id.tv_moment);
        momentTextView.setText(DynamicConfig.getInstance().getBoolean("index_home_moment_entrance_enable") ? R.string.index_moment: R.string.index_rank);
        // Turning off child clipping lets children draw outside their own bounds.
        setClipChildren(false);
    }

    /**
     * =================================================搜索框提示语显示==========================================================
     */
    public interface AdWordListener {
        void onAdWordChanged(CharSequence adWord);
    }

    /**
     * 显示搜索框提示语
     */
    private void showAdWord(CharSequence adWord) {
        // The word reaches the current fragment only if that fragment implements AdWordListener;
        // otherwise it is dropped.
        BaseFragmentWrapper currentFragment = getCurrentFragment();
        if (currentFragment != null && currentFragment instanceof AdWordListener) {
            ((AdWordListener) currentFragment).onAdWordChanged(adWord);
        }
    }

    /**
     * This must run before guild notifications arrive, because onNotify uses the stored
     * environment to start fragments.
     */
    public void setEnvironment(AppContext environment) {
        this.environment = environment;
        this.environment.registerNotification("base_biz_discovery_tab_red_point_change", this);
        this.environment.registerNotification("base_biz_jump_to_my_games_all_games_page", this);
        this.environment.registerNotification("base_biz_download_event_progress_update", this);
        this.environment.registerNotification("base_biz_hide_strategies_marked_icon", this);
        this.environment.registerNotification("base_biz_hide_gift_marked_icon", this);
        this.environment.registerNotification("base_biz_package_installed", this);
        this.environment.registerNotification("base_biz_package_uninstalled", this);
        this.environment.registerNotification("base_biz_refresh_cate_key_word", this);
        this.environment.registerNotification("base_biz_tab_usercenter_redpoint_state", this);
        this.environment.registerNotification("guild_password_validate_pass", this);
        this.environment.registerNotification("guild_password_set_sucess", this);
        this.environment.registerNotification("guild_password_set_sucess", this);
        this.environment.registerNotification("forum_message_count_changed", this);
        this.environment.registerNotification("home_tab_change", this);
    }

    /**
     * Messages whose id matches no branch below pass through without any effect.
     */
    @Override
    public void onNotify(BizMessage msg) {
        // Ids are compared with equals against literals.
        if (msg.id.equals("base_biz_jump_to_my_games_all_games_page")) {
            // Opens the user center at tab index 0 without a login check.
            showMyGamesPage(0, false);
        } else if (msg.id.equals("base_biz_package_installed")) {
            // The cloud sync runs only when the message carries a non-null installed game.
            InstalledGameInfo installedGame = msg.data.getParcelable("installed_game_info");
            if (installedGame != null) {
                FollowSyncHelper.uploadTaskAndSyncUserInfo("install_game");
            }
        } else if (msg.id.equals("base_biz_refresh_cate_key_word")) {
            // The keyword list is fetched synchronously; with a list of 3, nextInt gives an index
            // from 0 to 2, and an empty or null list skips both the hint update and the follow-up
            // notification.
            ArrayList<RecommendKeywordInfo> list = GenericFramework.getInstance().getEnvironment().sendMessageForResult("search_get_recommend_keyword").getParcelableArrayList("search_recommend_keyword");
            if (list != null && !list.isEmpty()) {
                int size = list.size();
                randomKeywordIndex = new Random().nextInt(size);
                RecommendKeywordInfo random = list.get(randomKeywordIndex);
                showAdWord(random.adWord);
                BizMessage mMessage = new BizMessage("base_biz_refresh_search_panel_key_word");
                // The search panel refresh notification carries the shared empty bundle rather
                // than a new one.
                mMessage.data = Bundle.EMPTY;
                GenericFramework.getInstance().getEnvironment().sendNotification(mMessage);
            }
        } else if (msg.id.equals("base_biz_tab_usercenter_redpoint_state")) {
            // The user center red point state needs no handling here.
        } else if (msg.id.equals("guild_password_validate_pass")) {
            // Both guild password outcomes open the same guild manager fragment with no arguments.
            environment.startFragment("cn.brivovia.guild.biz.management.guildmanager.GuildManagerFragment", null);
        } else if (msg.id.equals("guild_password_set_sucess")) {
            environment.startFragment("cn.brivovia.guild.biz.management.guildmanager.GuildManagerFragment", null);
        } else if (msg.id.equals("home_tab_change")) {
            PanelTab panelTab = msg.data.getParcelable("bundle_tab_change_data");
            if (panelTab != null) {
                ArrayList<IndexTab> expandMenuList = panelTab.imageList;
                // At least five entries are required; entries 0, 1, 3 and 4 restyle the home,
                // category, forum and user center tabs, and entry 2 is not applied to any button.
                if (expandMenuList != null && expandMenuList.size() >= 5) {
                    homeTabButton.setImageUrl(expandMenuList.get(0).url);
                    categoriesTabButton.setImageUrl(expandMenuList.get(1).url);
                    forumTabButton.setImageUrl(expandMenuList.get(3).url);
                    userCenterTabButton.setImageUrl(expandMenuList.get(4).url);

                    homeTabButton.setText(expandMenuList.get(0).title);
                    categoriesTabButton.setText(expandMenuList.get(1).title);
                    forumTabButton.setText(expandMenuList.get(3).title);
                    userCenterTabButton.setText(expandMenuList.get(4).title);
                }
            }
        }
    }

    /**
     * 设置当前页面的Fragment
     */
    public void setCurrentFragment(final Bundle data) {
        // A null or empty bundle does nothing; a handled bundle is cleared at the end, so calling
        // again with the same bundle is a no-op.
        if (data != null) {
            if (!data.isEmpty()) {
                boolean myGamesPageAsDefault = data.getBoolean("launchmygamespage", false);
                boolean checkLogin = false;
                // Login is required if either the JSON in the "params" string or the bundle's own
                // checkLogin flag is true.
                if (DensityUtil.optBoolean(DensityUtil.parseJson(data.getString("params")), "checkLogin") || data.getBoolean("checkLogin")) {
                    checkLogin = true;
                }

                StatLogger.debug("HomeFragment# initCurrentFragment displayMyGamesPageAsDefault " + myGamesPageAsDefault);
                if (myGamesPageAsDefault) {
                    // 直接跳转到我的游戏页
                    int myGameIndex = data.getInt("mygamesIndex", 0);
                    StatLogger.debug("HomeFragment# initCurrentFragment myGameIndex " + myGameIndex);
                    showMyGamesPage(myGameIndex, checkLogin);
                } else {
                    // An empty or missing launchPageType falls back to "main".
                    String pageType = data.getString("launchPageType");
                    String tabCode = "main";
                    if (!TextUtils.isEmpty(pageType)) {
                        tabCode = pageType;
                    }
                    StatLogger.debug("HomeFragment# initCurrentFragment pageType " + tabCode);
                    String h5Params = data.getString("h5Params");
                    StatLogger.debug("HomeFragment# initCurrentFragment h5Params " + h5Params);
                    JSONObject urlParams = null;
                    if (!TextUtils.isEmpty(h5Params)) {
                        try {
                            // If h5Params is not valid JSON, urlParams stays null and the tab
                            // opens without parameters.
                            urlParams = new JSONObject(h5Params);
                        } catch (JSONException e) {
                            // malformed params are ignored
                        }
                    }
                    // anim is true on this path, which makes the category tab always build its
                    // page URL.
                    switchTab(tabCode, urlParams, true, checkLogin);
                }

                data.clear();
            }
        }
    }

    /**
     * 激活首页Fragment
     */
    public void setBottomRadioToHome() {
        setBottomRadioById(R.id.rb_bottom_home);
    }

    /**
     * Exactly the button whose id matches is checked and the rest are unchecked; an id that
     * matches no button unchecks all four.
     */
    public void setBottomRadioById(int rbId) {
        if (bottomNavGroup != null) {
            homeTabButton.setChecked(homeTabButton.getId() == rbId);
            categoriesTabButton.setChecked(categoriesTabButton.getId() == rbId);
            forumTabButton.setChecked(forumTabButton.getId() == rbId);
            userCenterTabButton.setChecked(userCenterTabButton.getId() == rbId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_bottom_home:
                switchTab("main", null, false, false);
                break;
            case R.id.rb_bottom_categories:
                JSONObject rbClickSrc = new JSONObject();
                // A category tab click always asks the page to refresh by passing refresh=true,
                // which becomes part of the page URL.
                DensityUtil.put(rbClickSrc, "refresh", Boolean.valueOf(true));
                switchTab("category", rbClickSrc, false, false);
                break;
            case R.id.rb_bottom_forum:
                StatManager.getInstance().submit("tab_bbs```", true);
                switchTab("discovery", null, false, false);
                ShareHelper.recordShareTime();
                break;
            case R.id.rb_bottom_user_center:
                StatManager.getInstance().submit("tab_mygame```", true);
                switchTab("mygame", null, false, false);
                break;
            case R.id.iv_moment_btn:
                // The moment button opens whatever URL dynamic config holds for it.
                String momentJumpUrl = DynamicConfig.getInstance().getString("index_home_moment_entrance_jump_url");
                UrlJumper.jump(momentJumpUrl);
                StatManager.getInstance().recordArgs("btn_click", "sy_yyxspdb");
                break;
        }
    }

    /**
     * 显示我的游戏页面
     */

    private void showMyGamesPage(final int myGameIndex, final boolean checkLogin) {
        // If the user center is already showing, it is refreshed and asked to log in when
        // required, instead of being opened again.
        BaseFragmentWrapper currentFragment = getCurrentFragment();
        if (currentFragment != null && currentFragment instanceof UserCenterFragment) {
            currentFragment.refresh();
            ((UserCenterFragment) currentFragment).loginIfRequired(checkLogin);
        } else {
            setBottomRadioById(R.id.rb_bottom_user_center);
            // The tab index is boxed to an Integer so openPage stores it as tab_index.
            openPage(UserCenterFragment.class.getName(), Integer.valueOf(myGameIndex), checkLogin);
        }
    }

    private void openPage(String className, Object urlParams, boolean checkLogin) {
        // The leave hook runs before the new page is shown, whenever the page being replaced is
        // the user center.
        if (UserCenterFragment.class.getName().equals(currentFragmentName)) {
            DensityUtil.onUserCenterLeft();
        }
        // A String parameter becomes "url" and an Integer becomes "tab_index"; null or any other
        // type adds neither. For example, showMyGamesPage(2, false) gives tab_index 2 and
        // checkLogin false.
        Bundle args = new Bundle();
        if (urlParams != null) {
            if (urlParams instanceof String) {
                args.putString("url", (String) urlParams);
            }
            if (urlParams instanceof Integer) {
                args.putInt("tab_index", ((Integer) urlParams).intValue());
            }
        }
        args.putBoolean("checkLogin", checkLogin);
        // 强制使用缓存参数
        args.putBoolean("force_cache", true);
        showFragment(className, args);
    }

    private void switchTab(String tabCode, JSONObject urlParams, boolean anim, boolean checkLogin) {
        if ("main".equals(tabCode)) {
            currentTabIndex = 0;
            setBottomRadioById(R.id.rb_bottom_home);
            // A new home page is opened only when it is not already current; otherwise only the
            // search hint is re-randomized.
            if (!HomeIndexFragment.class.getName().equals(currentFragmentName)) {
                StatManager.getInstance().submit("tab_index```", true);
                openPage(HomeIndexFragment.class.getName(), null, false);
                // 广告位关键词显示
                ArrayList<RecommendKeywordInfo> list = GenericFramework.getInstance().getEnvironment().sendMessageForResult("search_get_recommend_keyword").getParcelableArrayList("search_recommend_keyword");
                if(list!=null) {
                    int size = list.size();
                    if (size > 0) {
                        Random random = new Random();
                        randomKeywordIndex = random.nextInt(size);
                        RecommendKeywordInfo randomKeywordInfo = list.get(randomKeywordIndex);
                        showAdWord(randomKeywordInfo.adWord);
                        // 搜索框广告数据统计
                        StatHelper.sendWithAds(null, "ad_show", "ss_mrgjc", randomKeywordInfo.adWord, "", String.valueOf(randomKeywordInfo.admId), String.valueOf(randomKeywordInfo.adpId));
                    }
                }
            } else {
                showRandomAdKeyword();
            }
        } else if ("category".equals(tabCode)) {
            currentTabIndex = 1;
            setBottomRadioById(R.id.rb_bottom_categories);
            String urlParamsString = AppUtil.toUrlString(urlParams);
            String url = null;
            // The URL is built if the category page is current, has never been created, or the
            // call came from a launch bundle. In any other case url stays null, and the existing
            // fragment is shown without a url argument.
            if (CategoryFragment.class.getName().equals(currentFragmentName) || findFragment(CategoryFragment.class.getName()) == null || anim) {
                // The bundled web resources are unpacked before a local file URL to them is built.
                ResourceUnpacker.INSTANCE.ensureUnpacked();
                // The parameters from AppUtil.toUrlString are appended directly after the page
                // path.
                url = "file://ngame/html/rank.html" + urlParamsString;
            }
            if (!CategoryFragment.class.getName().equals(currentFragmentName)) {
                StatManager.getInstance().submit("tab_categorylist```", true);
                openPage(CategoryFragment.class.getName(), url, false);
            } else {
                showRandomAdKeyword();
            }
        } else if ("discovery".equals(tabCode)) {
            //open borad
            GenericFramework.getInstance().getEnvironment().startFragment(ForumPageNames.FragmentClasses.forumFrameFragment,
                    new BundleBuilder().putString("from", "tab_bbs").bundle);
        } else if ("mygame".equals(tabCode)) {
            // Passing -1 as the tab index, the user center opens only when it is not already the
            // current page.
            currentTabIndex = 4;
            setBottomRadioById(R.id.rb_bottom_user_center);
            if (!UserCenterFragment.class.getName().equals(currentFragmentName)) {
                showMyGamesPage(-1, checkLogin);
            }
        }
    }

    /**
     * Does the same keyword pick, display and ad event as the main tab path, with a fresh Random
     * on each call.
     */
    private void showRandomAdKeyword() {
        ArrayList<RecommendKeywordInfo> list = GenericFramework.getInstance().getEnvironment().sendMessageForResult("search_get_recommend_keyword").getParcelableArrayList("search_recommend_keyword");
        if(list!=null) {
            int size = list.size();
            if (size > 0) {
                Random random = new Random();
                randomKeywordIndex = random.nextInt(size);
                RecommendKeywordInfo randomKeywordInfo = list.get(randomKeywordIndex);
                showAdWord(randomKeywordInfo.adWord);
                // 搜索框广告数据统计
                StatHelper.sendWithAds(null, "ad_show", "ss_mrgjc", randomKeywordInfo.adWord, "", String.valueOf(randomKeywordInfo.admId), String.valueOf(randomKeywordInfo.adpId));
            }
        }
    }

    @Override
    public final void onFinish() {
        // Falls back to the application context so the share strings can still be read without a
        // host activity.
        Context activity = this.hostActivity != null ? this.hostActivity : BrivoViaClientApplication.getUpgradedApplication();
        ShareParameter shareParameter = new ShareParameter();
        String title = activity.getString(R.string.share_user_title);
        String content = activity.getString(R.string.share_user_content);
        String shareUrl = activity.getString(R.string.share_content_ad_url_default);
        String imgUrl = activity.getString(R.string.share_image_url);
        String iconUrl = activity.getString(R.string.share_icon_url);

        shareParameter.put("title", title);
        // The non-greedy pattern removes every tag, including tags that span newlines: "<b>Hi</b>"
        // becomes "Hi".
        shareParameter.put("content", content.replaceAll("<(.|\n)*?>", ""));
        shareParameter.put("shareUrl", shareUrl);
        shareParameter.put("adWord", "");
        shareParameter.put("adUrl", "");
        shareParameter.put("imgUrl", imgUrl);
        shareParameter.put("iconUrl", iconUrl);
        shareParameter.put("from", "self");

        // The stat event and the share run only with a host activity; otherwise the built
        // parameters are discarded.
        if (this.hostActivity != null) {
            StatHelper.sendStatInfoDirect(shareParameter.getStatInfo());
            shareParameter.setStatAction("share_stat_action_im_friend", "btn_myfrishare`qt_fxtc``");
            ShareHelper.shareWithParameter(this.hostActivity, shareParameter);
        }
    }
}
