/*
 * Callback through which gesture handlers report drags, flings and pinch scaling to the code that
 * reacts to them.
 */
package cn.brivovia.sns.user.homepage.widget.photoview.gesture;

/**
 * Description : 手势
 */

public interface GestureCallback {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
