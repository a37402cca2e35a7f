/*
 * Element with flags 3 that keeps its own bounds Rect. Its draw expects a Canvas, a Looper and a
 * Rect in objs, in that order.
 */
package cn.elravo.svg.node;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

/**
 * RectElement 包含矩形信息的元素
 */
public class RectElement extends SvgElement {

    public RectElement() {
        super();
        flags = 3;
        width = 0;
        height = 0;
        // 记录原始的边界大小，用于缩放
        bounds = new Rect();

        minSdk = 0;
    }


    @Override
    public void draw(Object... objs) {
        final Canvas canvas = (Canvas) objs[0];
        Looper looper = (Looper)objs[1];
        // The Rect passed third is given to scaleRect along with the stored bounds and this
        // element's scaleX and scaleY, before recycling for the Looper.
        scaleRect((Rect) objs[2], bounds, scaleX, scaleY);
        recycleForLooper(looper);
    }

    @Override
    public boolean hitTest(Rect rect) {
        rect.left = 0;
        rect.top = 0;
        rect.right = 0;
        rect.bottom = 0;

        return (rect.left
                | rect.top
                | rect.right
                | rect.bottom) != 0;
    }

}
