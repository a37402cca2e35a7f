/*
 * Callbacks a FollowController uses to show a button's follow state.
 */
package cn.brivovia.gamemanager.business.common.user;

import android.view.View;

public interface FollowButton {
    View getView();

    void setFollowStatus();

    void setUnFollowStatus();

    void init();

    void updateLayerType();
}
