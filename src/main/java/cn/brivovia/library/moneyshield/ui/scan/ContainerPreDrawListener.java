package cn.brivovia.library.moneyshield.ui.scan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cn.brivovia.gamemanager.game.folder.util.MemPercentUtil;

/**
 * On the container's first pre-draw, when widths are known, starts the scan page's animations:
 * the light band sweeping across the message, the header colour easing from the scan colour to the
 * idle colour, and the list dropping into place in four steps.
 */
final class ContainerPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ScanPage page;
    final ViewGroup parent;
    int steps;

    ContainerPreDrawListener(ScanPage page, ViewGroup parent) {
        this.page = page;
        this.parent = parent;
    }

    @Override
    public final boolean onPreDraw() {
        // Removed first, so the animations are set up once.
        parent.getViewTreeObserver().removeOnPreDrawListener(this);

        // The band travels from fully off the left edge to half its width short of the right
        // edge, every 2000 ms until cancelled.
        int length = parent.getWidth() - page.scanMsgBackground.getWidth() / 2;
        page.cancelSlideAnimator();
        page.slideAnimator = ObjectAnimator.ofFloat(page.scanMsgBackground, "translationX",
                -page.scanMsgBackground.getWidth(), length);
        page.slideAnimator.setDuration(2000);
        page.slideAnimator.setRepeatMode(ValueAnimator.RESTART);
        page.slideAnimator.setRepeatCount(ValueAnimator.INFINITE);
        page.slideAnimator.start();

        page.cancelProgressAnimator();
        final ArgbEvaluator evaluator = new ArgbEvaluator();
        page.progressAnimator = ValueAnimator.ofInt(1, 0);
        page.progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int color = (Integer) evaluator.evaluate(animation.getAnimatedFraction(),
                        MemPercentUtil.SCAN_COLOR, MemPercentUtil.IDLE_COLOR);
                page.adviceContainer.setBackgroundColor(color);
                page.setThemeColor(color);
            }
        });
        page.progressAnimator.setDuration(4000);
        page.progressAnimator.start();

        // The list starts four steps above its place; each run moves it one step down.
        page.listView.setTranslationY(-page.titleBarHeight * 4);
        page.cancelFadeAnimator();
        steps = 0;
        page.fadeAnimator = ValueAnimator.ofInt(1, 0);
        page.fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float factor = animation.getAnimatedFraction();
                page.listView.setTranslationY((int) (-page.titleBarHeight * (4 - steps) + factor * page.titleBarHeight));
            }
        });
        page.fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                steps++;
                // No restart once cancelFadeAnimator has cleared the field.
                if (steps < 4 && page.fadeAnimator != null) {
                    page.fadeAnimator.setStartDelay(200);
                    page.fadeAnimator.start();
                }
            }
        });
        page.fadeAnimator.setDuration(500);
        page.fadeAnimator.start();
        return true;
    }
}
