/*
 * Stores the settings of a gradient fill: name, gradient type, path fill type, colors, opacity,
 * start and end points, and optional highlight length and angle. All fields are final and set once
 * in the constructor, and the getters return them without change. a(drawable, layer) builds a
 * com.airbnb.lottie.a.a.g from the drawable, the layer and this object.
 */
package com.airbnb.lottie.model.content;

import android.graphics.Path;
import android.support.annotation.Nullable;

public class d implements b_2 {
    private final GradientType a;
    private final Path.FillType b;
    private final com.airbnb.lottie.model.a.c_2 c;
    private final com.airbnb.lottie.model.a.d d;
    private final com.airbnb.lottie.model.a.f e;
    private final com.airbnb.lottie.model.a.f f;
    private final String g;
    @Nullable
    private final com.airbnb.lottie.model.a.b_2 h;
    @Nullable
    private final com.airbnb.lottie.model.a.b_2 i;

    /**
     * Parameter order differs from the field letters: name is stored in g, gradientType in a, and
     * the two highlight values in h and i.
     */
    public d(String name, GradientType gradientType, Path.FillType fillType,
             com.airbnb.lottie.model.a.c_2 colors, com.airbnb.lottie.model.a.d opacity,
             com.airbnb.lottie.model.a.f startPoint, com.airbnb.lottie.model.a.f endPoint,
             com.airbnb.lottie.model.a.b_2 highlightLength, com.airbnb.lottie.model.a.b_2 highlightAngle) {
        this.a = gradientType;
        this.b = fillType;
        this.c = colors;
        this.d = opacity;
        this.e = startPoint;
        this.f = endPoint;
        this.g = name;
        this.h = highlightLength;
        this.i = highlightAngle;
    }

    public String a() {
        return g;
    }

    public GradientType b() {
        return a;
    }

    public Path.FillType c() {
        return b;
    }

    public com.airbnb.lottie.model.a.c_2 d() {
        return c;
    }

    public com.airbnb.lottie.model.a.d e() {
        return d;
    }

    public com.airbnb.lottie.model.a.f f() {
        return e;
    }

    public com.airbnb.lottie.model.a.f g() {
        return f;
    }

    /**
     * Package-private, unlike the other getters, and may return null because the highlight length
     * is optional.
     */
    @Nullable com.airbnb.lottie.model.a.b_2 h() {
        return h;
    }
    /**
     * May return null because the highlight angle is optional.
     */
    @Nullable com.airbnb.lottie.model.a.b_2 i() {
        return i;
    }

    @Override
    public com.airbnb.lottie.a.a.b_2 a(com.airbnb.lottie.g drawable, com.airbnb.lottie.model.layer.a_2 layer) {
        return new com.airbnb.lottie.a.a.g(drawable, layer, this);
    }
}
