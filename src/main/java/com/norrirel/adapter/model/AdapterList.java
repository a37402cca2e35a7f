/*
 * An ArrayList that tells registered AdapterObservers about the changes its mutators make. Each
 * mutator edits the backing array under a private lock and then, after the lock is released, sends
 * a notice sized to the change: a row or range insert, remove, change or move, or a whole-set
 * change for clear, setAll, removeAll, retainAll and appends to an empty list. These automatic
 * notices go out only while the changed flag is true, and both constructors set it. The public
 * notify methods ignore the flag. Lookups also match TypedItem arguments by type and entry through
 * ItemWrapper.isSameItem.
 */
package com.norrirel.adapter.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AdapterList<E> extends ArrayList<E> implements NotifiableList<E>, List<E> {

    /**
     * Guards only the backing-array mutations. Reads such as get, size and indexOf are not
     * synchronized, and every notice is sent after the lock is released.
     */
    private final Object mLock = new Object();

    /**
     * Holds the observers and the changed flag. Mutators check isChanged before notifying, while
     * the public notify methods call it unconditionally.
     */
    private final AdapterObservable mObservable = new AdapterObservable();

    public AdapterList() {
        // Automatic notices start switched on; setChanged(false) makes the mutators silent until
        // it is set back.
        mObservable.setChanged(true);
    }

    public AdapterList(Collection<? extends E> collection) {
        super(collection);
        mObservable.setChanged(true);
    }

    public void clear() {
        synchronized (mLock) {
            super.clear();
        }

        // Sends a whole-set change even when the list was already empty.
        if (mObservable.isChanged()) {
            mObservable.notifyChanged();
        }
    }

    @Override
    public boolean contains(Object o) {
        // Tries equals first and, only on a miss, scans for a TypedItem element with the same item
        // type and an equal entry. For example, a TypedItem of another class with type 2 and entry
        // "a" matches an ItemWrapper("a", 2) element even when its own equals would not.
        boolean contains = super.contains(o);
        if (!contains && o instanceof TypedItem) {
            for (int i = 0, size = size(); i < size; i++) {
                if (get(i) instanceof TypedItem && ItemWrapper.isSameItem((TypedItem) o, (TypedItem) get(i))) {
                    return true;
                }
            }
        }
        return contains;
    }

    @Override
    public int indexOf(Object o) {
        // An equals match anywhere wins over an earlier element that matches only by type and
        // entry.
        int indexOf = super.indexOf(o);
        if (indexOf == -1 && o instanceof TypedItem) {
            for (int i = 0, size = size(); i < size; i++) {
                if (get(i) instanceof TypedItem && ItemWrapper.isSameItem((TypedItem) o, (TypedItem) get(i))) {
                    return i;
                }
            }
        }
        return indexOf;
    }

    @Override
    public int lastIndexOf(Object o) {
        int lastIndexOf = super.lastIndexOf(o);
        if (lastIndexOf == -1 && o instanceof TypedItem) {
            // Scans from the end so the fallback returns the last match, mirroring
            // super.lastIndexOf.
            for (int i = size() - 1; i >= 0; i--) {
                if (get(i) instanceof TypedItem && ItemWrapper.isSameItem((TypedItem) o, (TypedItem) get(i))) {
                    return i;
                }
            }
        }
        return lastIndexOf;
    }

    @Override
    public E get(int index) {
        // Out-of-range indexes, negative ones included, return null instead of throwing, so a
        // caller cannot tell them from a stored null.
        if (index < size() && index >= 0) {
            return super.get(index);
        }
        return null;
    }

    @Override
    public E set(int index, E element) {
        // An out-of-range index returns null and sends no notice. Otherwise it returns the
        // replaced element and reports a one-row change at index.
        if (index < size() && index >= 0) {
            E e;
            synchronized (mLock) {
                e = super.set(index, element);
            }

            if (mObservable.isChanged()) {
                mObservable.notifyItemRangeChanged(index, 1);
            }
            return e;
        }
        return null;
    }

    public boolean add(E e) {
        // Null elements are refused without a notice.
        if (e == null) {
            return false;
        }

        boolean hasInserted;

        synchronized (mLock) {
            hasInserted = super.add(e);
        }

        if (hasInserted && mObservable.isChanged()) {
            // After the append the new element sits at size() - 1; for example, appending to a
            // list of 4 reports an insert of 1 row at 4.
            mObservable.notifyItemRangeInserted(size() - 1, 1);
        }
        return hasInserted;
    }

    public void add(int index, E element) {
        // A null element is ignored. An index outside 0..size() makes ArrayList throw before any
        // notice is sent.
        if (element == null) {
            return;
        }
        synchronized (mLock) {
            super.add(index, element);
        }

        if (mObservable.isChanged()) {
            mObservable.notifyItemRangeInserted(index, 1);
        }
    }

    public E remove(int index) {
        // An out-of-range index returns null with no notice instead of throwing.
        if (index < size() && index >= 0) {

            E remove;
            synchronized (mLock) {
                remove = super.remove(index);
            }
            if (mObservable.isChanged()) {
                mObservable.notifyItemRangeRemoved(index, 1);
            }

            return remove;
        }
        return null;
    }

    public boolean remove(Object o) {
        // The index is taken before removal so the notice names the position the element had.
        // indexOf also finds TypedItem matches that super.remove, which uses equals, misses.
        int index = indexOf(o);
        boolean remove;
        synchronized (mLock) {
            remove = super.remove(o);
        }
        if (remove) {
            if (mObservable.isChanged()) {
                mObservable.notifyItemRangeRemoved(index, 1);
            }

            return true;
        } else if (index != -1) {
            remove(index);

            return true;
        }
        return false;
    }

    public void setAll(Collection<? extends E> collection) {
        synchronized (mLock) {
            // Replaces the contents in one locked step. A null collection leaves the list empty,
            // and one whole-set notice follows.
            super.clear();
            if (collection != null) {
                super.addAll(collection);
            }
        }
        if (mObservable.isChanged()) {
            mObservable.notifyChanged();
        }
    }

    public boolean addAll(Collection<? extends E> collects) {
        if (collects == null) {
            return false;
        }

        int startPos = size();

        boolean isAdded;
        synchronized (mLock) {
            isAdded = super.addAll(collects);
        }

        if (isAdded && mObservable.isChanged()) {
            // Appending to an empty list reports a whole-set change instead of a range. For
            // example, 3 items into an empty list send onChanged, while 3 items after 2 existing
            // ones send an insert of 3 at 2.
            if (startPos == 0) {
                mObservable.notifyChanged();
            } else {
                mObservable.notifyItemRangeInserted(startPos, collects.size());
            }

        }
        return isAdded;
    }

    public boolean addAll(int index, Collection<? extends E> collects) {
        // Null is refused. The notice starts at index and spans collects.size(), and ArrayList
        // throws on an index outside 0..size().
        if (collects == null) {
            return false;
        }

        boolean isAdded;
        synchronized (mLock) {
            isAdded = super.addAll(index, collects);
        }
        if (isAdded && mObservable.isChanged()) {
            mObservable.notifyItemRangeInserted(index, collects.size());
        }
        return isAdded;
    }

    public boolean removeAll(Collection<?> collection) {
        boolean removeAll;

        synchronized (mLock) {
            removeAll = super.removeAll(collection);
        }

        // Removed rows may be scattered, so only a whole-set change is reported, and only when
        // something was removed.
        if (removeAll && mObservable.isChanged()) {
            mObservable.notifyChanged();
        }
        return removeAll;
    }

    public boolean retainAll(Collection<?> collection) {
        boolean retainAll;
        synchronized (mLock) {
            retainAll = super.retainAll(collection);
        }
        // Like removeAll, this sends one whole-set change, and only when something was dropped.
        if (retainAll && mObservable.isChanged()) {
            mObservable.notifyChanged();
        }
        return retainAll;
    }

    public void move(int fromPosition, int toPosition) {
        // Both positions must lie inside the list and differ, and neither may be 0; any other
        // request returns without moving or notifying.
        if (fromPosition == toPosition || fromPosition == 0 || fromPosition >= super.size()) {
            return;
        }
        if (toPosition == 0 || toPosition >= super.size()) {
            return;
        }

        synchronized (mLock) {
            // Removing first shifts later rows down, and toPosition applies to the shortened list;
            // for example, moving 1 to 3 in [a, b, c, d] gives [a, c, d, b].
            E e = super.remove(fromPosition);
            // The superclass add(int, E) sends no notice of its own, so observers only see the
            // move notice below.
            super.add(toPosition, e);
        }

        if (mObservable.isChanged()) {
            mObservable.notifyItemMoved(fromPosition, toPosition);
        }
    }

    // ################################   OBSERVABLE   ###################################

    @Override
    public void registerObserver(AdapterObserver observer) {
        mObservable.registerObserver(observer);
    }

    @Override
    public void unregisterObserver(AdapterObserver observer) {
        mObservable.unregisterObserver(observer);
    }

    @Override
    public void unregisterAll() {
        mObservable.unregisterAll();
    }

    /**
     * Reports the flag that gates automatic notices, not whether the contents differ from any
     * earlier state.
     */
    public boolean hasChanged() {
        return mObservable.isChanged();
    }

    public void setChanged(boolean changed) {
        mObservable.setChanged(changed);
    }

    public boolean hasObservers() {
        return mObservable.hasObservers();
    }

    @Override
    public void notifyChanged() {
        // Sent whether or not the changed flag is set, as with every notify method below.
        mObservable.notifyChanged();

    }

    @Override
    public void notifyItemRangeChanged(E entry) {
        // Finds the entry with indexOf, TypedItem matching included; an entry not in the list
        // sends nothing.
        int index = indexOf(entry);
        if (index != -1) {
            mObservable.notifyItemRangeChanged(index, 1);
        }
    }

    @Override
    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        mObservable.notifyItemRangeChanged(positionStart, itemCount);
    }

    public void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
        // Observers get the payload through onItemRangeChangedWithPayload, where the payload-free
        // version passes null.
        mObservable.notifyItemRangeChangedWithPayload(positionStart, itemCount, payload);
    }

    @Override
    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        mObservable.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        mObservable.notifyItemRangeRemoved(positionStart, itemCount);
    }

    @Override
    public void notifyItemMoved(int fromPosition, int toPosition) {
        mObservable.notifyItemMoved(fromPosition, toPosition);
    }
}
