/*
 * Drives a toolbar download icon made of a circle and an arrow vector drawable, which can be
 * recoloured, plus a badge that shows the download count. While the view is attached to a window
 * it listens for four notifications. The hide-tips notification turns the badge off and stores
 * that choice. Every other notification fetches the download record count on a background thread
 * and then updates the badge on the UI thread. The fly-animation-end notification also plays an
 * arrow shake and a badge pop. The badge on/off flag is static, so all instances share it, and it
 * is loaded from storage only once per process.
 */
package cn.brivovia.library.uilib.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uilib.generic.anim.interpolator.SwingInterpolator;
import cn.brivovia.library.util.ColorUtils;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;

/**
 * 工具条下载按钮
 */
public class ActionDownloadManagerButton extends FrameLayout implements NotificationListener {
    /**
     * Badge text view; setTipsNum sets its text and hides it when there is nothing to show.
     */
    private TextView tipsView;
    private ImageView circleView;
    ImageView arrowView;
    /**
     * Both drawables are kept so setColor and setTranslateColor can recolour the circle and the
     * arrow together.
     */
    private SvgDrawable circleDrawable;
    private SvgDrawable arrowDrawable;
    /**
     * 抖动的距离
     */
    private static float shakeDistance = 0;
    /**
     * Built lazily on the first playDownloadAnimation call and reused for later plays, as is
     * tipsAnimator.
     */
    private ValueAnimator shakeAnimator;
    private ValueAnimator tipsAnimator;

    /**
     * Last download count read from the record. onAttachedToWindow writes it on a background
     * thread, and the UI-thread code reads it.
     */
    private int tipsCount;
    /** Whether the shake and badge pop play when a download flies in; true by default. */
    public boolean animateEnabled = true;

    /**
     * Static and true until the first initViews reads the stored flag, after which it stays false
     * for the whole process.
     */
    private static boolean prefsLoaded = true;
    /**
     * Shared by all instances: whether the badge may show a count. Each change is mirrored to the
     * stored key "prefs_toolbar_download_tips_flag".
     */
    private static boolean tipsEnabled = true;

    public ActionDownloadManagerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ActionDownloadManagerButton(Context context) {
        this(context, null);
    }

    public ActionDownloadManagerButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(AppResources.layout.toolbar_download_mananger_button_layout, this, true);

        tipsView = (TextView) rootView.findViewById(AppResources.id.tv_tips_icon);
        tipsView.setBackgroundDrawable(SvgDrawables.loadVector(AppResources.raw.ng_point_number));

        circleDrawable = SvgDrawables.loadCopy(AppResources.raw.ng_toolbar_download_icon_circle);
        circleView = (ImageView) rootView.findViewById(AppResources.id.image);
        circleView.setImageDrawable(circleDrawable);

        arrowDrawable = SvgDrawables.loadCopy(AppResources.raw.ng_toolbar_download_icon_arrow);
        arrowView = (ImageView) rootView.findViewById(AppResources.id.iv_download_arrow);
        arrowView.setImageDrawable(arrowDrawable);

        // Static, so each new instance overwrites it with 17.5dp converted to pixels for its own
        // context.
        shakeDistance = BackgroundHelper.dpToPx(getContext(), 17.5f);

        if (prefsLoaded) {
            prefsLoaded = false;
            tipsEnabled = GlobalContext.getInstance().getStorage().getBoolean("prefs_toolbar_download_tips_flag", true);
        }
    }

    /**
     * endColor can be replaced through setEndColor; startColor is fixed.
     */
    int startColor = Color.parseColor("#FFFFFFFF");
    int endColor = Color.parseColor("#FF333333");

    /**
     * 设置新得颜色变换
     *
     * @param fraction 范围0-1.
     */
    public void setTranslateColor(float fraction) {
        // The same blended colour goes to the circle and the arrow so they always match. The badge
        // is not recoloured.
        circleDrawable.setFirstColor(ColorUtils.blendColors(endColor, startColor, fraction));
        circleDrawable.invalidateSelf();

        arrowDrawable.setFirstColor(ColorUtils.blendColors(endColor, startColor, fraction));
        arrowDrawable.invalidateSelf();
    }

    /**
     * A direct colour that stays in place until the next setTranslateColor call replaces it.
     */
    public void setColor(@ColorInt int color) {
        circleDrawable.setFirstColor(color);
        circleDrawable.invalidateSelf();

        arrowDrawable.setFirstColor(color);
        arrowDrawable.invalidateSelf();
    }

    public void setEndColor(int endColor){
        this.endColor = endColor;
    }

    @Override
    public void onNotify(final Notification2 notification) {
        final String event = notification.id;
        // Writes to storage only when the flag actually changes from true to false. It returns
        // before the count lookup, so the badge stays hidden.
        if ("base_biz_hide_download_num_tips".equals(event)) {
            if (tipsEnabled) {
                GlobalContext.getInstance().getStorage().putBoolean("prefs_toolbar_download_tips_flag", false);
            }
            tipsEnabled = false;
            setTipsNum(0);
            return;
        }

        // sendMessageSync blocks, so it runs off the UI thread. Its result is posted back because
        // the views may only be touched on the UI thread.
        TaskRunner.runOnBackground(new Runnable() {
            @Override
            public void run() {
                final Bundle result = Framework.getInstance().getEnvironment().sendMessageSync("download_biz_get_download_record");
                // A missing result counts as zero downloads.
                final int count = result != null ? result.getInt("count") : 0;
                TaskRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Badge is off and the count has not grown, so it stays hidden and the
                        // count is just synced. Example: tipsCount 3, count 3, disabled gives a
                        // hidden badge. If count becomes 4 while disabled, the else branch runs
                        // instead; with hasNewDownloadTask returning false, the badge is
                        // re-enabled and shows "4".
                        if (tipsCount >= count && !tipsEnabled) {
                            setTipsNum(0);
                            tipsCount = count;
                        } else {
                            // 判断是否有新的下载任务
                            boolean hasNewTask = hasNewDownloadTask();
                            if (!hasNewTask) {
                                tipsCount = count;
                                if (!tipsEnabled) {
                                    GlobalContext.getInstance().getStorage().putBoolean("prefs_toolbar_download_tips_flag", true);
                                }
                                tipsEnabled = true;
                                setTipsNum(tipsCount);
                            }
                            // The shake and pop play only for this event, and only when
                            // animateEnabled is set.
                            if("base_biz_download_fly_animation_end".equals(event)){
                                if (hasNewTask) {
                                    // 有新任务时，等待动画开始后再显示小数字
                                    tipsCount = count;
                                    tipsEnabled = true;
                                }
                                if (animateEnabled) {
                                    playDownloadAnimation();
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    private boolean hasNewDownloadTask() {
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with the unregister calls in onDetachedFromWindow, so
        // notifications arrive only while the view is attached.
        Framework.getInstance().getEnvironment().registerNotification("base_biz_download_num_notify", this);
        Framework.getInstance().getEnvironment().registerNotification("base_biz_hide_download_num_tips", this);
        Framework.getInstance().getEnvironment().registerNotification("base_biz_download_event_new_download_task", this);
        Framework.getInstance().getEnvironment().registerNotification("base_biz_download_fly_animation_end", this);
        // Loads the initial count when the view is attached, so the badge is right before any
        // notification arrives.
        TaskRunner.runOnBackground(new Runnable() {
            @Override
            public void run() {
                final Bundle result =Framework.getInstance().getEnvironment().sendMessageSync("download_biz_get_download_record");
                tipsCount = result != null ? result.getInt("count") : 0;
                TaskRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tipsEnabled) {
                            setTipsNum(tipsCount);
                        } else {
                            setTipsNum(0);
                        }
                    }
                });
            }
        });
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Framework.getInstance().getEnvironment().unregisterNotification("base_biz_download_num_notify", this);
        Framework.getInstance().getEnvironment().unregisterNotification("base_biz_hide_download_num_tips", this);
        Framework.getInstance().getEnvironment().unregisterNotification("base_biz_download_event_new_download_task", this);
        Framework.getInstance().getEnvironment().unregisterNotification("base_biz_download_fly_animation_end", this);
    }

    /**
     * 设置小数字
     */
    private void setTipsNum(int num) {
        // Guards against a call made before initViews has found the badge view.
        if (tipsView == null) {
            return;
        }

        // Zero or a negative number hides the badge. Example: 7 shows "7", and 150 shows "99+".
        if (num > 0) {
            if (num > 99) {
                tipsView.setText("99+");
            } else {
                tipsView.setText(num + "");
            }
            tipsView.setVisibility(VISIBLE);

        } else {
            tipsView.setVisibility(GONE);
        }
    }

    /**
     * Fraction at which both evaluators reach their extreme value.
     */
    private static final float peakFraction = 0.67f;

    private void playDownloadAnimation() {
        if (shakeAnimator == null) {
            // The single value is ignored, because the custom evaluator computes the offset from
            // the fraction alone.
            shakeAnimator = ValueAnimator.ofFloat(0);
            shakeAnimator.setDuration(750);
            shakeAnimator.setInterpolator(new SwingInterpolator());
            shakeAnimator.setEvaluator(new TypeEvaluator() {
                @Override
                public Object evaluate(float fraction, Object startValue, Object endValue) {
                    // Works on the interpolated fraction. It rises linearly from 0 to
                    // +shakeDistance at 0.67 (fraction 0.335 gives half the distance), then jumps
                    // to -shakeDistance and returns to 0 at fraction 1.
                    if (fraction <= peakFraction) {
                        return (1 - (peakFraction - fraction) / peakFraction) * shakeDistance;
                    } else {
                        return (1 - (fraction - peakFraction) / (1 - peakFraction)) * -shakeDistance;
                    }
                }
            });
            shakeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float translate = (Float) animation.getAnimatedValue();
                    ViewCompat.setTranslationY(arrowView, translate);
                }
            });
        }

        if (tipsAnimator == null) {
            // The 0 to 100 range is ignored. The evaluator maps the linear fraction to a scale
            // that grows from 0 to 1.2 at 0.67 and settles at 1.0 at fraction 1.
            tipsAnimator = ValueAnimator.ofFloat(0, 100);
            tipsAnimator.setDuration(500);
            tipsAnimator.setInterpolator(new LinearInterpolator());
            // The 500 ms delay makes the badge pop while the 750 ms arrow shake is still running.
            tipsAnimator.setStartDelay(500);
            tipsAnimator.setEvaluator(new TypeEvaluator() {
                @Override
                public Object evaluate(float fraction, Object startValue, Object endValue) {
                    if (fraction <= peakFraction) {
                        return (1 - (peakFraction - fraction) / peakFraction) * 1.2f;
                    } else {
                        return 1.2f - (fraction - peakFraction) / (1 - peakFraction) * 0.2f;
                    }
                }
            });
            tipsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float scale = (Float) animation.getAnimatedValue();
                    ViewCompat.setScaleX(tipsView, scale);
                    ViewCompat.setScaleY(tipsView, scale);
                }
            });
            tipsAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Forces the badge visible. Its text is refreshed only when tipsCount is
                    // positive; otherwise the old text stays.
                    tipsView.setVisibility(View.VISIBLE);
                    if (tipsCount > 0) {
                        if (tipsCount > 99) {
                            tipsView.setText("99+");
                        } else {
                            tipsView.setText(tipsCount + "");
                        }
                    }
                }
            });
        }
        shakeAnimator.start();
        tipsAnimator.start();
    }
}
