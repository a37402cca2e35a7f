package cn.elravo.svg.path;

/**
 * A child element of an svg document, as listed by SvgElement.getPathSegments.
 */
public interface PathSegment extends cn.elravo.svg.element.PathSegment {
}
