/*
 * Extends ListView to remember every header view it was given, showing the headers as VISIBLE when
 * the list is attached to a window and GONE when it is detached.
 */
package cn.brivovia.library.uikit.generic;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class NGListView extends ListView {

    /**
     * Kept in step with the header overrides below; removeHeaderView drops the view here before
     * the framework call.
     */
    private Set headerViews = new HashSet();

    public NGListView(Context context) {
        super(context);
    }

    public NGListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NGListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public NGListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void addHeaderView(View v) {
        super.addHeaderView(v);
        headerViews.add(v);
    }

    @Override
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        super.addHeaderView(v, data, isSelectable);
        headerViews.add(v);
    }

    @Override
    public boolean removeHeaderView(View v) {
        headerViews.remove(v);
        return super.removeHeaderView(v);
    }

    /**
     * Every tracked header is made VISIBLE on attach, including one the caller had hidden before.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Iterator iterator = headerViews.iterator();
        while (iterator.hasNext()) {
            View v = (View) iterator.next();
            if (v != null) v.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Headers are set GONE after the framework detach work, and stay so until the next attach.
        super.onDetachedFromWindow();
        Iterator iterator = headerViews.iterator();
        while (iterator.hasNext()) {
            View v = (View) iterator.next();
            if (v != null) v.setVisibility(View.GONE);
        }
    }
}
