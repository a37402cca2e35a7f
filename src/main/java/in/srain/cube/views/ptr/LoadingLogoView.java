/*
 * Pull-to-refresh indicator: a frame with two bottom-centred children, an image whose background
 * is a spinner animation and a text label. setState moves between reset, prepare, loading and
 * complete. Complete takes effect only from loading; it swaps the spinner for the label and scales
 * the label in. When that scale animation ends, the registered CompleteListener is called after a
 * further COMPLETE_DELAY. PendingHeader calls showRefreshResult before switching to complete, so
 * the label already holds the right text when it appears.
 */
package in.srain.cube.views.ptr;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.message.icon.anim.SpinnerAnimation;
import cn.brivovia.gamemanager.modules.legacy.AppResources;

/**
 * Content that contains a loading image view
 */
public class LoadingLogoView extends FrameLayout {

    /**
     * setState compares these values against both its argument and the stored state.
     */
    public static int STATE_RESET = 0;
    public static int STATE_PREPARE = 1;
    public static int STATE_LOADING = 2;
    public static int STATE_COMPLETE = 3;

    /**
     * Integer arithmetic gives exactly 375 ms for the scale-in and 1125 ms for the wait after it.
     */
    public static long ANIMATION_DURATION = 250 * 3 / 2;
    public static long COMPLETE_DELAY = 750 * 3 / 2;
    // the same delay under the name LogoAnimListener reads
    static long longDuration = COMPLETE_DELAY;

    private NGImageView imageView;
    private TextView textView;

    /**
     * While this is null, completion is simply not reported.
     */
    CompleteListener completeListener = null;

    private SpinnerAnimation loadingDrawable;

    private Animation scaleAnimation = null;

    /**
     * Last value passed to setState, used to allow complete only right after loading.
     */
    private int state = STATE_RESET;

    public LoadingLogoView(Context context) {
        super(context);
        initViews();
    }

    public LoadingLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @TargetApi(11)
    public LoadingLogoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Both children start GONE. The image sits 15dp above the bottom edge and the label 25dp above
     * it, so the label shows just above where the spinner was.
     */
    private void initViews() {
        imageView = new NGImageView(getContext());
        loadingDrawable = new SpinnerAnimation(getContext(), AppResources.raw.ng_icon_refresh_anim);
        imageView.setBackgroundDrawable(loadingDrawable);
        imageView.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        lp.bottomMargin = getContext().getResources().getDimensionPixelSize(AppResources.dimen.margin_15dp);
        addView(imageView, lp);

        textView = new TextView(getContext());
        textView.setTextSize(13f);
        textView.setTextColor(getContext().getResources().getColor(AppResources.color.color_f67B29));
        textView.setVisibility(GONE);
        LayoutParams lpText = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpText.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        lpText.bottomMargin = getContext().getResources().getDimensionPixelSize(AppResources.dimen.margin_25dp);
        addView(textView, lpText);

        // Grows the label from nothing to full size around its own centre. The overshoot
        // interpolator with tension 1 passes slightly beyond full size before it settles.
        scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(ANIMATION_DURATION);
        scaleAnimation.setInterpolator(new OvershootInterpolator(1f));
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // onComplete fires 1125 ms after the 375 ms scale ends, about 1.5 s after complete
                // is set.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (completeListener != null) {
                            completeListener.onComplete();
                        }
                    }
                }, COMPLETE_DELAY);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * The stored state is updated even when a complete request is ignored. For example, a second
     * complete call sees a stored complete rather than loading and changes nothing on screen.
     * Prepare shows the image but keeps the spinner stopped.
     */
    public void setState(int state) {
        if (STATE_PREPARE == state) {
            imageView.setVisibility(VISIBLE);
            textView.setVisibility(GONE);
            if (loadingDrawable.isRunning()) {
                loadingDrawable.stop();
            }
        } else if (STATE_LOADING == state) {
            imageView.setVisibility(VISIBLE);
            textView.setVisibility(GONE);
            if (!loadingDrawable.isRunning()) {
                loadingDrawable.start();
            }
        } else if (STATE_COMPLETE == state && this.state == STATE_LOADING) {
            imageView.setVisibility(GONE);
            textView.setVisibility(VISIBLE);
            textView.startAnimation(scaleAnimation);
        } else if (STATE_RESET == state) {
            // Reset stops the spinner without checking whether it is running, unlike prepare and
            // loading.
            loadingDrawable.stop();
            scaleAnimation.cancel();
            imageView.setVisibility(GONE);
            textView.setVisibility(GONE);
        }
        this.state = state;
        invalidate();
    }

    /**
     * Only sets the label's text; setState decides when the label is visible.
     */
    public void showRefreshResult(boolean isSuccess) {
        if (isSuccess) {
            textView.setText("刷 新 完 成");
        } else {
            textView.setText("刷新失败");
        }
    }

    public void setOnCompleteListener(CompleteListener listener) {
        completeListener = listener;
    }

    public NGImageView getDrawableView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    public interface CompleteListener {
        void onComplete();
    }
}
