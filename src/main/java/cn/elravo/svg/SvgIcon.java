package cn.elravo.svg;

/**
 * Base of generated icons that draw with the SvgNode helpers.
 */
public abstract class SvgIcon extends SvgNode {
}
