package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pages' loading indicator (the looping dots of {@link NGLoadingImageView}), under the name
 * their layouts use; it animates while shown.
 */
public class LoadingView extends NGLoadingImageView {

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
