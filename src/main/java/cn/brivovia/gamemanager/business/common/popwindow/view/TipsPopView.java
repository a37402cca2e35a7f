/*
 * Builds a tips pop-up from a TipsConfig that shows either a one-shot animation or a static icon,
 * with an optional close button. bind inflates the configured layout or a default one. It uses the
 * animation if a name is set and otherwise the icon, and applies any positive size. It wires
 * clicks to the PopStateListener: the image reports onShow and the close button reports onDismiss.
 * The reported size comes from the config, not from measuring.
 */
package cn.brivovia.gamemanager.business.common.popwindow.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.brivovia.gamemanager.business.common.adapter.lottie.RTLottieAnimationView;
import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.popwindow.model.TipsConfig;
import cn.brivovia.library.uikit.generic.BackgroundHelper;

public class TipsPopView extends BasePopView {

    private TipsConfig config2;
    private View rootView;
    private ImageView imageView;
    private RTLottieAnimationView lottieView;
    private View closeView;

    public TipsPopView(Context context, TipsConfig tipsConfig) {
        super(context);
        bind(tipsConfig);
    }

    /**
     * Each call inflates a fresh root view and replaces the stored config, so anything holding the
     * old getView result is left with the stale view.
     */
    public void bind(TipsConfig tipsConfig) {
        this.config2 = tipsConfig;
        // Layout ids of zero or less fall back to the default tips layout. A custom layout must
        // contain img_tips, because it is used without a null check. lottie_image is needed only
        // when an animation is set, and close_view is optional.
        int layoutRes = tipsConfig.getLayoutRes() > 0 ? tipsConfig.getLayoutRes() : AppResources.LayoutRes.popwindow_tips_normal;
        rootView = LayoutInflater.from(context).inflate(layoutRes, null);
        imageView = (ImageView) rootView.findViewById(AppResources.IdRes.img_tips);
        lottieView = (RTLottieAnimationView) rootView.findViewById(AppResources.IdRes.lottie_image);
        closeView = rootView.findViewById(AppResources.IdRes.close_view);

        if (!TextUtils.isEmpty(tipsConfig.getAnimation())) {
            lottieView.setVisibility(View.VISIBLE);
            // Autoplay is off, so playback starts only from the explicit playAnimation call once
            // the asset and repeat count are set.
            lottieView.setAutoPlay(false);
            lottieView.setImageAssetsFolder("lottie/images");
            lottieView.setAnimation(tipsConfig.getAnimation());
            // As with ValueAnimator, a repeat count of 1 plays the animation twice in total.
            lottieView.setRepeatCount(1);
            lottieView.playAnimation();
            // Layout params are touched only when some size is given, and a side of zero becomes
            // WRAP_CONTENT. For example, width 120 and height 0 gives 120 px wide and wrap-content
            // tall.
            if (tipsConfig.getHeight() > 0 || tipsConfig.getWidth() > 0) {
                lottieView.getLayoutParams().height = tipsConfig.getHeight() > 0 ? tipsConfig.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
                lottieView.getLayoutParams().width = tipsConfig.getWidth() > 0 ? tipsConfig.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        } else if (tipsConfig.getIcon() != null) {
            // Runs only when there is no animation name. With neither animation nor icon, both
            // views keep the layout's own visibility.
            if (tipsConfig.getHeight() > 0 || tipsConfig.getWidth() > 0) {
                imageView.getLayoutParams().height = tipsConfig.getHeight() > 0 ? tipsConfig.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
                imageView.getLayoutParams().width = tipsConfig.getWidth() > 0 ? tipsConfig.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(tipsConfig.getIcon());
            // Needed so the changed width and height take effect on a view that may already be
            // laid out.
            imageView.requestLayout();
        }

        // Set whether or not the icon was shown, so a tap on the image always reports onShow when
        // a listener exists.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (config != null) {
                    config.onShow();
                }
            }
        });

        // close_view may be absent from a custom layout, hence the null check.
        if (closeView != null) {
            if (tipsConfig.isCloseable()) {
                closeView.setVisibility(View.VISIBLE);
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (config != null) {
                            config.onDismiss();
                        }
                    }
                });
            } else {
                closeView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getHeight() {
        // Returns the raw config height, which is zero when the config gave none, even though the
        // view then wraps its content.
        return config2.getHeight();
    }

    @Override
    public int getWidth() {
        // leave room for the close button
        if (config2.isCloseable()) {
            // For example, width 200 with closeable true reports 200 plus 24dp converted to
            // pixels.
            return config2.getWidth() + BackgroundHelper.dpToPx(context, 24);
        } else {
            return config2.getWidth();

        }
    }
}
