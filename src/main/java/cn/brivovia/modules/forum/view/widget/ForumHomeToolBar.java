/*
 * Toolbar for a forum home screen, inflated into a transparent RelativeLayout. It holds a
 * status-bar spacer, back and search buttons, a subscribe button, an icon and a name. Callers fade
 * its backgrounds with setBackgroundAlpha, which also swaps white and dark icons when the alpha
 * crosses 0.5. setBackgroundScorePercentage slides the title bar down. The subscribe button's look
 * follows setSubscribeForumStatus.
 */
package cn.brivovia.modules.forum.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.UiUtils;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;

import elritia.wk.R;

public class ForumHomeToolBar extends RelativeLayout {
    private LinearLayout toolbarBg;

    private LinearLayout titleBarBg;

    private View statusBarView;

    /**
     * Set through setActionListener and null until then.
     */
    SubToolBar.ToolBarActionListener actionListener;

    public NGBorderButton subscribeButton;

    private TextView gameNameView;

    private ImageButton backButton;

    private ImageButton searchButton;

    private NGImageView iconView;

    /**
     * Last alpha applied, starting from the title bar's own alpha. The next value is compared
     * against it to detect a crossing of 0.5.
     */
    private float alpha;

    private Drawable backDrawable;

    private SvgDrawable backIconDark;

    private SvgDrawable searchIconLight;

    private SvgDrawable searchIconDark;

    /**
     * Field initialisers run after the RelativeLayout constructor, so getContext() is already set
     * here. This is 10dp in pixels, e.g. 30 at density 3.
     */
    private int topOffset = DensityUtil.dipToPx(getContext(), 10);

    public ForumHomeToolBar(Context context) {
        super(context);
        initViews();
    }

    public ForumHomeToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_forum_toolbar, this, true);

        setBackgroundColor(Color.TRANSPARENT);

        statusBarView = findViewById(R.id.status_bar_fit);
        // Sizes the spacer to the system status bar height so the toolbar content starts below it.
        statusBarView.getLayoutParams().height = UiUtils.getStatusBarHeight(getResources());

        backButton = (ImageButton) findViewById(R.id.btn_back);
        // The back button keeps two drawables: a white-tinted one shown at alpha 0.5 and below,
        // and a dark recoloured one shown above 0.5. The white one is shown first.
        backDrawable = SvgDrawables.createTintedDrawable(getContext(), R.raw.ng_toolbar_back_icon, R.color.white);
        backIconDark = SvgDrawables.createCachedDrawable(R.raw.ng_toolbar_back_icon);
        backIconDark.replaceLastColorRun(Color.parseColor("#FF333333"));
        backButton.setImageDrawable(backDrawable);
        backButton.setOnClickListener(new ToolBarPrimaryClickListener(this));

        subscribeButton = (NGBorderButton) findViewById(R.id.btn_add);
        subscribeButton.setOnClickListener(new ToolBarSubClickListener(this));

        titleBarBg = (LinearLayout) findViewById(R.id.ll_toolbar_bg_score);
        titleBarBg.setBackgroundColor(Color.WHITE);
        titleBarBg.setOnClickListener(new ToolBarSecondaryClickListener(this));
        alpha = titleBarBg.getAlpha();

        toolbarBg = (LinearLayout) findViewById(R.id.fl_toolbar_bg);
        toolbarBg.setOnClickListener(new ToolBarTertiaryClickListener(this));

        iconView = (NGImageView) findViewById(R.id.iv_forum_toolbar_icon);

        gameNameView = (TextView) findViewById(R.id.tv_forum_toolbar_text);

        searchButton = (ImageButton) findViewById(R.id.btn_search);
        searchIconLight = SvgDrawables.createCachedDrawable(R.raw.ng_navbar_search_icon_dark);
        searchIconLight.replaceLastColorRun(Color.parseColor("#FFFFFF"));
        searchIconDark = SvgDrawables.createCachedDrawable(R.raw.ng_navbar_search_icon_dark);
        searchIconDark.replaceLastColorRun(Color.parseColor("#333333"));
        searchButton.setImageDrawable(searchIconLight);
        searchButton.setOnClickListener(new ToolBarSearchClickListener(this));
    }

    public void setBackgroundAlpha(float alpha) {
        titleBarBg.setAlpha(alpha);
        statusBarView.setAlpha(alpha);
        toolbarBg.setAlpha(alpha);

        // Icons switch only on a crossing. Going from 0.3 to 0.6 shows the dark pair, going from
        // 0.6 to 0.4 shows the white pair, and going from 0.6 to 0.8 changes nothing. A previous
        // value of exactly 0.5 matches neither branch.
        if (this.alpha < 0.5f && alpha >= 0.5f) {
            backButton.setImageDrawable(backIconDark);
            searchButton.setImageDrawable(searchIconDark);
        } else if (this.alpha > 0.5f && alpha <= 0.5f) {
            backButton.setImageDrawable(backDrawable);
            searchButton.setImageDrawable(searchIconLight);
        }
        this.alpha = alpha;
    }

    public void setBackgroundScorePercentage(float percentage) {
        // This is the distance the title bar can slide: view height minus status bar minus 10dp.
        // With height 200px, a 60px status bar and 10dp = 30px, that is 110.
        int totalHeight = getHeight() - statusBarView.getHeight() - (int) DensityUtil.dipToPxFloat(getContext(), 10);
        float offset = totalHeight * (1f - percentage);
        // At percentage 0.5 the offset is 55 and the margin is 55 + 30 = 85. Percentage 1 leaves
        // only topOffset, and 0 adds the full 110.
        float scoreMarginTop = offset + topOffset;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleBarBg.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = (int) scoreMarginTop;
            // Changing the margin in place does not trigger a layout on its own, so requestLayout
            // is called.
            titleBarBg.requestLayout();
        }
    }

    public void setIcon(String url, ImageLoaderBase.DisplayOptions options) {
        iconView.setImageURL(url, options);
    }

    public void setGameName(String name) {
        gameNameView.setText(name);
    }

    public void setActionListener(SubToolBar.ToolBarActionListener listener) {
        this.actionListener = listener;
    }

    public void setSubscribeForumStatus(boolean subscribd) {
        // Switches between a disabled style and an orange gradient style, each with its own fixed
        // label.
        if (subscribd) {
            subscribeButton.setStyle(R.style.NGBorderButton_DisableStyle);
            subscribeButton.setText("已加入");
        } else {
            subscribeButton.setStyle(R.style.NGBorderButton_OrangeGradientStyle2);
            subscribeButton.setText("加入");
        }
    }

    public abstract static class ToolBarItemAdapter extends ToolBarActionAdapter {
    }
}
