/*
 * A title bar view that inflates a fixed layout of back button, center slot, three right icons, a
 * right button, right text and an animated download icon, and exposes chainable setters that
 * return the same instance. Clicks on those views are routed by id to one ToolBarListener, and
 * adapter listeners get a back-reference to the bar when set. Setting a right icon to the
 * message-box or download drawable attaches a MessageBadge or DownloadBadge to that icon's dot;
 * badges start when created, start again on attach and stop on detach. applyTransparency fades the
 * bar and recolors its icons and status bar, and a download notification plays the download icon
 * and then animates its dot.
 */
package cn.brivovia.gamemanager.business.common.ui.toolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.FloatRange;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.CollapsingToolbarLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.adapter.lottie.RTLottieAnimationView;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.uikit.generic.RedPointView;
import cn.brivovia.library.util.ColorUtils;
import cn.brivovia.library.util.KeyboardUtil;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

public class ToolBar extends LinearLayout implements View.OnClickListener, NotificationListener {

    /**
     * Modes for setRightContainerType; at most one of the icon container, right button or right
     * text is visible after it runs.
     */
    private static final int RIGHT_TYPE_ICON = 1;
    private static final int RIGHT_TYPE_BUTTON = 2;
    private static final int RIGHT_TYPE_TEXT = 3;

    /**
     * Bar background: its alpha is what getTransparent reports and its layout height is the bar
     * height.
     */
    private View spaceView;

    private SVGImageView backButton;
    /**
     * Icon drawables are kept so applyTransparency can recolor them; the right-icon ones stay null
     * until their setter runs and are then skipped.
     */
    private SvgDrawable backIconDrawable;

    private FrameLayout centerContainer;
    private ImageView centerIcon;
    private TextView centerText;

    private View rightIconContainer;

    private SVGImageView rightIcon1, rightIcon2, rightIcon3;
    private SvgDrawable rightIcon1Drawable, rightIcon2Drawable, rightIcon3Drawable;
    private RedPointView rightIcon1Dot, rightIcon2Dot, rightIcon3Dot;

    private RTLottieAnimationView downloadIcon;
    private RedPointView downloadDot;
    private TextView rightBtn;
    private TextView rightText;

    private ToolBarListener listener;

    /**
     * Created by bindBadge or showDownloadIcon; null when no matching icon was set, and the
     * lifecycle callbacks then skip them.
     */
    private BadgeController messageBadge, downloadBadge;

    /**
     * Only created by showSearchBarWithMessage; once set it receives the transparency instead of
     * centerContainer.
     */
    private SearchView searchView;

    /**
     * downloadCount is filled by the CountCallback when showDownloadIcon(true) is used;
     * lastDownloadCount is the value the dot animation last drew.
     */
    private int lastDownloadCount;
    private int downloadCount;

    public ToolBar(Context context) {
        super(context);
        initViews();
    }

    public ToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ToolBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.uikit_tool_bar, this, true);

        spaceView = findViewById(AppResources.IdRes.uikit_space_view);
        // On Lollipop and later the bar covers the status bar plus 44 dp, for example a 72 px
        // status bar plus 132 px (44 dp at density 3) gives 204 px; below that the layout's own
        // height stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup.LayoutParams layoutParams = spaceView.getLayoutParams();
            layoutParams.height = KeyboardUtil.getStatusBarHeight() + KeyboardUtil.dpToPx(getContext(), 44);
            spaceView.setLayoutParams(layoutParams);
        }
        backButton = findViewById(AppResources.IdRes.uikit_back_btn);
        backButton.setOnClickListener(this);
        centerContainer = findViewById(AppResources.IdRes.uikit_center_container);
        centerIcon = findViewById(AppResources.IdRes.uikit_center_icon);
        centerText = findViewById(AppResources.IdRes.uikit_center_text);
        rightIconContainer = findViewById(AppResources.IdRes.uikit_right_icon_container);
        rightIcon1 = findViewById(AppResources.IdRes.uikit_right_icon1);
        rightIcon1.setOnClickListener(this);
        rightIcon2 = findViewById(AppResources.IdRes.uikit_right_icon2);
        rightIcon2.setOnClickListener(this);
        rightIcon3 = findViewById(AppResources.IdRes.uikit_right_icon3);
        rightIcon3.setOnClickListener(this);
        rightBtn = findViewById(AppResources.IdRes.uikit_right_btn);
        rightBtn.setOnClickListener(this);
        rightText = findViewById(AppResources.IdRes.uikit_right_text);
        rightText.setOnClickListener(this);

        rightIcon3Dot = findViewById(AppResources.IdRes.uikit_right_tv_3);
        rightIcon2Dot = findViewById(AppResources.IdRes.uikit_right_tv_2);
        rightIcon1Dot = findViewById(AppResources.IdRes.uikit_right_tv_1);
        downloadIcon = findViewById(AppResources.IdRes.uikit_right_download_icon);
        downloadIcon.setOnClickListener(this);
        downloadDot = findViewById(AppResources.IdRes.uikit_right_download_tv);

        // The back icon starts black, then setTransparency(1) marks the bar opaque and reapplies
        // the icon color and status bar style for alpha 1.
        setBackIcon(AppResources.DrawableRes.ng_navbar_back_icon);
        setTransparency(1.0f);
    }

    public int getToolbarHeight() {
        return spaceView.getLayoutParams().height;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Inside a CollapsingToolbarLayout the parent's minimum height is set to the bar height,
        // so collapsing stops at the bar.
        if (getParent() instanceof CollapsingToolbarLayout && spaceView.getLayoutParams() != null) {
            ((CollapsingToolbarLayout) getParent()).setMinimumHeight(spaceView.getLayoutParams().height);
        }
        // start runs on every attach, including on badges that bindBadge or showDownloadIcon
        // already started.
        if (downloadBadge != null) {
            downloadBadge.start();
        }
        if (messageBadge != null) {
            messageBadge.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (downloadBadge != null) {
            downloadBadge.stop();
        }
        if (messageBadge != null) {
            messageBadge.stop();
        }
    }

    /**
     * All three right-side views are hidden first; an unknown type leaves them all hidden.
     */
    private void setRightContainerType(int type) {
        rightIconContainer.setVisibility(View.GONE);
        rightBtn.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);

        switch (type) {
            case RIGHT_TYPE_ICON:
                rightIconContainer.setVisibility(View.VISIBLE);
                break;
            case RIGHT_TYPE_BUTTON:
                rightBtn.setVisibility(View.VISIBLE);
                break;
            case RIGHT_TYPE_TEXT:
                rightText.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }

    /**
     * Only these two drawable ids create a badge; any other id leaves both badge fields as they
     * were, and a matching id replaces the field with a new, already started badge.
     */
    private void bindBadge(int drawableRes, RedPointView badge) {
        if (AppResources.DrawableRes.ng_navbar_download_icon_dark == drawableRes) {
            downloadBadge = new DownloadBadge(badge);
            downloadBadge.start();
        }
        if (AppResources.DrawableRes.ng_navbar_messagebox_icon == drawableRes) {
            messageBadge = new MessageBadge(badge);
            messageBadge.start();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is ignored while no listener is set.
        ToolBarListener l = this.listener;
        if (l != null) {
            if (v.getId() == AppResources.IdRes.uikit_back_btn) {
                l.onBackClick();

            } else if (v.getId() == AppResources.IdRes.uikit_right_btn) {
                l.onRightBtnClick();

            } else if (v.getId() == AppResources.IdRes.uikit_right_text) {
                l.onRightTextClick();

            } else if (v.getId() == AppResources.IdRes.uikit_right_icon1) {
                l.onRightIcon1Click();

            } else if (v.getId() == AppResources.IdRes.uikit_right_icon2) {
                l.onRightIcon2Click();

            } else if (v.getId() == AppResources.IdRes.uikit_right_icon3) {
                l.onRightIcon3Click();
            } else if (v.getId() == AppResources.IdRes.uikit_right_download_icon) {
                l.onDownloadClick();
            }
        }
    }

    public ToolBar showSearchBar(final String fromTag) {
        return showSearchBarWithMessage(fromTag, false);
    }

    /**
     * Builds the search layout: new SearchView in the center, no back button, bar color 0 (fully
     * transparent ARGB), message icon in slot 1, which binds a MessageBadge, and the download
     * icon. The listener set last replaces any earlier one.
     */
    public ToolBar showSearchBarWithMessage(final String fromTag, boolean isShowDownload) {
        initSearchView();
        setBackVisible(false)
                .setBarColor(0)
                .setCenterView(searchView)
                .setRightIcon1Res(AppResources.DrawableRes.ng_navbar_messagebox_icon)
                .showDownloadIcon(isShowDownload)
                .setListener(new ToolBarListenerAdapter() {
                    @Override
                    public void onRightIcon1Click() {
                        Navigation.navigate(PageType.MESSAGE_CENTER, new BundleBuilder().putString("from", fromTag).create());
                    }

                    @Override
                    public void onRightIcon2Click() {
                        // Slot 2 opens the download manager without the from tag, unlike the
                        // download icon below.
                        PageType.DOWNLOAD_MANAGER.jumpTo();
                    }

                    @Override
                    public void onDownloadClick() {
                        Navigation.navigate(PageType.DOWNLOAD_MANAGER, new BundleBuilder().putString("from", fromTag).create());
                    }
                });
        return this;
    }

    private void initSearchView() {
        searchView = new SearchView(getContext());
    }

    /**
     * Slot 1 gets the message icon and slot 2 the download icon, so a MessageBadge and a
     * DownloadBadge are bound to the first two icon dots.
     */
    public ToolBar showDownloadAndMessage(String title, final String fromTag) {
        return setCenterText(title)
                .setRightIcon1Res(AppResources.DrawableRes.ng_navbar_messagebox_icon)
                .setRightIcon2Res(AppResources.DrawableRes.ng_navbar_download_icon_dark)
                .setListener(new ToolBarListenerAdapter() {
                    @Override
                    public void onBackClick() {
                        Navigation.goBack();
                    }

                    @Override
                    public void onRightIcon1Click() {
                        Navigation.navigate(PageType.MESSAGE_CENTER, new BundleBuilder().putString("from", fromTag).create());
                    }

                    @Override
                    public void onRightIcon2Click() {
                        // Navigates by page name with no bundle, so the from tag is not passed
                        // here, unlike onDownloadClick.
                        Navigation.navigateTo("download_manager", (Bundle) null);
                    }

                    @Override
                    public void onDownloadClick() {
                        Navigation.navigate(PageType.DOWNLOAD_MANAGER, new BundleBuilder().putString("from", fromTag).create());
                    }
                });
    }

    public ToolBar setTitleStyle(String title) {
        setBarColor(getResources().getColor(AppResources.Color2.color_bg));
        return setCenterText(title).setListener(new ToolBarListenerAdapter() {
            @Override
            public void onBackClick() {
                Navigation.goBack();
            }
        });
    }

    /**
     * Adapters are bound first so their protected toolBar field is set before any click arrives;
     * passing null stops all click routing.
     */
    public ToolBar setListener(ToolBarListener l) {
        if (l instanceof ToolBarListenerAdapter) {
            ((ToolBarListenerAdapter) l).bind(this);
        }
        this.listener = l;
        return this;
    }

    public float getTransparent() {
        return spaceView.getAlpha();
    }

    public ToolBar setTransparency(@FloatRange(from = 0, to = 1) float alpha) {
        return applyTransparency(alpha, true);
    }

    /**
     * updateColor false keeps icon colors and always requests light status bar flags; alpha alone
     * still sets the bar fade, the center fade and the download animation choice.
     */
    public ToolBar applyTransparency(@FloatRange(from = 0, to = 1) float alpha, boolean updateColor) {
        spaceView.setAlpha(alpha);
        if (updateColor) {
            // Icons get one color blended between black and white by alpha, applied to each loaded
            // drawable and redrawn.
            int color = ColorUtils.blendColors(Color.BLACK, Color.WHITE, alpha);
            if (backIconDrawable != null) {
                backIconDrawable.setFirstColor(color);
                backIconDrawable.invalidateSelf();
            }
            if (rightIcon1Drawable != null) {
                rightIcon1Drawable.setFirstColor(color);
                rightIcon1Drawable.invalidateSelf();
            }
            if (rightIcon2Drawable != null) {
                rightIcon2Drawable.setFirstColor(color);
                rightIcon2Drawable.invalidateSelf();
            }
            if (rightIcon3Drawable != null) {
                rightIcon3Drawable.setFirstColor(color);
                rightIcon3Drawable.invalidateSelf();
            }
        }

        // The search view handles its own fading, so centerContainer keeps its alpha while a
        // search view exists.
        if (searchView != null) {
            searchView.setTransparent(alpha);
        } else if (centerContainer != null) {
            centerContainer.setAlpha(alpha);
        }

        // Applies to the framework's current activity, on Android M and later, and only when one
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();
            if (activity != null) {
                Window window = activity.getWindow();
                // Dark status bar icons once the bar is mostly opaque
                if ((alpha > 0.5f) || !updateColor) {
                    // Both branches replace the decor view's whole flag set; for example alpha 0.3
                    // takes the else branch when updateColor is true, but this branch when it is
                    // false.
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
        }
        // Only the exact endpoints swap the Lottie file; an alpha such as 0.4 keeps whichever
        // animation was set last.
        if (downloadIcon.getVisibility() == View.VISIBLE) {
            if (alpha == 0f) {
                downloadIcon.setAnimation("lottie/ng_navbar_download_icon_white.json");
            } else if (alpha == 1f) {
                downloadIcon.setAnimation("lottie/ng_navbar_download_icon.json");
            }
        }

        return this;
    }

    /**
     * Restores the light status bar flags that applyTransparency sets for an opaque bar, for the
     * framework's current activity.
     */
    public void resetSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();
            if (activity != null) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    public ToolBar setBackVisible(boolean visible) {
        backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Replaces the kept drawable, so later transparency changes recolor the new icon; it starts
     * black whatever the current alpha.
     */
    public ToolBar setBackIcon(int resId) {
        backIconDrawable = SvgDrawables.loadCopy(resId);
        backIconDrawable.setFirstColor(Color.BLACK);
        backButton.setSVGDrawable(backIconDrawable);
        return this;
    }

    /**
     * The next applyTransparency with updateColor true overwrites this white with the blended
     * color.
     */
    public void setBackIconWhite() {
        if (backButton != null && backIconDrawable != null) {
            backIconDrawable.setFirstColor(Color.WHITE);
            backButton.setSVGDrawable(backIconDrawable);
        }
    }

    public ToolBar setBarBackground(Drawable drawable) {
        return this;
    }

    public ToolBar setBarColor(int color) {
        spaceView.setBackgroundColor(color);
        return this;
    }

    /**
     * Removes whatever the container held and stretches the new view to fill it.
     */
    public ToolBar setCenterView(View view) {
        centerContainer.removeAllViews();
        centerContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    /**
     * The container is passed only for layout parameters; the inflated view is then added with
     * match-parent parameters that replace them.
     */
    public ToolBar setCenterLayout(@LayoutRes int layoutRes) {
        centerContainer.removeAllViews();
        View customView = LayoutInflater.from(getContext()).inflate(layoutRes, centerContainer, false);
        centerContainer.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    /**
     * The result is cast to the caller's type, so a wrong type fails at the call site; null when
     * the id is not in the center.
     */
    public <T extends View> T findCenterView(@IdRes int id) {
        return centerContainer.findViewById(id);
    }

    public FrameLayout getCenterContainer() {
        return centerContainer;
    }

    public ToolBar setSubtitle(String string) {
        return this;
    }


    public ToolBar setCenterText(String title) {
        centerText.setText(title);
        centerText.setVisibility(View.VISIBLE);
        return this;
    }

    public ToolBar setTitle(String title) {
        return setCenterText(title);
    }

    public ToolBar setTitle(String title, String subtitle) {
        return setCenterText(title).setSubtitle(subtitle);
    }

    public ToolBar setRightIcon1(int resId) {
        return setRightIcon1Res(resId);
    }

    public ToolBar setRightIcon2(int resId) {
        return setRightIcon2Res(resId);
    }

    public ToolBar setRightIcon(int resId) {
        return setRightIcon1Res(resId);
    }

    public ToolBar setRightIcon3(int resId) {
        return setRightIcon3Res(resId);
    }

    public ToolBar setShowBackIcon(boolean visible) {
        return setBackVisible(visible);
    }

    public ToolBar setBgColor(int color) {
        return setBarColor(color);
    }

    public ToolBar setToolbarBgColor(int color) {
        return setBarColor(color);
    }

    /**
     * Showing goes through showDownloadIcon(false), which builds and starts a new DownloadBadge on
     * every call.
     */
    public ToolBar setDownloadVisible(boolean visible) {
        if (visible) {
            return showDownloadIcon(false);
        }
        downloadIcon.setVisibility(GONE);
        return this;
    }

    /** Back and the first right icon only, for callers that listen to those two. */
    public ToolBar setActionListener(final ActionListener l) {
        // The ActionListener is called without a null check, so a null one fails only when a click
        // arrives.
        return setListener(new ToolBarListenerAdapter() {
            @Override
            public void onBackClick() {
                l.onBackClick();
            }

            @Override
            public void onRightIcon1Click() {
                l.onRightIconClick();
            }
        });
    }

    public interface ActionListener {
        void onBackClick();

        void onRightIconClick();
    }

    public ToolBar setCenterTextSize(int size) {
        centerText.setTextSize(size);
        return this;
    }

    public ToolBar setCenterTextColor(int color) {
        centerText.setTextColor(color);
        return this;
    }

    /**
     * Switches the right side to button mode, hiding the icon container and right text.
     */
    public ToolBar setRightBtnText(String title) {
        rightBtn.setText(title);
        setRightContainerType(RIGHT_TYPE_BUTTON);
        return this;
    }

    public ToolBar setRightBtnEnabled(boolean enabled) {
        rightBtn.setEnabled(enabled);
        return this;
    }

    /**
     * Bypasses setRightContainerType, so the icon container and right text keep their visibility.
     */
    public ToolBar setRightBtnVisibility(int visibility) {
        rightBtn.setVisibility(visibility);
        return this;
    }

    public ToolBar setRightTextValue(String title) {
        rightText.setText(title);
        setRightContainerType(RIGHT_TYPE_TEXT);
        return this;
    }

    public ToolBar setRightTextEnabled(boolean enabled) {
        rightText.setEnabled(enabled);
        return this;
    }


    public View getRightIcon1() {
        return rightIcon1;
    }

    /**
     * Shows slot 1 and switches to icon mode; the drawable keeps its own color until the next
     * applyTransparency with updateColor true.
     */
    public ToolBar setRightIcon1Res(int resId) {
        rightIcon1Drawable = SvgDrawables.loadCopy(resId);
        rightIcon1.setSVGDrawable(rightIcon1Drawable);
        rightIcon1.setVisibility(View.VISIBLE);
        setRightContainerType(RIGHT_TYPE_ICON);
        bindBadge(resId, rightIcon1Dot);
        return this;
    }

    public ToolBar setRightIcon2Res(int resId) {
        rightIcon2Drawable = SvgDrawables.loadCopy(resId);
        rightIcon2.setSVGDrawable(rightIcon2Drawable);
        rightIcon2.setVisibility(View.VISIBLE);
        setRightContainerType(RIGHT_TYPE_ICON);
        bindBadge(resId, rightIcon2Dot);
        return this;
    }

    public ToolBar setRightIcon3Res(int resId) {
        rightIcon3Drawable = SvgDrawables.loadCopy(resId);
        rightIcon3.setSVGDrawable(rightIcon3Drawable);
        rightIcon3.setVisibility(View.VISIBLE);
        setRightContainerType(RIGHT_TYPE_ICON);
        bindBadge(resId, rightIcon3Dot);
        return this;
    }

    /**
     * With isShowCount true the count goes to downloadCount instead of the dot, so the dot is
     * drawn only by the download animation in onNotify.
     */
    public ToolBar showDownloadIcon(boolean isShowCount) {
        downloadIcon.setVisibility(VISIBLE);
        setRightContainerType(RIGHT_TYPE_ICON);
        if (!isShowCount) {
            downloadBadge = new DownloadBadge(downloadDot);
        } else {
            downloadBadge = new DownloadBadge(downloadDot, new DownloadBadge.CountCallback() {
                @Override
                public void onCountChanged(int count) {
                    downloadCount = count;
                }
            });
        }
        downloadBadge.start();
        return this;
    }

    /**
     * Changes only the icon, not the right container mode or any badge.
     */
    public ToolBar setRightIcon1Visible(boolean visible) {
        rightIcon1.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ToolBar setRightIcon2Visible(boolean visible) {
        rightIcon2.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ToolBar setRightIcon3Visible(boolean visible) {
        rightIcon3.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public View getRightIcon2() {
        return rightIcon2;
    }

    public View getRightDownloadBtn() {
        return downloadIcon;
    }

    /**
     * The search helpers below do nothing unless showSearchBarWithMessage created a search view.
     */
    public void startSearch() {
        if (searchView != null) {
            searchView.refreshRecommendText();
        }
    }

    public void setSearchResultDefaultPostion(int position) {
        if (searchView != null) {
            searchView.setSearchResultDefaultPostion(position);
        }
    }

    public void setSerchHintText(String hint) {
        if (searchView != null) {
            searchView.setSerchHintText(hint);
        }
    }

    /**
     * Non-null while a dot animation runs; onNotify uses it to keep a second one from starting.
     */
    private AnimatorSet scaleAnimator;

    @Override
    public void onNotify(Notification2 notification) {
        // Each matching notification adds another listener to the Lottie view; the scaleAnimator
        // guard keeps the extra end callbacks from starting a second dot animation while one runs.
        if ("game_download_anim_btn".equals(notification.messageId) && downloadIcon != null && downloadIcon.getVisibility() == View.VISIBLE) {
            downloadIcon.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    if (scaleAnimator != null) {
                        return;
                    }
                    scaleAnimator = new AnimatorSet();

                    AnimatorSet animatorSetScaleEnd = null;
                    // A visible dot first shrinks to zero in 240 ms and then grows back to 1 in
                    // 400 ms; a hidden dot just pops from 0 past 1.15 to 1 in 400 ms.
                    if (downloadDot.getVisibility() == VISIBLE) {
                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(downloadDot, "scaleX", 1f, 0f);
                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(downloadDot, "scaleY", 1f, 0f);
                        animatorSetScaleEnd = new AnimatorSet();
                        animatorSetScaleEnd.playTogether(scaleX, scaleY);
                        animatorSetScaleEnd.setDuration(240);
                    }

                    ObjectAnimator scaleXHide = animatorSetScaleEnd == null ? ObjectAnimator.ofFloat(downloadDot, "scaleX", 0f, 1.15f, 1f) : ObjectAnimator.ofFloat(downloadDot, "scaleX", 0f, 1f);
                    ObjectAnimator scaleYHide = animatorSetScaleEnd == null ? ObjectAnimator.ofFloat(downloadDot, "scaleY", 0f, 1.15f, 1f) : ObjectAnimator.ofFloat(downloadDot, "scaleY", 0f, 1f);
                    AnimatorSet animatorSetHide = new AnimatorSet();
                    animatorSetHide.playTogether(scaleXHide, scaleYHide);
                    animatorSetHide.setDuration(400);
                    animatorSetHide.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            if (downloadDot != null) {
                                // The count is read again when the callback has not changed it
                                // since the last draw or it is zero or less; for example last 2
                                // and current 2 trigger a read, last 2 and current 3 draw 3
                                // directly.
                                if (lastDownloadCount == downloadCount || downloadCount <= 0) {
                                    Bundle bundle = Framework.getInstance().getEnvironment().sendMessageSync("base_biz_read_download_count");
                                    downloadCount = BundleArgs.getInt(bundle, "count");
                                }
                                downloadDot.setNum(downloadCount, true);
                                lastDownloadCount = downloadCount;

                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);
                            // Clearing the guard on cancel or end lets the next notification
                            // animate again.
                            scaleAnimator = null;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            scaleAnimator = null;
                        }
                    });

                    if (animatorSetScaleEnd != null) {
                        scaleAnimator.playSequentially(animatorSetScaleEnd, animatorSetHide);
                    } else {
                        scaleAnimator.play(animatorSetHide);
                    }

                    scaleAnimator.start();

                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                }
            });
            downloadIcon.playAnimation();
        }
    }

    /**
     * Not tied to attach or detach; callers pair this with unregisterDownloadAnim.
     */
    public void registerDownloadAnim() {
        Framework.getInstance().getEnvironment().registerNotification("game_download_anim_btn", this);
    }

    public void unregisterDownloadAnim() {
        Framework.getInstance().getEnvironment().unregisterNotification("game_download_anim_btn", this);
    }


    public interface ToolBarListener {

        void onBackClick();

        void onRightIcon1Click();

        void onRightIcon2Click();

        void onDownloadClick();

        void onRightBtnClick();

        void onRightTextClick();

        void onRightIcon3Click();
    }

    /**
     * No-op defaults, so subclasses override only the clicks they handle; toolBar is set by
     * setListener.
     */
    public static class ToolBarListenerAdapter implements ToolBarListener {

        protected ToolBar toolBar;

        public void bind(ToolBar toolBar) {
            this.toolBar = toolBar;
        }

        @Override
        public void onBackClick() {
        }

        @Override
        public void onRightIcon1Click() {
        }

        @Override
        public void onRightIcon2Click() {
        }

        @Override
        public void onDownloadClick() {

        }

        @Override
        public void onRightBtnClick() {
        }

        @Override
        public void onRightTextClick() {
        }

        @Override
        public void onRightIcon3Click() {

        }
    }

    /**
     * Back goes back; slot 1 opens the message center and both slot 2 and the download icon open
     * the download manager, each with the from tag.
     */
    public static class MessageClickListener extends ToolBarListenerAdapter {
        private String fromTag;

        public MessageClickListener(String from) {
            this.fromTag = from;
        }

        @Override
        public void onBackClick() {
            Navigation.goBack();
        }

        @Override
        public void onRightIcon1Click() {
            Navigation.navigate(PageType.MESSAGE_CENTER, new BundleBuilder().putString("from", fromTag).create());
        }

        @Override
        public void onRightIcon2Click() {
            Navigation.navigate(PageType.DOWNLOAD_MANAGER, new BundleBuilder().putString("from", fromTag).create());
        }

        @Override
        public void onDownloadClick() {
            Navigation.navigate(PageType.DOWNLOAD_MANAGER, new BundleBuilder().putString("from", fromTag).create());
        }
    }

    /**
     * Same routing as MessageClickListener except back, which does nothing.
     */
    public static class DownloadClickListener extends ToolBarListenerAdapter {
        private String fromTag;

        public DownloadClickListener(String from) {
            this.fromTag = from;
        }

        @Override
        public void onRightIcon1Click() {
            Navigation.navigate(PageType.MESSAGE_CENTER, new BundleBuilder().putString("from", fromTag).create());
        }

        @Override
        public void onRightIcon2Click() {
            Navigation.navigate(PageType.DOWNLOAD_MANAGER, new BundleBuilder().putString("from", fromTag).create());
        }

        @Override
        public void onDownloadClick() {
            Navigation.navigate(PageType.DOWNLOAD_MANAGER, new BundleBuilder().putString("from", fromTag).create());
        }
    }

}
