/*
 * Runs a three-page startup guide in which a ViewPager supplies only the swipe gesture and page
 * index, while a separate layer of mock UI views (list rows, a growing card, a video frame,
 * picture and bar views, a hand hint) is moved by hand from the pager's scroll offset. onCreate
 * converts every dp size to pixels and builds shared interpolators, and onViewCreated wires the
 * pager, indicator, title switcher and these views in a fixed order. Listener objects are handed
 * this fragment, so its package-private fields and methods (onPageScrolling, updateHandAnimation,
 * startEnterAnimation, finishGuide, scrollDirection) are the state they share. onAttach and
 * onPause feed startup timing figures into the shared StartupTimings singleton.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.startup.fragment.adapter.GuidePagerAdapter;
import cn.brivovia.gamemanager.startup.fragment.model.GuidePage;
import cn.brivovia.gamemanager.startup.logic.guide.GuideActivityNavigator;
import cn.brivovia.gamemanager.startup.logic.guide.GuideNavigator;
import cn.brivovia.gamemanager.startup.init.timing.StartupTimings;
import cn.brivovia.library.stat.StatPage;
import cn.brivovia.library.uilib.generic.TouchOffsetViewPager;
import cn.brivovia.library.uilib.generic.indicator.CircleIndicator;
import cn.brivovia.library.uilib.generic.scroller.FixedSpeedScroller;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.library.util.ViewUtil;
import cn.brivovia.message.icon.anim.GuideAnimation;
import cn.elravo.svg.SvgDrawables;
import com.nineoldandroids.view.ViewHelper;
import elritia.wk.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 导航页
 */
@StatPage(name = "启动引导页")
public class GuideFragment extends BaseFragmentWrapper {

    /**
     * Stores the attach time for onPause and records how long after StartupTimings.startTime the
     * guide first appeared. The value is written only while guideFragmentTime is still zero or
     * negative, so a later re-attach keeps the first figure. Example: startTime 1000 ms and attach
     * at 1800 ms gives 800.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        startTimeMillis = System.currentTimeMillis();
        StartupTimings stat = StartupTimings.getInstance();
        long currentTimeMillis = startTimeMillis - StartupTimings.getInstance().startTime;
        if (stat.guideFragmentTime <= 0) {
            stat.guideFragmentTime = currentTimeMillis;
        }
    }

    /**
     * Writes the time spent since the latest onAttach; each pause overwrites the previous
     * duration.
     */
    @Override
    public void onPause() {
        super.onPause();
        StartupTimings.getInstance().guideFragmentDur = System.currentTimeMillis() - startTimeMillis;
    }

    /**
     * Wall-clock time of the latest onAttach; onPause subtracts it to get the visible duration.
     */
    private long startTimeMillis;

    /**
     * Swipe direction read by updateHandAnimation, where only GOING_RIGHT is tested.
     */
    enum ScrollDirection {
        GOING_LEFT,
        GOING_RIGHT
    }

    /**
     * Does all dp-to-pixel conversion once, so the scroll callbacks that run on every frame only
     * multiply cached ints. Negative dp values give leftward or upward offsets.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finishGuide delegates to this navigator, which is bound to the host activity.
        pageController = new GuideActivityNavigator(getActivity());

        overshootInterpolator = new OvershootInterpolator();
        // A tension of 1.5 overshoots less than the default OvershootInterpolator (tension 2.0);
        // it is used for the page 1 exit slides.
        overshootStrongInterpolator = new OvershootInterpolator(1.5f);
        accelerateInterpolator = new AccelerateDecelerateInterpolator();
        decelerateInterpolator = new DecelerateInterpolator();

        screenWidth = DensityUtil.getScreenWidth(getActivity());
        // Equal to the screen width, so a row translated by -slideWidth ends fully off the left
        // edge.
        slideWidth = screenWidth;
        cardTranslateY = ToastUtil.dpToPx(getActivity(), 5f);

        cardMinWidth = ToastUtil.dpToPx(getActivity(), 240f);
        cardMaxSize = ToastUtil.dpToPx(getActivity(), 264f);
        cardMinHeight = ToastUtil.dpToPx(getActivity(), 70f);
        videoTopBase = ToastUtil.dpToPx(getActivity(), 140f);
        videoSlideDistance = ToastUtil.dpToPx(getActivity(), 28f);
        gameIconOffsetX = ToastUtil.dpToPx(getActivity(), -15f);
        gameIconOffsetY = ToastUtil.dpToPx(getActivity(), 37.5f);
        downloadOffsetX = ToastUtil.dpToPx(getActivity(), 19f);
        downloadOffsetY = ToastUtil.dpToPx(getActivity(), 40f);
        listContentOffsetX = ToastUtil.dpToPx(getActivity(), -3.5f);
        listContentOffsetY = ToastUtil.dpToPx(getActivity(), 40f);
        // Same magnitude as cardMaxSize, so the page 1 card contents slide left by one full card
        // width.
        slideDistance = ToastUtil.dpToPx(getActivity(), -264f);
        videoHideOffset = ToastUtil.dpToPx(getActivity(), -325f);
        rectOffset = ToastUtil.dpToPx(getActivity(), -300f);
    }

    /**
     * rootView is assigned before the base class call, so the margin adjustment is already applied
     * to it; the returned view comes from the base class.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_guide, container, false);
        // 处理透明状态栏
        int VERSION_KITKAT = 19;
        // Below API 19 the top margin is set to minus the status bar height, pulling the layout up
        // by that amount. The cast assumes the inflated root's layout params, produced by the
        // container, are margin params.
        if (android.os.Build.VERSION.SDK_INT < VERSION_KITKAT) {
            int statusBarHeight = ViewUtil.getStatusBarHeight(getContext().getResources());
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            lp.topMargin = -statusBarHeight;
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Order matters: initData fills pageItems before the adapter is built from it, initIndicator
     * runs after setAdapter because it checks for an adapter, and initGuide2 needs viewPager (for
     * postDelayed) and screenWidth from onCreate.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewPager = (TouchOffsetViewPager) view.findViewById(R.id.viewPager);
        indicator = (CircleIndicator) view.findViewById(R.id.indicator);
        enterHomeButton = (TextView) view.findViewById(R.id.btnEnterHome);

        initData();
        initUI(view);
        pagerAdapter = new GuidePagerAdapter(pageItems);
        viewPager.setAdapter(pagerAdapter);
        initIndicator();

        viewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
        viewPager.touchOffsetListener = new GuideTouchOffsetListener(this);
        // Touch offset reporting starts off; the listener set above receives nothing until this
        // flag is turned on.
        viewPager.touchOffsetEnabled = false;
        initVP(viewPager);

        initSwitcher(view);

        initGuide2(view);

        initGuide3(view);

        initHand(view);

        enterHomeButton.setOnClickListener(new EnterHomeClickListener(this));
    }

    private CircleIndicator indicator;
    TouchOffsetViewPager viewPager;
    private GuidePagerAdapter pagerAdapter;

    boolean animating = false;
    /**
     * Starts at -1, which is not a valid page index.
     */
    int currentPosition = -1;

    /**
     * Null until a listener sets it; updateHandAnimation compares it only against GOING_RIGHT.
     */
    ScrollDirection scrollDirection;

    TextView enterHomeButton;
    ImageView handImage;
    GuideAnimation handDrawable;
    /**
     * Three entries after initData; the last index (2) is what updateHandAnimation treats as the
     * final page.
     */
    ArrayList<GuidePage> pageItems = new ArrayList<>();
    GuideNavigator pageController;

    /**
     * Links the indicator to the pager and, only when an adapter is already set, runs the
     * indicator's own setup. Its page listener is removed before being added, so repeated calls
     * leave it registered exactly once, and it is then told the current item so the right dot is
     * shown before any swipe.
     */
    private void initIndicator() {
        CircleIndicator circleIndicator = indicator;
        circleIndicator.a = viewPager;
        if (circleIndicator.a != null && circleIndicator.a.getAdapter() != null) {
            circleIndicator.b_3 = -1;
            circleIndicator.a();
            circleIndicator.a.removeOnPageChangeListener(circleIndicator.c);
            circleIndicator.a.addOnPageChangeListener(circleIndicator.c);
            circleIndicator.c.onPageSelected(circleIndicator.a.getCurrentItem());
        }
    }

    /**
     * Builds the three title/subtitle pages; the count must match the position 0, 1 and 2 branches
     * in onPageScrolling.
     */
    private void initData() {
        pageItems.add(new GuidePage("全新首页", "更懂你的游戏推荐"));
        pageItems.add(new GuidePage("游戏专区", "丰富的资讯信息流"));
        pageItems.add(new GuidePage("乐玩", "点亮你的手游世界"));
    }

    /**
     * Focus is requested in touch mode so hardware key events reach the key listener instead of
     * another view; the null check skips this when no view is attached yet.
     */
    private void initUI(View view) {
        ViewUtil.setBackground(view.findViewById(R.id.guide_bg), SvgDrawables.loadVector(R.raw.ng_user_guide_bg));

        View rootContentView = getView();
        if (rootContentView != null) {
            rootContentView.setFocusableInTouchMode(true);
            rootContentView.requestFocus();
            rootContentView.setOnKeyListener(new GuideKeyListener(this));
        }
    }

    /**
     * Looks up the ViewPager field named "c" by reflection and stores a FixedSpeedScroller with a
     * 1200 ms duration in it. If the lookup or set throws, the exception is swallowed and paging
     * keeps its default speed. The skip button is wired here regardless of whether reflection
     * succeeded.
     */
    private void initVP(ViewPager viewPager) {
        try {
            Field f = ViewPager.class.getDeclaredField("c");
            f.setAccessible(true);
            Context context = viewPager.getContext();
            Interpolator sInterpolator = new LinearInterpolator();
            fixedScroller = new FixedSpeedScroller(context);
            fixedScroller.scrollDuration = 1200;
            f.set(viewPager, fixedScroller);
        } catch (Exception e) {
            // 反射失败时沿用默认滚动速度
        }

        skipButton = (TextView) findViewById(R.id.btn_skip);
        skipButton.setOnClickListener(new SkipClickListener(this));
    }

    private TextView skipButton;
    /**
     * Its scrollDuration is rewritten by onPageScrolling: 1200 ms while on page 0 and 480 ms on
     * page 1.
     */
    FixedSpeedScroller fixedScroller;

    ViewSwitcher titleSwitcher;

    /**
     * Sets 500 ms fade-in and fade-out animations for title changes. The factory creates the
     * switcher's child views, and showNext immediately moves to the second child, so the factory
     * must be set before it.
     */
    private void initSwitcher(View view) {
        titleSwitcher = (ViewSwitcher) view.findViewById(R.id.vsTitle);
        Animation inAnim = new AlphaAnimation(0, 1);
        inAnim.setDuration(500);
        Animation outAnim = new AlphaAnimation(1, 0);
        outAnim.setDuration(500);

        titleSwitcher.setInAnimation(inAnim);
        titleSwitcher.setOutAnimation(outAnim);
        titleSwitcher.setFactory(new TitleViewFactory(this));
        titleSwitcher.showNext();
    }

    View list1View;

    View listContainer2;
    View downloadButton;
    View scoreView;
    View listContentView;
    ImageView picView1;
    ImageView picView2;
    View list2BgView;
    View list3View;
    View list4View;
    View gameIconView;
    ImageView gameVideoView;
    GradientDrawable list2Background;

    int screenWidth;
    int screenMargin;

    int slideWidth;
    int cardTranslateY;
    int cardMinWidth;
    int cardMaxSize;
    int cardMinHeight;

    int videoHideOffset;
    int videoTopBase; // 视频基础位置
    int videoSlideDistance; // 位移高度差

    int downloadOffsetX;
    int downloadOffsetY;

    int listContentOffsetX;
    int listContentOffsetY;

    int gameIconOffsetX;
    int gameIconOffsetY;

    Interpolator overshootInterpolator;
    Interpolator overshootStrongInterpolator;
    Interpolator accelerateInterpolator;
    Interpolator decelerateInterpolator;

    int slideDistance;

    /**
     * Caches the mock card views and prepares their start state: scoreView begins fully
     * transparent. The game icon's left margin is the left edge of a centred 240 dp card plus 15
     * dp; example at 3 px per dp on a 1080 px screen: (1080 - 720) / 2 + 45 = 225 px.
     */
    private void initGuide2(View view) {
        list1View = view.findViewById(R.id.vList1);
        listContainer2 = view.findViewById(R.id.vList2);
        downloadButton = view.findViewById(R.id.vDownloadBtn);
        scoreView = view.findViewById(R.id.vScore);
        ViewHelper.setAlpha(scoreView, 0);
        listContentView = view.findViewById(R.id.vListContent);
        ViewUtil.setBackground(listContentView, SvgDrawables.loadVector(R.raw.ng_user_guide_text));
        picView1 = (ImageView) view.findViewById(R.id.ivPic1);
        picView2 = (ImageView) view.findViewById(R.id.ivPic2);
        list2BgView = view.findViewById(R.id.vList2Bg);
        list3View = view.findViewById(R.id.vList3);
        list4View = view.findViewById(R.id.vList4);
        gameIconView = view.findViewById(R.id.vGameIcon);
        FrameLayout.LayoutParams gameIconLayoutParams = (FrameLayout.LayoutParams) gameIconView.getLayoutParams();
        gameIconLayoutParams.leftMargin = (screenWidth - ToastUtil.dpToPx(getActivity(), 240f)) / 2 + ToastUtil.dpToPx(getActivity(), 15f);

        gameVideoView = (ImageView) view.findViewById(R.id.ivGameVideo);

        // The cast requires the layout to give this view a GradientDrawable background;
        // onPageScrolling later changes its corner radius.
        list2Background = (GradientDrawable) list2BgView.getBackground();
        // A delayed task receiving this fragment is posted 500 ms later on the pager's message
        // queue.
        viewPager.postDelayed(new DelayedStartTask(this), 500);
    }

    View rect1View;
    View rect2View;
    View rect3View;
    View rect4View;

    int rectOffset;

    /**
     * picView1 and picView2 are looked up again and made fully transparent, so they stay hidden
     * until the page 0 scroll fades them in.
     */
    private void initGuide3(View view) {
        rect1View = findViewById(R.id.vRect1);
        rect2View = findViewById(R.id.vRect2);
        rect3View = findViewById(R.id.vRect3);
        rect4View = findViewById(R.id.vRect4);
        picView1 = (ImageView) findViewById(R.id.ivPic1);
        picView2 = (ImageView) findViewById(R.id.ivPic2);
        ViewHelper.setAlpha(picView1, 0);
        ViewHelper.setAlpha(picView2, 0);
    }

    public final Class getStatPageClass() {
        return null;
    }

    /*
     * 手控件
     */
    TranslateAnimation handAnimation;
    AnimationSet handSetAnimation;

    /**
     * Builds two hand animations without starting them: a 480 ms 76 dp upward slide that keeps its
     * end position, and a 480 ms scale-from-centre plus fade-in set. The set is created with
     * shareInterpolator true, so its overshoot interpolator drives both children. The
     * GuideAnimation drawable is the part that onPageScrolling and updateHandAnimation start and
     * stop.
     */
    private void initHand(View view) {
        handImage = (ImageView) findViewById(R.id.img_guide_anim);
        float toYDelta = ToastUtil.dpToPx(getContext(), -76f);
        handAnimation = new TranslateAnimation(0, 0, 0, toYDelta);
        handAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        handAnimation.setDuration(480);
        handAnimation.setFillAfter(true);

        handSetAnimation = new AnimationSet(true);
        handSetAnimation.setInterpolator(overshootInterpolator);
        handSetAnimation.setDuration(480);
        handSetAnimation.setFillAfter(true);
        Animation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        handSetAnimation.addAnimation(scaleAnimation);
        Animation alphaInAnimation = new AlphaAnimation(0, 1);
        handSetAnimation.addAnimation(alphaInAnimation);

        Context context = getContext();
        handDrawable = new GuideAnimation(context);
        handDrawable.setCallback(new HandDrawableCallback(this));
        handImage.setImageDrawable(handDrawable);
    }

    /**
     * 创建入场动画
     */
    private AnimationSet createEnterAnimation(View targetView, int startOffset, boolean isPik1) {
        Resources res = targetView.getContext().getResources();
        float moveY = res.getDimensionPixelSize(R.dimen.size_50);
        float duration = 0;
        AnimationSet animationSet = new AnimationSet(false);
        AlphaAnimation alphaIn = new AlphaAnimation(0, 1);
        duration = 320;
        alphaIn.setDuration((int) duration);
        TranslateAnimation translate = new TranslateAnimation(0, 0, moveY, 0);
        translate.setInterpolator(overshootInterpolator);
        duration = 960;
        translate.setDuration((int) duration);
        animationSet.addAnimation(alphaIn);
        animationSet.addAnimation(translate);
        animationSet.setStartOffset(startOffset);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new EnterAnimationListener(this, isPik1));
        return animationSet;
    }


    /**
     * Maps the scroll offset inside [from, to) to 0..1 and uses the interpolated value as
     * horizontal scale, pivoted at the left edge so the view grows rightward. Below the window it
     * is scaled to 0 and at or past `to` to 1. Example for rect1 (0.66 to 0.93) at 0.795: progress
     * 0.5, AccelerateDecelerate gives 0.5, scaleX 0.5.
     */
    static void applyRangeAnimation(View downloadButton, float relativeProgress, float from, float to, Interpolator interpolator) {
        if (relativeProgress >= from && relativeProgress < to) {
            float progress = (relativeProgress - from) / (to - from);
            ViewHelper.setPivotX(downloadButton, 0);
            ViewHelper.setScaleX(downloadButton, interpolator.getInterpolation(progress));
        } else if (relativeProgress >= to) {
            ViewHelper.setPivotX(downloadButton, 0);
            ViewHelper.setScaleX(downloadButton, 1);
        } else {
            ViewHelper.setPivotX(downloadButton, 0);
            ViewHelper.setScaleX(downloadButton, 0); // invisible
        }
    }

    /**
     * Scales and rotates the card background about the centre of listContainer2; the pivot uses
     * measured sizes, so before the first measure pass it falls at 0,0.
     */
    private void setBgTransform(float scaleX, float scaleY, float rotation) {
        ViewHelper.setPivotX(list2BgView, listContainer2.getMeasuredWidth() / 2);
        ViewHelper.setPivotY(list2BgView, listContainer2.getMeasuredHeight() / 2);
        ViewHelper.setScaleX(list2BgView, scaleX);
        ViewHelper.setScaleY(list2BgView, scaleY);
        ViewHelper.setRotation(list2BgView, rotation);
    }

    /**
     * 根据页面滑动进度驱动各控件动画
     */
    void onPageScrolling(int position, float positionOffset) {
        if (position == 0) {
            // Resets the horizontal offsets that the page 1 branch applies, so returning from page
            // 1 puts these views back in place.
            fixedScroller.scrollDuration = 1200;
            ViewHelper.setTranslationX(scoreView, 0.0F);
            ViewHelper.setTranslationX(gameVideoView, 0.0F);
            ViewHelper.setRotation(list2BgView, 0.0F);
            ViewHelper.setTranslationX(rect1View, 0.0F);
            ViewHelper.setTranslationX(rect2View, 0.0F);
            ViewHelper.setTranslationX(rect3View, 0.0F);
            ViewHelper.setTranslationX(rect4View, 0.0F);
            // Uses 1 - f(1 - p) with the overshoot curve, so the row first nudges right and then
            // slides left. Example: offset 0.2 gives p 0.5, f(0.5) = 1.125, value -0.125, so the
            // row sits 12.5 percent of slideWidth to the right at half alpha.
            if (positionOffset <= 0.4) {
                float progress = positionOffset / 0.4F;
                float value = 1.0F - overshootInterpolator.getInterpolation(1.0F - progress);
                ViewHelper.setTranslationX(list1View, value * -slideWidth);
                ViewHelper.setAlpha(list1View, 1.0F - progress);
            } else {
                ViewHelper.setTranslationX(list1View, -slideWidth);
                ViewHelper.setAlpha(list1View, 0.0F);
            }
            // Same 0.4-wide slide as list1 but starting at 0.03, and list4 below starts at 0.1, so
            // the rows leave one after another.
            if (0.03 <= positionOffset && positionOffset <= 0.43) {
                float progress = (positionOffset - 0.03F) / 0.4F;
                float value = 1.0F - overshootInterpolator.getInterpolation(1.0F - progress);
                ViewHelper.setTranslationX(list3View, value * -slideWidth);
                ViewHelper.setAlpha(list3View, 1.0F - progress);
            } else if (positionOffset >= 0.0F && positionOffset < 0.03) {
                ViewHelper.setTranslationX(list3View, 0.0F);
                ViewHelper.setAlpha(list3View, 1.0F);
            } else {
                ViewHelper.setTranslationX(list3View, -slideWidth);
                ViewHelper.setAlpha(list3View, 0.0F);
            }
            if (0.1 <= positionOffset && positionOffset <= 0.5) {
                float progress = (positionOffset - 0.1F) / 0.4F;
                float value = 1.0F - overshootInterpolator.getInterpolation(1.0F - progress);
                ViewHelper.setTranslationX(list4View, value * -slideWidth);
                ViewHelper.setAlpha(list4View, 1.0F - progress);
            } else if (positionOffset >= 0.0F && positionOffset < 0.1) {
                ViewHelper.setTranslationX(list4View, 0.0F);
                ViewHelper.setAlpha(list4View, 1.0F);
            } else {
                ViewHelper.setTranslationX(list4View, -slideWidth);
                ViewHelper.setAlpha(list4View, 0.0F);
            }
            // Between 0.4 and 0.66 the card grows from 240x70 dp to 264x264 dp, moves down 5 dp,
            // and its inner views shift while the download button fades out and the score fades
            // in. Example at 0.53: progress 0.5, interpolation 0.5, width 252 dp, height 167 dp.
            // Each size change needs requestLayout to take effect.
            if (positionOffset >= 0.4 && positionOffset <= 0.66) {
                float progress = (positionOffset - 0.4F) / 0.26000002F;
                float interpolation = accelerateInterpolator.getInterpolation(progress);
                float translateY = cardTranslateY * interpolation;
                ViewHelper.setTranslationY(listContainer2, translateY);
                listContainer2.getLayoutParams().width = (int) (cardMinWidth + (cardMaxSize - cardMinWidth) * interpolation);
                listContainer2.getLayoutParams().height = (int) (cardMinHeight + (cardMaxSize - cardMinHeight) * interpolation);
                listContainer2.requestLayout();
                ViewHelper.setAlpha(downloadButton, 1.0F - progress);
                ViewHelper.setAlpha(scoreView, progress);
                ViewHelper.setTranslationX(gameIconView, gameIconOffsetX * interpolation);
                ViewHelper.setTranslationY(gameIconView, gameIconOffsetY * interpolation);
                ViewHelper.setTranslationX(listContentView, listContentOffsetX * interpolation);
                ViewHelper.setTranslationY(listContentView, listContentOffsetY * interpolation);
                ViewHelper.setTranslationX(downloadButton, downloadOffsetX * interpolation);
                ViewHelper.setTranslationY(downloadButton, interpolation * downloadOffsetY);
            } else if (positionOffset >= 0.0F && positionOffset < 0.4) {
                listContainer2.getLayoutParams().width = cardMinWidth;
                listContainer2.getLayoutParams().height = cardMinHeight;
                listContainer2.requestLayout();
                ViewHelper.setTranslationY(listContainer2, 0.0F);
                ViewHelper.setAlpha(downloadButton, 1.0F);
                ViewHelper.setAlpha(scoreView, 0.0F);
                ViewHelper.setTranslationX(gameIconView, 0.0F);
                ViewHelper.setTranslationY(gameIconView, 0.0F);
                ViewHelper.setTranslationX(listContentView, 0.0F);
                ViewHelper.setTranslationY(listContentView, 0.0F);
                ViewHelper.setTranslationX(downloadButton, 0.0F);
                ViewHelper.setTranslationY(downloadButton, 0.0F);
            } else {
                listContainer2.getLayoutParams().width = cardMaxSize;
                listContainer2.getLayoutParams().height = cardMaxSize;
                listContainer2.requestLayout();
                ViewHelper.setTranslationY(listContainer2, cardTranslateY);
                ViewHelper.setAlpha(downloadButton, 0.0F);
                ViewHelper.setAlpha(scoreView, 1.0F);
                ViewHelper.setTranslationX(gameIconView, gameIconOffsetX);
                ViewHelper.setTranslationY(gameIconView, gameIconOffsetY);
                ViewHelper.setTranslationX(listContentView, listContentOffsetX);
                ViewHelper.setTranslationY(listContentView, listContentOffsetY);
                ViewHelper.setTranslationX(downloadButton, downloadOffsetX);
                ViewHelper.setTranslationY(downloadButton, downloadOffsetY);
            }
            // The video frame stays GONE up to 0.53, then fades in and drops 28 dp below its 140
            // dp base by 0.8. Example at 0.665: progress 0.5, decelerate gives 1 - 0.5 * 0.5 =
            // 0.75, top margin 161 dp.
            if (positionOffset <= 0.53F) {
                if (gameVideoView.getVisibility() == View.VISIBLE) {
                    gameVideoView.setVisibility(View.GONE);
                }
            } else if (positionOffset < 0.8F) {
                if (gameVideoView.getVisibility() == View.GONE) {
                    gameVideoView.setVisibility(View.VISIBLE);
                }
                float progress = (positionOffset - 0.53F) / 0.27F;
                float interpolation = decelerateInterpolator.getInterpolation(progress);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) gameVideoView.getLayoutParams();
                float topBase = videoTopBase;
                layoutParams.topMargin = (int) (interpolation * videoSlideDistance + topBase);
                ViewHelper.setAlpha(gameVideoView, progress);
            } else {
                if (gameVideoView.getVisibility() == View.GONE) {
                    gameVideoView.setVisibility(View.VISIBLE);
                }
                ((FrameLayout.LayoutParams) gameVideoView.getLayoutParams()).topMargin = videoTopBase + videoSlideDistance;
                ViewHelper.setAlpha(gameVideoView, 1.0F);
            }
            // picView1 fades in over 0.66 to 0.93 and picView2 over 0.72 to 1.0; the four bars
            // below grow in windows 0.03 apart.
            if (positionOffset >= 0.66F && positionOffset < 0.93F) {
                ViewHelper.setAlpha(picView1, (positionOffset - 0.66F) / 0.27F);
            } else if (positionOffset >= 0.93F) {
                ViewHelper.setAlpha(picView1, 1.0F);
            } else {
                ViewHelper.setAlpha(picView1, 0.0F);
            }
            if (positionOffset >= 0.72F) {
                ViewHelper.setAlpha(picView2, (positionOffset - 0.72F) / 0.28F);
            } else {
                ViewHelper.setAlpha(picView2, 0.0F);
            }
            applyRangeAnimation(rect1View, positionOffset, 0.66F, 0.93F, accelerateInterpolator);
            applyRangeAnimation(rect2View, positionOffset, 0.69F, 0.96F, accelerateInterpolator);
            applyRangeAnimation(rect3View, positionOffset, 0.72F, 0.99F, accelerateInterpolator);
            applyRangeAnimation(rect4View, positionOffset, 0.75F, 1.0F, accelerateInterpolator);
        } else if (position == 1) {
            if (positionOffset == 0.0F) {
                listContainer2.getLayoutParams().width = cardMaxSize;
                listContainer2.getLayoutParams().height = cardMaxSize;
                listContainer2.requestLayout();
                list2BgView.setVisibility(View.VISIBLE);
                setBgTransform(1.0F, 1.0F, 0.0F);
                ViewHelper.setAlpha(gameIconView, 1.0F);
                ViewHelper.setAlpha(listContentView, 1.0F);
                ViewHelper.setAlpha(scoreView, 1.0F);
                ViewHelper.setTranslationY(listContainer2, cardTranslateY);
                ViewHelper.setAlpha(downloadButton, 0.0F);
                ViewHelper.setAlpha(scoreView, 1.0F);
                ViewHelper.setTranslationX(gameIconView, gameIconOffsetX);
                ViewHelper.setTranslationY(gameIconView, gameIconOffsetY);
                ViewHelper.setTranslationX(listContentView, listContentOffsetX);
                ViewHelper.setTranslationY(listContentView, listContentOffsetY);
                ViewHelper.setTranslationX(downloadButton, downloadOffsetX);
                ViewHelper.setTranslationY(downloadButton, downloadOffsetY);
                ((FrameLayout.LayoutParams) gameVideoView.getLayoutParams()).topMargin = videoTopBase + videoSlideDistance;
                ViewHelper.setAlpha(gameVideoView, 1.0F);
                ViewHelper.setAlpha(picView1, 1.0F);
                ViewHelper.setAlpha(picView2, 1.0F);
                ViewHelper.setScaleX(rect1View, 1.0F);
                ViewHelper.setScaleX(rect2View, 1.0F);
                ViewHelper.setScaleX(rect3View, 1.0F);
                ViewHelper.setScaleX(rect4View, 1.0F);
            }
            // Moves between page 1 and page 2 use 480 ms instead of page 0's 1200 ms.
            fixedScroller.scrollDuration = 480;
            // After 0.45 the card background shrinks to nothing, turns to 90 degrees and rounds
            // its corners. Example at 0.725: interpolation 0.5, radius a quarter of the bounds
            // height, scale 0.5, rotation 45.
            if (positionOffset >= 0.45F) {
                ViewHelper.setAlpha(gameIconView, 0.0F);
                float interpolation = accelerateInterpolator.getInterpolation((positionOffset - 0.45F) / 0.55F);
                list2Background.setCornerRadius(list2Background.getBounds().height() * interpolation / 2.0F);
                setBgTransform(1.0F - interpolation, 1.0F - interpolation, interpolation * 90.0F);
            } else {
                list2Background.setCornerRadius(0.0F);
                setBgTransform(1.0F, 1.0F, 0.0F);
            }
            // Between 0.04 and 0.58 the icon, text and score slide left by up to slideDistance
            // with the stronger overshoot, and after 0.22 they fade so alpha reaches 0 at 0.58;
            // after that they are hidden.
            if (positionOffset > 0.04F && positionOffset <= 0.58F) {
                if (gameIconView.getVisibility() == View.GONE) {
                    gameIconView.setVisibility(View.VISIBLE);
                    listContentView.setVisibility(View.VISIBLE);
                    scoreView.setVisibility(View.VISIBLE);
                }
                float value = 1.0F - overshootStrongInterpolator.getInterpolation(1.0F - (positionOffset - 0.04F) / 0.54F);
                ViewHelper.setTranslationX(gameIconView, gameIconOffsetX + slideDistance * value);
                ViewHelper.setTranslationX(listContentView, listContentOffsetX + slideDistance * value);
                ViewHelper.setTranslationX(scoreView, value * slideDistance);
                if (positionOffset > 0.22F) {
                    float alpha = 1.0F - (positionOffset - 0.22F) / 0.36F;
                    ViewHelper.setAlpha(gameIconView, alpha);
                    ViewHelper.setAlpha(listContentView, alpha);
                    ViewHelper.setAlpha(scoreView, alpha);
                }
            } else if (positionOffset > 0.58F) {
                gameIconView.setVisibility(View.GONE);
                listContentView.setVisibility(View.INVISIBLE);
                scoreView.setVisibility(View.INVISIBLE);
            } else {
                gameIconView.setVisibility(View.VISIBLE);
                listContentView.setVisibility(View.VISIBLE);
                scoreView.setVisibility(View.VISIBLE);
                ViewHelper.setTranslationX(gameIconView, gameIconOffsetX);
                ViewHelper.setTranslationX(listContentView, listContentOffsetX);
                ViewHelper.setTranslationX(scoreView, 0.0F);
            }
            // The video frame slides toward videoHideOffset until 0.54, fully opaque up to 0.18
            // and then fading to 0 at 0.54, after which it is GONE.
            if (positionOffset <= 0.54F) {
                if (gameVideoView.getVisibility() == View.GONE) {
                    gameVideoView.setVisibility(View.VISIBLE);
                }
                float value = 1.0F - overshootStrongInterpolator.getInterpolation(1.0F - positionOffset / 0.54F);
                ViewHelper.setTranslationX(gameVideoView, value * videoHideOffset);
                if (positionOffset <= 0.18F) {
                    ViewHelper.setAlpha(gameVideoView, 1.0F);
                } else if (positionOffset > 0.18F) {
                    ViewHelper.setAlpha(gameVideoView, 1.0F - (positionOffset - 0.18F) / 0.36F);
                }
            } else {
                gameVideoView.setVisibility(View.GONE);
            }
            // Upper bars and picView1 leave over 0.13 to 0.71 and fade after 0.35; lower bars and
            // picView2 follow over 0.22 to 0.79, fading after 0.44.
            if (positionOffset > 0.13F && positionOffset <= 0.71F) {
                float value = 1.0F - overshootStrongInterpolator.getInterpolation(1.0F - (positionOffset - 0.13F) / 0.58F);
                ViewHelper.setTranslationX(rect1View, rectOffset * value);
                ViewHelper.setTranslationX(rect2View, rectOffset * value);
                ViewHelper.setTranslationX(picView1, value * rectOffset);
                if (positionOffset > 0.35F) {
                    float alpha = 1.0F - (positionOffset - 0.35F) / 0.36F;
                    ViewHelper.setAlpha(rect1View, alpha);
                    ViewHelper.setAlpha(rect2View, alpha);
                    ViewHelper.setAlpha(picView1, alpha);
                }
            } else if (positionOffset < 0.13F) {
                ViewHelper.setTranslationX(rect1View, 0.0F);
                ViewHelper.setTranslationX(rect2View, 0.0F);
                ViewHelper.setTranslationX(picView1, 0.0F);
                ViewHelper.setAlpha(rect1View, 1.0F);
                ViewHelper.setAlpha(rect2View, 1.0F);
                ViewHelper.setAlpha(picView1, 1.0F);
            } else {
                ViewHelper.setTranslationX(rect1View, rectOffset);
                ViewHelper.setTranslationX(rect2View, rectOffset);
                ViewHelper.setTranslationX(picView1, rectOffset);
                ViewHelper.setAlpha(rect1View, 0.0F);
                ViewHelper.setAlpha(rect2View, 0.0F);
                ViewHelper.setAlpha(picView1, 0.0F);
            }
            if (positionOffset > 0.22F && positionOffset <= 0.79F) {
                float value = 1.0F - overshootStrongInterpolator.getInterpolation(1.0F - (positionOffset - 0.22F) / 0.57F);
                ViewHelper.setTranslationX(rect3View, rectOffset * value);
                ViewHelper.setTranslationX(rect4View, rectOffset * value);
                ViewHelper.setTranslationX(picView2, value * rectOffset);
                if (positionOffset > 0.44F) {
                    float alpha = 1.0F - (positionOffset - 0.44F) / 0.35F;
                    ViewHelper.setAlpha(rect3View, alpha);
                    ViewHelper.setAlpha(rect4View, alpha);
                    ViewHelper.setAlpha(picView2, alpha);
                }
            } else if (positionOffset < 0.22F) {
                ViewHelper.setTranslationX(rect3View, 0.0F);
                ViewHelper.setTranslationX(rect4View, 0.0F);
                ViewHelper.setTranslationX(picView2, 0.0F);
                ViewHelper.setAlpha(rect3View, 1.0F);
                ViewHelper.setAlpha(rect4View, 1.0F);
                ViewHelper.setAlpha(picView2, 1.0F);
            } else {
                ViewHelper.setTranslationX(rect3View, rectOffset);
                ViewHelper.setTranslationX(rect4View, rectOffset);
                ViewHelper.setTranslationX(picView2, rectOffset);
                ViewHelper.setAlpha(rect3View, 0.0F);
                ViewHelper.setAlpha(rect4View, 0.0F);
                ViewHelper.setAlpha(picView2, 0.0F);
            }
        } else if (position == 2 && positionOffset == 0.0F) {
            setBgTransform(0.0F, 0.0F, 90.0F);
            ViewHelper.setAlpha(gameIconView, 0.0F);
            ViewHelper.setAlpha(rect1View, 0.0F);
            ViewHelper.setAlpha(rect2View, 0.0F);
            ViewHelper.setAlpha(rect3View, 0.0F);
            ViewHelper.setAlpha(rect4View, 0.0F);
            ViewHelper.setAlpha(picView1, 0.0F);
            ViewHelper.setAlpha(picView2, 0.0F);
            ViewHelper.setAlpha(gameVideoView, 0.0F);
            ViewHelper.setAlpha(listContentView, 0.0F);
            ViewHelper.setAlpha(scoreView, 0.0F);
            if (handImage.getVisibility() == View.GONE) {
                handImage.setVisibility(View.VISIBLE);
                handDrawable.start();
            }
        }
    }

    /**
     * Makes the five page 0 views visible and starts their entry sets at 0, 40, 120 and 240 ms;
     * the game icon shares listContainer2's 40 ms offset so it moves with the card. Only list4's
     * animation gets true for isPik1.
     */
    void startEnterAnimation() {
        AnimationSet list1Animation = createEnterAnimation(list1View, 0, false);
        AnimationSet list2Animation = createEnterAnimation(listContainer2, 40, false);
        AnimationSet list3Animation = createEnterAnimation(list3View, 120, false);
        AnimationSet list4Animation = createEnterAnimation(list4View, 240, true);
        AnimationSet gameIconAnimation = createEnterAnimation(gameIconView, 40, false);
        list1View.setVisibility(View.VISIBLE);
        listContainer2.setVisibility(View.VISIBLE);
        list3View.setVisibility(View.VISIBLE);
        list4View.setVisibility(View.VISIBLE);
        gameIconView.setVisibility(View.VISIBLE);
        list1View.startAnimation(list1Animation);
        listContainer2.startAnimation(list2Animation);
        list3View.startAnimation(list3Animation);
        list4View.startAnimation(list4Animation);
        gameIconView.startAnimation(gameIconAnimation);
    }

    /**
     * Does nothing when no navigator was created.
     */
    void finishGuide() {
        if (pageController != null) {
            pageController.finishGuide();
        }
    }

    /**
     * While the user drags with scrollDirection GOING_RIGHT and the hand is shown or running, the
     * hand and the enter-home button are stopped and hidden. When the pager is back at rest on the
     * last page with the hand GONE, the background is collapsed and the hand restarted; the GONE
     * check keeps this and onPageScrolling from both starting it.
     */
    void updateHandAnimation(float positionOffset) {
        if (positionOffset > 0.0F && scrollDirection == ScrollDirection.GOING_RIGHT
                && (handImage.getVisibility() == View.VISIBLE || handDrawable.isRunning())) {
            handDrawable.stop();
            handAnimation.cancel();
            handImage.clearAnimation();
            handImage.setVisibility(View.GONE);
            enterHomeButton.clearAnimation();
            enterHomeButton.setVisibility(View.GONE);
        } else if (viewPager.getCurrentItem() == pageItems.size() - 1 && positionOffset == 0.0F
                && handImage.getVisibility() == View.GONE) {
            setBgTransform(0.0F, 0.0F, 90.0F);
            handImage.setVisibility(View.VISIBLE);
            handDrawable.start();
        }
    }

}
