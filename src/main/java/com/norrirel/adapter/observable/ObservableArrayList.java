/*
 * An ArrayList that reports each mutation to observers through its public DataObservable notifier.
 * Each mutator changes the backing list inside a block synchronized on a private lock. Then,
 * outside the lock and only while notifier.enabled is true, it sends the narrowest event it knows:
 * a single-item change, insert or remove, or a full change for clear, bulk removal and
 * replacement. Lookups also match TaggedValue arguments by tag and value. Out-of-range get, set
 * and remove return null instead of throwing.
 */
package com.norrirel.adapter.observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * support data observable
 */
public class ObservableArrayList<E> extends ArrayList<E> implements ObservableList<E>, List<E> {

	/**
	 * Guards only the mutations. Reads such as get, size and the lookup loops are not
	 * synchronized, and observers are notified after the lock is released.
	 */
	private final Object lock = new Object();

	/**
	 * Public so callers can toggle enabled or dispatch directly; each list creates its own and
	 * enables it in both constructors.
	 */
	public final DataObservable notifier;

	public ObservableArrayList() {
		notifier = new DataObservable();
		notifier.enabled = true;
	}

	/**
	 * The copied elements are not announced, since no observer can be registered before
	 * construction ends.
	 */
	public ObservableArrayList(Collection<? extends E> collection) {
		super(collection);
		notifier = new DataObservable();
		notifier.enabled = true;
	}

	@Override
	public void clear() {
		synchronized (lock) {
			super.clear();
		}
		// Sends a full change even when the list was already empty.
		if (notifier.enabled) {
			notifier.dispatchChanged();
		}
	}

	@Override
	public boolean contains(Object object) {
		// Plain equals lookup comes first. The tagged scan below runs only when that misses and
		// the argument is a TaggedValue.
		boolean contains = super.contains(object);
		if (!contains) {
			int size = size();
			if (object instanceof TaggedValue) {
				E item;
				for (int i = 0; i < size; i++) {
					item = get(i);
					if (object.equals(item)) {
						return true;
					}
					// A TaggedValue argument matches any TaggedValue element with the same int tag
					// and an equal value, and two null values count as equal. For example,
					// TaggedItem("a", 2) matches a separate TaggedItem("a", 2), even though
					// TaggedItem has no equals of its own.
					if (item instanceof TaggedValue && ((TaggedValue) item).getTag() == ((TaggedValue) object).getTag()) {
						if (((TaggedValue) object).getValue() == null) {
							if (((TaggedValue) item).getValue() == null) {
								return true;
							}
						} else {
							if (((TaggedValue) object).getValue().equals(((TaggedValue) item).getValue())) {
								return true;
							}
						}
					}
				}
			}
		}
		return contains;
	}

	@Override
	public int indexOf(Object object) {
		int result = super.indexOf(object);
		if (result == -1) {
			int size = size();
			// Same tag-and-value fallback as contains, returning the first matching index.
			if (object instanceof TaggedValue) {
				E item;
				for (int i = 0; i < size; i++) {
					item = get(i);
					if (object.equals(item)) {
						return i;
					}
					if (item instanceof TaggedValue && ((TaggedValue) item).getTag() == ((TaggedValue) object).getTag()) {
						if (((TaggedValue) object).getValue() == null) {
							if (((TaggedValue) item).getValue() == null) {
								return i;
							}
						} else {
							if (((TaggedValue) object).getValue().equals(((TaggedValue) item).getValue())) {
								return i;
							}
						}
					}
				}
			} else {
				for (int i = 0; i < size; i++) {
					if (get(i) == null) {
						return i;
					}
				}
			}
		}
		return result;
	}

	@Override
	public int lastIndexOf(Object object) {
		int result = super.lastIndexOf(object);
		if (result == -1) {
			int size = size();
			// Scans from the end, so the last tagged match is returned.
			if (object instanceof TaggedValue) {
				E item;
				for (int i = size - 1; i >= 0; i--) {
					item = get(i);
					if (object.equals(item)) {
						return i;
					}
					if (item instanceof TaggedValue && ((TaggedValue) item).getTag() == ((TaggedValue) object).getTag()) {
						if (((TaggedValue) object).getValue() == null) {
							if (((TaggedValue) item).getValue() == null) {
								return i;
							}
						} else {
							if (((TaggedValue) object).getValue().equals(((TaggedValue) item).getValue())) {
								return i;
							}
						}
					}
				}
			} else {
				for (int i = size - 1; i >= 0; i--) {
					if (get(i) == null) {
						return i;
					}
				}
			}
		}
		return result;
	}

	@Override
	public E get(int index) {
		// Returns null for an index outside 0..size-1 instead of throwing. A null result can
		// therefore mean either a missing position or a stored null, which set or the copy
		// constructor can introduce.
		return index < size() && index >= 0 ? super.get(index) : null;
	}

	@Override
	public E set(int index, E object) {
		// An out-of-range index leaves the list unchanged and returns null without notifying.
		if (index >= size() || index < 0) {
			return null;
		}
		E result;
		synchronized (lock) {
			result = super.set(index, object);
		}
		if (notifier.enabled) {
			notifier.dispatchItemRangeChanged(index, 1);
		}
		return result;
	}

	@Override
	public boolean add(E object) {
		// A null element is rejected with false and no event.
		if (object == null) {
			return false;
		}
		boolean result;
		synchronized (lock) {
			result = super.add(object);
		}
		if (result && notifier.enabled) {
			// The new element is last, so adding to a list of 4 reports an insert at position 4
			// with count 1.
			notifier.dispatchItemRangeInserted(size() - 1, 1);
		}
		return result;
	}

	@Override
	public void add(int index, E object) {
		// A null element is silently ignored. A bad index still throws from ArrayList before any
		// event is sent.
		if (object == null) {
			return;
		}
		synchronized (lock) {
			super.add(index, object);
		}
		if (notifier.enabled) {
			notifier.dispatchItemRangeInserted(index, 1);
		}
	}

	@Override
	public E remove(int index) {
		// An out-of-range index returns null without removing or notifying.
		if (index >= size() || index < 0) {
			return null;
		}
		E result;
		synchronized (lock) {
			result = super.remove(index);
		}
		if (notifier.enabled) {
			notifier.dispatchItemRangeRemoved(index, 1);
		}
		return result;
	}

	@Override
	public boolean remove(Object object) {
		// Stays true whenever either removal path below removed an element, even if the notifier
		// is disabled.
		boolean removed = true;
		// The position is taken before removal because the element is gone afterwards. indexOf
		// also finds tagged matches that ArrayList.remove, which relies on equals alone, would
		// miss.
		int position = indexOf(object);
		boolean result;
		synchronized (lock) {
			result = super.remove(object);
		}
		if (result && notifier.enabled) {
			notifier.dispatchItemRangeRemoved(position, 1);
		} else if (!result && position != -1) {
			// equals-based removal failed but a tagged match was found, so remove(int) removes it
			// and sends its own event.
			remove(position);
		} else {
			removed = false;
		}
		return removed;
	}

    @Override
    public final void replaceData(Collection<? extends E> c) {
        // Clear and refill happen under one lock so no other mutator can interleave between them.
        // A null collection just empties the list.
        synchronized (lock) {
            super.clear();
            if (c != null) {
                super.addAll(c);
            }
        }
        if (notifier.enabled) {
            notifier.dispatchChanged();
        }
    }

	@Override
	public boolean addAll(Collection<? extends E> collection) {
		if (collection == null) {
			return false;
		}
		int position = size();
		boolean result;
		synchronized (lock) {
			result = super.addAll(collection);
		}
		if (result && notifier.enabled) {
			// When the list was empty before, a full change replaces the range insert. Otherwise,
			// adding 2 items to a list of 3 reports an insert at 3 with count 2.
			if (position == 0) {
				notifier.dispatchChanged();
			} else {
				notifier.dispatchItemRangeInserted(position, collection.size());
			}
		}
		return result;
	}

	@Override
	public boolean addAll(int index, Collection<? extends E> collection) {
		if (collection == null) {
			return false;
		}
		boolean result;
		synchronized (lock) {
			// ArrayList throws for an index outside 0..size before anything changes or is
			// announced.
			result = super.addAll(index, collection);
		}
		if (result && notifier.enabled) {
			notifier.dispatchItemRangeInserted(index, collection.size());
		}
		return result;
	}

	@Override
	public boolean removeAll(Collection<?> collection) {
		boolean result;
		synchronized (lock) {
			result = super.removeAll(collection);
		}
		// Bulk removals report one full change rather than individual ranges.
		if (result && notifier.enabled) {
			notifier.dispatchChanged();
		}
		return result;
	}

	@Override
	public boolean retainAll(Collection<?> collection) {
		boolean result;
		synchronized (lock) {
			result = super.retainAll(collection);
		}
		if (result && notifier.enabled) {
			notifier.dispatchChanged();
		}
		return result;
	}

	@Override
	public final void registerObserver(DataObserver observer) {
		// Observers are held by the notifier and receive events in reverse registration order.
		notifier.registerObserver(observer);
	}

	/**
	 * Unlike the mutators, these manual notifications are sent whether or not enabled is set.
	 */
	@Override
	public final void notifyItemChanged(E object) {
		// Locates the item with the tag-aware indexOf; an item that is not found sends nothing.
		int position = indexOf(object);
		if (position != -1) {
			notifier.dispatchItemRangeChanged(position, 1);
		}
	}

	@Override
	public final void notifyItemRangeChanged(int position, int itemCount) {
		// Forwarded as is; the range is not checked against size.
		notifier.dispatchItemRangeChanged(position, itemCount);
	}
}
