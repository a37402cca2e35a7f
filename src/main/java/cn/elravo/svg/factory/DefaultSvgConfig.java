package cn.elravo.svg.factory;

import cn.elravo.svg.SvgElement;

/**
 * a default svg element
 * in case that not return null,
 * which should make SvgDrawable down-safe
 */
public class DefaultSvgConfig extends SvgElement {
    /**
     * ctor
     */
    public DefaultSvgConfig() {
        flags = 0;
        width = height = 1;
    }
}
