/*
 * Animates a zoom by re-posting itself to the image view's handler until the set duration has
 * passed. Each run sets the scale from the time elapsed since the start.
 */
package cn.brivovia.library.crop;

final class ZoomAnimationTask implements Runnable {
    final ImageViewTouchBase imageView;
    final float durationMs;
    final long startTime;
    final float startScale;
    final float deltaScale;
    final float centerX;
    final float centerY;

    ZoomAnimationTask(ImageViewTouchBase imageView2, float durationMs2, long startTime2, float startScale2,
                      float deltaScale2, float centerX2, float centerY2) {
        this.imageView = imageView2;
        this.durationMs = durationMs2;
        this.startTime = startTime2;
        this.startScale = startScale2;
        this.deltaScale = deltaScale2;
        this.centerX = centerX2;
        this.centerY = centerY2;
    }

    @Override
    public final void run() {
        long now = System.currentTimeMillis();
        // Clamping to the duration makes the last frame land exactly on startScale plus deltaScale
        // times duration.
        float currentMs = Math.min(this.durationMs, (float) (now - this.startTime));
        // deltaScale is the change per millisecond: start 1.0, delta 0.004 and duration 250 reach
        // scale 1.5 after 125 ms and stop at 2.0.
        this.imageView.zoomTo(this.startScale + (this.deltaScale * currentMs), this.centerX, this.centerY);
        if (currentMs < this.durationMs) {
            this.imageView.handler.post(this);
        }
    }
}
