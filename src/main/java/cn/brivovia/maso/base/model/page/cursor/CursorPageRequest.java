/*
 * Cursor-paging request model carrying a single string flag, maxPageFlag.
 */
package cn.brivovia.maso.base.model.page.cursor;

import cn.brivovia.library.annotation.ModelRef;

@ModelRef
public class CursorPageRequest {

    /**
     * 最大页码
     */
    public String maxPageFlag;

}
