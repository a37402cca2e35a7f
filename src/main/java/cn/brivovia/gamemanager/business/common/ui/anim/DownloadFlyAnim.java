/*
 * Plays a download "fly" animation: on a FLY_EVENT notification it gets a game's icon, either from
 * the notification's bundle or by fetching the game detail by id, places a 60 dp copy in the
 * centre of the anchor view's root view, and moves it along a curve onto the target view. Three
 * phases run in order: the icon scales in from twice its size while fading in, holds briefly, then
 * flies while shrinking and fading. When the whole set ends, the icon is removed and BTN_EVENT is
 * broadcast. The constructor registers the listener, so release must be called to unregister and
 * drop the view references.
 */
package cn.brivovia.gamemanager.business.common.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.model.game.Base;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.KeyboardUtil;

public class DownloadFlyAnim implements NotificationListener {
    public static final String FLY_EVENT = "game_download_anim_fly";
    public static final String BTN_EVENT = "game_download_anim_btn";

    private static final String TAG = "DownloadFlyAnim#";

    private PointF startPoint;
    private AnimatorSet animatorSet;
    private ViewGroup container;
    private View anchorView;
    private View targetView;
    private View flyView;

    /**
     * Each instance built here stays subscribed to FLY_EVENT until release is called.
     */
    public DownloadFlyAnim(View anchorView, View targetView) {
        this.anchorView = anchorView;
        this.targetView = targetView;
        Framework.getInstance().getEnvironment().registerNotification(FLY_EVENT, this);
    }

    /**
     * The pending request callback and the posted runnable check for these null views, so work
     * already in flight after release stops there.
     */
    public void release() {
        if (null != animatorSet) {
            animatorSet.cancel();
        }
        Framework.getInstance().getEnvironment().unregisterNotification(FLY_EVENT, this);
        anchorView = null;
        targetView = null;
    }

    @Override
    public void onNotify(Notification2 notification) {
        if (null == notification.bundle || null == anchorView || null == targetView) {
            return;
        }
        // A parcelled gameInfo takes priority over a gameId.
        Base base = notification.bundle.getParcelable("gameInfo");
        if (null != base) {
            showFlyImage(anchorView.getContext(), base);
        } else {
            // getInt returns 0 for a missing key, so the request is only sent for a positive id.
            final int gameId = notification.bundle.getInt("gameId");
            if (gameId > 0) {
                // The request's failure callback does nothing, so no animation runs when the
                // detail fetch fails.
                NGRequest.createMtop("mtop.brivovia.cscore.game.basic.getDetail")
                        .put("gameId", gameId)
                        .execute(new DataCallback<Game>() {
                            @Override
                            public void onSuccess(Game game) {
                                // the view may have been released while the request was running
                                if (null != game && null != anchorView) {
                                    showFlyImage(anchorView.getContext(), game.base);
                                }
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMessage) {

                            }
                        });
            }
        }

    }

    private void showFlyImage(Context context, Base base) {
        // Nothing is shown without an icon URL.
        if (null == context || null == base || TextUtils.isEmpty(base.iconUrl)) {
            return;
        }
        final ImageLoadView imageLoadView = new ImageLoadView(context);
        ImageLoader.display(imageLoadView, base.iconUrl, ImageLoader.getDefaultOptions()
                .setRadius(BackgroundHelper.dpToPx(context, 12.5f)));

        // flyView is a field, so a second notification before the first ends replaces it; each
        // animation removes its own view.
        flyView = imageLoadView;
        // The icon is added to the root of the anchor's view tree and centred there by the
        // FrameLayout gravity, which is the fly's start position.
        View rootView = anchorView.getRootView();
        if (rootView instanceof ViewGroup) {
            container = (ViewGroup) rootView;
            int size = BackgroundHelper.dpToPx(context, 60.0F);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
            lp.gravity = Gravity.CENTER;
            container.addView(flyView, lp);
            // Posting lets the view be laid out first, so getLocationOnScreen in createFlyAnimator
            // reads its centred position; the targetView check covers a release that happens
            // before the runnable runs.
            flyView.post(new Runnable() {
                @Override
                public void run() {
                    if (null == targetView) {
                        container.removeView(imageLoadView);
                        return;
                    }
                    startAnimation(imageLoadView);
                }
            });
        }
    }

    private void startAnimation(final View flyView) {
        if (null == flyView) {
            return;
        }
        // The field is overwritten on every start, so cancelAnimation reaches only the newest set.
        // The interpolator given to the set is passed on to its children. Phases run back to back:
        // 240 + 160 + 880 = 1280 ms.
        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playSequentially(
                createScaleInAnimator(flyView),
                createAlphaAnimator(flyView),
                createFlyAnimator(flyView));

        animatorSet.setTarget(flyView);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so a cancelled animation still
                // removes its icon and sends BTN_EVENT.
                container.removeView(flyView);
                Framework.getInstance().getEnvironment().sendNotification(Notification2.create(DownloadFlyAnim.BTN_EVENT, Bundle.EMPTY));
            }
        });
        animatorSet.start();
    }

    public void cancelAnimation() {
        if (null != animatorSet) {
            animatorSet.cancel();
        }
    }

    /**
     * 创建缩放动画,自2倍大小缩小至实际大小
     */
    private AnimatorSet createScaleInAnimator(View view) {
        ObjectAnimator scaleX = ObjectAnimator
                .ofFloat(view, "scaleX", 2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator
                .ofFloat(view, "scaleY", 2f, 1f);
        ObjectAnimator alpha = ObjectAnimator
                .ofFloat(view, "alpha", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.setDuration(240);
        return animatorSet;
    }

    /**
     * 创建alpha动画
     */
    private AnimatorSet createAlphaAnimator(View view) {
        // Going from 1 to 1 keeps the icon fully opaque for 160 ms, giving a pause between
        // scale-in and flight.
        ObjectAnimator alpha = ObjectAnimator
                .ofFloat(view, "alpha", 1f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alpha);
        animatorSet.setDuration(160);
        return animatorSet;
    }

    /**
     * 创建贝塞尔飞行 和 缩放Alpha动画
     */
    private AnimatorSet createFlyAnimator(final View flyView) {
        AnimatorSet animatorSet = new AnimatorSet();
        int[] location = new int[2];
        // The same array is reused: first it holds the icon's screen position, then the target's.
        flyView.getLocationOnScreen(location);
        PointF start = new PointF(location[0], location[1]);
        targetView.getLocationOnScreen(location);
        // This is half of 20 dp. At density 3 it is 60 / 2 = 30 px, so the end point is 30 px up
        // and left of the target's top-left corner.
        int margin = BackgroundHelper.dpToPx(targetView.getContext(), 20.0F) / 2;
        PointF end = new PointF(location[0] - margin, location[1] - margin);
        // The control point sits at the top edge of the screen, halfway across, which bends the
        // path upward. With a 1080 px screen it is (540, 0). For start (490, 900) and end (980,
        // 100), t = 0.5 gives 0.25·start + 0.5·control + 0.25·end = (637.5, 250).
        PointF control = new PointF(KeyboardUtil.getScreenWidth() / 2, 0);
        
        // The evaluator gets start and end from the values given to ofObject. Its control point
        // comes from the constructor.
        ValueAnimator flyAnim = ValueAnimator.ofObject(new BezierEvaluator(null, control, null), start, end);
        flyAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                flyView.setX(pointF.x);
                flyView.setY(pointF.y);
                // Both this listener and the alpha animator below write alpha during the flight.
                flyView.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        ObjectAnimator scaleX = ObjectAnimator
                .ofFloat(flyView, "scaleX", 1f, 0.15f);
        ObjectAnimator scaleY = ObjectAnimator
                .ofFloat(flyView, "scaleY", 1f, 0.15f);
        ObjectAnimator alpha = ObjectAnimator
                .ofFloat(flyView, "alpha", 1f, 0.1f);
        animatorSet.playTogether(flyAnim, scaleX, scaleY, alpha);
        // All four animators share these 880 ms, so the icon reaches 0.15 scale just as it
        // arrives.
        animatorSet.setDuration(880);
        return animatorSet;
    }

    /**
     * 自定义的贝塞尔曲线
     */
    private class BezierEvaluator implements TypeEvaluator {

        private PointF start;
        private PointF control;
        private PointF end;

        public BezierEvaluator(PointF start, PointF control, PointF end) {
            this.start = start;
            this.control = control;
            this.end = end;
        }

        /**
         * Computes the quadratic curve point at fraction t between the animator's start and end,
         * bent toward the stored control point.
         */
        public PointF interpolate(float t, PointF startValue, PointF endValue) {
            return BezierUtil.quadraticBezier(t, startValue, control, endValue);
        }

        @Override
        public Object evaluate(float t, Object startValue, Object endValue) {
            return interpolate(t, (PointF) startValue, (PointF) endValue);
        }
    }
}
