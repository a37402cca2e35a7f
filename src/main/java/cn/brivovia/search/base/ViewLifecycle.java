package cn.brivovia.search.base;

import android.support.annotation.af;
import android.view.View;

/**
 * Detach and attach hooks for a view wrapper.
 */
public interface ViewLifecycle {

    void destroy();

    void attach(@af View rootView);
}
