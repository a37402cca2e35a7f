/*
 * Base class for request models: each instance gets a generated id and a typed data payload, and
 * every subclass must define toString.
 */
package cn.brivovia.maso.base.model;

import cn.brivovia.library.annotation.ModelRef;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

@ModelRef
public abstract class NGRequest<T> {

    public String id = randomRequestId();
    public T data;

    public static final String randomRequestId() {
        // Shifts the current millis left 10 bits and puts a random value from 0 to 1023 in the low
        // bits, so millis 1000 with random 5 gives 1024005.
        return String.valueOf((System.currentTimeMillis() << 10) | (new Random().nextInt(1024) & 1023));
    }

    /**
     * Joins the element strings with no separator, so an empty list gives an empty string.
     */
    public static final String aryToStr(List list) {
        String _str = "";
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            _str += iterator.next().toString();
        }
        return _str;
    }

    @Override
    public abstract String toString();

}
