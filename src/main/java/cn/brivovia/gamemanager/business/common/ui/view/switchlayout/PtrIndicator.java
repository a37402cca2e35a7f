package cn.brivovia.gamemanager.business.common.ui.view.switchlayout;

import android.graphics.PointF;
import android.view.View;

public class PtrIndicator<T extends View> {

    public static final int STATE_IDLE = 0;

    private float offsetX;
    private float offsetY;

    protected int scrollOffset = 0; // 滚动的距离 - 默认为0
    private boolean autoSize = true; // 为true时由scrollOffset计算scrollRatio - 默认为true
    private PointF lastTouch = new PointF(); // 上次拖动的点位
    private int position = 0; // 当前位置 - 默认为0
    private int lastPosition = 0; // 上一次的位置 - 默认为0
    private int range = 0; // 范围大小
    private int startPosition = 0; // 拖动开始时的位置
    private int extra = 0;
    private int limit = 0;
    private float scrollRatio = 1; // 滚动距离比例
    private float dragFactor = 1.7f; // 拖动阻尼
    private boolean dragging = false;
    private int pivot = -1;
    private int unusedCounter = 0;

    public boolean isDragging() {
        return dragging;
    }

    public float getDragFactor() {
        return dragFactor;
    }

    public void setDragFactor(float dragFactor) {
        this.dragFactor = dragFactor;
    }

    public void stopDrag() {
        dragging = false;
    }

    protected void onDrag(float x, float y, float dx, float dy) {
        float offsetX = dx;
        float offsetY = dy / dragFactor;
        setOffset(offsetX, offsetY);
    }

    /**
     * 设置滚动距离的比例
     */
    public void setScrollRatio(float scrollRatio) {
        this.scrollRatio = scrollRatio;
        this.scrollOffset = (int) (range * scrollRatio);
    }

    /**
     * 返回滚动距离比例
     */
    public float getScrollRatio() {
        return scrollRatio;
    }

    /**
     * 获取滚动的距离
     */
    public int getScrollOffset() {
        return scrollOffset;
    }

    /**
     * 采用滚动的距离设置滚动的比例
     */
    public void setScrollOffset(int offset) {
        if (range > 0) {
            this.scrollRatio = offset * 1.0f / range;
        } else {
            this.scrollRatio = -1;
        }
        this.scrollOffset = offset;
    }

    /**
     * 拖动的初始点
     */
    public void startDrag(float x, float y) {
        dragging = true;
        startPosition = position;
        lastTouch.set(x, y);
    }

    /**
     * drag偏移时的距离
     */
    public final void drag(float x, float y) {
        float dx = x - lastTouch.x;
        float dy = y - lastTouch.y;
        // 拖动产生的偏移
        onDrag(x, y, dx, dy);
        // 更新拖动的点位
        lastTouch.set(x, y);
    }
    /**
     * 上次拖动产生的offset
     */
    protected void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }


    public float getOffsetX() {
        return offsetX;
    }

    /**
     * 返回上次在拖动产生的Y方向偏移距离
     */
    public float getOffsetY() {
        return offsetY;
    }

    /**
     * 返回上一次的位置
     */
    public int getLastPosition() {
        return lastPosition;
    }

    /**
     * 返回当前位置
     */
    public int getPosition() {
        return position;
    }

    /**
     * 更新位置
     */
    public final void setPosition(int to) {
        lastPosition = position;
        position = to;
        onPositionChanged(position, lastPosition);
    }

    /**
     * 返回范围大小
     */
    public int getRange() {
        return range;
    }

    public int getLength() {
        return range;
    }

    /**
     * 设置范围大小
     */
    public void setRange(int size) {
        this.range = size;
        updateScrollRatio();
    }

    protected void updateScrollRatio() {
        if (scrollRatio >= 0 && !autoSize) {
            scrollOffset = (int) (scrollRatio * range);
        } else {
            scrollRatio = scrollOffset * 1.0f / range;
        }
    }

    /**
     * 复制 position / lastPosition / range
     */
    public void copyFrom(PtrIndicator indicator) {
        position = indicator.position;
        lastPosition = indicator.lastPosition;
        range = indicator.range;
    }

    /**
     * 获取最小位置
     */
    public int getMinPosition() {
        return 0;
    }

    /**
     * 从其他位置刚回到最小位置时为true
     */
    public boolean isSettling() {
        return lastPosition != getMinPosition() && isAtTarget();
    }

    /**
     * 拖动开始后位置是否发生变化
     */
    public boolean hasMoved() {
        return position != startPosition;
    }

    public boolean isAtTarget() {
        return getPosition() == getMinPosition();
    }

    public boolean isNearStart() {
        return getPosition() < 200;
    }

    public int getSwipeThreshold() {
        return 200;
    }

    public void setPivot(int anchor) {
        this.pivot = anchor;
    }

    /**
     * 返回中轴点位，未设置时为range的一半
     */
    public int getPivot() {
        return pivot >= 0 ? pivot : range / 2;
    }

    public boolean isAt(int destination) {
        return position == destination;
    }

    /**
     * 获取上一个位置的进度。
     *
     * @return lastPosition / range, 0 when range is 0
     */
    public float getLastProgress() {
        return range == 0 ? 0 : (lastPosition * 1f / range);
    }

    /**
     * Returns {@link #getPosition()} / {@link #getRange()} as a progress value,
     * 0 when the range is 0.
     *
     * @return The position relative to the range.
     */
    public float getProgress() {
        return range == 0 ? 0 : (position * 1f / range);
    }

    /**
     * true when the position is before the top as defined by the min position.
     *
     * @return true if position is before top position
     */
    public boolean isBefore(int to) {
        return to < getMinPosition();
    }

    public boolean isBeyondRange(int to) {
        return to > range;
    }

    protected void onPositionChanged(int position, int lastPosition) { }

    protected void onEnter(T container) { }

    protected boolean canLeave(T container) { return true; }

    protected void onExit(T container) { }

    public int getExtra() {
        return extra;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getSize() {
        return range;
    }

    /**
     * The content's offset from the top of the layout: the indicator's position.
     */
    public int getCurrentOffset() {
        return getPosition();
    }

    /**
     * The offset of the expanded content.
     */
    public int getStartOffset() {
        return getMinPosition();
    }

    /**
     * The offset of the collapsed content: the layout's height.
     */
    public int getMaxOffset() {
        return getRange();
    }

    public int getOffsetRange() {
        return getMaxOffset() - getStartOffset();
    }

    /**
     * A release at or past this offset collapses the content, a release above it expands it again.
     */
    public int getThreshold() {
        return getSwipeThreshold();
    }

    public boolean isBelowThreshold() {
        return getCurrentOffset() < getThreshold();
    }

    public boolean isAtEdge() {
        return getCurrentOffset() == getStartOffset();
    }

    /**
     * Whether the content itself takes an upward move of moveY (instead of the layout).
     */
    public boolean canScrollUp(int moveY) {
        return moveY < 0 && isAtEdge();
    }

    /**
     * Whether the content itself takes a downward move of moveY (instead of the layout).
     */
    public boolean canScrollDown(int moveY) {
        return false;
    }

    protected boolean isAtTop(View childView) {
        return childView == null || !childView.canScrollVertically(-1);
    }

    protected void scrollToTop(View childView) {
        if (childView != null) {
            childView.scrollTo(childView.getScrollX(), 0);
        }
    }
}
