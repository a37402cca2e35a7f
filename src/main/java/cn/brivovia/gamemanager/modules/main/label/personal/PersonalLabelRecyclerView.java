/*
 * A RecyclerView subclass for tag lists. Each of its three constructors runs the superclass
 * constructor first and then the shared init method, so any setup placed in init applies however
 * the view is created.
 */
package cn.brivovia.gamemanager.modules.main.label.personal;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 标签 RecyclerView
 */

public class PersonalLabelRecyclerView extends RecyclerView {

    public PersonalLabelRecyclerView(Context context) {
        super(context);
        init();
    }

    public PersonalLabelRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PersonalLabelRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

    }

}
