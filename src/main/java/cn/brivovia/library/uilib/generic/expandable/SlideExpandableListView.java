/*
 * A list view that wraps any adapter it is given in a SlideAdapterWrapper and exposes that
 * wrapper's expand state: which item is open, closing it, and saving and restoring it with the
 * view's instance state. The state lives in the adapter fields lastOpenPosition and openItems,
 * where -1 means no item is open. The wrapper exists only after setAdapter, so every other method
 * here does nothing, returns false or saves plain list state until then.
 */
package cn.brivovia.library.uilib.generic.expandable;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import cn.brivovia.library.imageloader.NGListView;

class SlideExpandableListView extends NGListView {
    /**
     * Null until setAdapter; each call replaces it with a fresh wrapper, dropping any previous
     * open state.
     */
    private SlideAdapterWrapper adapter;

    public SlideExpandableListView(Context context) {
        super(context);
    }

    public SlideExpandableListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SlideExpandableListView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Returns true only if an item was open; its view, when still held, is animated, then its open
     * flag is cleared and lastOpenPosition reset to -1.
     */
    public boolean closeOpenItem() {
        if (this.adapter == null) {
            return false;
        }
        AbstractSlideExpandableListAdapter abstractSlideExpandableListAdapter = this.adapter;
        boolean z = abstractSlideExpandableListAdapter.lastOpenPosition != -1;
        if (z) {
            // The position can be recorded without a held view; then only the state is cleared,
            // with no animation.
            if (abstractSlideExpandableListAdapter.lastOpen != null) {
                abstractSlideExpandableListAdapter.animateView(abstractSlideExpandableListAdapter.lastOpen, 1);
            }
            abstractSlideExpandableListAdapter.openItems.set(abstractSlideExpandableListAdapter.lastOpenPosition, false);
            abstractSlideExpandableListAdapter.lastOpenPosition = -1;
        }
        return z;
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        this.adapter = new SlideAdapterWrapper(listAdapter);
        super.setAdapter(this.adapter);
    }

    public void setAdapter(ListAdapter listAdapter, int i, int i2) {
        // i and i2 are handed to the wrapper constructor unchanged.
        this.adapter = new SlideAdapterWrapper(listAdapter, i, i2);
        super.setAdapter(this.adapter);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable;
        if (this.adapter != null) {
            AbstractSlideExpandableListAdapter abstractSlideExpandableListAdapter = this.adapter;
            Parcelable onSaveInstanceState = super.onSaveInstanceState();
            // The saved state carries lastOpenPosition and the openItems object itself alongside
            // the list's own state.
            AbstractSlideExpandableListAdapter.SavedState savedState = new AbstractSlideExpandableListAdapter.SavedState(onSaveInstanceState);
            parcelable = savedState;
            savedState.lastOpenPosition = abstractSlideExpandableListAdapter.lastOpenPosition;
            savedState.openItems = abstractSlideExpandableListAdapter.openItems;
        } else {
            parcelable = super.onSaveInstanceState();
        }
        return parcelable;
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        // State not produced by onSaveInstanceState here goes straight to the superclass.
        if (!(parcelable instanceof AbstractSlideExpandableListAdapter.SavedState)) {
            super.onRestoreInstanceState(parcelable);
            return;
        }
        AbstractSlideExpandableListAdapter.SavedState savedState = (AbstractSlideExpandableListAdapter.SavedState) parcelable;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Open state is restored only when an adapter is already set; otherwise only the list's
        // own state comes back.
        if (this.adapter != null) {
            AbstractSlideExpandableListAdapter abstractSlideExpandableListAdapter = this.adapter;
            if (savedState != null) {
                abstractSlideExpandableListAdapter.lastOpenPosition = savedState.lastOpenPosition;
                abstractSlideExpandableListAdapter.openItems = savedState.openItems;
            }
        }
    }

    /**
     * Like the two setters below, this does nothing until setAdapter has been called, so call it
     * afterwards.
     */
    public void setItemCanExpand(boolean z) {
        if (this.adapter != null) {
            this.adapter.setItemCanExpand(z);
        }
    }

    public void setOnItemEventWithoutExpand(ExpandItemEventListener itemEventListener) {
        if (this.adapter != null) {
            this.adapter.setOnItemEventWithoutExpand(itemEventListener);
        }
    }

    public void setOnItemClickEvent(ItemClickListener itemClickListener) {
        if (this.adapter != null) {
            this.adapter.setOnItemClickEvent(itemClickListener);
        }
    }
}
