/*
 * Fills a five-point star on a 48 by 48 box with the shader in shaders[0] instead of a flat color.
 * draw takes a Canvas and a Looper as its first two arguments and nests six save/concat
 * translations. It then sets the shader's matrix so the shader spans the star, puts the shader on
 * a paint copy and draws. prepare must fill shaders before draw reads it. Every draw uses the same
 * shader object, and its matrix is reset each time before use.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class GradientStarIcon extends SvgElement {
    public GradientStarIcon() {
        flags = 0;
        width = 48;
        height = 48;
        minSdk = 0;
    }

    @Override
    public void draw(Object... objects) {
        Canvas canvas = ((Canvas) objects[0]);
        Looper looper = ((Looper) objects[1]);
        Matrix _m_ = obtainMatrix(looper);
        // The six translations cancel: x is -246 + 0 + 0 + 180 + 54 + 12 = 0 and y is -711 + 485 +
        // 224 + 0 + 2 + 0 = 0.
        preTranslate(_m_, -246, -711);
        Matrix _m_1 = obtainMatrix(looper);
        preTranslate(_m_1, 0, 485);
        Matrix _m_2 = obtainMatrix(looper);
        preTranslate(_m_2, 0, 224);
        Matrix _m_3 = obtainMatrix(looper);
        preTranslate(_m_3, 180, 0);
        Matrix _m_4 = obtainMatrix(looper);
        preTranslate(_m_4, 54, 2);
        Matrix _m_5 = obtainMatrix(looper);
        preTranslate(_m_5, 12, 0);
        Paint _p_ = obtainPaint(looper);
        setPaintFlags(_p_, 389);
        setPaintStyle(_p_, Paint.Style.FILL);
        saveCanvas(canvas);
        concatCanvas(canvas, _m_);
        {
            saveCanvas(canvas);
            concatCanvas(canvas, _m_1);
            {
                saveCanvas(canvas);
                concatCanvas(canvas, _m_2);
                {
                    saveCanvas(canvas);
                    concatCanvas(canvas, _m_3);
                    {
                        saveCanvas(canvas);
                        concatCanvas(canvas, _m_4);
                        {
                            saveCanvas(canvas);
                            concatCanvas(canvas, _m_5);
                            {
                                Paint _p_1 = copyPaint(looper, _p_);
                                Path _pt_ = obtainPath(looper);
                                // This is the same outer contour as StarIcon's: it starts at the
                                // left side of the top point, runs down the left side, along the
                                // bottom and up the right side.
                                moveTo(_pt_, 21.3f, 3.9f);
                                lineTo(_pt_, 15.9f, 14.9f);
                                lineTo(_pt_, 3.8f, 16.6f);
                                cubicTo(_pt_, 3.2f, 16.7f, 2.6f, 17, 2.1f, 17.5f);
                                lineTo(_pt_, 2, 17.6f);
                                cubicTo(_pt_, 1, 18.8f, 1, 20.6f, 2.2f, 21.7f);
                                lineTo(_pt_, 10.9f, 30.3f);
                                lineTo(_pt_, 8.9f, 42.3f);
                                cubicTo(_pt_, 8.7f, 42.9f, 8.8f, 43.6f, 9.2f, 44.2f);
                                lineTo(_pt_, 9.2f, 44.3f);
                                cubicTo(_pt_, 10.1f, 45.7f, 11.8f, 46.2f, 13.2f, 45.4f);
                                lineTo(_pt_, 24, 39.8f);
                                lineTo(_pt_, 34.8f, 45.4f);
                                cubicTo(_pt_, 35.4f, 45.7f, 36, 45.8f, 36.7f, 45.7f);
                                lineTo(_pt_, 36.9f, 45.7f);
                                cubicTo(_pt_, 38.4f, 45.3f, 39.4f, 43.8f, 39.1f, 42.3f);
                                lineTo(_pt_, 37.1f, 30.3f);
                                lineTo(_pt_, 45.8f, 21.7f);
                                cubicTo(_pt_, 46.3f, 21.3f, 46.6f, 20.7f, 46.7f, 20);
                                lineTo(_pt_, 46.7f, 19.8f);
                                cubicTo(_pt_, 46.9f, 18.3f, 45.7f, 16.9f, 44.2f, 16.6f);
                                lineTo(_pt_, 32.1f, 14.9f);
                                lineTo(_pt_, 26.7f, 3.9f);
                                cubicTo(_pt_, 26.4f, 3.3f, 25.9f, 2.9f, 25.3f, 2.6f);
                                cubicTo(_pt_, 23.8f, 1.8f, 22, 2.4f, 21.3f, 3.9f);
                                closePath(_pt_);
                                {
                                    Matrix _m_6 = obtainMatrix(looper);
                                    // Because the translate is added before the scale, the scale
                                    // acts on shader coordinates first. A shader point at (1, 1)
                                    // goes to (47, 46) and then to (47, 47), so a unit-range
                                    // shader covers x 0 to 47 and y 1 to 47, roughly the star's
                                    // box.
                                    preTranslate(_m_6, 0, 1);
                                    preScale(_m_6, 47, 46);
                                    setShaderMatrix(shaders[0], _m_6);
                                }
                                // The matrix is set before the shader goes on the paint and before
                                // drawPath, so this draw uses this call's placement.
                                setPaintShader(_p_1, shaders[0]);
                                setFillType(_pt_, Path.FillType.WINDING);
                                drawPath(canvas, _pt_, _p_1);
                            }
                            restoreCanvas(canvas);
                        }
                        restoreCanvas(canvas);
                    }
                    restoreCanvas(canvas);
                }
                restoreCanvas(canvas);
            }
            restoreCanvas(canvas);
        }
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }

    @Override
    protected void prepare() {
        // draw reads index 0, so this array must hold the star's shader before the first draw.
        shaders = new Shader[]{
        };
    }
}
