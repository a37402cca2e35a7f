/*
 * Extends HorizontalScrollView with over-scroll effects turned off and with every addView overload
 * wrapped in a try/catch. Any exception from the superclass addView goes to onAddViewFailed, whose
 * body is empty, so callers never see the exception and the child may not end up added.
 */
package cn.brivovia.library.uikit.generic;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

public class NGHorizontalScrollView extends HorizontalScrollView {

    public NGHorizontalScrollView(Context context) {
        super(context);
        configureOverScroll();
    }

    public NGHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureOverScroll();
    }

    public NGHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureOverScroll();
    }

    /**
     * Each constructor calls this after the superclass one; on API 9 and up the over-scroll mode
     * is set to never.
     */
    private void configureOverScroll() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }



    @Override
    public void addView(View child) {
        // The catch covers errors such as HorizontalScrollView refusing a second direct child,
        // which the superclass reports by throwing.
        try {
            super.addView(child);
        } catch (Exception e) {
            onAddViewFailed(child, e);
        }
    }

    @Override
    public void addView(View child, int index) {
        try {
            super.addView(child, index);
        } catch (Exception e) {
            onAddViewFailed(child, e);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        try {
            super.addView(child, index, params);
        } catch (Exception e) {
            onAddViewFailed(child, e);
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        try {
            super.addView(child, params);
        } catch (Exception e) {
            onAddViewFailed(child, e);
        }
    }

    // Failures while adding children are swallowed on purpose
    private void onAddViewFailed(View child, Exception e) {
    }
}
