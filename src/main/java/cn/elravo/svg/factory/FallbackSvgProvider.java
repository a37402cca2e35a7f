/*
 * Resource provider base that forwards each lookup to an optional fallback provider. With no
 * fallback set, both element lookups return a new DefaultSvgConfig and path data returns null.
 */
package cn.elravo.svg.factory;

import cn.elravo.svg.SvgElement;
import cn.elravo.svg.SvgResourceProvider;

public abstract class FallbackSvgProvider implements SvgResourceProvider {
    /**
     * May stay null, which selects the defaults below.
     */
    protected SvgResourceProvider fallback;

    protected abstract String getName();

    @Override
    public SvgElement getElement(int tag) {
        return fallback != null ? fallback.getElement(tag) : new DefaultSvgConfig();
    }

    @Override
    public SvgElement getElementByIndex(int index) {
        return fallback != null ? fallback.getElementByIndex(index) : new DefaultSvgConfig();
    }

    @Override
    public String getPathData(int tag) {
        return fallback != null ? fallback.getPathData(tag) : null;
    }
}
