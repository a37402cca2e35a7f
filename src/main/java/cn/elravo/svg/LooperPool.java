/*
 * Keeps a separate list of reusable objects per Looper, with a cursor: obtain hands out the next
 * list element, or null once the list runs out, release appends, and reset rewinds the cursor for
 * the next pass.
 */
package cn.elravo.svg;

import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 每个Looper一个独立池的复用池
 */
public final class LooperPool<E> {
    HashMap<Looper, LooperPool<E>.PoolList<E>> pools
            = new HashMap<Looper, LooperPool<E>.PoolList<E>>();

    final class PoolList<T> extends ArrayList<T> {
        int index = 0;
    }

    /**
     * 获取一个对象
     */
    public final E obtain(Looper looper) {
        E ret = null;
        PoolList<E> ls = pools.get(looper);

        if(ls != null) {
            // The cursor advances even past the end, so with three elements the fourth obtain
            // returns null and leaves index at 4 until reset.
            ls.index += 1;

            if(ls.index - 1 < ls.size()) {
                ret = ls.get(ls.index - 1);
            }
        }

        return ret;
    }

    /**
     * 回收一个对象
     */
    public final void release(Looper looper, E obj) {
        PoolList<E> ls = pools.get(looper);

        if(ls == null) {
            ls = new PoolList<E>();
            pools.put(looper, ls);
        }

        ls.add(obj);
    }

    /**
     * 调配完后需要重置游标
     */
    public final void reset(Looper looper) {
        PoolList<E> ls = pools.get(looper);

        if(ls != null) {
            ls.index = 0;
        }
    }
}
