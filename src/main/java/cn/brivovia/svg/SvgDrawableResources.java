/*
 * A DelegatingNode whose byte constructor sets an SvgIconProvider delegate; the no-argument
 * constructor sets none.
 */
package cn.brivovia.svg;

import cn.elravo.svg.node.DelegatingNode;
import elritia.wk.SvgIconProvider;

/**
 * Svg 图标资源委托实现
 */
public final class SvgDrawableResources extends DelegatingNode {

    public SvgDrawableResources() {
    }

    // 仅此构造方法设置图标提供者
    public SvgDrawableResources(byte unused) {
        delegate = new SvgIconProvider();
    }
}
