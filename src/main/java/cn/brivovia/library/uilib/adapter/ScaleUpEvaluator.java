/*
 * Evaluator for a scale-up factor that ignores its start and end values.
 */
package cn.brivovia.library.uilib.adapter;

import com.nineoldandroids.animation.TypeEvaluator;

final class ScaleUpEvaluator implements TypeEvaluator {

    private final ActionDownloadManagerButton button;

    ScaleUpEvaluator(ActionDownloadManagerButton downloadManagerButton) {
        button = downloadManagerButton;
    }

    @Override
    public final Object evaluate(float f, Object obj, Object obj2) {
        // Past 0.67 this eases back down; for example f=1 gives 1.0.
        return f <= 0.67f ? (Object) Float.valueOf((1.0f - ((0.67f - f) / 0.67f)) * 1.2f): Float.valueOf((float) (1.2d - ((f - 0.67f) / 0.32999998f) * 0.2f));
    }
}
