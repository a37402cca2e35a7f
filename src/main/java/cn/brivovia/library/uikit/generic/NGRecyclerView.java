/*
 * Extends RecyclerView so that every constructor turns off over-scroll effects.
 */
package cn.brivovia.library.uikit.generic;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class NGRecyclerView extends RecyclerView {

    public NGRecyclerView(Context context) {
        super(context);
        configureOverScroll();
    }

    public NGRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        configureOverScroll();
    }

    public NGRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configureOverScroll();
    }

    private void configureOverScroll() {
        // The version check guards setOverScrollMode, which arrived in API 9 (Gingerbread).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
}
