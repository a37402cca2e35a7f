/*
 * Forwards SvgProvider lookups to a replaceable delegate. With no delegate set, node lookups
 * return a new EmptyNode instead of null, and source lookups return null.
 */
package cn.elravo.svg.node;

import cn.elravo.svg.SvgNode;
import cn.elravo.svg.SvgProvider;

public abstract class DelegatingNode implements SvgProvider {
    public SvgProvider delegate;

    @Override
    public final SvgNode getCached(int resId) {
        return delegate != null ? delegate.getCached(resId) : new EmptyNode();
    }

    @Override
    public final SvgNode load(int resId) {
        return delegate != null ? delegate.load(resId) : new EmptyNode();
    }

    @Override
    public final String getSource(int resId) {
        return delegate != null ? delegate.getSource(resId) : null;
    }
}
