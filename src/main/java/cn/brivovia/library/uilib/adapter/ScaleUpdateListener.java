package cn.brivovia.library.uilib.adapter;

import android.support.v4.view.v;

import com.d.a.ad;

/**
 * Applies the same animated value to both axes, so the tips text scales evenly.
 */
final class ScaleUpdateListener implements ad.b {

    private final ActionDownloadManagerButton button;

    ScaleUpdateListener(ActionDownloadManagerButton downloadManagerButton) {
        button = downloadManagerButton;
    }

    @Override
    public final void a(ad animator) {
        // The cast to Float fails if the evaluator returns a Double.
        float floatValue = ((Float) animator.i()).floatValue();
        v.e(button.tipsText, floatValue);
        v.f(button.tipsText, floatValue);
    }
}
