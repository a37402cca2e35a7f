/*
 * Group node with flags 8, which ElementCache never memoizes, an empty bounds Rect and no
 * BaseElement children.
 */
package cn.elravo.svg.node;

import android.graphics.Rect;

import cn.elravo.svg.SvgGroup;
import cn.elravo.svg.element.BaseElement;

public class RectNode extends SvgGroup {

    public RectNode() {
        super();
        flags = 8;

        width = 0;
        height = 0;


        bounds = new Rect();

        minSdk = 0;

        children = new BaseElement[0];
    }


}
