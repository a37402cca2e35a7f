/*
 * UI task posted when RouteHandler receives another code-sent message (5). It refreshes the login
 * view, using a NullSmsLoginView if none is set.
 */
package cn.brivovia.accountsdk.app.fragment.view.smslogin;

final class ViewRefreshRunnable implements Runnable {

    final SmsLoginController.RouteHandler handler;
    final SmsLoginController controller;

    ViewRefreshRunnable(SmsLoginController.RouteHandler handler, SmsLoginController controller) {
        this.handler = handler;
        this.controller = controller;
    }

    @Override
    public void run() {
        SmsLoginView view = controller.view != null ? controller.view : (controller.view = new NullSmsLoginView(controller));
        view.refresh();
    }
}
