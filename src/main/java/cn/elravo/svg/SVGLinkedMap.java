/*
 * Keeps a separate list of reusable objects for each Looper, each list with its own read cursor.
 * put appends to that Looper's list, next hands the items back in insertion order until the list
 * runs out, and rewind moves the cursor to the start so the same items are handed out again.
 * obtain, add and release are aliases for these three.
 */
package cn.elravo.svg;

import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings({"unchecked", "rawtypes"})
public class SVGLinkedMap<E> {
    private HashMap<Looper, CursorList<E>> map;

    public SVGLinkedMap() {
        this.map = new HashMap();
    }

    // Returns null both when the Looper has no list yet and when its cursor has passed the last
    // item.
    public E next(Looper looper) {
        CursorList cursorList = this.map.get(looper);
        if (cursorList == null) {
            return null;
        }
        return (E) cursorList.getNext();
    }

    public void put(Looper looper, E item) {
        CursorList cursorList = this.map.get(looper);
        if (cursorList == null) {
            cursorList = new CursorList();
            this.map.put(looper, cursorList);
        }
        cursorList.add(item);
    }

    public void rewind(Looper looper) {
        CursorList cursorList = this.map.get(looper);
        if (cursorList != null) {
            cursorList.reset();
        }
    }

    // other names used by SvgObjectPool
    public E obtain(Looper looper) {
        return next(looper);
    }

    public void add(Looper looper, E item) {
        put(looper, item);
    }

    public void release(Looper looper) {
        rewind(looper);
    }

    public void clear() {
        this.map.clear();
    }

    class CursorList<T> extends ArrayList<T> {
        private int curIndex;

        CursorList() {
            this.curIndex = 0;
        }

        /**
         * The cursor advances even past the end: with two items, calls return item 0, then item 1,
         * then null with the cursor at 3, and null keeps coming until reset.
         */
        public T getNext() {
            this.curIndex++;
            if (this.curIndex - 1 < size()) {
                return get(this.curIndex - 1);
            }
            return null;
        }

        public void reset() {
            this.curIndex = 0;
        }

        public void setCurIndex(int curIndex) {
            this.curIndex = curIndex;
        }
    }

}
