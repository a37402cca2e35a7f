/*
 * Attach and destroy steps for a view wrapper; BaseView uses them to link and unlink its
 * presenter.
 */
package cn.brivovia.search.base;

import android.support.annotation.NonNull;
import android.view.View;

public interface ViewLifecycle {

    void destroy();

    void attach(@NonNull View rootView);
}
