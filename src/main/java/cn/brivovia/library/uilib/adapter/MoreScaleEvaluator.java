/*
 * Evaluator for a pop-scale factor that ignores its start and end values.
 */
package cn.brivovia.library.uilib.adapter;

import com.nineoldandroids.animation.TypeEvaluator;

final class MoreScaleEvaluator implements TypeEvaluator {

    private final ActionMoreView view;

    MoreScaleEvaluator(ActionMoreView actionMoreView) {
        view = actionMoreView;
    }

    @Override
    public final Object evaluate(float f, Object obj, Object obj2) {
        // The second branch returns a Float; for example f=1 gives 1.0.
        return f <= 0.67f ? (Object) Float.valueOf((1.0f - ((0.67f - f) / 0.67f)) * 1.15f): Float.valueOf((float) (1.15d - ((f - 0.67f) / 0.32999998f) * 0.15f));
    }
}
