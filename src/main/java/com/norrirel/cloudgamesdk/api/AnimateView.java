package com.norrirel.cloudgamesdk.api;

import android.view.View;

/**
 * A host animation (a loading spinner) the SDK pages show.
 */
public interface AnimateView {

    void playAnimation();

    void cancelAnimation();

    void setProgress(float progress);

    void setAlpha(int alpha);

    boolean isAnimating();

    View getView();
}
