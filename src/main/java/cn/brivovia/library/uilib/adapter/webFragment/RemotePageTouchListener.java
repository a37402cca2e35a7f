/*
 * Gives the touched view focus on press and release when it lacks focus, without consuming the
 * touch.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import android.view.MotionEvent;
import android.view.View;

final class RemotePageTouchListener implements View.OnTouchListener {
    final RemotePage page;

    RemotePageTouchListener(RemotePage page) {
        this.page = page;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                if (!view.hasFocus()) {//建议添加这个判断，不然的话，每一次touch事件都会触发view的requestFocus方法
                    view.requestFocus();
                }
                break;
        }
        // Returning false lets the view still handle the touch normally.
        return false;
    }
}
