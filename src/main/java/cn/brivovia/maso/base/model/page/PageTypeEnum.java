/*
 * Names the three paging modes: by page index, by cursor, or none.
 */
package cn.brivovia.maso.base.model.page;

import cn.brivovia.library.annotation.ModelRef;

@ModelRef
public enum PageTypeEnum {

    /**
     * 基于pageIndex的分页方式
     */
    INDEX,

    /**
     * 基于cursor的分页方式
     */
    CURSOR,

    /**
     * 无分页
     */
    NONE
}
