/*
 * A Runnable posted by ClickableTextSpan.onClick that clears the shared LinkTouchMethod pressed
 * flag; it does not read the span it holds.
 */
package cn.brivovia.library.uilib.adapter.span;

final class ResetPressedTask implements Runnable {

    final ClickableTextSpan span;

    ResetPressedTask(final ClickableTextSpan span) {
        this.span = span;
    }

    @Override
    public final void run() {
        LinkTouchMethod.getInstance().pressed = false;
    }
}
