package cn.elravo.svg;

/**
 * The name some generated icons give their base class; it is {@link SvgElement} with its path,
 * paint, matrix and canvas helpers.
 */
public class SvgRenderer extends SvgElement {
}
