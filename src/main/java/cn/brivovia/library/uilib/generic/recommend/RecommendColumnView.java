/*
 * Layout for one recommend column that carries its column, scene and page ids and a fly-animation
 * starter. The starter can be injected by a parent through setFlyAnimationViewManager. If none was
 * injected, the first setup call creates one.
 */
package cn.brivovia.library.uilib.generic.recommend;

import android.graphics.Point;
import android.view.View;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.home.main.home.view.FlyAnimationLinearLayout;
import cn.brivovia.gamemanager.home.main.home.view.FlyAnimationStarter;

public class RecommendColumnView extends LinearLayout {

    private FlyAnimationStarter flyAnimationManager;

    /**
     * Once a shared starter is injected, the setup methods reuse it, because lazy creation only
     * happens when the field is null.
     */
    public void setFlyAnimationViewManager(FlyAnimationStarter manager) {
        flyAnimationManager = manager;
    }

    public void setupFlyAnimationViewManager(FlyAnimationLinearLayout parent, View sourceView) {
        // Falls back to a private starter when no parent supplied one.
        if (flyAnimationManager == null) {
            flyAnimationManager = new FlyAnimationStarter();
        }

        flyAnimationManager.startFromView(parent, sourceView);
    }

    public void setupFlyAnimationViewManager(FlyAnimationLinearLayout parent, Point sourceLocation) {
        if (flyAnimationManager == null) {
            flyAnimationManager = new FlyAnimationStarter();
        }

        flyAnimationManager.startAt(parent, sourceLocation);
    }

    private String columnId;

    private String sceneId;

    private String currentPageId;

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setCurrentPageId(String currentPageId) {
        this.currentPageId = currentPageId;
    }

    protected RecommendColumnView() {
        super(null);
    }

}
