/*
 * A ViewGroup that lays children out as equal square cells in a columnCount-wide grid and lets the
 * user reorder them by long-press drag. A long click on a child's first inner view marks the
 * touched cell as dragIndex and lifts it. dispatchTouchEvent then moves that cell with the finger,
 * uses computeTargetIndex to find the slot under it, and calls animateReorder to slide the other
 * cells aside, recording their shown slots in positionMap. On release, commitRearrange rebuilds
 * the child order and notifies the rearrange listener; without a target, the dragged cell snaps
 * back. Cell size and padding come from the measured width unless fixed values are requested, and
 * the height can follow the row count.
 */
package cn.brivovia.library.uikit.generic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;

public class DraggableGridView extends ViewGroup implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Fraction of each column's width given to its cell; the remainder becomes padding.
     */
    public static float scaleFactor = .95f;
    public static int animationDuration = 150;
    /**
     * Side of each square cell, and below it the gap between cells and around the edges, in
     * pixels; onMeasure recomputes both unless useDefaultHeight is set.
     */
    public int childSize;
    public int childPadding;
    public int rowOffset;
    public int columnCount = 4;
    /**
     * Vertical scroll subtracted from child positions and added to touch y in hit tests.
     */
    public int scrollOffset = 0;
    protected float lastDragY = 0;
    protected View.OnClickListener clickListener;
    protected Handler handler = new Handler();

    /**
     * Index of the child being dragged, or -1; while it is set, touch events are consumed here and
     * that child is drawn last.
     */
    protected int dragIndex = -1;
    /**
     * Touch-down point; the drag displacement is measured from it.
     */
    protected int touchDownX;
    protected int touchDownY;
    /**
     * Latest touch point, used by getLastIndex to find the cell that a click or long click hit.
     */
    protected int lastTouchX = -1;
    protected int lastTouchY = -1;

    /**
     * Slot the dragged child would move to, or -1 while it has no target.
     */
    protected int hoverIndex = -1;

    protected boolean clickEnabled = true;
    protected boolean touching = false;

    /**
     * For each child index, the slot a reorder animation currently shows it in, or -1 meaning its
     * own index.
     */
    protected ArrayList<Integer> positionMap = new ArrayList<Integer>();

    protected ValueChangeListener rearrangeListener;
    private AdapterView.OnItemClickListener itemClickListener;
    private ActionCallback scrollHandle;
    private boolean longClickEnabled = true;

    private boolean limitHeight = true;  // 如果false，则根据内容动态调整高度
    private int widgetHeight = 0;  // 自适应的高度
    private boolean useDefaultHeight = false;  // 为true时使用setChildSizeAndPadding设置的尺寸

    public DraggableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // Lets getChildDrawingOrder put the dragged child on top.
        setChildrenDrawingOrderEnabled(true);
    }

    public void setIsLimitHeight(boolean isLimit) {
        this.limitHeight = isLimit;
    }

    public boolean isLimitHeight() {
        return this.limitHeight;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Only ViewGroup children get the long-click listener, on their first inner view, so only they
     * can start a drag; the positionMap entry is appended at the end.
     */
    public void addViewAt(View child, int index) {
        super.addView(child, index);
        if (child instanceof ViewGroup) {
            ((ViewGroup)child).getChildAt(0).setOnLongClickListener(this);
        }
        positionMap.add(-1);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        if (child instanceof ViewGroup) {
            ((ViewGroup)child).getChildAt(0).setOnLongClickListener(this);
        }
        positionMap.add(-1);
        // With adaptive height, widgetHeight is recomputed for the new child count.
        if (!limitHeight) {
            updateWidgetHeight();
        }
    }

    @Override
    public void addView(View child, LayoutParams params) {
        super.addView(child, params);
        if (child instanceof ViewGroup) {
            ((ViewGroup)child).getChildAt(0).setOnLongClickListener(this);
        }
        positionMap.add(-1);
        if (!limitHeight) {
            updateWidgetHeight();
        }
    }

    /**
     * 更新自适应格式的widget高度
     */
    private void updateWidgetHeight() {
        int rows;
        // Rows are rounded up, e.g. 9 children in 4 columns give 3 rows; with childSize 100 and
        // padding 10 that is 300 + 40 = 340.
        if (getChildCount() % columnCount == 0)
            rows = getChildCount() / columnCount;
        else
            rows = getChildCount() / columnCount + 1;
        widgetHeight = childSize * rows + (rows + 1) * childPadding;
    }

    /**
     * 根据内容计算出的自适应高度
     */
    public int getWidgetHeight() {
        return widgetHeight;
    }

    @Override
    public void removeViewAt(int index) {
        super.removeViewAt(index);
        // Keeps the positionMap entries aligned with child indices after a removal.
        positionMap.remove(index);
    }

    public int getColumnCount() {
        return this.columnCount;
    }

    public float getChildRadio() {
        return scaleFactor;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for(int i = 0; i < getChildCount(); i++) {
            // The dragged child is skipped because dispatchTouchEvent places it under the finger.
            if(i!=dragIndex) {
                Point xy = getChildPoint(i);
                getChildAt(i).layout(xy.x, xy.y, xy.x+childSize, xy.y+childSize);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!useDefaultHeight) {
            // E.g. width 400 with 4 columns gives 100 per column and 95 after scaling, so padding
            // is (400 - 380) / 5 = 4.
            childSize = getMeasuredWidth()/columnCount;
            childSize = Math.round(childSize * scaleFactor);
            childPadding = (getMeasuredWidth() - (childSize*columnCount)) / (columnCount+1);
        }

        for(int i = 0; i < count; i++) {
            // Every child is forced to an exact childSize square.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY));
        }

        // Without the height limit, the measured height is rows of childSize plus padding above
        // each row and below the last, the same formula as updateWidgetHeight.
        if (!limitHeight) {
            int rows;
            if (getChildCount() % columnCount == 0)
                rows = getChildCount() / columnCount;
            else
                rows = getChildCount() / columnCount + 1;
            int height = childSize * rows + (rows + 1) * childPadding;
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Moves the dragged child to the last draw slot and shifts later ones forward, e.g. with 5
        // children and dragIndex 1 the order is 0, 2, 3, 4, 1.
        if(dragIndex==-1) return i;
        else if(i==childCount-1) return dragIndex;
        else if(i>=dragIndex) return i+1;
        return i;
    }

    /**
     * Returns -1 for points in gaps, outside the cells, or past the last child.
     */
    public int getIndexAt(int x, int y) {
        int col = getCellIndex(x);
        int row = getCellIndex(y + scrollOffset);
        if(col == -1 || row == -1) { //touch is between columns or rows
            return -1;
        }
        int index = row * columnCount + col;
        if(index >= getChildCount()) return -1;
        return index;
    }

    /**
     * Walks the cells from the leading padding and returns the cell containing the position, or -1
     * for padding. E.g. with padding 4 and size 95, position 50 leaves 46, giving cell 0. Position
     * 101 leaves 97, which steps to -2, giving -1.
     */
    protected int getCellIndex(int touchPos) {
        int pos = touchPos - childPadding;
        int index = 0;
        while(pos>0) {
            if(pos<childSize) return index;
            pos-= childSize + childPadding;
            index++;
        }
        return -1;
    }

    /**
     * Samples a quarter cell left and right of the finger; if both samples miss or hit the same
     * cell, there is no target. Otherwise the right sample's cell is taken, or the cell after the
     * left one's. A target past the dragged index is lowered by one, because the dragged child
     * leaves its old slot.
     */
    protected int computeTargetIndex(int x, int y) {
        int row = getCellIndex(scrollOffset + y);
        if(row==-1) return -1;

        int index1 = getIndexAt(x-childSize/4, y);
        int index2 = getIndexAt(x+childSize/4, y);
        if(index1==-1 && index2==-1) return -1;
        else if(index1==index2) return -1;
        int target = -1;
        if(index2>-1) target = index2;
        else if(index1>-1) target = index1+1;
        if(dragIndex<target) return --target;
        return target;
    }

    /**
     * Top-left corner of a slot, e.g. slot 5 in 4 columns with size 95 and padding 4 is column 1,
     * row 1, at (103, 103), then shifted up by scrollOffset.
     */
    protected Point getChildPoint(int index) {
        int x = index%columnCount;
        int y = index/columnCount;
        return new Point(childPadding+x*(childSize+childPadding),
                childPadding+y*(childSize+childPadding) - scrollOffset);
    }

    @Override
    public void onClick(View v) {
        if(clickEnabled) {
            if(clickListener != null) {
                clickListener.onClick(v);
            }
            // The item listener gets the cell under the last touch, with the row number passed as
            // the id and no AdapterView.
            if(itemClickListener != null && getLastIndex() != -1) {
                itemClickListener.onItemClick(null, getChildAt(getLastIndex()), getLastIndex(), getLastIndex()/columnCount);
            }
        }
    }

    public void setCanLongClick(boolean longClickEnabled) {
        this.longClickEnabled = longClickEnabled;
    }

    @Override
    public boolean onLongClick(View v) {
        // The cell is chosen from the last touch point, not from v; a missed point makes
        // getChildAt return null, so no drag starts.
        if(longClickEnabled == false) {
            return false;
        }
        if(clickEnabled == false) {
            return false;
        }
        int pos = getLastIndex();
        View child = getChildAt(pos);
        if (child == null) return false;
        // A child tagged "Add" consumes the long click but is never dragged.
        if("Add".equals(child.getTag())) {
            return true;
        }
        if(pos != -1) {
            dragIndex = pos;
            startDragAnimation();
            if (scrollHandle != null) {
                // Announces the drag start; onSecondaryAction on release announces its end.
                scrollHandle.onPrimaryAction();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()& MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN: {
                clickEnabled = true;
                touchDownX = (int) ev.getX();
                touchDownY = (int) ev.getY();
                lastTouchX = (int) ev.getX();
                lastTouchY = (int) ev.getY();
                touching= true;
                break;
            }
            case MotionEvent.ACTION_MOVE:
                // Upward movement since the previous event, stored in lastDragY.
                int dY = lastTouchY - (int) ev.getY();
                if(dragIndex != -1) {
                    int dX = (int) ev.getX();
                    int dY1 = (int) ev.getY();

                    // The new left edge is the slot position plus the finger's travel since
                    // touch-down, pulled back by 5% of a cell for the enlarged frame.
                    int l = getChildPoint(dragIndex).x+(dX-touchDownX);
                    l-= childSize*.05; //account for margin

                    int t = getChildPoint(dragIndex).y+(dY1-touchDownY);
                    t-= childSize*.05; //account for margin

                    View child = getChildAt(dragIndex);
                    child.layout(l, t, (int)(l+childSize+(childSize*.05)), (int)(t+childSize+(childSize*.05)));
                    int index = computeTargetIndex(dX, dY1);
                    // Reordering runs only when the target changes to a real child that is not
                    // tagged "Add", so hoverIndex keeps the last valid target.
                    if(hoverIndex != index) {
                        View hoveredView = getChildAt(index);
                        if (index != -1 && hoveredView != null && !"Add".equals(hoveredView.getTag())) {
                            animateReorder(index);
                            hoverIndex = index;
                        }
                    }
                }
                lastTouchX = (int) ev.getX();
                lastTouchY = (int) ev.getY();
                lastDragY = dY;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if(dragIndex!=-1) {
                    View v = getChildAt(dragIndex);
                    // With a target the new order is committed; otherwise the child returns to its
                    // own slot.
                    if(hoverIndex!=-1) {
                        commitRearrange();
                    } else {
                        Point xy = getChildPoint(dragIndex);
                        v.layout(xy.x, xy.y, xy.x+childSize, xy.y+childSize);
                    }
                    v.clearAnimation();
                    if(v instanceof ImageView) {
                        ((ImageView)v).setAlpha(255);
                    }
                    hoverIndex = -1;
                    dragIndex = -1;
                    if (scrollHandle != null) {
                        scrollHandle.onSecondaryAction();
                    }
                }
                touching = false;
                break;
        }
        // While a drag is active, each event stops here and is not dispatched to children.
        if (dragIndex!=-1) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Grows the dragged child's frame by 5% of a cell on each side, then scales it from 90% to
     * full size while fading it to half opacity. fillAfter holds that state until the release
     * clears the animation.
     */
    protected void startDragAnimation() {
        View child = getChildAt(dragIndex);
        int l = getChildPoint(dragIndex).x;
        l-= childSize*.05; //account for margin
        int t = getChildPoint(dragIndex).y;
        t-= childSize*.05; //account for margin
        int r = getChildPoint(dragIndex).x + childSize;
        r+= childSize*.05; //account for margin
        int b = getChildPoint(dragIndex).y + childSize;
        b+= childSize*.05; //account for margin
        child.layout(l, t, r, b);

        AnimationSet animSet = new AnimationSet(true);

        ScaleAnimation scale = new ScaleAnimation(.9f, 1, .9f, 1,
                childSize*3/4, childSize*3/4);
        scale.setDuration(animationDuration);
        animSet.addAnimation(scale);

        AlphaAnimation alpha = new AlphaAnimation(1, .5f);
        alpha.setDuration(animationDuration);
        animSet.addAnimation(alpha);

        animSet.setFillEnabled(true);
        animSet.setFillAfter(true);
        child.clearAnimation();
        child.startAnimation(animSet);
    }

    /**
     * Gives each non-dragged child the slot it would have if the dragged child sat at newPosition:
     * children between the old and new slots shift one step toward the old slot. E.g. dragging 1
     * to 3 moves children 2 and 3 to slots 1 and 2. Each child animates from its previously shown
     * slot (from positionMap, or its own index) to the new one, with offsets taken relative to its
     * laid-out position.
     */
    protected void animateReorder(int newPosition) {
        for(int i = 0; i<getChildCount(); i++) {
            View child = getChildAt(i);
            if(i == dragIndex) continue;
            int newPos = i;
            if(dragIndex < newPosition && i>=(dragIndex+1) && i<=newPosition) {
                newPos = i-1;
            } else if(newPosition < dragIndex && i>=newPosition && i<dragIndex) {
                newPos=i+1;
            }
            int oldPos = i;
            if(positionMap.get(i)!=-1) {
                oldPos = positionMap.get(i);
            }
            if(oldPos==newPos) continue;

            Point oldXY = getChildPoint(oldPos);
            Point newXY = getChildPoint(newPos);
            Point oldOffset = new Point(oldXY.x - child.getLeft(), oldXY.y - child.getTop());
            Point newOffset = new Point(newXY.x - child.getLeft(), newXY.y - child.getTop());

            TranslateAnimation translate = new TranslateAnimation(
                    Animation.ABSOLUTE, oldOffset.x, Animation.ABSOLUTE, newOffset.x,
                    Animation.ABSOLUTE, oldOffset.y, Animation.ABSOLUTE, newOffset.y);
            translate.setDuration(animationDuration);
            translate.setFillEnabled(true);
            translate.setFillAfter(true);
            child.clearAnimation();
            child.startAnimation(translate);

            positionMap.set(i, newPos);
        }
    }

    /**
     * Removes all children, bubbles the dragged one a step at a time toward hoverIndex (or appends
     * it when hoverIndex equals the child count), then re-adds them. Re-adding through addView
     * reattaches the long-click listeners. Calling onLayout directly places the children at once.
     * The listener receives the original and target indices, and the caller then resets dragIndex
     * and hoverIndex.
     */
    @SuppressLint("WrongCall")
    protected void commitRearrange() {
        int oldIndex = dragIndex;
        int newIndex = hoverIndex;
        ArrayList<View> children = new ArrayList<View>();
        for(int i=0; i<getChildCount(); i++) {
            getChildAt(i).clearAnimation();
            children.add(getChildAt(i));
        }
        removeAllViews();
        while(dragIndex != hoverIndex) {
            if(hoverIndex == children.size()) {
                children.add(children.remove(dragIndex));
                dragIndex = hoverIndex;
            } else if(dragIndex < hoverIndex) {
                Collections.swap(children, dragIndex, dragIndex+1);
                dragIndex++;
            } else if(dragIndex > hoverIndex) {
                Collections.swap(children, dragIndex, dragIndex-1);
                dragIndex--;
            }
        }
        for(int i=0; i<children.size(); i++) {
            positionMap.set(i, -1);
            addView(children.get(i));
        }
        onLayout(true, getLeft(), getTop(), getRight(), getBottom());
        if(rearrangeListener!=null) {
            rearrangeListener.onValuesChanged(oldIndex, newIndex);
        }
    }

    public void resetScrollOffset() {
        scrollOffset = 0;
    }

    /**
     * Child index under the most recent touch point, or -1.
     */
    public int getLastIndex() {
        return getIndexAt(lastTouchX, lastTouchY);
    }

    public void setOnRearrangeListener(ValueChangeListener onRearrangeListener) {
        this.rearrangeListener = onRearrangeListener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setScrollHandle(ActionCallback handle) {
        this.scrollHandle = handle;
    }

    /**
     * 为true时，onMeasure不再根据宽度计算子item的size和间距，而使用setChildSizeAndPadding设置的值
     */
    public void setUseDefaultHeight(boolean flag) {
        this.useDefaultHeight = flag;
    }

    /**
     * 设置子item的size和间距，需配合setUseDefaultHeight(true)，否则会在onMeasure中被重新计算
     */
    public void setChildSizeAndPadding(int childSize, int padding) {
        this.childSize = childSize;
        this.childPadding = padding;
    }

    /**
     * 供子类重写的初始化方法
     */
    protected void init() {
    }
}
