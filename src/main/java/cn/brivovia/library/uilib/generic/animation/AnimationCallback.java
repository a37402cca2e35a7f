package cn.brivovia.library.uilib.generic.animation;

/**
 * Told when a view animation ended.
 */
public interface AnimationCallback {
    void onAnimationEnd();
}
