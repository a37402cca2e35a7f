package cn.brivovia.modules.forum.view.sizing;

import cn.brivovia.library.uilib.generic.CubicBezierInterpolator;

public final class ForumAspectRatio extends CubicBezierInterpolator {
    public ForumAspectRatio() {
        setControlPoints(0.64d, 0.04d, 0.3d, 1.81d);
    }
}
