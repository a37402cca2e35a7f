/*
 * Builds a pull-to-refresh header canvas by inflating the two_domain_header layout into this
 * FrameLayout. It sets up two overlays: a loading indicator, made of an animated refresh drawable
 * and a tips text, and a "more" hint made of an icon and introduce text. Both overlays start fully
 * transparent. setLoadAlphaAndScale drives the loading overlay while the user pulls, and
 * fadeOutMore fades the more hint away. Many fields are public so other code can read or replace
 * the animators, flags, texts and offsets directly.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.brivovia.gamemanager.game.gamedetail.view.RefreshTipsView;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.loading.RefreshView;
import cn.elravo.svg.view.SVGImageView;

import in.srain.cube.views.ptr.TwoDomainsHeader;

import elritia.wk.R;

public class HeaderCanvasView extends FrameLayout {
    public TwoDomainsHeader refreshHeader;
    public View loadingContainer;
    private ImageView loadingIcon;
    public RefreshView refreshAnimation;
    public RefreshTipsView loadingTipsView;
    public com.nineoldandroids.animation.AnimatorSet loadAnimator;
    public com.nineoldandroids.animation.AnimatorSet loadScaleAnimator;
    public com.nineoldandroids.animation.AnimatorSet moreScaleAnimator;
    public String refreshingText = "";
    private String refreshCompleteText = "";
    public RefreshTipsView moreTipsView;
    private SVGImageView moreIcon;
    public View moreContainer;
    public String introduceText = "";
    private com.nineoldandroids.animation.ObjectAnimator moreAlphaAnimator;
    private OnCompleteListener completeListener = null;
    /**
     * Field initializers run after the super constructor, so getContext() is set; these are 15 dp
     * and 36 dp in pixels.
     */
    public int loadingOffsetPx = DensityUtil.dipToPx(getContext(), 15);
    public int moreOffsetPx = DensityUtil.dipToPx(getContext(), 36);
    public boolean loadAnimating = false;
    public boolean moreAnimating = false;

    /**
     * Each constructor delegates to init, so every inflation path builds the same children.
     */
    public HeaderCanvasView(Context context) {
        super(context);
        init(context);
    }

    public HeaderCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeaderCanvasView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated views to this FrameLayout, and the
        // returned header is this view itself.
        View header = inflater.inflate(R.layout.two_domain_header, this);

        //刷新提示文件
        refreshingText = context.getResources().getString(R.string.text_gzone_refresh);
        refreshCompleteText = context.getResources().getString(R.string.text_gzone_refresh_complete);
        introduceText = context.getResources().getString(R.string.text_gzone_introduce);

        // A white-tinted refresh animation drawable, used below as the loading icon's background.
        refreshAnimation = new RefreshView(getContext(), R.raw.ng_icon_refresh_anim, getResources().getColor(R.color.white));

        //初始化loading
        loadingContainer = header.findViewById(R.id.icon_loading_container);
        loadingIcon = (ImageView) header.findViewById(R.id.icon_loading);
        loadingTipsView = (RefreshTipsView) header.findViewById(R.id.icon_loading_txt);
        loadingTipsView.setText(refreshingText);
        // Both the container and its text start invisible until setLoadAlphaAndScale raises the
        // alpha.
        android.support.v4.view.ViewCompat.setAlpha(loadingContainer, 0.0f);
        android.support.v4.view.ViewCompat.setAlpha(loadingTipsView, 0.0f);
        loadingIcon.setBackgroundDrawable(refreshAnimation);

        //初始化更多图标和提示
        moreContainer = header.findViewById(R.id.icon_more_container);
        moreIcon = (SVGImageView) header.findViewById(R.id.icon_more);
        moreTipsView = (RefreshTipsView) header.findViewById(R.id.icon_more_txt);
        moreTipsView.setText(introduceText);
        // The more hint also starts at alpha 0; fadeOutMore later animates from whatever alpha it
        // has by then.
        android.support.v4.view.ViewCompat.setAlpha(moreContainer, 0.0f);
    }

    /**
     * 设置Loading过程中的透明度和缩放
     */
    public void setLoadAlphaAndScale(float offsetRate, float scale) {
        // The second argument becomes the alpha and the first the scale. The pivot is the top
        // centre, so the container grows downward from its top edge; a measured width of 201 gives
        // pivotX 100 by integer division.
        android.support.v4.view.ViewCompat.setAlpha(loadingContainer, scale);
        android.support.v4.view.ViewCompat.setPivotX(loadingContainer, loadingContainer.getMeasuredWidth() / 2);
        android.support.v4.view.ViewCompat.setPivotY(loadingContainer, 0);
        android.support.v4.view.ViewCompat.setScaleX(loadingContainer, offsetRate);
        android.support.v4.view.ViewCompat.setScaleY(loadingContainer, offsetRate);
    }

    public interface OnCompleteListener {
    }

    /**
     * 隐藏更多图标和提示
     */
    public final void fadeOutMore(final int duration) {
        // Created lazily on the first call and then reused; the starting values given here are
        // replaced before each start.
        if (moreAlphaAnimator == null) {
            moreAlphaAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(moreContainer, "alpha", new float[]{1f, 0f});
        }
        // A call made while a fade is running is ignored, including its duration. Otherwise the
        // fade starts from the current alpha: at 0.6 it animates from 0.6 to 0 over the given
        // duration.
        if (!moreAlphaAnimator.isRunning()) {
            moreAlphaAnimator.cancel();
            float currentAlpha = android.support.v4.view.ViewCompat.getAlpha(moreContainer);
            moreAlphaAnimator.setDuration(duration);
            moreAlphaAnimator.setFloatValues(new float[]{currentAlpha, 0f});
            moreAlphaAnimator.start();
        }
    }

    /**
     * The listener is only stored here.
     */
    public void setOnCompleteListener(OnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

}
