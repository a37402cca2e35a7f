package com.alibaba.mbg.maga.android.core.base.model.page.cursor;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;

/**
 * Cursor paging request data; the cursor string is passed back as received.
 */
@ModelRef
public class CursorPageRequest {
    public String maxPageFlag;
}
