package cn.brivovia.library.imageloader;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's list view under the image loader's package: {@link com.alralix.export.NGListView}, whose
 * header views keep their images locked while attached.
 */
public class NGListView extends com.alralix.export.NGListView {
    public NGListView(Context context) {
        super(context);
    }

    public NGListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NGListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
