package com.alibaba.mbg.maga.android.core.base.model.page.index;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;
import com.alibaba.mbg.maga.android.core.base.model.NGPagination;

/**
 * Index paging result; page defaults to a fresh NGPagination when the server omits it.
 */
@ModelRef
public class IndexPageResponse {
    public NGPagination page = new NGPagination();
}
