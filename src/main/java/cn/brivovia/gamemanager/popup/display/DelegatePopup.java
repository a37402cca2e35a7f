/*
 * Forwards each Popup call unchanged to the wrapped PopupWrapper, giving AutoDismissPopup a base
 * to add behaviour around show; the class is package-private, so code elsewhere reaches it only
 * through that public subclass.
 */
package cn.brivovia.gamemanager.popup.display;

/**
 * 弹窗代理人
 *
 */
class DelegatePopup implements Popup {

    protected PopupWrapper wrapper;

    public DelegatePopup(PopupWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void show() {
        wrapper.show();
    }

    @Override
    public boolean isShowing() {
        return wrapper.isShowing();
    }

    @Override
    public void dismiss() {
        wrapper.dismiss();
    }

    @Override
    public String getKey() {
        return wrapper.getKey();
    }
}
