/*
 * Evaluator that yields a bounce offset in pixels, scaled by the shared icon size.
 */
package cn.brivovia.library.uilib.adapter;

import com.nineoldandroids.animation.TypeEvaluator;

final class ButtonBounceEvaluator implements TypeEvaluator {

    private final ActionDownloadManagerButton button;

    ButtonBounceEvaluator(ActionDownloadManagerButton downloadManagerButton) {
        button = downloadManagerButton;
    }

    @Override
    public final Object evaluate(float f, Object obj, Object obj2) {
        // Start and end values are ignored. With iconSize 30, f=0.335 gives 15 and f=0.67 gives
        // 30; just past 0.67 it jumps to about -30, and f=1 returns 0.
        return f <= 0.67f ? Float.valueOf((1.0f - ((0.67f - f) / 0.67f)) * ActionDownloadManagerButton.iconSizePx): Float.valueOf((1.0f - ((f - 0.67f) / 0.32999998f)) * (-ActionDownloadManagerButton.iconSizePx));
    }
}
