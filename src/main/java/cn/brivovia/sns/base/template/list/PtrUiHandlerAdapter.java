/*
 * PtrHandler base that supplies empty onStatusChange and onRefreshFinished; subclasses cannot
 * override the latter.
 */
package cn.brivovia.sns.base.template.list;

import in.srain.cube.views.ptr.PtrHandler;

public abstract class PtrUiHandlerAdapter implements PtrHandler {

    @Override
    public final void onRefreshFinished() {
    }

    @Override
    public void onStatusChange(int status) {
    }
}
