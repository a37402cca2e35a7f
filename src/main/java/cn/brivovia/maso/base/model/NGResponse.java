/*
 * Generic reply envelope that holds code, id, message and a result whose type the subclass
 * chooses.
 */
package cn.brivovia.maso.base.model;

import cn.brivovia.library.annotation.ModelRef;

@ModelRef
public class NGResponse<T> {

    public int code;
    public String id;
    public T result;
    public String message;

}
