/*
 * Page number and size of an index paged request; toString joins both numbers, so page 2 with size
 * 20 gives "220".
 */
package com.alibaba.mbg.maga.android.core.base.model;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;

@ModelRef
public class NGPage {

    /**
     * Page number, from 1, and page size.
     */
    public int page;
    public int size;

    @Override
    public String toString() {
        return String.valueOf(page) + size;
    }
}
