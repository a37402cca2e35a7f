/*
 * When run, moves input focus to the target's prevEdit, which must be non-null by then or the call
 * throws.
 */
package cn.brivovia.accountsdk.app.fragment.view.widget;

final class FocusPrevRunnable implements Runnable {

    final MultiEditText target;

    FocusPrevRunnable(MultiEditText target) {
        this.target = target;
    }

    @Override
    public final void run() {
        target.prevEdit.requestFocus();
    }
}
