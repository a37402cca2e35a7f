package cn.elravo.svg.element;

/**
 * A child element of an svg document, as listed by SvgDrawable.getElements.
 */
public interface PathSegment extends ShapeElement {
}
