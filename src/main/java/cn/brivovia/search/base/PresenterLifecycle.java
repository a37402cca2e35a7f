/*
 * Lifecycle calls a presenter receives; BasePresenter implements them by storing or clearing its
 * view and model.
 */
package cn.brivovia.search.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

public interface PresenterLifecycle<View> {

    void onCreate(@Nullable Bundle args);

    void attachView(@Nullable View view);

    void releaseModel();

    void detachView();
}
