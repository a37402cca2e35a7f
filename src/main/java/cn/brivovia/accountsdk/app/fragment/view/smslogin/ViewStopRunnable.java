/*
 * UI task posted when RouteHandler receives a failed verification (4). It finishes the login view,
 * using a NullSmsLoginView when the controller has none.
 */
package cn.brivovia.accountsdk.app.fragment.view.smslogin;

final class ViewStopRunnable implements Runnable {

    final SmsLoginController.RouteHandler handler;
    final SmsLoginController controller;

    ViewStopRunnable(SmsLoginController.RouteHandler handler, SmsLoginController controller) {
        this.handler = handler;
        this.controller = controller;
    }

    @Override
    public void run() {
        SmsLoginView view = controller.view != null ? controller.view : (controller.view = new NullSmsLoginView(controller));
        view.finish();
    }
}
