/*
 * Status pair of a code and a message, nested inside the result objects.
 */
package cn.brivovia.maso.base.model;

import cn.brivovia.library.annotation.ModelRef;

@ModelRef
public class NGState {

    public int code;
    public String msg;

}
