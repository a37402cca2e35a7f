/*
 * UI task posted when RouteHandler is entered, after a code is sent or a verification returns
 * there. It hides the login view, falling back to a NullSmsLoginView.
 */
package cn.brivovia.accountsdk.app.fragment.view.smslogin;

final class ViewHideRunnable implements Runnable {

    final SmsLoginController.RouteHandler handler;
    final SmsLoginController controller;

    ViewHideRunnable(SmsLoginController.RouteHandler handler, SmsLoginController controller) {
        this.handler = handler;
        this.controller = controller;
    }

    @Override
    public void run() {
        SmsLoginView view = controller.view != null ? controller.view : (controller.view = new NullSmsLoginView(controller));
        view.hide();
    }
}
