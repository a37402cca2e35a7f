/*
 * A LinearLayout with no added behaviour; the shorter constructors chain to the three-argument
 * one, filling in a null attribute set and style 0 as needed.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HighDownloadTipsView extends LinearLayout {

    public HighDownloadTipsView(Context context) {
        this(context, null);
    }

    public HighDownloadTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HighDownloadTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
