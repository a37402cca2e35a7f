/*
 * Index-paging response model whose page field starts as a fresh NGPagination instance.
 */
package cn.brivovia.maso.base.model.page.index;

import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.maso.base.model.NGPagination;

@ModelRef
public class IndexPageResponse {

    public NGPagination page = new NGPagination();

}
