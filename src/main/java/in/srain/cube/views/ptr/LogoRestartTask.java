/*
 * Runs on the view after the delay posted by LogoAnimListener and calls the logo view's
 * completeListener if one is set. The listener is read when the task runs, not when it is posted.
 */
package in.srain.cube.views.ptr;

final class LogoRestartTask implements Runnable {

    final LogoAnimListener owner;

    LogoRestartTask(LogoAnimListener logoanimlistener) {
        owner = logoanimlistener;
    }

    @Override
    public final void run() {
        if (owner.owner.completeListener != null) {
            owner.owner.completeListener.onComplete();
        }
    }

}
