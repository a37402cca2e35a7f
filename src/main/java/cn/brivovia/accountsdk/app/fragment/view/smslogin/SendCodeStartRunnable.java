/*
 * UI task posted from SendCodeHandler.enter, so it runs when the machine enters its initial state.
 * It calls onSendCodeStart on the view, or on a NullSmsLoginView if none is set.
 */
package cn.brivovia.accountsdk.app.fragment.view.smslogin;

final class SendCodeStartRunnable implements Runnable {

    final SmsLoginController.SendCodeHandler handler;
    final SmsLoginController controller;

    SendCodeStartRunnable(SmsLoginController.SendCodeHandler handler, SmsLoginController controller) {
        this.handler = handler;
        this.controller = controller;
    }

    @Override
    public void run() {
        SmsLoginView view = controller.view != null ? controller.view : (controller.view = new NullSmsLoginView(controller));
        view.onSendCodeStart();
    }
}
