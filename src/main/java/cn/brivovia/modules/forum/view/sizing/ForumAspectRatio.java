/*
 * Fixes the inherited unit Bezier curve to control points (0.64, 0.04) and (0.3, 1.81).
 */
package cn.brivovia.modules.forum.view.sizing;

import cn.brivovia.library.uikit.animation.UnitBezier;

public final class ForumAspectRatio extends UnitBezier {
    public ForumAspectRatio() {
        setControlPoints(0.64d, 0.04d, 0.3d, 1.81d);
    }
}
