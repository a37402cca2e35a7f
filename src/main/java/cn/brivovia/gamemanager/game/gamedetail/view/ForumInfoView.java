/*
 * Shows a forum summary strip: a horizontal, vertically centred row inflated from
 * forum_info_layout that holds an icon, a title, follower and post counts, and a subscribe button.
 * The views are looked up once during construction, and the setters write straight into them.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.DisplayUtil;
import cn.brivovia.modules.forum.util.ForumHelper;
import cn.elravo.svg.SvgDrawables;

import elritia.wk.R;

public class ForumInfoView extends LinearLayout {
    private NGBorderButton subscribeButton;
    private TextView subscribeCountView;
    private TextView themeCountView;
    private TextView titleView;

    private int customLayoutId;

    private NGImageView iconView;

    public ForumInfoView(Context context) {
        super(context);
        initViews(context);
    }

    public ForumInfoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    public ForumInfoView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater from = LayoutInflater.from(context);
        // customLayoutId has no initializer and nothing assigns it before this constructor-time
        // call, so it is 0 here and the default layout with its grey background is used.
        int layoutId = this.customLayoutId == 0 ? R.layout.forum_info_layout : this.customLayoutId;
        if (this.customLayoutId == 0) {
            setBackgroundColor(getContext().getResources().getColor(R.color.color_f6f6f6));
        }
        from.inflate(layoutId, this, true);
        this.subscribeCountView = (TextView) findViewById(R.id.forum_subscribe_count_tv);
        this.themeCountView = (TextView) findViewById(R.id.forum_theme_count_tv);
        this.iconView = (NGImageView) findViewById(R.id.forum_icon_iv);
        // A bundled SVG is shown until setIconUrl loads an image.
        this.iconView.setImageDrawable(SvgDrawables.createSvgDrawable(R.raw.ng_bbs_data_portal));
        this.titleView = (TextView) findViewById(R.id.forum_title_tv);
        this.subscribeButton = (NGBorderButton) findViewById(R.id.forum_subscribe_btn);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setForumTitle(String title) {
        this.titleView.setText(title);
    }

    public void setForumTitleVisible(boolean visible) {
        // Hiding uses View.GONE, so a hidden title frees its space.
        this.titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setIconUrl(String url) {
        // The image options are built from 10dp converted to pixels for the current screen
        // density.
        this.iconView.setImageURL(url, ImageOptions.getPicOptions(DisplayUtil.dipToPx(getContext(), 10.0f)));
    }

    public void setSubscribeBtnState(boolean subscribed) {
        // Only the subscribe button is null-checked; the other setters assume their views exist in
        // the inflated layout.
        if (this.subscribeButton != null) {
            // Text and style switch together, so true gives text_subscribed with the weak style.
            this.subscribeButton.setText(subscribed ? R.string.text_subscribed : R.string.text_subscribe);
            this.subscribeButton.setStyle(subscribed ? R.style.NGBorderButton_WeakStyle : R.style.NGBorderButton_NormalStyle);
        }
    }

    public void setSubscribeCount(int count) {
        // Builds "关注 " (follow) plus the formatted count; a single space separates label and
        // number in the string given to highlightAfterSpace.
        this.subscribeCountView.setText(ForumHelper.highlightAfterSpace("关注 " + ForumHelper.formatNumber(count)));
    }

    public void setThemeCount(int count) {
        // Same format as setSubscribeCount, with the label "帖子" (posts).
        this.themeCountView.setText(ForumHelper.highlightAfterSpace("帖子 " + ForumHelper.formatNumber(count)));
    }
}
