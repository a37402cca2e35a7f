/*
 * UI task posted when SmsRequestHandler is entered. It puts the login view into idle mode and
 * installs a NullSmsLoginView into the controller when the view is null.
 */
package cn.brivovia.accountsdk.app.fragment.view.smslogin;

final class ViewIdleRunnable implements Runnable {

    final SmsLoginController.SmsRequestHandler handler;
    final SmsLoginController controller;

    ViewIdleRunnable(SmsLoginController.SmsRequestHandler handler, SmsLoginController controller) {
        this.handler = handler;
        this.controller = controller;
    }

    @Override
    public void run() {
        SmsLoginView view = controller.view != null ? controller.view : (controller.view = new NullSmsLoginView(controller));
        view.idle();
    }
}
