/*
 * A state view that inflates a RecyclerView into itself and passes layout, adapter, scrolling and
 * drawing settings through to it. Setting an adapter registers a ContentStateObserver. On every
 * data notification, that observer switches the view to EMPTY when the adapter holds no data and
 * to CONTENT otherwise. Scroll events reach a single replaceable listener through
 * StateScrollForwarder, which initView registers once. addOnScrollListener instead adds further
 * listeners straight to the RecyclerView. The RecyclerView exists only after construction outside
 * edit mode, and the delegating methods rely on it.
 */
package cn.brivovia.library.uilib.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

import com.norrirel.adapter.RecyclerAdapter;

import elritia.wk.R;

public class NGStateRecyclerView extends NGStateView {
    public static boolean sDefaultLoadingEnabled = false;
    /**
     * Registered once in initView and never replaced, so the forwarding stays in place for the
     * view's lifetime.
     */
    protected RecyclerView.OnScrollListener internalScrollListener;
    protected RecyclerView recyclerView;
    /**
     * Single slot that setOnScrollListener replaces and StateScrollForwarder reads on each event.
     */
    protected RecyclerView.OnScrollListener scrollListener;

    /**
     * Only returns the inner RecyclerView, the same object as getRecyclerView.
     */
    public final RecyclerView updateEmptyLayout() {
        return this.recyclerView;
    }

    /** The inner RecyclerView. */
    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public final RecyclerView getInnerRecyclerView() {
        return this.recyclerView;
    }

    public final void scrollToPosition(int position) {
        this.recyclerView.scrollToPosition(position);
    }

    public NGStateRecyclerView(Context context) {
        super(context);
        initView();
    }

    public NGStateRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public NGStateRecyclerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView();
    }

    private void initView() {
        // In a layout editor preview nothing is inflated and recyclerView stays null, so the
        // methods that use it need a running app.
        if (isInEditMode()) {
            return;
        }
        // Inflated with this view as the attached parent, so the layout must contain the
        // recyclerview id that the lookup below casts.
        LayoutInflater.from(getContext()).inflate(R.layout.ng_recyclerview_layout, this);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // No edge glow is drawn.
        this.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Goes through the overridable setItemAnimator, so a subclass override runs here, during
        // construction.
        setItemAnimator(null);
        // Tells RecyclerView that adapter changes do not change its own size, so item updates need
        // no layout of the RecyclerView itself.
        this.recyclerView.setHasFixedSize(true);
        // forwards scroll events to the listener set by setOnScrollListener
        this.internalScrollListener = new StateScrollForwarder(this);
        // Added rather than set, so listeners attached through addOnScrollListener get events
        // alongside it.
        this.recyclerView.addOnScrollListener(this.internalScrollListener);
    }

    @Override
    public void setClipToPadding(boolean z) {
        this.recyclerView.setClipToPadding(z);
    }

    @Override
    public void setClipChildren(boolean z) {
        this.recyclerView.setClipChildren(z);
    }

    // always scrolls back to the first item, the argument is not used
    public final void setStateByCode(int i) {
        this.recyclerView.scrollToPosition(0);
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean z) {
        this.recyclerView.setVerticalScrollBarEnabled(z);
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean z) {
        this.recyclerView.setHorizontalScrollBarEnabled(z);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.recyclerView.setLayoutManager(layoutManager);
    }

    public final RecyclerView.LayoutManager getLayoutManager() {
        return this.recyclerView.getLayoutManager();
    }

    /**
     * Adds straight to the RecyclerView, outside the single slot of setOnScrollListener, so any
     * number of listeners can be added this way.
     */
    public final void addOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        this.recyclerView.addOnScrollListener(onScrollListener);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.recyclerView.setAdapter(adapter);
        // A new observer is registered on each call, so setting the same adapter again adds a
        // second one, and each change then updates the state twice.
        adapter.registerAdapterDataObserver(new ContentStateObserver(this));
        // Shown as content right away; an empty adapter stays in CONTENT until its first change
        // notification reaches the observer.
        setViewState(NGStateView.ViewState.CONTENT);
    }

    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        this.recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new ContentStateObserver(this));
        // Starts in LOADING; the first data notification moves the view to EMPTY or CONTENT.
        setViewState(NGStateView.ViewState.LOADING);
    }

    /**
     * Replaces rather than adds: only the last listener set gets events through
     * StateScrollForwarder, and null stops the forwarding.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        this.scrollListener = onScrollListener;
    }

    public final RecyclerView.Adapter getAdapter() {
        return this.recyclerView.getAdapter();
    }

    public void setItemAnimator(RecyclerView.ItemAnimator itemAnimator) {
        this.recyclerView.setItemAnimator(itemAnimator);
    }

    /**
     * Every callback below calls the superclass and then re-derives the view state from the
     * adapter's current count, whatever range changed.
     */
    public static final class ContentStateObserver extends RecyclerView.AdapterDataObserver {
        private NGStateRecyclerView owner;

        public ContentStateObserver(NGStateRecyclerView nGStateRecyclerView) {
            this.owner = nGStateRecyclerView;
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            updateState();
        }

        @Override
        public final void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            updateState();
        }

        @Override
        public final void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            updateState();
        }

        @Override
        public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            updateState();
        }

        @Override
        public final void onChanged() {
            super.onChanged();
            updateState();
        }

        // shows the empty state when the adapter holds no data, the content otherwise
        private void updateState() {
            int dataCount;
            StatLogger.log("NGStateRecyclerView# update");
            // With no adapter set, the state is left as it was.
            if (this.owner.getAdapter() != null) {
                // A RecyclerAdapter is asked for getDataCount, and any other adapter for
                // getItemCount. For example, a plain adapter with 0 items goes to EMPTY.
                if (this.owner.getAdapter() instanceof RecyclerAdapter) {
                    dataCount = ((RecyclerAdapter) this.owner.getAdapter()).getDataCount();
                } else {
                    dataCount = this.owner.getAdapter().getItemCount();
                }
                // Only a count of exactly zero counts as empty; any positive count shows the
                // content.
                if (dataCount == 0) {
                    StatLogger.log("NGStateRecyclerView# no data: show empty");
                    this.owner.setViewState(NGStateView.ViewState.EMPTY);
                    return;
                }
                StatLogger.log("NGStateRecyclerView# has data");
                this.owner.setViewState(NGStateView.ViewState.CONTENT);
            }
        }
    }
}
