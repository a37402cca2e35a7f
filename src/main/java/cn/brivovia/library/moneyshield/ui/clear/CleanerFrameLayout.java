/*
 * Hosts a head frame, a floating group header (float frame) and a ListView whose first item is a
 * placeholder the same size as the head frame. Before each draw, the head frame moves up with that
 * placeholder until only a strip as tall as the total-size view is left. After each layout and
 * scroll, updateFloatHeader finds the list row under that strip, binds its tree node into the
 * float frame through JunkListAdapter.bindItem, and pushes the float frame up when the next
 * group's row reaches it. preDrawAction and postLayoutAction are one-shot hooks: each is run and
 * then cleared on the next pre-draw or layout.
 */
package cn.brivovia.library.moneyshield.ui.clear;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.brivovia.library.moneyshield.model.AppJunkItem;
import cn.brivovia.library.moneyshield.model.CleanTree;
import cn.brivovia.library.moneyshield.model.CleanTree.CleanGroup;

import elritia.wk.R;

/**
 * A frame super class that listen the child {@link ListView} scroll state,
 * to adjust the position of the header
 */
public class CleanerFrameLayout extends FrameLayout implements ViewTreeObserver.OnPreDrawListener, AbsListView.OnScrollListener {
    View headFrame;
    /**
     * The node currently bound into the float frame. It is compared by identity so the same node
     * is not rebound, and so a following row of the same node does not push the frame.
     */
    AppJunkItem currentItem;
    View floatFrame;
    ListView listView;
    private View totalSizeView;
    /**
     * Run once at the end of the next onLayout, after the float header has been updated, and then
     * set to null.
     */
    private Runnable postLayoutAction;
    /**
     * List-derived group index shown in the float frame; -1 means nothing is selected. It is reset
     * by clearSelection so the next valid index always rebinds.
     */
    private int floatGroupIndex = -1;
    /**
     * Run once on the next pre-draw, after the head frame has been positioned, and then set to
     * null.
     */
    Runnable preDrawAction;

    public CleanerFrameLayout(Context context) {
        super(context);
    }

    public CleanerFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CleanerFrameLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CleanerFrameLayout(Context context, AttributeSet attributeSet, int defStyle, int defStyleRes) {
        super(context, attributeSet, defStyle, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headFrame = findViewById(R.id.head_frame);
        headFrame.setOnTouchListener(new HeadFrameTouchListener(this));
        floatFrame = findViewById(R.id.float_frame);
        totalSizeView = findViewById(R.id.clear_msg_total_size);
        listView = (ListView) findViewById(android.R.id.list);
        // The placeholder always occupies list position 0, so data rows begin at position 1.
        // toGroupIndex subtracts 1 for this reason.
        listView.addHeaderView(new HeaderPlaceholderView(getContext(), headFrame));
        listView.setOnScrollListener(this);
        listView.setDividerHeight(0);
        listView.setSelector(android.R.color.transparent);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The pre-draw listener is tied to attach and detach, so the layout is not driven through
        // a tree observer it no longer belongs to.
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(this);
    }

    @Override
    public boolean onPreDraw() {
        // A disabled head frame, or an empty list, leaves the head frame's translation as it is.
        if (headFrame.isEnabled() && listView.getChildCount() > 0) {
            int firstPosition = listView.getFirstVisiblePosition();
            // Upper limit of the upward shift. For example, with a head frame 300 px tall and a
            // total-size view 60 px tall, the limit is -240, leaving a 60 px strip on screen.
            int minTranslationY = -(headFrame.getHeight() - totalSizeView.getHeight());

            int translationY;
            if (firstPosition == 0) {
                // The first item (our header placeholder) is drawing
                int top = listView.getChildAt(0).getTop();
                // The head frame follows the placeholder's top but never rises past the limit. A
                // top of -100 gives -100; a top of -280 is clamped to -240.
                translationY = Math.max(minTranslationY, top);
            } else {
                // Once the placeholder has scrolled off, the head frame stays fully collapsed.
                translationY = minTranslationY;
            }
            com.nineoldandroids.view.ViewHelper.setTranslationY(headFrame, translationY);
        }

        if (preDrawAction != null) {
            preDrawAction.run();
            preDrawAction = null;
        }
        // Returning true lets the current draw go ahead.
        return true;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    /**
     * Because of addHeaderView, ListView wraps the adapter in a HeaderViewListAdapter, so it is
     * unwrapped to reach the JunkListAdapter. Any other adapter type yields null.
     */
    private JunkListAdapter getGroupAdapter() {
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }

        if (adapter instanceof JunkListAdapter) {
            return (JunkListAdapter) adapter;
        }

        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Child positions change on layout, so the float header is recomputed here before the
        // one-shot post-layout action runs.
        updateFloatHeader(listView.getFirstVisiblePosition(), listView.getLastVisiblePosition());
        if (postLayoutAction != null) {
            postLayoutAction.run();
            postLayoutAction = null;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The last visible position is inclusive. With first 3 and 5 visible rows it is 3 + 5 - 1
        // = 7.
        updateFloatHeader(firstVisibleItem, firstVisibleItem + visibleItemCount - 1);
    }

    /**
     * Works in three phases: choose and bind the group under the strip, adjust the float frame's
     * visibility from that row's bottom, then push the frame up against the next row. Without an
     * adapter or tree, or when no push happens, the frame rests just below the total-size strip.
     */
    void updateFloatHeader(int firstPosition, int lastPosition) {
        boolean hasPushed = false;
        JunkListAdapter adapter = getGroupAdapter();
        if (adapter == null) {
            // Adapter not set yet, reset the float header position.
            hasPushed = false;
        } else {
            CleanTree tree = adapter.tree;
            if (tree == null) {
                // No data, reset the float header position.
                hasPushed = false;
            } else {
                // Find the child that spans the bottom edge of the total size view.
                final int pushDistance = totalSizeView.getHeight();
                int topVisibleIndex = -1; // The top most item pended by the float header
                boolean found = false;
                final int childCount = listView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = listView.getChildAt(i);
                    int top = child.getTop();
                    int bottom = child.getBottom();
                    // A child spans the edge when top <= pushDistance < bottom. With pushDistance
                    // 60, a child from 40 to 120 matches, but one from 0 to 60 does not.
                    if (top > pushDistance || bottom <= pushDistance) {
                        continue;
                    }
                    found = true;
                    // If the spanning child is the placeholder, topVisibleIndex stays -1. That
                    // maps to group -1 and clears the float frame.
                    if (i == 0 && firstPosition == 0) {
                        // head frame view selected
                    } else {
                        // Converts the child index to an adapter position, header included, by
                        // adding the first visible position.
                        topVisibleIndex = i + firstPosition;
                    }
                    break;
                }
                if (!found) {
                    // No child spans that edge, fall back to the last visible item.
                    topVisibleIndex = listView.getLastVisiblePosition();
                }

                {
                    // update float frame
                    int groupIndex = toGroupIndex(topVisibleIndex);

                    if (groupIndex == -1) {
                        clearSelection();
                    } else {
                        // Binding happens only when the group index changes, so scrolling within
                        // one group does not rebind the float frame each frame.
                        if (this.floatGroupIndex != groupIndex) {
                            this.floatGroupIndex = groupIndex;

                            JunkListAdapter ga = getGroupAdapter();
                            if (ga != null) {
                                CleanTree tree2 = ga.tree;
                                if (tree2 != null) {
                                    // The node is resolved through the tree, then bound with view
                                    // type 0 so the float frame is filled like a type-0 row:
                                    // label, arrow and dividers.
                                    CleanGroup itemAt = tree2.getGroup(0, groupIndex);
                                    if (this.currentItem != itemAt) {
                                        this.currentItem = (AppJunkItem) itemAt;
                                        floatFrame.setVisibility(View.VISIBLE);
                                        // A checkbox click on the float frame goes to the
                                        // adapter's onClick. That toggles whatever node bindItem
                                        // stored in the checkbox tag.
                                        floatFrame.findViewById(R.id.checkbox_container).setOnClickListener(ga);
                                        ga.bindItem(floatFrame, this.currentItem, 0);
                                    }
                                }
                            }
                        }
                    }
                }

                CleanTree groupTree = tree;
                {
                    int groupIndex = toGroupIndex(topVisibleIndex);
                    // The float frame's visibility is adjusted here only when getVisibleRow
                    // returns 0 for this index.
                    if (groupTree.getVisibleRow(groupIndex) == 0) {
                        View topVisibleChild = listView.getChildAt(topVisibleIndex - firstPosition);
                        if (topVisibleChild == null) {
                            // It may been invisible
                        } else {
                            int topVisibleChildHeight = topVisibleChild.getHeight();
                            int floatHeaderHeight = floatFrame.getHeight();
                            int pushDistance2 = totalSizeView.getHeight(); // Item header should be pushed by this value.

                            // A row no taller than the float frame leaves the visibility
                            // unchanged.
                            if (topVisibleChildHeight <= floatHeaderHeight) {
                            } else {
                                // Space between the float frame's bottom and the row's bottom.
                                // With a row bottom of 150, frame height 50 and strip 60, the
                                // space is 40, so the frame hides and the row shows itself. With a
                                // bottom of 100 the space is -10, so the frame shows.
                                int bottomHeaderPadding = topVisibleChild.getBottom() - floatHeaderHeight - pushDistance2;
                                if (bottomHeaderPadding <= 0) {
                                    floatFrame.setVisibility(VISIBLE);
                                } else {
                                    floatFrame.setVisibility(INVISIBLE);
                                }
                            }
                        }
                    }
                }

                int nextPosition;
                int pushResult;
                {
                    // A hidden float frame is never pushed, only reset to its resting position.
                    if (!isFloatVisible()) {
                        pushResult = 0;
                    } else {
                        nextPosition = -1; // The next visible group position we should check, -1 for nothing to check with
                        int topVisibleChildIndex = topVisibleIndex + 1;
                        View topVisibleChild = listView.getChildAt(topVisibleChildIndex - firstPosition);
                        if (topVisibleChild != null) {
                            int pushDistance3 = totalSizeView.getHeight();
                            int floatHeaderHeight2 = floatFrame.getHeight();
                            // The next row becomes a push candidate once its top is within strip
                            // plus frame height. With 60 and 50, a top of 100 qualifies because
                            // 100 <= 110.
                            if (topVisibleChild.getTop() <= pushDistance3 + floatHeaderHeight2) {
                                nextPosition = topVisibleChildIndex;
                            }
                        }
                        if (nextPosition == -1 || nextPosition > lastPosition) {
                            pushResult = 0;
                        } else {
                            // If the next row belongs to the same node as the float frame, there
                            // is no push.
                            if (currentItem == tree.getGroup(0, toGroupIndex(nextPosition))) {
                                pushResult = 0;
                            } else {
                                topVisibleChild = listView.getChildAt(nextPosition - firstPosition);
                                if (topVisibleChild == null) {
                                    pushResult = 0;
                                } else {
                                    // The frame's bottom is placed at the next row's top. A top of
                                    // 100 with a frame 50 tall moves the frame's top to 50.
                                    offsetFloatFrame(topVisibleChild.getTop() - floatFrame.getHeight());
                                    pushResult = 1;
                                }
                            }
                        }
                    }
                }
                hasPushed = (pushResult != 0);
            }
        }

        if (!hasPushed) {

            // Default resting place: the float frame's top sits at the height of the total-size
            // view, just under the strip.
            offsetFloatFrame(totalSizeView.getHeight());
        }
    }

    /**
     * Position 0 is the placeholder and maps to -1, position 3 maps to group 2, and any negative
     * position maps to -1.
     */
    private static int toGroupIndex(int topVisiblePosition) {
        if (topVisiblePosition < 0) {
            return -1;
        }
        return topVisiblePosition - 1;
    }

    private boolean isFloatVisible() {
        return floatFrame.getVisibility() == VISIBLE;
    }

    private void offsetFloatFrame(int y) {
        if (isFloatVisible()) {
            // offsetTopAndBottom takes a delta, so the current top is subtracted to reach the
            // absolute y. With a top of 80 and y 60, the frame shifts by -20.
            floatFrame.offsetTopAndBottom(y - floatFrame.getTop());
        }
    }

    /**
     * Clears the float frame and forgets the bound node, so the next valid group index forces a
     * rebind.
     */
    public final void clearSelection() {
        this.floatGroupIndex = -1;
        this.currentItem = null;
        floatFrame.setVisibility(View.INVISIBLE);
    }


    /**
     * This simple class uses for reserve the spaces for the first item
     * in the {@link ListView}
     */
    private static final class HeaderPlaceholderView extends View {

        private View headerView;

        public HeaderPlaceholderView(Context context, View headerView) {
            super(context);
            this.headerView = headerView;
        }

        @Override
        protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Takes the head frame's measured size, so list row 0 reserves exactly the space the
            // head frame covers above the list.
            if (headerView != null) {
                setMeasuredDimension(headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
            }
        }
    }


}
