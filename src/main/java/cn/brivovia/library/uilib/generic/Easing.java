package cn.brivovia.library.uilib.generic;

/**
 * Maps an animation's elapsed fraction (0..1) to its progress.
 */
public interface Easing {
    float interpolate(float input);
}
