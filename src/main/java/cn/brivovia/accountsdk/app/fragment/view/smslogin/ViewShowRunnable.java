/*
 * UI task posted just before an SMS code is requested. It shows the login view, or does nothing
 * through a NullSmsLoginView.
 */
package cn.brivovia.accountsdk.app.fragment.view.smslogin;

final class ViewShowRunnable implements Runnable {

    final SmsLoginController controller;

    ViewShowRunnable(SmsLoginController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        SmsLoginView view = controller.view != null ? controller.view : (controller.view = new NullSmsLoginView(controller));
        view.show();
    }
}
