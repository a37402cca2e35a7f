/*
 * Keeps at most maxSize non-null items in insertion order and drops them from the front when a
 * push overflows, so with maxSize 3, pushing a, b, c, d leaves b, c, d. Every public method is
 * synchronized or delegates to one that is, so one instance can be shared across threads.
 */
package cn.brivovia.library.util;

import java.util.LinkedList;
import java.util.List;

/**
 * 有最大数量的列表类，超过这个数量就自动去掉前面的。 
 *
 */
public final class BoundedList<E> {

	private int maxSize;

	private List<E> items = new LinkedList<E>();

	public BoundedList(int maxSize) {

		this.maxSize = maxSize;

		// A capacity below 1 is rejected, since push would then evict every item it adds.
		if (this.maxSize <= 0) throw new IllegalArgumentException();
	}

	public synchronized void push(E item) {

		if (items == null || item == null) return;

		items.add(item);

		while (items.size() > this.maxSize) {
			items.remove(0);
		}
	}

	public synchronized E getItem(int index) {
		return this.getItemAt(index);
	}

	public synchronized boolean contains(E item) {
		if (items == null || item == null) return false;
		return items.contains(item);
	}

	synchronized void removeAt(int index) {
		if (items == null || index < 0 || index >= items.size()) return;
		items.remove(index);
	}

	public synchronized void remove(E item) {
		if (items == null || item == null) return;
		items.remove(item);
	}

	private E getItemAt(int index) {
		// An out-of-range index yields null instead of throwing.
		if (items == null || index < 0 || index >= items.size()) return null;
		return items.get(index);
	}

	public synchronized E first() {
		if (items == null || items.size() <= 0) return null;
		return this.getItemAt(0);
	}

	public synchronized int size() {
		return this.items.size();
	}


	/** {@link #push(Object)} under the list-like name some callers use. */
	public void add(E item) {
		push(item);
	}

	public E get(int index) {
		return getItem(index);
	}
}
