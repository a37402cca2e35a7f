/*
 * Moves keyboard focus between LinkSpan links in a TextView and turns touches on ClickableTextSpan
 * ranges into pressed states, clicks and long presses. One shared instance from getInstance holds
 * the touch state: the pressed span, the first touch point, the pending long-press runnable and
 * whether it fired. A DOWN on a span posts a LongPressRunnable after the system long-press
 * timeout, and the following UP clicks only if that runnable did not fire. Keys and touches it
 * does not consume go to ScrollingMovementMethod.
 */
package cn.brivovia.library.util.link;

import android.os.Handler;
import android.text.Layout;
import android.text.NoCopySpan;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import cn.brivovia.library.uilib.adapter.span.ClickableTextSpan;

public final class LinkMovement
        extends ScrollingMovementMethod {
    /**
     * A zero-length marker span; while it is attached and nothing is selected, moveSelection
     * treats the caret as sitting after the last character.
     */
    private static Object selectionSentinel = new NoCopySpan.Concrete();
    private static LinkMovement instance;
    private ClickableTextSpan pressedSpan;
    private boolean scrollable = true;
    private float[] lastTouchPoint = new float[2];
    private boolean longPressFired;
    /**
     * The handler is created with the instance, so it posts to the looper of the thread that first
     * calls getInstance; that thread needs a looper or construction throws.
     */
    Handler handler = new Handler();
    boolean pressed;
    LongPressRunnable pendingLongPress;

    @Override
    protected final boolean handleMovementKey(TextView textView, Spannable spannable, int keyCode, int metaState, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Only a plain first key-down with no modifiers tries to click the selected link;
                // repeats, key-ups and modified keys fall through to the superclass.
                if (KeyEvent.metaStateHasNoModifiers(metaState) && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0 && moveSelection(1, textView, spannable)) {
                    break;
                }
            default:
                return super.handleMovementKey(textView, spannable, keyCode, metaState, event);
        }

        return true;
    }

    @Override
    protected final boolean up(TextView textView, Spannable spannable) {
        // Up and left both select the previous visible link, and down and right the next one; when
        // no link qualifies, the superclass scrolls instead.
        return moveSelection(2, textView, spannable) ? true : super.up(textView, spannable);
    }

    @Override
    protected final boolean down(TextView textView, Spannable spannable) {
        return moveSelection(3, textView, spannable) ? true : super.down(textView, spannable);
    }

    @Override
    protected final boolean left(TextView textView, Spannable spannable) {
        return moveSelection(2, textView, spannable) ? true : super.left(textView, spannable);
    }

    @Override
    protected final boolean right(TextView textView, Spannable spannable) {
        return moveSelection(3, textView, spannable) ? true : super.right(textView, spannable);
    }

    // direction 1 clicks the selected link, 2 selects the previous link, 3 selects the next link
    private static boolean moveSelection(int direction, TextView textView, Spannable spannable) {
        boolean handled = false;
        Layout layout = textView.getLayout();
        int padding = textView.getTotalPaddingTop() + textView.getTotalPaddingBottom();
        int scrollY = textView.getScrollY();
        // The visible text runs from the line at the scroll offset to the line at the bottom edge
        // less vertical padding; only LinkSpans inside that character range are candidates.
        int bottom = textView.getHeight() + scrollY - padding;
        int firstLine = layout.getLineForVertical(scrollY);
        int lastLine = layout.getLineForVertical(bottom);
        int lineStart = layout.getLineStart(firstLine);
        int lineEnd = layout.getLineEnd(lastLine);
        LinkSpan[] spans = spannable.getSpans(lineStart, lineEnd, LinkSpan.class);
        int selectionStart = Selection.getSelectionStart(spannable);
        int selectionEnd = Selection.getSelectionEnd(spannable);
        int min = Math.min(selectionStart, selectionEnd);
        int max = Math.max(selectionStart, selectionEnd);
        // With no selection but the sentinel set, the caret counts as the text's end, so moving to
        // the previous link picks the last visible one.
        if (min < 0 && spannable.getSpanStart(selectionSentinel) >= 0) {
            min = spannable.length();
            max = min;
        }
        // A selection below the visible range is pinned to MAX_VALUE and one above it to -1, so
        // every visible link passes the filters below and the nearest one in the requested
        // direction wins.
        if (min > lineEnd) {
            min = Integer.MAX_VALUE;
            max = Integer.MAX_VALUE;
        }
        if (max < lineStart) {
            min = -1;
            max = -1;
        }

        switch (direction) {
            case 1:
                if (min != max) {
                    LinkSpan[] selected = spannable.getSpans(min, max, LinkSpan.class);
                    // Clicks only when exactly one link overlaps the selection.
                    if (selected.length == 1) {
                        selected[0].onClick(textView);
                    }
                }
                break;
            case 2: {
                int bestEnd = -1;
                int bestStart = -1;
                for (int index = 0; index < spans.length; index++) {
                    int spanEnd = spannable.getSpanEnd(spans[index]);
                    // Keeps the link ending latest before the selection's end, or the latest of
                    // all when the selection is empty. For example, with links at [0,4], [10,15]
                    // and [20,25] and [10,15] selected, the result is [0,4].
                    if ((spanEnd < max || min == max) && spanEnd > bestEnd) {
                        bestStart = spannable.getSpanStart(spans[index]);
                        bestEnd = spanEnd;
                    }
                }
                if (bestStart >= 0) {
                    Selection.setSelection(spannable, bestEnd, bestStart);
                    handled = true;
                }
                break;
            }
            case 3: {
                int bestEnd = Integer.MAX_VALUE;
                int bestStart = Integer.MAX_VALUE;
                for (int index = 0; index < spans.length; index++) {
                    int spanStart = spannable.getSpanStart(spans[index]);
                    // Keeps the link starting earliest after the selection's start; with [10,15]
                    // selected in the same example, [20,25] is chosen.
                    if ((spanStart > min || min == max) && spanStart < bestStart) {
                        bestEnd = spannable.getSpanEnd(spans[index]);
                        bestStart = spanStart;
                    }
                }
                if (bestEnd < Integer.MAX_VALUE) {
                    Selection.setSelection(spannable, bestStart, bestEnd);
                    handled = true;
                }
                break;
            }
            default:
                break;
        }

        return handled;
    }

    @Override
    public final boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_MOVE) {
                float[] point = {event.getX(), event.getY()};
                // small movements keep the current press
                if (Math.sqrt(Math.hypot(Math.abs(lastTouchPoint[0] - point[0]), Math.abs(lastTouchPoint[1] - point[1]))) <= 6.0) {
                    return true;
                }
                // A move past the threshold drops the press; the long-press runnable stays queued
                // but does nothing, because pressed is now false.
                pressed = false;
                if (pressedSpan != null) {
                    pressedSpan.setPressedState(pressed, textView);
                }
                pressedSpan = null;
            } else {
                pressed = false;
                if (pressedSpan != null) {
                    pressedSpan.setPressedState(pressed, textView);
                }
                lastTouchPoint = new float[2];
                pressedSpan = null;
            }
        } else {
            // Event coordinates are relative to the view, so padding is removed and scroll is
            // added to map them into layout space before the character under the finger is found.
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= textView.getTotalPaddingLeft();
            y -= textView.getTotalPaddingTop();
            x += textView.getScrollX();
            y += textView.getScrollY();
            Layout layout = textView.getLayout();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            ClickableTextSpan[] spans = spannable.getSpans(offset, offset, ClickableTextSpan.class);
            if (spans.length != 0) {

                pressedSpan = spans[0];
                // The span is looked up again at the lift point, so the span clicked is whichever
                // one lies under the finger on UP.
                if (action == MotionEvent.ACTION_UP) {

                    pressed = false;
                    pressedSpan.setPressedState(pressed, textView);
                    if (!this.longPressFired) {
                        pressedSpan.onClick(textView);
                    }
                    lastTouchPoint = new float[2];

                    pressedSpan = null;
                } else if (action == MotionEvent.ACTION_DOWN) {

                    pressed = true;
                    pressedSpan.setPressedState(pressed, textView);
                    lastTouchPoint[0] = event.getX();
                    lastTouchPoint[1] = event.getY();
                    // This is reset for each press so that a long press from an earlier gesture
                    // does not suppress this gesture's click.
                    longPressFired = false;
                    pendingLongPress = new LongPressRunnable(pressedSpan, textView);
                    handler.postDelayed(pendingLongPress, ViewConfiguration.getLongPressTimeout());
                }
                return true;
            }
        }

        return super.onTouchEvent(textView, spannable, event);
    }

    @Override
    public final void initialize(TextView textView, Spannable spannable) {
        Selection.removeSelection(spannable);
        spannable.removeSpan(selectionSentinel);
    }

    @Override
    public final void onTakeFocus(TextView textView, Spannable spannable, int direction) {
        Selection.removeSelection(spannable);
        if ((direction & 0x1) != 0) {
            // 34 is Spanned.SPAN_POINT_POINT. The sentinel is attached when focus arrives in a
            // direction with bit 1 set, such as backward, up or left, so link navigation starts
            // from the end of the text.
            spannable.setSpan(selectionSentinel, 0, 0, 34);
            return;
        }

        spannable.removeSpan(selectionSentinel);
    }

    public static LinkMovement getInstance() {
        if (instance == null) {
            instance = new LinkMovement();
        }
        return instance;
    }


    final class LongPressRunnable
            implements Runnable {
        View view;
        ClickableTextSpan span;

        public LongPressRunnable(ClickableTextSpan clickableTextSpan, View view) {
            this.span = clickableTextSpan;
            this.view = view;
        }

        @Override
        public final void run() {
            // Fires only while the press is still active; setting longPressFired makes the
            // matching UP skip onClick.
            if ((pressed) && (scrollable)) {
                span.onViewClicked(this.view);
                longPressFired = true;
            }
        }
    }
}
