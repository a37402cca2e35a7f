/*
 * Stores the settings of a gradient stroke: name, gradient type, colors, opacity, start and end
 * points, width, line cap and join, a dash pattern and an optional dash offset. The constructor
 * sets every field once, and each getter returns its field as stored. a(drawable, layer) passes
 * this object, together with the drawable and layer, to a new com.airbnb.lottie.a.a.h.
 */
package com.airbnb.lottie.model.content;

import android.support.annotation.Nullable;

import java.util.List;

public class e implements b_2 {
    private final String a;
    private final GradientType b;
    private final com.airbnb.lottie.model.a.c_2 c;
    private final com.airbnb.lottie.model.a.d d;
    private final com.airbnb.lottie.model.a.f e;
    private final com.airbnb.lottie.model.a.f f;
    private final com.airbnb.lottie.model.a.b_2 g;
    private final ShapeStroke.LineCapType h;
    private final ShapeStroke.LineJoinType i;
    private final List<com.airbnb.lottie.model.a.b_2> j;
    @Nullable
    private final com.airbnb.lottie.model.a.b_2 k;

    /**
     * Fields follow the parameter order one to one, from name in a through dashOffset in k.
     */
    public e(String name, GradientType gradientType, com.airbnb.lottie.model.a.c_2 colors,
             com.airbnb.lottie.model.a.d opacity, com.airbnb.lottie.model.a.f startPoint,
             com.airbnb.lottie.model.a.f endPoint, com.airbnb.lottie.model.a.b_2 width, ShapeStroke.LineCapType capType,
             ShapeStroke.LineJoinType joinType, List<com.airbnb.lottie.model.a.b_2> dashPattern, @Nullable com.airbnb.lottie.model.a.b_2 dashOffset) {
        this.a = name;
        this.b = gradientType;
        this.c = colors;
        this.d = opacity;
        this.e = startPoint;
        this.f = endPoint;
        this.g = width;
        this.h = capType;
        this.i = joinType;
        // The dash pattern list is kept by reference, so later changes to the caller's list show
        // through j().
        this.j = dashPattern;
        this.k = dashOffset;
    }

    public String a() {
        return a;
    }

    public GradientType b() {
        return b;
    }

    public com.airbnb.lottie.model.a.c_2 c() {
        return c;
    }

    public com.airbnb.lottie.model.a.d d() {
        return d;
    }

    public com.airbnb.lottie.model.a.f e() {
        return e;
    }

    public com.airbnb.lottie.model.a.f f() {
        return f;
    }

    public com.airbnb.lottie.model.a.b_2 g() {
        return g;
    }

    public ShapeStroke.LineCapType h() {
        return h;
    }

    public ShapeStroke.LineJoinType i() {
        return i;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object's dash
     * pattern.
     */
    public List<com.airbnb.lottie.model.a.b_2> j() {
        return j;
    }

    /**
     * Returns null when the stroke has no dash offset.
     */
    @Nullable
    public com.airbnb.lottie.model.a.b_2 k() {
        return k;
    }

    @Override
    public com.airbnb.lottie.a.a.b_2 a(com.airbnb.lottie.g drawable, com.airbnb.lottie.model.layer.a_2 layer) {
        return new com.airbnb.lottie.a.a.h(drawable, layer, this);
    }
}
