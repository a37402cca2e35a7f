package com.alibaba.mbg.maga.android.core.base.model.page.cursor;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;

/**
 * Base for cursor list items; each item carries the cursor for the next request.
 */
@ModelRef
public class CursorPageResponse {
    public String pageFlag;
}
