package cn.elravo.svg.c;

import cn.elravo.svg.element.Element;

/**
 * Element of a path group (cn.elravo.svg.GeneratedPathGroup): the type of its element slots.
 */
public interface PathGroupElement extends Element {
}
