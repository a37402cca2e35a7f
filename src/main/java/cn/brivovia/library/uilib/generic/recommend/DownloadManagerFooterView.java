/*
 * Footer layout showing a title and an optional clickable right-hand label, and able to start a
 * fly animation. Both setupFlyAnimationViewManager overloads create one FlyAnimationStarter on
 * first use and reuse it after that. One overload starts the animation from a source view and the
 * other from a point. setRightTitle is the only place titleView is looked up, so setTileText has
 * no effect until setRightTitle has run with a non-null rootView.
 */
package cn.brivovia.library.uilib.generic.recommend;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.main.home.view.FlyAnimationLinearLayout;
import cn.brivovia.gamemanager.home.main.home.view.FlyAnimationStarter;

import elritia.wk.R;

public class DownloadManagerFooterView extends LinearLayout {
    protected View rootView;

    protected TextView titleView;
    protected TextView rightView;
    private Context context;

    private FlyAnimationStarter flyAnimationManager;

    private boolean removeViewOnDownload;

    public void setupFlyAnimationViewManager(FlyAnimationLinearLayout parent, View sourceView) {
        // The starter is created lazily and kept, so repeated calls share one instance.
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

    /**
     * Does nothing while rootView is null. Otherwise the title always gets the fixed like-title
     * string. Any rightTitle passed in is only used for the right-hand label.
     */
    public void setRightTitle(String rightTitle, OnClickListener onClickListener) {
        if (rootView != null) {
            titleView = rootView.findViewById(R.id.tvTitle);
            titleView.setText(rootView.getContext().getString(R.string.game_detail_like_title));
            rightView = (TextView) rootView.findViewById(R.id.ivRight);
            if(rightView != null){
                // A null or empty rightTitle hides the label and leaves any earlier click listener
                // in place.
                if(!TextUtils.isEmpty(rightTitle)){
                    rightView.setVisibility(VISIBLE);
                    rightView.setText(rightTitle);
                    rightView.setOnClickListener(onClickListener);
                }else{
                    rightView.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Silently ignored until setRightTitle has found titleView.
     */
    public void setTileText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    private String statA1FromServer;
    private String statA1FromPage;

    public void setStatA1FromServer(String statA1FromServer) {
        this.statA1FromServer = statA1FromServer;
    }

    public void setStatA1FromPage(String statA1FromPage) {
        this.statA1FromPage = statA1FromPage;
    }

    public void setNeedRemoveViewOnDownload(boolean removeViewOnDownload) {
        this.removeViewOnDownload = removeViewOnDownload;
    }

    protected DownloadManagerFooterView() {
        super(null);
    }
}
