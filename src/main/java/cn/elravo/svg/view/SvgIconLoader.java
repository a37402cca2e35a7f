/*
 * Builds an SvgDrawable by loading a node class by name from a package's icon subpackage. It also
 * trims a raw-resource prefix off names.
 */
package cn.elravo.svg.view;

import cn.elravo.svg.SvgNode;
import cn.elravo.svg.SvgConstantState;
import cn.elravo.svg.SvgDrawable;

public final class SvgIconLoader {

    /**
     * Returns null on any failure, such as a missing class or a class that is not an SvgNode; the
     * exception is swallowed. For example, package a.b and icon star load a.b.icon.star.
     */
    static SvgDrawable loadIcon(String iconName, String packageName) {
        SvgDrawable drawable = null;
        try {
            String fqcn = packageName + ".icon." + iconName;
            Class<?> clazz = Class.forName(fqcn);
            Object root = clazz.getDeclaredConstructor().newInstance();
            drawable = new SvgDrawable(new SvgConstantState(0, (SvgNode) root));
        } catch (Exception ignored) {
        }
        return drawable;
    }

    static String stripRawPrefix(String name) {
        if (name != null && name.contains("@raw/")) {
            // Cuts exactly five characters off the front, so "@raw/star" becomes "star".
            return name.substring(5);
        }
        return name;
    }
}
