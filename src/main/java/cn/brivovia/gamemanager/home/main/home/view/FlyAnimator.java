/*
 * Animates bitmaps along a curve inside a container and draws them one at a time. fly builds a
 * ValueAnimator for each request and queues it. FlyAnimatorListener starts the next queued item
 * when one ends. FlyUpdateListener stores progress and position on each frame and invalidates the
 * container, so draw can paint the current frame. cancel stops the current flight and drops the
 * queue.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.view.ViewGroup;

import cn.brivovia.library.uilib.generic.animation.interpolator.FlyInterpolator;

import java.util.LinkedList;

import elritia.wk.R;

public final class FlyAnimator {

    /**
     * Notified after every finished flight, whether or not another queued flight follows.
     */
    public FlyAnimator.FlyEndListener endListener;

    com.nineoldandroids.animation.ValueAnimator animator;

    Bitmap currentBitmap;

    Point currentPoint;

    LinkedList<FlyAnimator.FlyItem> queue = new LinkedList<FlyAnimator.FlyItem>();

    private Matrix matrix = new Matrix();

    float progress;

    /**
     * Set true by FlyAnimatorListener when an animation starts, and cleared when the queue runs
     * dry or on cancel. fly only starts an item itself while this is false.
     */
    boolean running;

    ViewGroup container;

    private Context context;

    public FlyAnimator(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    /**
     * 飞动曲线
     */
    final class BezierEvaluator implements com.nineoldandroids.animation.TypeEvaluator {

        @Override
        public final Object evaluate(float fraction, Object startValue, Object endValue) {
            Point mPointA = (Point) startValue;
            Point mPointB = (Point) endValue;
            // 控制点取起点的x和终点的y
            int mPointCX = mPointA.x;
            int mPointCY = mPointB.y;
            int point[] = new int[2];
            FlyAnimator flyAnimator = FlyAnimator.this;
            // Quadratic Bezier (1-t)²A + 2t(1-t)C + t²B, truncated to int. For example,
            // A=(100,400), B=(300,0) and t=0.5 give C=(100,0) and the point (150,100).
            point[0] = ((int) (mPointA.x * ((1 - fraction) * (1 - fraction)) + mPointCX * (2 * fraction * (1 - fraction)) + fraction * fraction * mPointB.x));
            point[1] = ((int) (mPointA.y * ((1 - fraction) * (1 - fraction)) + mPointCY * (2 * fraction * (1 - fraction)) + fraction * fraction * mPointB.y));
            return new Point(point[0], point[1]);
        }
    }

    /**
     * 保存要做飞动动画的数据
     */
    final class FlyItem {

        com.nineoldandroids.animation.ValueAnimator animator;
        Bitmap bitmap;

        public FlyItem(com.nineoldandroids.animation.ValueAnimator animator, Bitmap bitmap) {
            this.animator = animator;
            this.bitmap = bitmap;
        }
    }

    public final void fly(Point from, Point to, Bitmap bitmap) {
        if (bitmap == null) {
            // 图片为空时使用默认图标
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
        }

        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        com.nineoldandroids.animation.ValueAnimator animator = com.nineoldandroids.animation.ValueAnimator.ofObject(new BezierEvaluator(), new Object[] { from, to });
        animator.setInterpolator(new FlyInterpolator());

        // Duration grows with the start height: (0.3 + y/1000) s scaled by 0.76², so y=500 gives
        // about 462 ms and y=0 about 173 ms.
        animator.setDuration((long) ((0.3f + from.y * 0.001f) * 1000 * 0.76f * 0.76f));
        animator.addUpdateListener(new FlyUpdateListener(this));
        animator.addListener(new FlyAnimatorListener(this));

        FlyItem item = new FlyItem(animator, bitmap);


        // At most six items wait; a request that arrives when six are already queued is dropped.
        if (queue.size() <= 5) {
            queue.addLast(item);

            if (!running) {
                if (queue.size() > 0) {
                    FlyItem top = queue.poll();
                    this.animator = top.animator;
                    currentBitmap = top.bitmap;
                    if (this.animator != null) {
                        // reset sets progress back to zero so the new flight does not start with
                        // the last one's shrink.
                        reset();
                        this.animator.start();
                    }
                }
            }
        }
    }

    public final void draw(Canvas canvas) {
        if (currentBitmap != null) {
            // Centers the bitmap on currentPoint, which FlyUpdateListener sets from the animated
            // value.
            matrix.setTranslate(
                    currentPoint.x - currentBitmap.getScaledWidth(canvas) / 2,
                    currentPoint.y - currentBitmap.getScaledHeight(canvas) / 2);
            // Shrinks about the bitmap's center as progress grows: scale 1 at the start, 0.65
            // halfway and 0.3 at the end.
            float s = progress * 0.7f;
            matrix.preScale(1 - s, 1 - s, currentBitmap.getWidth() / 2, currentBitmap.getHeight() / 2);
            canvas.drawBitmap(currentBitmap, matrix, null);
        }
    }

    public final void cancel() {
        if (animator != null) {
            animator.cancel();
        }
        running = false;
        queue.clear();
    }

    public interface FlyEndListener {
        void onEnd();
    }

    void reset() {
        matrix.reset();
        progress = 0;
    }
}
