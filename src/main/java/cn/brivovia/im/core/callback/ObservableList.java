/*
 * Wraps an existing List and reports changes made through it to one optional listener. Mutating
 * methods change the wrapped list first and notify only after that; add, remove and addAll notify
 * only when the wrapped call reports a change. Per-item changes report the affected items, while
 * retainAll and clear send a coarse refresh instead. Reads, listIterator and subList go straight
 * to the wrapped list, so changes made through those views are never reported.
 */
package cn.brivovia.im.core.callback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * desc: 广播list
 */
public class ObservableList<T> implements List<T> {

    /**
     * The backing list that holds all state; every read and write is delegated to it.
     */
    protected List<T> wrapped;

    /**
     * At most one listener; when it is null, every notify method does nothing.
     */
    private ObservableList.ObservableListListener<T> listener = null;

    /**
     * The field is assigned before the null check, so a null argument ends in a
     * NullPointerException from here rather than failing later.
     */
    public ObservableList(List<T> wrapped) {
        this.wrapped = wrapped;
        if (wrapped == null) {
            throw new NullPointerException("Init argument \'wrapped\' is null!");
        }
    }

    public ObservableListListener<T> getListener() {
        return this.listener;
    }

    public void setListener(ObservableListListener<T> listener) {
        this.listener = listener;
    }

    public List<T> getWrapped() {
        return this.wrapped;
    }

    /**
     * Sends a changed notification only for a non-null item that is currently in the list;
     * otherwise it does nothing.
     */
    public void updateItem(T item) {
        if (item != null && this.contains(item)) {
            this.notifyItemChanged(item);
        }
    }

    /**
     * Lets callers force a full refresh notification without changing any content.
     */
    public void refresh() {
        this.notifyRefresh();
    }

    @Override
    public int size() {
        return this.wrapped.size();
    }

    @Override
    public boolean isEmpty() {
        return this.wrapped.isEmpty();
    }

    @Override
    public boolean contains(Object object) {
        return this.wrapped.contains(object);
    }

    /**
     * Removing through this iterator reports the element most recently returned by next as
     * removed.
     */
    @Override
    public Iterator<T> iterator() {
        final Iterator iterator = this.wrapped.iterator();
        return new Iterator() {
            T last = null;

            public boolean hasNext() {
                return iterator.hasNext();
            }

            public T next() {
                this.last = (T) iterator.next();
                return this.last;
            }

            // The removal happens first, so an IllegalStateException from the wrapped iterator
            // (remove before next) stops the call before any notification.
            public void remove() {
                iterator.remove();
                ObservableList.this.notifyRemoved(this.last);
            }
        };
    }

    private void notifyRemoved(T... items) {
        this.notifyItemsRemoved(Arrays.asList(items));
    }

    @Override
    public Object[] toArray() {
        return this.wrapped.toArray();
    }

    @Override
    public <T> T[] toArray(T[] a) {
        return this.wrapped.toArray(a);
    }

    /**
     * Duplicates are reported like any other element, because the outcome of the wrapped add alone
     * decides whether a notification is sent.
     */
    @Override
    public boolean add(T object) {
        if (this.wrapped.add(object)) {
            this.notifyAdded((T[]) new Object[] {object});
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean remove(Object object) {
        if (this.wrapped.remove(object)) {
            this.notifyRemoved((T[]) new Object[] {object});
            return true;
        } else {
            return false;
        }
    }

    /**
     * The target index applies after the item has been removed: for [a,b,c], moveItem(0,2) gives
     * [b,c] and then [b,c,a], and reports a as moved to 2.
     */
    public boolean moveItem(int currentIdx, int toIndex) {
        // Moving to the same index counts as success but sends no notification.
        if (currentIdx == toIndex) {
            return true;
        } else {
            T item = this.wrapped.get(currentIdx);
            // A null element at currentIdx is not moved and yields false; the list stays
            // unchanged.
            if (item != null) {
                this.wrapped.remove(currentIdx);
                this.wrapped.add(toIndex, item);
                this.notifyItemMoved(item, toIndex);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Only the first occurrence of the item is removed, and it is inserted at toIndex in the
     * shortened list.
     */
    public boolean moveItem(T item, int toIndex) {
        if (this.wrapped.contains(item)) {
            this.wrapped.remove(item);
            this.wrapped.add(toIndex, item);
            this.notifyItemMoved(item, toIndex);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        return this.wrapped.containsAll(collection);
    }

    /**
     * The listener receives the argument collection as it was passed in, not a copy taken from the
     * list.
     */
    @Override
    public boolean addAll(Collection<? extends T> collection) {
        if (this.wrapped.addAll(collection)) {
            this.notifyItemsAdded(collection);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Items inserted at position i are reported as added, but the position itself is not passed to
     * the listener.
     */
    @Override
    public boolean addAll(int i, Collection<? extends T> collection) {
        if (this.wrapped.addAll(i, collection)) {
            this.notifyItemsAdded(collection);
            return true;
        }

        return false;
    }

    /**
     * The listener receives the argument collection itself, which may also contain elements the
     * list did not hold.
     */
    @Override
    public boolean removeAll(Collection<?> collection) {
        if (this.wrapped.removeAll(collection)) {
            this.notifyItemsRemoved((Collection<? extends T>) collection);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Several unrelated elements may go at once here, so a single refresh is sent instead of a
     * removed list.
     */
    @Override
    public boolean retainAll(Collection<?> collection) {
        if (this.wrapped.retainAll(collection)) {
            this.notifyRefresh();
            return true;
        }

        return false;
    }

    /**
     * A refresh is sent even when the list was already empty.
     */
    @Override
    public void clear() {
        this.wrapped.clear();
        this.notifyRefresh();
    }

    /**
     * Equality and hash code come from the wrapped list, so this wrapper equals any list that
     * holds the same elements.
     */
    @Override
    public boolean equals(Object object) {
        return this.wrapped.equals(object);
    }

    @Override
    public int hashCode() {
        return this.wrapped.hashCode();
    }

    @Override
    public T get(int i) {
        return this.wrapped.get(i);
    }

    /**
     * A replacement is reported as the old element removed followed by the new one added; the old
     * element may be null.
     */
    @Override
    public T set(int i, T item) {
        T replace = this.wrapped.set(i, item);
        this.notifyRemoved(replace);
        this.notifyAdded((T[]) new Object[] {item});
        return replace;
    }

    /**
     * Unlike add(T), this always notifies, since the wrapped call returns no result to check.
     */
    @Override
    public void add(int i, T object) {
        this.wrapped.add(i, object);
        this.notifyAdded((T[]) new Object[] {object});
    }

    /**
     * The removed element is reported; an out-of-range index throws before any notification.
     */
    @Override
    public T remove(int i) {
        T result = this.wrapped.remove(i);
        this.notifyRemoved(result);
        return result;
    }

    @Override
    public int indexOf(Object object) {
        return this.wrapped.indexOf(object);
    }

    @Override
    public int lastIndexOf(Object object) {
        return this.wrapped.lastIndexOf(object);
    }

    /**
     * Both list iterators belong to the wrapped list, so add, set and remove made through them are
     * not reported.
     */
    @Override
    public ListIterator<T> listIterator() {
        return this.wrapped.listIterator();
    }

    @Override
    public ListIterator<T> listIterator(int i) {
        return this.wrapped.listIterator(i);
    }

    /**
     * Changes made through the sublist reach the wrapped list without any notification.
     */
    @Override
    public List<T> subList(int i, int i2) {
        return this.wrapped.subList(i, i2);
    }

    /**
     * Returns a snapshot in a new ArrayList; later changes to either list do not affect the other.
     */
    public List<T> copyToList() {
        return new ArrayList<>(this.wrapped);
    }

    /**
     * The listener is read at call time, so notifications go to whichever listener is set at that
     * moment.
     */
    protected void notifyItemsRemoved(Collection<? extends T> items) {
        if (this.listener != null) {
            this.listener.onItemsRemoved(this, items);
        }

    }

    protected void notifyAdded(T... items) {
        this.notifyItemsAdded(Arrays.asList(items));
    }

    protected void notifyItemsAdded(Collection<? extends T> items) {
        if (this.listener != null) {
            this.listener.onItemsAdded(this, items);
        }

    }

    protected void notifyRefresh() {
        if (this.listener != null) {
            this.listener.onRefresh(this);
        }

    }

    public void notifyItemChanged(T item) {
        if (this.listener != null) {
            this.listener.onItemChanged(this, item);
        }

    }

    /**
     * Reports the item's current index in the wrapped list, which is -1 when the item is absent.
     */
    protected void notifyItemMoved(T item) {
        if (this.listener != null) {
            this.listener.onItemMoved(this, item, this.wrapped.indexOf(item));
        }

    }

    protected void notifyItemMoved(T item, int toIndex) {
        if (this.listener != null) {
            this.listener.onItemMoved(this, item, toIndex);
        }

    }

    /**
     * Callbacks receive the list that sent them, so one listener can observe several lists.
     */
    public interface ObservableListListener<T> {
        void onRefresh(ObservableList<T> obsList);

        void onItemChanged(ObservableList<T> obsList, T item);

        void onItemMoved(ObservableList<T> obsList, T item, int index);

        void onItemsAdded(ObservableList<T> obsList, Collection<? extends T> items);

        void onItemsRemoved(ObservableList<T> obsList, Collection<? extends T> items);
    }
}
