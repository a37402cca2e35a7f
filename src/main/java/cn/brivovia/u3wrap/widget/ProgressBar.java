/*
 * Draws a filled bar whose width is the load progress percentage of the view width, driven by a
 * small state machine. setProgressState jumps progress to a fixed point per state and shows or
 * hides the view; setProgress only moves it forward and promotes started to progressing. Both post
 * a redraw, and onDraw reads the shared progress field.
 */
package cn.brivovia.u3wrap.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The thin load progress line over a NGWebView. States: 0 hidden, 1 started, 2 progressing,
 * 3 slow (the page takes long; the line waits at 90%), 4 finished.
 */
public class ProgressBar extends View {
    public static final int STATE_HIDDEN = 0;
    public static final int STATE_STARTED = 1;
    public static final int STATE_PROGRESS = 2;
    public static final int STATE_SLOW = 3;
    public static final int STATE_FINISHED = 4;

    private final Paint paint = new Paint();
    private int state = STATE_HIDDEN;
    private int progress;

    public ProgressBar(Context context) {
        super(context);
        paint.setColor(Color.parseColor("#FF7A00"));
        // Stays hidden until a state makes it visible.
        setVisibility(GONE);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public int getProgressState() {
        return state;
    }

    public void setProgressState(int state) {
        this.state = state;
        switch (state) {
            case STATE_STARTED:
                // A new load restarts at 5, even after a finished 100, so a stub shows before any
                // progress arrives.
                progress = 5;
                setVisibility(VISIBLE);
                break;
            case STATE_SLOW:
                // The max keeps a further bar: 40 becomes 90, but 95 stays 95.
                progress = Math.max(progress, 90);
                setVisibility(VISIBLE);
                break;
            case STATE_FINISHED:
                progress = 100;
                // The bar reaches 100 but the view is gone, so the full bar is not drawn.
                setVisibility(GONE);
                break;
            case STATE_HIDDEN:
                progress = 0;
                setVisibility(GONE);
                break;
            default:
                // STATE_PROGRESS and any unknown value keep progress as it is.
                setVisibility(VISIBLE);
                break;
        }
        post(new InvalidateTask(this));
    }

    /** The page's load progress, 0..100. */
    public void setProgress(int progress) {
        // Progress only grows: 30 after 50 is ignored with no redraw, and after finished (100)
        // nothing moves until a state resets it.
        if (progress > this.progress) {
            this.progress = progress;
            if (state == STATE_STARTED) {
                // The slow state stays slow; only started becomes progressing.
                state = STATE_PROGRESS;
            }
            post(new InvalidateTask(this));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width 400 at progress 45 gives 400 * 45 / 100f = 180 px.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
