/*
 * Passes SurfaceHolder events on to the view's callback after updating the view's holder and size
 * fields. When that callback is null, every event is ignored, and even the holder is not stored.
 */
package cn.brivovia.videoplayer.view;

import android.util.Log;
import android.view.SurfaceHolder;

final class SurfaceHolderCallback implements SurfaceHolder.Callback {
    final VideoSurfaceView surfaceView;

    SurfaceHolderCallback(VideoSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (this.surfaceView.callback != null) {
            Log.i(this.surfaceView.tag, "surfaceChanged w = " + w + " h = " + h);
            // The screen stays on while this surface is shown. Both sizes are recorded before the
            // callback runs, so the callback sees the new values.
            holder.setKeepScreenOn(true);
            this.surfaceView.setSurfaceWidth(w);
            this.surfaceView.setSurfaceHeight(h);
            this.surfaceView.callback.onSurfaceChanged();
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        if (this.surfaceView.callback != null) {
            Log.i(this.surfaceView.tag, "surfaceCreated");
            // The holder is stored and the view's surfaceCallback is added to it, so that callback
            // receives the holder's later events.
            this.surfaceView.holder = holder;
            holder.addCallback(this.surfaceView.surfaceCallback);
            this.surfaceView.callback.onSurfaceCreated();
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        if (this.surfaceView.callback != null) {
            Log.i(this.surfaceView.tag, "surfaceDestroyed");
            // The holder reference is cleared before the callback is told the surface is gone.
            this.surfaceView.holder = null;
            this.surfaceView.callback.onSurfaceDestroyed();
        }
    }
}
