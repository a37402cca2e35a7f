/*
 * Provides the game detail toolbar, with back and more buttons, a download button, a game icon and
 * a tab layout. setColorInTransparent takes a fraction and uses it to set the icon tint, the
 * divider color and alpha, and the background drawable's ratio. onMeasure adds the status bar
 * height to the measured height. Back and more clicks go to a ToolBarActionListener when one is
 * set. The download holder attaches when the view is attached and has its events unregistered when
 * it is detached.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import cn.brivovia.gamemanager.game.view.DownloadButtonHolder;
import cn.brivovia.gamemanager.game.view.DownloadButtonListener;
import cn.brivovia.gamemanager.home.main.common.HomeEventBinder;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.SvgDrawable;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.ActionMoreView;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.toolbar.StatusBarDrawable;
import cn.brivovia.library.uilib.generic.TabLayout;
import cn.brivovia.library.util.UiUtils;
import cn.brivovia.library.util.color.ColorInterpolator;

import elritia.wk.R;

/**
 * 游戏详情的 toolbar
 *
 */
public class GameDetailToolBar extends FrameLayout implements View.OnClickListener {

    public TabLayout tabLayout;

    private ImageButton backButton;
    private ActionMoreView moreButton;
    private SvgDrawable backIcon;
    private SvgDrawable moreIcon;
    private View divider;
    private StatusBarDrawable toolbarDecor;
    /**
     * Stays 0 below API 19, so onMeasure adds no height there.
     */
    private int statusBarHeight = 0;

    private NGImageView gameIcon;

    /**
     * Callbacks for the back and more buttons; a null listener means those clicks are ignored.
     */
    public interface ToolBarActionListener {
        public void onBackClick();

        public void onMoreClick();
    }

    private ToolBarActionListener listener;

    private CircularProgressButton downloadButton;
    private DownloadButtonHolder downloadController;

    public GameDetailToolBar(Context context) {
        super(context);
        initView();
    }

    public GameDetailToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GameDetailToolBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.game_detail_tool_bar, this);

        divider = findViewById(R.id.divider);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = UiUtils.getStatusBarHeight(getContext().getResources());
        }

        backButton = (ImageButton) findViewById(R.id.btn_back);
        moreButton = (ActionMoreView) findViewById(R.id.btn_more);
        downloadButton = (CircularProgressButton) findViewById(R.id.btnItemButton);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        // Kept as fields because setColorInTransparent recolors these two drawables each time it
        // is called.
        backIcon = SvgDrawables.createCachedDrawable(R.raw.ng_toolbar_back_icon);
        moreIcon = SvgDrawables.createCachedDrawable(R.raw.ng_navbar_icon_more);

        backButton.setImageDrawable(backIcon);
        moreButton.setImageDrawable(moreIcon);

        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        gameIcon = (NGImageView) findViewById(R.id.iv_game_icon);
        // The background drawable whose ratio setColorInTransparent sets.
        toolbarDecor = new StatusBarDrawable(getContext());
        UiUtils.setBackgroundCompat(this, toolbarDecor);
        downloadController = new DownloadButtonHolder(downloadButton, null);
    }

    /**
     * The wrapper must not be null, because its icon URL is read even when no controller exists;
     * binding is followed by refresh so the button shows the wrapper's current state.
     */
    public void setDownloadItemDataWrapper(DownLoadItemDataWrapper wrapper, String source) {
        if (downloadController != null) {
            downloadController.bind(wrapper, new DownloadButtonListener(), source);
            downloadController.refresh();
        }
        gameIcon.setImageURL(wrapper.getIconUrl());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching calls onAttach on the holder, and detaching unregisters its events through
        // HomeEventBinder; the two calls form a pair.
        downloadController.onAttach();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        HomeEventBinder.unregisterEvents(downloadController);
    }

    /**
     * The same fraction is passed to every element: the icon color comes from
     * ColorInterpolator.evaluate between its start and end constants, and the divider alpha equals
     * the fraction. At 0 the divider is fully transparent, and at 1 it is opaque.
     */
    public void setColorInTransparent(float transparent) {
        int tab2Color = ColorInterpolator.evaluate(ColorInterpolator.ICON_START_COLOR,
                ColorInterpolator.ICON_END_COLOR, transparent);
        int dividerColor = ColorInterpolator.evaluate(ColorInterpolator.DIVIDER_START_COLOR,
                ColorInterpolator.DIVIDER_END_COLOR, transparent);

        backIcon.replaceFirstColorRun(tab2Color);
        // invalidateSelf is needed after the color change so the drawable redraws with the new
        // color.
        backIcon.invalidateSelf();

        moreIcon.replaceFirstColorRun(tab2Color);
        moreIcon.invalidateSelf();

        divider.setBackgroundColor(dividerColor);
        divider.setAlpha(transparent);

        toolbarDecor.setRatio(transparent);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Adds the status bar height after normal measuring, e.g. a 144 px toolbar with a 72 px
        // status bar measures 216 px tall.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + statusBarHeight);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                if (listener != null) {
                    listener.onBackClick();
                }
                break;
            case R.id.btn_more:
                if (listener != null) {
                    listener.onMoreClick();
                }
                break;
            default:
                break;
        }
    }

    public void setMoreVisibility(boolean visibility) {
        // false uses GONE, so the hidden button takes no space in the layout; the two setters
        // below do the same.
        moreButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void setDownloadVisibility(boolean visibility) {
        downloadButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void setGameVisibility(boolean visibility) {
        gameIcon.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void setListener(ToolBarActionListener l) {
        listener = l;
    }
}
