package com.alibaba.mbg.maga.android.core.base.model.page.cursor;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a cursor paged list; list starts empty, so a missing list reads as zero items.
 */
@ModelRef
public class CursorPageResponseBase<T extends CursorPageResponse> {
    public ResponseData<T> data;

    @ModelRef
    public static class ResponseData<T> {
        public List<T> list = new ArrayList<>();
    }
}
