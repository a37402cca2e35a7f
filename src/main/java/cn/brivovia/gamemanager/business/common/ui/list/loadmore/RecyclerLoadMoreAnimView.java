/*
 * A FrameLayout with 10 dp of vertical padding. It holds a centred 56 × 34 dp Lottie animation
 * that loops without end. Playback starts when the view is attached to a window and is cancelled
 * when it is detached, so the footer animates only while it is on screen.
 */
package cn.brivovia.gamemanager.business.common.ui.list.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.business.common.adapter.lottie.RTLottieAnimationView;
import cn.brivovia.library.util.DensityUtil;

/**
 * Loading更多动画
 */
public class RecyclerLoadMoreAnimView extends FrameLayout {

    RTLottieAnimationView animView;

    public RecyclerLoadMoreAnimView(Context context) {
        super(context);
        initView();
    }

    public RecyclerLoadMoreAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecyclerLoadMoreAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        int padding = DensityUtil.dpToPx(getContext(), 10);
        setPadding(0, padding, 0, padding);
        animView = new RTLottieAnimationView(getContext());
        animView.setAnimation("lottie/ng_draw_up_refresh.json");
        // In Lottie, a repeat count of -1 means repeat indefinitely.
        animView.setRepeatCount(-1);
        animView.setAutoPlay(true);
        LayoutParams lp = new LayoutParams(DensityUtil.dpToPx(getContext(), 56), DensityUtil.dpToPx(getContext(), 34));
        lp.gravity = Gravity.CENTER;
        addView(animView, lp);
    }

    /*
     * 在Attach和Detach时控制动画的播放和停止
     * */

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animView.playAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animView.cancelAnimation();
    }
}
