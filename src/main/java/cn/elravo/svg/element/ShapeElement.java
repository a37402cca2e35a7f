package cn.elravo.svg.element;

/**
 * A drawable part of an svg group that can be hit-tested by its bounds and found by its name.
 */
public interface ShapeElement extends SvgElement {
}
