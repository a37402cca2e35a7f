package cn.brivovia.library.uilib.adapter.progress;

import com.d.a.ad;

final class ProgressUpdateListener implements ad.b {
    final CircularProgressButton button;

    ProgressUpdateListener(CircularProgressButton button) {
        this.button = button;
    }

    @Override
    public void a(ad animation) {
        // A value arriving less than 50 ms after the last accepted one is dropped, not deferred.
        // During a morph the value is still stored, but no redraw is requested.
        if ((System.currentTimeMillis() - button.lastUpdateTime) >= 50) {
            button.lastUpdateTime = System.currentTimeMillis();
            button.progress = ((Float) animation.i()).floatValue();
            if (!button.morphing) {
                button.invalidate();
            }
        }
    }
}
