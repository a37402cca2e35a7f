/*
 * Page selector made of a page number and a page size, both zero until set.
 */
package cn.brivovia.maso.base.model;

import cn.brivovia.library.annotation.ModelRef;

@ModelRef
public class NGPage {

    public int page;
    public int size;

}
