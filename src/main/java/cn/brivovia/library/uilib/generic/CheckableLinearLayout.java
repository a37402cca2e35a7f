/*
 * A LinearLayout that implements Checkable by passing every check call to a CheckBox child, which
 * it looks up by id once inflation finishes. Setting or toggling the layout's checked state
 * therefore sets or toggles that checkbox. Exceptions thrown while drawing the children are logged
 * and do not propagate.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.stat.log.StatLogger.NgLog;

public class CheckableLinearLayout extends LinearLayout implements Checkable {
    private CheckBox checkBox;

    public CheckableLinearLayout(Context context) {
        super(context);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * checkBox is set only in onFinishInflate, so all three Checkable methods need the layout to
     * have been inflated from XML with the checkbox child present.
     */
    @Override
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void toggle() {
        checkBox.toggle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Searches this layout and all of its descendants for the id.
        checkBox = (CheckBox) findViewById(AppResources.IdRes.checkbox);
        if (checkBox == null) {
            // Fails during inflation rather than later on the first check call.
            throw new RuntimeException("can not found checkbox");
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        try {
            // A child that throws while drawing is logged, so that frame may be only partly drawn.
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            NgLog.e(e);
        }
    }

}
