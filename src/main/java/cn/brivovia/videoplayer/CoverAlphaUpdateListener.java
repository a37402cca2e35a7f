package cn.brivovia.videoplayer;

import android.view.View;

import com.d.a.ad;

/**
 * On each animator frame, writes the animated value to the cover view as its alpha.
 */
final class CoverAlphaUpdateListener implements ad.b {
    final VideoPagePlayer manager;
    final View coverView;

    CoverAlphaUpdateListener(VideoPagePlayer manager, View coverView) {
        this.manager = manager;
        this.coverView = coverView;
    }

    @Override
    public final void a(ad animator) {
        // The animated value is read as a Float because the animator runs from 1.0f to 0.0f.
        com.d.c.a_2.a(this.coverView, ((Float) animator.i()).floatValue());
    }
}
