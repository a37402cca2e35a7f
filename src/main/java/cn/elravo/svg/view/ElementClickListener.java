/*
 * Callback through which SVGLayout reports the ShapeElement that was tapped.
 */
package cn.elravo.svg.view;

import cn.elravo.svg.element.ShapeElement;

public interface ElementClickListener {

    void onElementClick(ShapeElement element);
}
