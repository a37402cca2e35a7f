/*
 * Shows a live, filtered copy of another conversation list. It takes over the delegate's listener
 * slot, keeps the old listener, and passes each change on to it before rebuilding itself. Every
 * rebuild reads the whole delegate and keeps the non-null entries that accept passes. It then lets
 * collect add more, sorts with DEFAULT_COMPARATOR, and swaps the result into wrapped before
 * rebuilding the index and refreshing. Subclasses change the selection through accept and collect.
 */
package cn.brivovia.im.base.conversation;

import cn.brivovia.im.core.callback.Filter;
import cn.brivovia.im.core.callback.ObservableList;
import cn.brivovia.im.core.model.conversation.ConversationInfo;
import cn.brivovia.im.core.model.conversation.ConversationList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A conversation list showing the conversations of a delegate list that pass a filter. It follows
 * the delegate: every change there filters the delegate again (the delegate's own listener is still
 * told first). clearDelegate() stops following.
 */
public class FilteredConversationList extends ConversationList implements ObservableList.ObservableListListener<ConversationInfo> {

    protected ConversationList delegate;

    private ObservableListListener<ConversationInfo> delegateListener;

    private Filter<ConversationInfo> filter;

    public FilteredConversationList(ConversationList delegate, Filter<ConversationInfo> filter) {
        // Starts with an empty backing list and the delegate's indexes; the reload at the end of
        // the constructor fills it.
        super(new ArrayList<ConversationInfo>(), delegate.getIndexes());
        this.delegate = delegate;
        this.filter = filter;
        // The old listener must be read before setListener(this) replaces it, or this list would
        // forward every change back to itself.
        this.delegateListener = delegate.getListener();
        delegate.setListener(this);
        // Because reload runs inside the constructor, an overriding accept in a subclass sees its
        // own fields still unset during this first pass.
        reload();
    }

    public ConversationList getDelegate() {
        return delegate;
    }

    public void setFilter(Filter<ConversationInfo> filter) {
        this.filter = filter;
        reload();
    }

    protected boolean accept(ConversationInfo conversation) {
        // A null filter accepts every conversation.
        return filter == null || filter.accept(conversation);
    }

    /**
     * Filters the delegate again; the kept conversations are sorted newest first.
     */
    public void reload() {
        List<ConversationInfo> kept = new ArrayList<>();
        if (delegate != null) {
            for (ConversationInfo conversation : delegate.copyToList()) {
                if (conversation != null && accept(conversation)) {
                    kept.add(conversation);
                }
            }
        }
        // collect runs before sorting, so entries a subclass adds are ordered together with the
        // delegate's. With no delegate, as after clearDelegate, only those added entries remain.
        collect(kept);
        Collections.sort(kept, DEFAULT_COMPARATOR);
        wrapped.clear();
        wrapped.addAll(kept);
        rebuildIndex();
        notifyRefresh();
    }

    /**
     * Hook for subclasses to add entries of their own to the kept conversations.
     */
    protected void collect(List<ConversationInfo> kept) {
    }

    /**
     * Stops following the delegate and gives it back its own listener.
     */
    public void clearDelegate() {
        // The saved listener is given back only if this list still holds the slot, so a listener
        // set on the delegate later is not overwritten.
        if (delegate != null && delegate.getListener() == this) {
            delegate.setListener(delegateListener);
        }
        delegate = null;
        delegateListener = null;
    }

    /**
     * Each change, whatever its kind, goes to the saved listener first and is then answered with a
     * full reload rather than an incremental update; the four methods below do the same.
     */
    @Override
    public void onRefresh(ObservableList<ConversationInfo> obsList) {
        if (delegateListener != null) {
            delegateListener.onRefresh(obsList);
        }
        reload();
    }

    @Override
    public void onItemChanged(ObservableList<ConversationInfo> obsList, ConversationInfo item) {
        if (delegateListener != null) {
            delegateListener.onItemChanged(obsList, item);
        }
        reload();
    }

    @Override
    public void onItemMoved(ObservableList<ConversationInfo> obsList, ConversationInfo item, int index) {
        if (delegateListener != null) {
            delegateListener.onItemMoved(obsList, item, index);
        }
        reload();
    }

    @Override
    public void onItemsAdded(ObservableList<ConversationInfo> obsList, Collection<? extends ConversationInfo> items) {
        if (delegateListener != null) {
            delegateListener.onItemsAdded(obsList, items);
        }
        reload();
    }

    @Override
    public void onItemsRemoved(ObservableList<ConversationInfo> obsList, Collection<? extends ConversationInfo> items) {
        if (delegateListener != null) {
            delegateListener.onItemsRemoved(obsList, items);
        }
        reload();
    }
}
