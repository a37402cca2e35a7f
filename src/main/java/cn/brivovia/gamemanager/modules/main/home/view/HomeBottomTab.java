/*
 * Builds a four-tab bottom bar from an inflated layout and keeps one tab highlighted at a time.
 * initViews finds each button, Lottie animation, SVG icon, label and badge view, and registers
 * this view as the click handler for the four buttons. onClick turns a tap into a setSelectIndex
 * call followed by one TabSelectListener callback. setSelectIndex resets all four tabs to the idle
 * look, then passes the chosen tab's views to updateSelectedTab, which subclasses may override.
 * The dark flag, changed through setDark, picks the idle text, icon and background colors, and
 * setSelectIndex reads it again on every selection change.
 */
package cn.brivovia.gamemanager.modules.main.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.adapter.lottie.RTLottieAnimationView;
import cn.brivovia.gamemanager.modules.main.MainResources.Drawable2;
import cn.brivovia.gamemanager.modules.main.MainResources.IdRes;
import cn.brivovia.gamemanager.modules.main.MainResources.LayoutRes;
import cn.brivovia.library.util.ColorUtils;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

public class HomeBottomTab extends LinearLayout implements View.OnClickListener {

    /**
     * Gets a callback only when a tap moves the selection to a different tab; calling
     * setSelectIndex from code never fires it.
     */
    public interface TabSelectListener {

        void onHomeSelected();

        void onFindGameSelected();

        void onCommunitySelected();

        void onMineSelected();
    }

    protected SVGImageView svgHome1;
    protected SVGImageView svgHome2;
    protected SVGImageView svgHome3;
    protected SVGImageView svgHome4;
    protected TextView tabLabel1;
    protected TextView tabLabel2;
    protected TextView tabLabel3;
    protected TextView tabLabel4;

    public TabSelectListener listener;
    /**
     * Index 0..3 of the highlighted tab. It starts at 0 even though nothing is highlighted until
     * setSelectIndex runs, so a first tap on tab 0 fires no callback.
     */
    protected int selectedIndex = 0;

    private View bottomRootView;
    private View tabButton1;
    private View tabButton2;
    private View tabButton3;
    private View tabButton4;

    private RTLottieAnimationView tabAnim1;
    private RTLottieAnimationView tabAnim2;
    private RTLottieAnimationView tabAnim3;
    private RTLottieAnimationView tabAnim4;

    private SvgDrawable tabIcon1;
    private SvgDrawable tabIcon2;
    private SvgDrawable tabIcon3;
    private SvgDrawable tabIcon4;

    /**
     * Current theme. It starts light to match the background set in initViews, and setDark returns
     * early when asked for the value it already holds.
     */
    private boolean dark = false;

    private View redPoint1;
    private View redPoint2;
    private View redPoint3;
    private View redPoint4;

    public HomeBottomTab(Context context) {
        super(context);
        initViews();
    }

    public HomeBottomTab(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HomeBottomTab(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = 21)
    public HomeBottomTab(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Runs from every constructor, so it executes inside the superclass constructor chain before
     * any subclass field initializers. Every id looked up here must exist in the layout, or the
     * calls made on these views below and later will fail.
     */
    protected void initViews() {
        // Inflates with attachToRoot true, so the layout's views become children of this
        // LinearLayout and findViewById below can reach them.
        LayoutInflater.from(getContext()).inflate(LayoutRes.view_home_bottom_tab, this, true);
        bottomRootView = findViewById(IdRes.bottom_root_view);
        // -1 is the ARGB int 0xFFFFFFFF, opaque white, which is the light-theme background that
        // setDark(false) also uses.
        bottomRootView.setBackgroundColor(-1);

        tabButton1 = findViewById(IdRes.btn_home_1);
        tabButton2 = findViewById(IdRes.btn_home_2);
        tabButton3 = findViewById(IdRes.btn_home_3);
        tabButton4 = findViewById(IdRes.btn_home_4);

        tabButton1.setOnClickListener(this);
        tabButton2.setOnClickListener(this);
        tabButton3.setOnClickListener(this);
        tabButton4.setOnClickListener(this);

        tabAnim1 = findViewById(IdRes.anim_home_1);
        tabAnim2 = findViewById(IdRes.anim_home_2);
        tabAnim3 = findViewById(IdRes.anim_home_3);
        tabAnim4 = findViewById(IdRes.anim_home_4);

        svgHome1 = findViewById(IdRes.svg_home_1);
        svgHome2 = findViewById(IdRes.svg_home_2);
        svgHome3 = findViewById(IdRes.svg_home_3);
        svgHome4 = findViewById(IdRes.svg_home_4);

        // The drawables are kept in fields so that setDark can recolor them later and then
        // invalidate them.
        tabIcon1 = SvgDrawables.loadCopy(Drawable2.ng_bar_home_icon_nor);
        tabIcon2 = SvgDrawables.loadCopy(Drawable2.ng_bar_findgame_icon_nor);
        tabIcon3 = SvgDrawables.loadCopy(Drawable2.ng_bar_community_icon_nor);
        tabIcon4 = SvgDrawables.loadCopy(Drawable2.ng_bar_mine_icon_nor);

        svgHome1.setSVGDrawable(tabIcon1);
        svgHome2.setSVGDrawable(tabIcon2);
        svgHome3.setSVGDrawable(tabIcon3);
        svgHome4.setSVGDrawable(tabIcon4);

        tabLabel1 = (TextView) findViewById(IdRes.tv_home_1);
        tabLabel2 = (TextView) findViewById(IdRes.tv_home_2);
        tabLabel3 = (TextView) findViewById(IdRes.tv_home_3);
        tabLabel4 = (TextView) findViewById(IdRes.tv_home_4);

        redPoint1 = findViewById(IdRes.view_home_red_point_1);
        redPoint2 = findViewById(IdRes.view_home_red_point_2);
        redPoint3 = findViewById(IdRes.view_home_red_point_3);
        redPoint4 = findViewById(IdRes.view_home_red_point_4);
    }

    public void setListener(TabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores every tap while no listener is set, so the highlight does not move either. Tapping
     * the tab that is already selected does nothing. Otherwise the highlight moves first and the
     * callback fires after, so a listener that reads getCurrentIndex sees the new index.
     */
    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == tabButton1) {
            if (selectedIndex != 0) {
                setSelectIndex(0);
                listener.onHomeSelected();
            }
        } else if (v == tabButton2) {
            if (selectedIndex != 1) {
                setSelectIndex(1);
                listener.onFindGameSelected();
            }
        } else if (v == tabButton3) {
            if (selectedIndex != 2) {
                setSelectIndex(2);
                listener.onCommunitySelected();
            }
        } else {
            if (selectedIndex != 3) {
                setSelectIndex(3);
                listener.onMineSelected();
            }
        }
    }

    /**
     * Shows exactly one badge and hides the other three. For example, showRedPoint(2) leaves only
     * the third tab's badge visible. An index outside 0..3 changes nothing.
     */
    public void showRedPoint(int tabIndex) {
        switch (tabIndex) {
            case 0:
                redPoint1.setVisibility(VISIBLE);
                redPoint2.setVisibility(GONE);
                redPoint3.setVisibility(GONE);
                redPoint4.setVisibility(GONE);
                break;
            case 1:
                redPoint1.setVisibility(GONE);
                redPoint2.setVisibility(VISIBLE);
                redPoint3.setVisibility(GONE);
                redPoint4.setVisibility(GONE);
                break;
            case 2:
                redPoint1.setVisibility(GONE);
                redPoint2.setVisibility(GONE);
                redPoint3.setVisibility(VISIBLE);
                redPoint4.setVisibility(GONE);
                break;
            case 3:
                redPoint1.setVisibility(GONE);
                redPoint2.setVisibility(GONE);
                redPoint3.setVisibility(GONE);
                redPoint4.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Returns true only when the badge was visible and has just been hidden, so callers can tell a
     * cleared badge from one that was never shown. Indexes outside 0..3 return false.
     */
    public boolean hideRedPoint(int tabIndex) {
        switch (tabIndex) {
            case 0:
                if (redPoint1.getVisibility() == VISIBLE) {
                    redPoint1.setVisibility(GONE);
                    return true;
                }
                break;
            case 1:
                if (redPoint2.getVisibility() == VISIBLE) {
                    redPoint2.setVisibility(GONE);
                    return true;
                }
                break;
            case 2:
                if (redPoint3.getVisibility() == VISIBLE) {
                    redPoint3.setVisibility(GONE);
                    return true;
                }
                break;
            case 3:
                if (redPoint4.getVisibility() == VISIBLE) {
                    redPoint4.setVisibility(GONE);
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Stores the index before restyling, because subclass overrides of updateSelectedTab read
     * selectedIndex. Every tab is first reset to idle: unselected, the idle text color for the
     * current theme, animation cancelled and rewound to progress 0, and static SVG icon visible.
     * Only the chosen tab is then highlighted. An index outside 0..3 is still stored but leaves
     * all tabs idle. The listener is not notified.
     */
    public void setSelectIndex(int index) {
        this.selectedIndex = index;

        tabLabel1.setSelected(false);
        tabLabel2.setSelected(false);
        tabLabel3.setSelected(false);
        tabLabel4.setSelected(false);

        svgHome1.setSelected(false);
        svgHome2.setSelected(false);
        svgHome3.setSelected(false);
        svgHome4.setSelected(false);

        // These idle colors must match the textColor choice in setDark, or labels would change
        // shade on the next selection.
        tabLabel1.setTextColor(dark ? ColorUtils.colorGrayLight : ColorUtils.colorGrayText);
        tabLabel2.setTextColor(dark ? ColorUtils.colorGrayLight : ColorUtils.colorGrayText);
        tabLabel3.setTextColor(dark ? ColorUtils.colorGrayLight : ColorUtils.colorGrayText);
        tabLabel4.setTextColor(dark ? ColorUtils.colorGrayLight : ColorUtils.colorGrayText);
        tabAnim1.cancelAnimation();
        tabAnim1.setProgress(0);
        tabAnim2.cancelAnimation();
        tabAnim2.setProgress(0);
        tabAnim3.cancelAnimation();
        tabAnim3.setProgress(0);
        tabAnim4.cancelAnimation();
        tabAnim4.setProgress(0);
        svgHome1.setVisibility(VISIBLE);
        svgHome2.setVisibility(VISIBLE);
        svgHome3.setVisibility(VISIBLE);
        svgHome4.setVisibility(VISIBLE);

        switch (index) {
            case 0:
                updateSelectedTab(tabLabel1, tabAnim1, svgHome1);
                break;
            case 1:
                updateSelectedTab(tabLabel2, tabAnim2, svgHome2);
                break;
            case 2:
                updateSelectedTab(tabLabel3, tabAnim3, svgHome3);
                break;
            case 3:
                updateSelectedTab(tabLabel4, tabAnim4, svgHome4);
                break;
        }
    }

    /**
     * Highlights one tab: the static SVG icon is hidden so the Lottie view shows in its place, and
     * the label turns orange. Any animation still running is stopped before playback starts again.
     */
    protected void updateSelectedTab(TextView tabLabel, RTLottieAnimationView animationView, SVGImageView image) {
        tabLabel.setSelected(true);
        image.setSelected(true);
        image.setVisibility(GONE);
        tabLabel.setTextColor(ColorUtils.colorOrange);
        if (animationView.isAnimating()) {
            animationView.cancelAnimation();
        }
        animationView.playAnimation();
    }


    /**
     * Returns early when the theme is unchanged. Idle labels and all four icons get the theme's
     * colors. Selected labels keep orange because setTextColorFor skips them, and the next
     * setSelectIndex reapplies the idle color from the dark flag.
     */
    public void setDark(boolean dark) {

        if (dark == this.dark) {
            return;
        }
        this.dark = dark;

        int bgColor = dark ? ColorUtils.colorTextDark : ColorUtils.colorWhite;
        int textColor = dark ? ColorUtils.colorGrayLight : ColorUtils.colorGrayText;
        int iconColor = dark ? ColorUtils.colorGrayTextSecondary : ColorUtils.colorDarkGray;

        setIconColor(iconColor, tabIcon1, tabIcon2, tabIcon3, tabIcon4);
        setTextColorFor(textColor, tabLabel1, tabLabel2, tabLabel3, tabLabel4);

        // The icons were recolored in place, so they are invalidated to redraw. The selected tab's
        // SVG view is hidden, so its icon is skipped.
        refreshIcons();

        bottomRootView.setBackgroundColor(bgColor);
    }

    private void setTextColorFor(int color, TextView... args) {
        for (TextView item : args) {
            if (!item.isSelected()) { // selected labels keep their highlight color
                item.setTextColor(color);
            }
        }
    }

    /**
     * Calls replaceRun(0, color) on each drawable, which are the same objects held in tabIcon1..4
     * and shown by the SVG views.
     */
    private void setIconColor(int color, SvgDrawable... args) {
        for (SvgDrawable item : args) {
            item.replaceRun(0, color);
        }
    }

    private void refreshIcons() {
        if (!svgHome1.isSelected()) {
            tabIcon1.invalidateSelf();
        }
        if (!svgHome2.isSelected()) {
            tabIcon2.invalidateSelf();
        }
        if (!svgHome3.isSelected()) {
            tabIcon3.invalidateSelf();
        }
        if (!svgHome4.isSelected()) {
            tabIcon4.invalidateSelf();
        }
    }

    /**
     * Any index other than 0, 1 and 2, including negatives, falls through to the fourth button.
     */
    public View getTabButton(int index) {
        switch (index) {
            case 0:
                return tabButton1;
            case 1:
                return tabButton2;
            case 2:
                return tabButton3;
            default:
                return tabButton4;
        }
    }

    /**
     * Can hold an index outside 0..3 if setSelectIndex was given one.
     */
    public int getCurrentIndex() {
        return selectedIndex;
    }
}
