package cn.brivovia.library.emoticon.ui;

import android.content.Context;
import android.util.AttributeSet;

import cn.brivovia.library.imageloader.NGImageView;

/**
 * Image view with a fixed size: onMeasure ignores the parent's measure specs and does not call
 * super, always reporting the stored width and height, which are 240 by 100 pixels until setSize
 * changes them.
 */
public class EmoticonAnimatedImageView extends NGImageView {

    private int width=240;

    private int height=100;

    public EmoticonAnimatedImageView(Context context) {
        super(context);
    }

    public EmoticonAnimatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoticonAnimatedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(width, height);
    }

    /**
     * Does not request a new layout, so the new values take effect at the next measure pass.
     */
    public void setSize(int width,int height){
        this.width=width;
        this.height=height;
    }
}
