package com.alibaba.mbg.maga.android.core.base.model.page.index;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;
import com.alibaba.mbg.maga.android.core.base.model.NGPage;

/**
 * Index paging request data; page is created eagerly so callers can set fields without a null
 * check.
 */
@ModelRef
public class IndexPageRequest {
    public NGPage page = new NGPage();
}
