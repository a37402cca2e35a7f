/*
 * UI task posted when LoginResultHandler is entered. It resets the login view and substitutes a
 * NullSmsLoginView, saved into the controller, when no view is set.
 */
package cn.brivovia.accountsdk.app.fragment.view.smslogin;

final class ViewResetRunnable implements Runnable {

    final SmsLoginController.LoginResultHandler handler;
    final SmsLoginController controller;

    ViewResetRunnable(SmsLoginController.LoginResultHandler handler, SmsLoginController controller) {
        this.handler = handler;
        this.controller = controller;
    }

    @Override
    public void run() {
        SmsLoginView view = controller.view != null ? controller.view : (controller.view = new NullSmsLoginView(controller));
        view.reset();
    }
}
