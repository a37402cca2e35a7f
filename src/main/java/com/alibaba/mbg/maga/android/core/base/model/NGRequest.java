package com.alibaba.mbg.maga.android.core.base.model;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Gateway request: an id made when the request is built and the business data. Subclasses return
 * their path plus their data in toString, which the call uses as part of its cache key.
 */
@ModelRef
public abstract class NGRequest<T> {

    public String id = randomRequestId();
    public T data;

    public static final String randomRequestId() {
        // Milliseconds shifted left 10 bits, with a random value from 0 to 1023 in the low bits.
        return String.valueOf((System.currentTimeMillis() << 10) | (new Random().nextInt(1024) & 1023));
    }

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
