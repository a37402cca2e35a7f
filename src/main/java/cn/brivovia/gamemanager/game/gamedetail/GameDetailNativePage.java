/*
 * Hosts a game's detail screen and picks one of two layouts when its view is first built. Games
 * whose id appears in the "flex_boom_game" dynamic-config list get a tabbed pager behind a
 * toolbar, which loads after a forum-info request. Every other game gets a SubGameDetailNativePage
 * embedded in a plain container. The package-private final methods forward to static helpers that
 * set up the tabs, mark the page selected, show a bouncing video-guide popup and record a one-time
 * first-visit stat. The guide popup is held in a field so a new one replaces the old and
 * onDestroyView can dismiss it.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.game.gamedetail.view.GameDetailToolBar;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.imageloader.ImageScheme;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.webFragment.ForumWebPageHorizontalSlideFragment;
import cn.brivovia.library.uilib.generic.CustomViewPager;
import cn.brivovia.library.uilib.generic.TabLayout;
import cn.brivovia.library.util.ScreenUtil;
import cn.brivovia.modules.forum.request.ForumInfoRequest;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import elritia.wk.R;

public class GameDetailNativePage extends BaseFragmentWrapper {
    /**
     * Set in onCreateView when the game id matches an entry of the boom config list; it decides
     * which layout is built.
     */
    boolean isBoomGame;

    GameDetailToolBar toolBar;
    FrameLayout detailContainer;
    CustomViewPager contentPager;
    ForumWebPageHorizontalSlideFragment forumFragment;
    boolean pageSelected;
    int gameId;
    String tabTag;
    /**
     * Tab shown first in the boom layout, copied from the matching BoomGame entry; stays 0 when
     * there is no match.
     */
    int defaultIndex = 0;
    /**
     * Only compared against 2 when placing the guide popup: above 2 gives a 70dp horizontal
     * offset, otherwise 95dp.
     */
    int layoutMode = 2;
    /**
     * Guards reportFirstVisit so its preference lookup and stat run at most once per page
     * instance.
     */
    boolean hasReported = false;
    PopupWindow guidePopup;

    // Switches the page to the tabbed layout used for boom games
    static void setUpBoomTabs(GameDetailNativePage page, Bundle bundle) {
        page.toolBar.setVisibility(View.VISIBLE);
        page.toolBar.setMoreVisibility(true);
        page.toolBar.setDownloadVisibility(false);
        page.toolBar.setGameVisibility(false);
        page.toolBar.setColorInTransparent(1.0F);
        page.contentPager.setVisibility(View.VISIBLE);
        page.detailContainer.setVisibility(View.GONE);
        // Written into the shared bundle before the adapter is created, so the adapter receives
        // the flag along with the other extras.
        bundle.putBoolean("bundle_game_is_boom", page.isBoomGame);
        String boomTitle = DynamicConfig.getInstance().getString("flex_boom_title");
        page.contentPager.setAdapter(new GameDetailPagerAdapter(page, page.getChildFragmentManager(), bundle, boomTitle));
        TabLayout tabLayout = page.toolBar.tabLayout;
        tabLayout.setOnTabClickedListener(new TabSelectedListener2(page));
        tabLayout.setupWithViewPager(page.contentPager);
        PageChangeListener pageChangeListener = new PageChangeListener(page);
        // The description tab is recorded directly only when it is the default; the page-change
        // listener is registered before setCurrentItem, so a jump to any other default index
        // passes through it.
        if (page.defaultIndex == 0) {
            StatManager.getInstance().recordWithSub("pg_description", "", String.valueOf(page.gameId));
        }
        page.contentPager.addPageChangeListener(pageChangeListener);
        page.contentPager.setCurrentItem(page.defaultIndex);
        page.toolBar.setListener(new ToolBarListener(page));
    }

    /**
     * Always sets pageSelected to true and returns true; the argument is not read.
     */
    static boolean markPageSelected(GameDetailNativePage page, boolean value) {
        page.pageSelected = true;
        return true;
    }

    static void showVideoGuidePopup(GameDetailNativePage page) {
        // Skipped when the fragment is detached, because inflating the layout and anchoring to the
        // toolbar need a live context.
        if (page.isAdded() && page.getActivity() != null) {
            // A still-showing earlier popup is dismissed first, which also cancels its animator
            // through that popup's dismiss listener.
            if (page.guidePopup != null && page.guidePopup.isShowing()) {
                page.guidePopup.dismiss();
            }
            page.guidePopup = new PopupWindow();
            View guideView = LayoutInflater.from(page.getContext()).inflate(R.layout.game_detail_video_guide, null);
            NGImageView guideImage = (NGImageView) guideView.findViewById(R.id.guide_iv);
            guideImage.setImageURL(ImageScheme.DRAWABLE.wrap("2130838191"));
            guideView.setOnClickListener(new FadeOutClickListener(page, guideImage));
            guideImage.setOnClickListener(new ImageFadeClickListener(page, guideImage));
            // Endless up-and-down bounce of the guide image
            final ValueAnimator animator = ValueAnimator.ofInt(ScreenUtil.dpToPx(page.getContext(), 8.0F), 0);
            animator.addUpdateListener(new MarginUpdateListener(page, guideImage));
            animator.setDuration(500L);
            animator.setInterpolator(new LinearInterpolator());
            // With infinite reversing repeats the value runs 8dp to 0 and back every 500ms for as
            // long as it lives, so it must be cancelled in the dismiss listener or it keeps
            // running after the popup is gone.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.start();
            int width = ScreenUtil.dpToPx(page.getContext(), 249.0F);
            int height = ScreenUtil.dpToPx(page.getContext(), 57.0F);
            page.guidePopup.setWidth(width);
            page.guidePopup.setHeight(height);
            page.guidePopup.setContentView(guideView);
            // Neither focusable nor outside-touchable, so the popup takes no key focus and a touch
            // outside does not close it; it stays until dismissed in code.
            page.guidePopup.setFocusable(false);
            page.guidePopup.setOutsideTouchable(false);
            page.guidePopup.setBackgroundDrawable(new ColorDrawable());
            page.guidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    animator.cancel();
                }
            });
            // Shown below the toolbar with a horizontal offset of 70dp when layoutMode is above 2,
            // else 95dp; with the default layoutMode of 2 that is 95dp.
            page.guidePopup.showAsDropDown(page.toolBar,
                    page.layoutMode > 2 ? ScreenUtil.dpToPx(page.getContext(), 70.0F)
                    : ScreenUtil.dpToPx(page.getContext(), 95.0F), 0);
        }
    }

    // Reports the first visit of a game's detail page; visited ids are stored separated by '`'
    static void reportFirstVisit(GameDetailNativePage page) {
        if (!page.hasReported) {
            page.hasReported = true;
            String visited = AppVersionStep.getInstance().getPreferences().getString("prefs_key_game_detail_md_visit", "");
            // The leading backtick lets the first stored id match too. With visited "12`34`" the
            // test string is "`12`34`": id 34 is found as "`34`" and nothing is recorded, while id
            // 3 ("`3`") is absent, so it is recorded and the list becomes "12`34`3`". An empty
            // list becomes "3`".
            if (!("`" + visited).contains("`" + String.valueOf(page.gameId) + "`")) {
                Map<String, String> map = new HashMap<>();
                map.put("pag_col", page.getFrom());
                StatManager.getInstance().recordWithExtra("activate_understand", "", String.valueOf(page.gameId), "", map);
                String updated = visited + String.valueOf(page.gameId) + "`";
                AppVersionStep.getInstance().getPreferences().putString("prefs_key_game_detail_md_visit", updated);
            }
        }
    }

    /**
     * Each of these four forwards to a static helper: showFloatGuide builds the boom tabs,
     * initGameToolBar marks the page selected, showGuide shows the video guide, showSpotViewPopup
     * reports the first visit.
     */
    final void showFloatGuide(Bundle bundle) { setUpBoomTabs(this, bundle); }

    final boolean initGameToolBar(boolean value) { return markPageSelected(this, value); }

    final void showGuide() { showVideoGuidePopup(this); }

    final void showSpotViewPopup() { reportFirstVisit(this); }

    @Override
    public final Class getPageClass() {
        return BrivoviaBizActivity.class;
    }

    SubGameDetailNativePage subPage;

    NGStateView stateView2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built only once; later calls reuse it and skip all of the setup below.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.game_detail_container, container, false);
            this.detailContainer = (FrameLayout) this.rootView.findViewById(R.id.detail_container);
            this.toolBar = (GameDetailToolBar) this.rootView.findViewById(R.id.boom_bar);

            this.contentPager = (CustomViewPager) this.rootView.findViewById(R.id.detail_container_vp);

            // Paging starts off; only the boom layout turns swiping on.
            this.contentPager.setPagingEnable(false);
            // Keeps up to two pages on each side of the current one alive in the pager.
            this.contentPager.setOffscreenPageLimit(2);

            this.stateView2 = (NGStateView) this.rootView.findViewById(R.id.ng_state_view);

            Bundle params = getExtras();
            this.gameId = params.getInt("gameId");

            // The config string is a JSON array of objects with gameId and defaultIndex; a null or
            // empty list leaves isBoomGame false.
            List<BoomGame> boomgamelist = JSONObject.parseArray(DynamicConfig.getInstance().getString("flex_boom_game"), BoomGame.class);

            if (boomgamelist != null && !boomgamelist.isEmpty()) {
                Iterator<BoomGame> it = boomgamelist.iterator();
                while (it.hasNext()) {
                    BoomGame boomgame = it.next();
                    // The first entry with a matching id wins; later duplicates are ignored.
                    if (boomgame.gameId == this.gameId) {
                        this.isBoomGame = true;
                        this.defaultIndex = boomgame.defaultIndex;
                        break;
                    }
                }
            }
            if (this.isBoomGame) {
                if (this.contentPager != null) {
                    this.contentPager.setPagingEnable(true);
                }
                // The loading state shows while ForumInfoRequest runs; ForumInfoCallback is given
                // this page and the same extras bundle.
                this.stateView2.setState(NGStateView.ViewState.LOADING);
                NetworkRequestManager.getInstance().sendRequest(
                        new ForumInfoRequest(0, this.gameId), new ForumInfoCallback(this, params));
                this.tabTag = params.getString("tabTag");
            } else {
                this.toolBar.setVisibility(View.GONE);
                this.contentPager.setVisibility(View.GONE);
                this.detailContainer.setVisibility(View.VISIBLE);
                BaseFragment fragment = new SubGameDetailNativePage();
                fragment.extras = params;
                // commitNowAllowingStateLoss attaches the child synchronously and does not throw
                // if state was already saved; the child gets the same extras, so it reads the same
                // gameId.
                getChildFragmentManager().beginTransaction().replace(R.id.detail_container, fragment).commitNowAllowingStateLoss();
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final String getFrom() {
        // The source falls back in order: super.getFrom(), then the a1 field of a "statInfo"
        // parcelable in the extras, then the "stat" string extra. With no super value and no
        // statInfo, the "stat" extra is returned, which may be null.
        String from = super.getFrom();
        if (TextUtils.isEmpty(from)) {
            Parcelable parcelableStatInfo = getExtras().getParcelable("statInfo");
            if (parcelableStatInfo != null) {
                from = ((StatInfo) parcelableStatInfo).a1;
            }
        }
        if (TextUtils.isEmpty(from)) {
            return getExtras().getString("stat");
        }
        return from;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning with the third tab (index 2) selected switches the pager to index 1.
        if (this.contentPager != null && this.contentPager.getSelectedIndex() == 2) {
            this.contentPager.setCurrentItem(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here also cancels the bounce animator through the popup's dismiss listener.
        if (this.guidePopup != null && this.guidePopup.isShowing()) {
            this.guidePopup.dismiss();
        }
    }

    @Keep
    public static class BoomGame {
        public int defaultIndex;
        public int gameId;
    }
}
