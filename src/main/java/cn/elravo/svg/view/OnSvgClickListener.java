/*
 * Empty interface with no methods; the touch listener reads the layout's click listener as this
 * type.
 */
package cn.elravo.svg.view;

public interface OnSvgClickListener {
}
