/*
 * Declares a 552 by 276 background element whose draw method only concatenates a translation by
 * (-292, -2445) and its exact inverse. The two translations cancel out, and the method draws no
 * paths.
 */
package cn.brivovia.im.icon;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

/**
 * android create group bg.
 */
public class CreateGroupBgIcon extends SvgElement {

    public CreateGroupBgIcon() {
        flags = 0;
        width = 552;
        height = 276;
        minSdk = 0;
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        Matrix m00 = obtainMatrix(looper);
        preTranslate(m00, -292.0f, -2445.0f);
        Matrix m01 = obtainMatrix(looper);
        preTranslate(m01, 292.0f, 2445.0f);
        concatCanvas(canvas, m00);
        concatCanvas(canvas, m01);
        recycleForLooper(looper);
    }
    
}
