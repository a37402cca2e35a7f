package cn.brivovia.search.base;

import android.os.Bundle;
import android.support.annotation.ag;

/**
 * Lifecycle contract that a presenter's host calls.
 */
public interface PresenterLifecycle<View> {

    void onCreate(@ag Bundle args);

    void attachView(@ag View view);

    void releaseModel();

    void detachView();
}
