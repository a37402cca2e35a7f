/*
 * Lookup contract that maps a resource id or an index to an SvgElement, and a resource id to its
 * path data string.
 */
package cn.elravo.svg;

public interface SvgResourceProvider {
    SvgElement getElement(int resId);

    String getPathData(int resId);

    SvgElement getElementByIndex(int index);
}
