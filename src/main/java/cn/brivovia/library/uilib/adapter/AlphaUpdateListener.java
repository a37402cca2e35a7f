package cn.brivovia.library.uilib.adapter;

import android.support.v4.view.v;

import com.d.a.ad;

/**
 * Applies each animated value to the arrow view as it updates.
 */
final class AlphaUpdateListener implements ad.b {

    private final ActionDownloadManagerButton button;

    AlphaUpdateListener(ActionDownloadManagerButton downloadManagerButton) {
        button = downloadManagerButton;
    }

    @Override
    public final void a(ad animator) {
        // The cast requires this animator to produce Float values.
        v.b(button.arrowView, ((Float) animator.i()).floatValue());
    }
}
