package cn.brivovia.library.emoticon.ui;

import android.content.Context;
import android.util.AttributeSet;

import cn.brivovia.library.imageloader.NGImageView;

/**
 * Image view of one emoticon cell or emoticon tab icon; it loads its picture by URL (local file,
 * drawable scheme or remote) like any NGImageView.
 */
public class EmoticonImageView extends NGImageView {

    public EmoticonImageView(Context context) {
        super(context);
    }

    public EmoticonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoticonImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
