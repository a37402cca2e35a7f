package cn.elravo.svg.c;

import cn.elravo.svg.element.Element;

/**
 * Element of a path group (cn.elravo.svg.p), under its short name.
 */
public interface c extends Element {
}
