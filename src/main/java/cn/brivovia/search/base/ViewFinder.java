/*
 * Looks up a child view by id, with the result type chosen by the caller.
 */
package cn.brivovia.search.base;

import android.support.annotation.IdRes;
import android.view.View;

public interface ViewFinder {

    <V extends View> V findView(@IdRes int id);

}
