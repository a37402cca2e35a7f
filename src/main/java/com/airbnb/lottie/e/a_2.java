/*
 * Holds one animation keyframe: a start and end value of type T, an optional interpolator, a start
 * frame and an optional end frame. b() and c() turn those frames into progress within the
 * composition by subtracting its start frame and dividing by its duration in frames, and cache
 * each result after the first call. a(progress) then tests a progress against the half-open range
 * from b() to c(). The one-value constructor sets no composition, so b() returns 0 and c() returns
 * 1, and the keyframe covers all progress.
 */
package com.airbnb.lottie.e;

import android.graphics.PointF;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.view.animation.Interpolator;

public class a_2<T> {
    @Nullable
    private final com.airbnb.lottie.LottieComposition h;
    @Nullable
    public final T a;
    @Nullable
    public final T b;
    @Nullable
    public final Interpolator c;
    public final float d;
    @Nullable
    public Float e;
    // Cached after the first call; Float.MIN_VALUE marks a value that is not computed yet.
    private float i = Float.MIN_VALUE;
    /**
     * Uses the same not-yet-computed marker for the end progress cached by c().
     */
    private float j = Float.MIN_VALUE;
    public PointF f_3 = null;
    public PointF g = null;

    public a_2(com.airbnb.lottie.LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
               @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        this.h = composition;
        this.a = startValue;
        this.b = endValue;
        this.c = interpolator;
        this.d = startFrame;
        this.e = endFrame;
    }

    public a_2(T value) {
        this.h = null;
        this.a = value;
        this.b = value;
        this.c = null;
        this.d = Float.MIN_VALUE;
        this.e = Float.MAX_VALUE;
    }

    public float b() {
        if (h == null) {
            return 0f;
        }
        if (i == Float.MIN_VALUE) {
            // Example: start frame 10, composition start frame 0 and a duration of 60 frames give
            // 10 / 60 ≈ 0.167.
            i = (d - h.getStartFrame()) / h.getDurationFrames();
        }
        return i;
    }

    public float c() {
        if (h == null) {
            return 1f;
        }
        if (j == Float.MIN_VALUE) {
            // With no end frame the keyframe runs to the end of the composition, so the end
            // progress is 1.
            if (e == null) {
                j = 1f;
            } else {
                // Frames become progress by dividing by h.getDurationFrames(): start frame 10, end frame 40 and
                // a duration of 60 frames give b() plus 0.5.
                float durationFrames = e - d;
                j = b() + (durationFrames / h.getDurationFrames());
            }
        }
        return j;
    }

    public boolean d() {
        return c == null;
    }

    /**
     * The upper bound is exclusive: with b() at 0.1 and c() at 0.6, progress 0.6 returns false
     * while 0.1 returns true.
     */
    public boolean a(@FloatRange(from = 0.0, to = 1.0) float progress) {
        return progress >= b() && progress < c();
    }

    @Override
    public String toString() {
        return "Keyframe{" +
                "startValue=" + a +
                ", endValue=" + b +
                ", startFrame=" + d +
                ", endFrame=" + e +
                ", interpolator=" + c +
                '}';
    }
}
