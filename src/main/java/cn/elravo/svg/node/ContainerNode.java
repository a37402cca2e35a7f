/*
 * Group node with flags 4, zero width and height, and an empty PathElement child array.
 */
package cn.elravo.svg.node;

import cn.elravo.svg.SvgGroup;
import cn.elravo.svg.element.PathElement;

/**
 * ContainerNode 容器节点
 * 
 */
public class ContainerNode extends SvgGroup {

    public ContainerNode() {
        super();
        flags = 4;

        width = 0;
        height = 0;

        children = new PathElement[0];
    }
}
