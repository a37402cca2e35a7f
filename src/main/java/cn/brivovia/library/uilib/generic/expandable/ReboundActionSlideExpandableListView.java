/*
 * A slide-expandable action list that forwards over-scroll and touch events to replaceable
 * listener lists, used to resize an attached image. Every constructor creates the four handlers
 * before initAttributes, which reads an optional zoomRatio and posts ReboundInitTask to run later
 * on the UI thread. setImageViewToReBound makes the rebound handlers the only registered
 * listeners. setViewsBounds records the image's original height and computes its target rebound
 * height once, both shared with the handlers through this view's fields.
 */
package cn.brivovia.library.uilib.generic.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.util.ArrayList;

import cn.brivovia.library.uilib.SvgDrawables;

public class ReboundActionSlideExpandableListView extends ActionSlideExpandableListView implements AbsListView.OnScrollListener {
    ImageView reboundImage;
    /**
     * Consulted on every overScrollBy; any listener returning true consumes the over-scroll.
     */
    private ArrayList<ScrollListener> overScrollListeners = new ArrayList<>();
    private ArrayList<TouchListener> touchListeners = new ArrayList<>();
    private ScrollListener firstScrollHandler;
    private TouchListener firstTouchHandler;
    private ScrollListener reboundScrollHandler;
    private TouchListener reboundTouchHandler;
    /**
     * -1 means not yet measured; setViewsBounds fills this and originalHeight once.
     */
    int reboundHeight = -1;
    int originalHeight = -1;
    /**
     * Taken from the zoomRatio style attribute, default 1.0.
     */
    double zoomRatio = 1.0;

    public ReboundActionSlideExpandableListView(Context context) {
        super(context);
        // The handlers must exist before initAttributes posts ReboundInitTask, which receives this
        // view.
        this.firstScrollHandler = new FirstScrollHandler(this);
        this.firstTouchHandler = new FirstTouchHandler(this);
        this.reboundScrollHandler = new ReboundScrollHandler(this);
        this.reboundTouchHandler = new ReboundTouchHandler(this);
        initAttributes(context, null);
    }

    public ReboundActionSlideExpandableListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.firstScrollHandler = new FirstScrollHandler(this);
        this.firstTouchHandler = new FirstTouchHandler(this);
        this.reboundScrollHandler = new ReboundScrollHandler(this);
        this.reboundTouchHandler = new ReboundTouchHandler(this);
        initAttributes(context, attributeSet);
    }

    public ReboundActionSlideExpandableListView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.firstScrollHandler = new FirstScrollHandler(this);
        this.firstTouchHandler = new FirstTouchHandler(this);
        this.reboundScrollHandler = new ReboundScrollHandler(this);
        this.reboundTouchHandler = new ReboundTouchHandler(this);
        initAttributes(context, attributeSet);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        if (attributeSet != null) {
            this.zoomRatio = context.getTheme().obtainStyledAttributes(attributeSet, SvgDrawables.StyleableAttrs.ReBoundListView, 0, 0).getFloat(SvgDrawables.StyleableAttrs.ReBoundListView_zoomRatio, 1.0f);
        }
        // post queues the task on the view's message queue, so it runs after construction rather
        // than during it.
        post(new ReboundInitTask(this));
    }

    /**
     * Acts only once, while originalHeight is still -1 and an image is set: reboundHeight is the
     * drawable height scaled to the view's width, times d when d exceeds 1. Example: a 1000x500
     * drawable in a 500px-wide view gives a ratio of 2.0 and a height of 250; d = 1.2 yields 300,
     * while d = 0.8 keeps 250.
     */
    public void setViewsBounds(double d) {
        if (this.reboundImage != null && this.originalHeight == -1) {
            // Expects the image view to be laid out and to hold a drawable, since its width and
            // height are read here.
            this.originalHeight = this.reboundImage.getHeight();
            double intrinsicWidth = ((double) this.reboundImage.getDrawable().getIntrinsicWidth()) / ((double) this.reboundImage.getWidth());
            this.reboundHeight = (int) ((((double) this.reboundImage.getDrawable().getIntrinsicHeight()) / intrinsicWidth) * (!(d > 1.0d) ? 1.0d : d));
        }
    }

    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }

    @Override
    protected boolean overScrollBy(int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, boolean z) {
        boolean z2 = false;
        for (int i9 = 0; i9 < this.overScrollListeners.size(); i9++) {
            // The listener call comes first so every listener runs even after one returns true; i2
            // is the vertical delta and z whether touch caused it.
            z2 = this.overScrollListeners.get(i9).onOverScroll(i2, z) || z2;
        }
        // The superclass handles the over-scroll only when no listener consumed it.
        return z2 || super.overScrollBy(i, i2, i3, i4, i5, i6, i7, i8, z);
    }

    /**
     * Every touch listener sees the event before the list handles it; an exception from the list's
     * own handling is swallowed and the event reported as handled.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int i = 0;
        while (true) {
            int i2 = i;
            if (i2 >= this.touchListeners.size()) {
                break;
            }
            this.touchListeners.get(i2).onTouch(motionEvent);
            i = i2 + 1;
        }
        boolean onTouchEvent;
        try {
            onTouchEvent = super.onTouchEvent(motionEvent);
        } catch (Exception e) {
            onTouchEvent = true;
        }
        return onTouchEvent;
    }

    public void setImageViewToReBound(ImageView imageView) {
        // CENTER_CROP keeps the image filling its view as its height changes.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.reboundImage = imageView;
        ScrollListener scrollListener = this.reboundScrollHandler;
        // Clearing first means repeated calls leave exactly one rebound handler in each list.
        this.overScrollListeners.clear();
        this.overScrollListeners.add(scrollListener);
        TouchListener touchListener = this.reboundTouchHandler;
        this.touchListeners.clear();
        this.touchListeners.add(touchListener);
    }
}
