/*
 * Gives empty bodies to the finish and status callbacks, so subclasses implement only the pull
 * check and refresh start.
 */
package cn.brivovia.sns.base.template.list;

import in.srain.cube.views.ptr.PtrHandler;

/**
 * 抽象的PtrHandler，降低接口实现成本
 */

public abstract class PtrHandlerAdapter implements PtrHandler {
    @Override
    public void onRefreshFinished() {
        //NOOP
    }

    @Override
    public void onStatusChange(int mode) {
        //NOOP
    }
}
