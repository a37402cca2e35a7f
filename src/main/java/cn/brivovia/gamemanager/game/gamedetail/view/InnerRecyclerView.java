/*
 * Subclasses the library's NGRecyclerView and adds only constructors that forward their arguments
 * unchanged to the superclass. The three-argument form is marked for Lollipop and later.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

public class InnerRecyclerView extends cn.brivovia.library.uikit.generic.NGRecyclerView {

    public InnerRecyclerView(Context context) {
        super(context);
    }

    public InnerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InnerRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int offset = 0;
}
