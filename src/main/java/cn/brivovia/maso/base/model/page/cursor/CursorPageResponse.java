/*
 * Base for items in a cursor-paged list, each carrying its own pageFlag.
 */
package cn.brivovia.maso.base.model.page.cursor;

import cn.brivovia.library.annotation.ModelRef;

@ModelRef
public class CursorPageResponse {

    /**
     * 页码
     */
    public String pageFlag;

}
