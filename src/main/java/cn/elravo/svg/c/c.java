package cn.elravo.svg.c;

import cn.elravo.svg.element.Element;

/**
 * Element of a path group (cn.elravo.svg.GeneratedPathGroup), under its short name.
 */
public interface c extends Element {
}
