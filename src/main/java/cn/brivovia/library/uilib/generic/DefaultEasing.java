package cn.brivovia.library.uilib.generic;

/**
 * Starts and ends slowly, fastest in the middle (a cosine curve).
 */
public class DefaultEasing implements Easing {
    @Override
    public float interpolate(float input) {
        return (float) (Math.cos((input + 1) * Math.PI) / 2.0) + 0.5f;
    }
}
