/*
 * Element whose draw takes a Looper from its second argument and passes it to recycleForLooper.
 * The first argument must be a Canvas, or the cast throws.
 */
package cn.elravo.svg.node;

import android.graphics.Canvas;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class LooperNode extends SvgElement {

    public LooperNode() {
        super();
        flags = 0;

        width = 0;
        height = 0;

        minSdk = 0;
    }


	@Override
	public void draw(Object... objs) {
        final Canvas canvas = (Canvas) objs[0];
        Looper looper = (Looper)objs[1];
        recycleForLooper(looper);
	}


}
