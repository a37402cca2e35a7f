package cn.elravo.svg;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * SVG节点的状态信息
 */
public final class PathState {
    /**
     * SVG片段
     */
    public SvgNode shape;
    /**
     * 路径
     */
    public Path path;
    /**
     * 画笔
     */
    public Paint paint;
    /**
     * 矩阵
     */
    public Matrix matrix;
    /**
     * 边界
     */
    public RectF bounds;
}
