package cn.brivovia.library.network.net.model;

import cn.brivovia.library.annotation.ModelRef;

/**
 * Options of a combined request: how its items are combined.
 */
@ModelRef
public class ReqOptionEx {
    public String combineMode;

    public void setCombineMode(String combineMode) {
        this.combineMode = combineMode;
    }
}
