package cn.brivovia.library.uilib.generic.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * The app's RecyclerView under the package some screens and layouts use; see
 * {@link cn.brivovia.library.uikit.generic.NGRecyclerView}.
 */
public class NGRecyclerView extends cn.brivovia.library.uikit.generic.NGRecyclerView {

    public NGRecyclerView(Context context) {
        super(context);
    }

    public NGRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NGRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
