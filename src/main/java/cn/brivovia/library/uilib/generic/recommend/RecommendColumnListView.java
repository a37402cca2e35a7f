/*
 * Container layout for recommend column views that lets them share one fly-animation starter. Each
 * setup overload creates the starter if needed and starts it from a view or a point. It then gives
 * that same instance to every view in columnViews. Because each child only creates its own starter
 * when its field is null, the children then reuse the shared one. The page and context setters
 * only store their values.
 */
package cn.brivovia.library.uilib.generic.recommend;

import android.graphics.Point;
import android.view.View;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.home.index.model.pojo.RecommendContext;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendPage;
import cn.brivovia.gamemanager.home.main.home.view.FlyAnimationLinearLayout;
import cn.brivovia.gamemanager.home.main.home.view.FlyAnimationStarter;

import java.util.List;

public class RecommendColumnListView extends LinearLayout {

    private List<RecommendColumnView> columnViews;

    private RecommendPage recommendPage;

    private RecommendContext recommendContext;

    private FlyAnimationStarter flyAnimationManager;

    public void setupFlyAnimationViewManager(FlyAnimationLinearLayout parent, View sourceView) {
        if (flyAnimationManager == null) {
            flyAnimationManager = new FlyAnimationStarter();
        }

        flyAnimationManager.startFromView(parent, sourceView);
        // columnViews must be non-null here. A null list throws NullPointerException after the
        // animation has already been started.
        for (RecommendColumnView cv : columnViews) {
            cv.setFlyAnimationViewManager(flyAnimationManager);
        }
    }

    public void setupFlyAnimationViewManager(FlyAnimationLinearLayout parent, Point sourceLocation) {
        if (flyAnimationManager == null) {
            flyAnimationManager = new FlyAnimationStarter();
        }

        flyAnimationManager.startAt(parent, sourceLocation);
        // Same hand-off as the view overload, so the children end up sharing one starter whichever
        // overload ran.
        for (RecommendColumnView cv : columnViews) {
            cv.setFlyAnimationViewManager(flyAnimationManager);
        }
    }

    public void setRecommendPage(RecommendPage recommendPage) {
        this.recommendPage = recommendPage;
    }

    public void setRecommendContext(RecommendContext recommendContext) {
        this.recommendContext = recommendContext;
    }

    protected RecommendColumnListView() {
        super(null);
    }
}
