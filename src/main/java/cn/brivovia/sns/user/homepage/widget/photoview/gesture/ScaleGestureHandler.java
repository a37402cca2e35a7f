/*
 * Adapts Android's ScaleGestureDetector to the owning detector's listener, forwarding each usable
 * pinch step's scale factor and focus point.
 */
package cn.brivovia.sns.user.homepage.widget.photoview.gesture;

import android.view.ScaleGestureDetector;

/**
 * Description : 多指缩放处理器
 */

final class ScaleGestureHandler implements ScaleGestureDetector.OnScaleGestureListener {
    final ScaleDragDetector attacher;

    ScaleGestureHandler(ScaleDragDetector attacher) {
        this.attacher = attacher;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();

        // A NaN or infinite factor is dropped; returning false tells ScaleGestureDetector the
        // event was not consumed, so the next factor is measured from the last accepted one.
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
            return false;
        }
        attacher.listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on tracking this pinch; false would make it ignore
        // the gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }
}
