/*
 * Index-paging request model whose page field starts as a fresh NGPage.
 */
package cn.brivovia.maso.base.model.page.index;

import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.maso.base.model.NGPage;

@ModelRef
public class IndexPageRequest {

    public NGPage page = new NGPage();

}
