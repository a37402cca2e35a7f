package cn.brivovia.gamemanager.business.common.ui.anim;

import android.graphics.PointF;

/**
 * Description: 贝塞尔曲线工具类
 */

public class BezierUtil {

    /**
     * 二阶贝塞尔曲线
     *
     * @param t  时间
     * @param p0 起始点
     * @param p1 控制点
     * @param p2 终点
     * @return t时刻的坐标
     */
    public static PointF quadraticBezier(float t, PointF p0, PointF p1, PointF p2) {
        PointF point = new PointF();
        // temp is (1 - t); t is expected in [0, 1], where t = 0 returns p0 and t = 1 returns p2.
        float temp = 1 - t;
        // B(t) = (1-t)²·p0 + 2t(1-t)·p1 + t²·p2; at t = 0.5 the weights are 0.25, 0.5, 0.25.
        point.x = temp * temp * p0.x + 2 * t * temp * p1.x + t * t * p2.x;
        point.y = temp * temp * p0.y + 2 * t * temp * p1.y + t * t * p2.y;
        return point;
    }

    /**
     * 三阶贝塞尔曲线
     *
     * @param t  曲线长度比例
     * @param p0 起始点
     * @param p1 控制点1
     * @param p2 控制点2
     * @param p3 终点
     * @return t时刻的坐标
     */
    public static PointF cubicBezier(float t, PointF p0, PointF p1, PointF p2, PointF p3) {
        // A new PointF is returned on every call, so inputs are never changed.
        PointF point = new PointF();
        float temp = 1 - t;
        // B(t) = (1-t)³p0 + 3t(1-t)²p1 + 3t²(1-t)p2 + t³p3; at t = 0.5 the weights are 1/8, 3/8,
        // 3/8, 1/8.
        point.x = p0.x * temp * temp * temp + p1.x * 3 * t * temp * temp + p2.x * 3 * t * t * temp + p3.x * t * t * t;
        point.y = p0.y * temp * temp * temp + p1.y * 3 * t * temp * temp + p2.y * 3 * t * t * temp + p3.y * t * t * t;
        return point;
    }
}
