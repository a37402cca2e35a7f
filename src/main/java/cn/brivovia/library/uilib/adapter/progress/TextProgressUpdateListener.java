package cn.brivovia.library.uilib.adapter.progress;

import com.d.a.ad;

final class TextProgressUpdateListener implements ad.b {
    final SmoothProgressTextView view;

    TextProgressUpdateListener(SmoothProgressTextView view) {
        this.view = view;
    }

    @Override
    public void a(ad animation) {
        if ((System.currentTimeMillis() - view.lastUpdateTime) >= 50) {// 距离上次更新的时间不少于50ms，更新
            view.lastUpdateTime = System.currentTimeMillis();
            // Values inside the 50 ms window are discarded rather than queued.
            Float i = (Float) animation.i();
            view.updateProgress(i);
        }
    }
}
