package cn.brivovia.library.uikit.generic.controlbar;

import android.view.View;

/**
 * A pull past the ends of a list, as its callback sees it.
 */
public interface ControlBarItem {

    View getView();

    /** One of the STATE_ values of {@link ControlBarHelper}. */
    int getCurrentState();

    /** Stops following the list's touches and puts the list back in place. */
    void detach();
}
