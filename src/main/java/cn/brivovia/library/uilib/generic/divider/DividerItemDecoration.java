/*
 * Reserves room after each item of a RecyclerView, and before the first item when showFirst is
 * set, then paints the divider drawable into that room. getItemOffsets and onDraw share the same
 * size and the same before/after rules, so each drawn divider lands in the gap that was reserved
 * for it. The last item gets a gap only when showLast is set. With the space constructors divider
 * is null, so nothing is drawn and the offsets alone leave blank space.
 */
package cn.brivovia.library.uilib.generic.divider;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a divider (a drawable, or blank space of a fixed size) between the items of a linear list,
 * across the list's direction. showFirst adds one before the first item, showLast one after the
 * last.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final int space;
    private final boolean showFirst;
    private final boolean showLast;

    public DividerItemDecoration(Drawable divider, boolean showFirst, boolean showLast) {
        this.divider = divider;
        this.space = 0;
        this.showFirst = showFirst;
        this.showLast = showLast;
    }

    public DividerItemDecoration(int space, boolean showFirst, boolean showLast) {
        this.divider = null;
        this.space = space;
        this.showFirst = showFirst;
        this.showLast = showLast;
    }

    public DividerItemDecoration(int space) {
        this(space, false, false);
    }

    /**
     * Anything other than a horizontal LinearLayoutManager, including no layout manager at all, is
     * treated as a vertical list.
     */
    private static boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    /**
     * The thickness along the list's direction: the divider's intrinsic width in a horizontal list
     * and its height in a vertical one. A negative intrinsic size, which a drawable reports when
     * it has none, becomes 0.
     */
    private int size(boolean horizontal) {
        if (divider == null) {
            return space;
        }
        return Math.max(0, horizontal ? divider.getIntrinsicWidth() : divider.getIntrinsicHeight());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed, or not yet bound, has no adapter position and is skipped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        boolean horizontal = isHorizontal(parent);
        int size = size(horizontal);
        int before = position == 0 && showFirst ? size : 0;
        // Example: with 5 items and showLast false, positions 0 to 3 get size after them and
        // position 4 gets 0; with showLast true, all five do.
        int after = position < count - 1 || showLast ? size : 0;
        if (horizontal) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        boolean horizontal = isHorizontal(parent);
        int size = size(horizontal);
        int count = state.getItemCount();
        // Only attached children are visited. Each divider sits just outside the child's margin
        // and spans the list's padded extent across the scroll direction.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (horizontal) {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                if (position == 0 && showFirst) {
                    int right = child.getLeft() - lp.leftMargin;
                    // The leading divider ends where the first child's margin begins, so it fills
                    // the before offset reserved in getItemOffsets.
                    divider.setBounds(right - size, top, right, bottom);
                    divider.draw(c);
                }
                if (position < count - 1 || showLast) {
                    int left = child.getRight() + lp.rightMargin;
                    divider.setBounds(left, top, left + size, bottom);
                    divider.draw(c);
                }
            } else {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                if (position == 0 && showFirst) {
                    int bottom = child.getTop() - lp.topMargin;
                    divider.setBounds(left, bottom - size, right, bottom);
                    divider.draw(c);
                }
                if (position < count - 1 || showLast) {
                    int top = child.getBottom() + lp.bottomMargin;
                    divider.setBounds(left, top, right, top + size);
                    divider.draw(c);
                }
            }
        }
    }
}
