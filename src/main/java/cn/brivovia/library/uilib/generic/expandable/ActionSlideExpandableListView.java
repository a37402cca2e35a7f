/*
 * Extends the slide-expandable list with an item action listener and a set of action view ids.
 * setAdapter wraps the caller's adapter in an ActionAdapterWrapper that is given this view, and
 * the superclass wraps that again in its slide wrapper. Exceptions thrown while drawing a child
 * are caught so the rest of the list still draws.
 */
package cn.brivovia.library.uilib.generic.expandable;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

public class ActionSlideExpandableListView extends SlideExpandableListView {
    /**
     * Set together by setItemActionListener; the action wrapper receives this view, so both fields
     * are reachable from it.
     */
    ItemActionListener itemListener;
    int[] actionIds = null;

    public interface ItemActionListener {
    }

    public ActionSlideExpandableListView(Context context) {
        super(context);
    }

    public ActionSlideExpandableListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ActionSlideExpandableListView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * With no ids passed, the varargs parameter stores an empty array, not null.
     */
    public void setItemActionListener(ItemActionListener itemActionListener, int... iArr) {
        this.itemListener = itemActionListener;
        this.actionIds = iArr;
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        // The final layering is slide wrapper around action wrapper around the caller's adapter.
        super.setAdapter(new ActionAdapterWrapper(this, listAdapter));
    }

    @Override
    protected boolean drawChild(Canvas canvas, View view, long j) {
        boolean drawChild;
        // A child whose drawing throws is reported as false instead of aborting the whole list
        // draw.
        try {
            drawChild = super.drawChild(canvas, view, j);
        } catch (Exception e) {
            drawChild = false;
        }
        return drawChild;
    }
}
